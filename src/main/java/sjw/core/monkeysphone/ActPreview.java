/*
 * Shows four preview thumbnails, loads their video ids from the server when the screen is created,
 * and opens the player for a thumbnail's id when it is tapped. Thumbnail i reads videoIds[i], so
 * the order of ids in the response must match the order of thumbViews. Depending on the
 * "_ISPAYBUTTON" extra, the bottom button either opens a pay-type dialog or returns RESULT_OK at
 * once. A RESULT_OK that comes back for request code 0 is passed up to the caller in the same way.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.PreviewVideoRequest;
import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;

public class ActPreview extends Activity {
	Activity activity;
	
	View payButton;
	
	boolean ready=false;
	
	final int payRequestCode=0;
	
	String compareVideoId="";
	String phoneVideoId="";
	String cableVideoId="";
	String searchVideoId="";
	
	/**
	 * Slots are in thumbnail order (compare, phone, cable, search), which matches the thumbViews
	 * array built in onCreate.
	 */
	String[] videoIds = {compareVideoId, phoneVideoId, cableVideoId, searchVideoId};
	View[] thumbViews;
	
	private void loadVideos() {
		new PreviewVideoRequest(activity) {
			public void onResponse(int code, ApiResponse response) {
				MessageDialog dialog = null;
				if (response.getResult().equals("Y")) {
					// Response entry i fills slot i. An entry past the fourth throws an index
					// exception, which the catch prints before it moves on.
					for (int i=0; i<response.getList().size(); i++)
						try {
							videoIds[i] = response.getList().get(i).toString();
						} catch (Exception e) {
							e.printStackTrace();
						}
					// allEmpty stays true only when every id is empty.
					boolean allEmpty = true;
					for (String vidId: videoIds)
						if (!TextUtil.isEmpty(vidId)) allEmpty = false;
					// The dialog is only shown when no video is registered.
					if (!allEmpty) return;
					DialogInterface.OnDismissListener dismiss =
							new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							finish();
						}
						
					};
					dialog = new MessageDialog(activity);
					dialog.setMessage("등록된 영상이 없습니다.");
					dialog.setButtonListener(null);
					dialog.setOnDismissListener(dismiss);
				} else {
					// When the result is not "Y", the server's message is shown and no dismiss
					// listener is set here, so the screen is not closed by this branch.
					dialog = new MessageDialog(activity).setMessage(response.getMessage());
				}
				dialog.show();
			}
		}.request(true, true);
		// Each listener reads its slot only when it is tapped, so ids written later by the
		// response are used without registering the listener again. An empty slot shows a toast
		// instead of opening the player.
		for (int i=0; i<thumbViews.length; i++) {
			final int thumbIndex = i;
			thumbViews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String vid = videoIds[thumbIndex];
					if (TextUtil.isEmpty(vid)) {
						Toaster.show(activity, "준비중입니다."); return;
					}
					Intent intent = new Intent(activity, ActPreviewPlayerView.class);
					intent.putExtra("_ID", vid);
					startActivity(intent);
				}
			});
		}
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the same value passed to showPayTypeDialog. A successful result closes
		// this screen and reports RESULT_OK upward.
		if (requestCode==0 && resultCode==Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_preview);
		activity = this;
		
		payButton = findViewById(R.id.btn_preview_pay);
		thumbViews = new View[] {
				findViewById(R.id.iv_preview_compare_back),
				findViewById(R.id.iv_preview_phone_back),
				findViewById(R.id.iv_preview_cable_back),
				findViewById(R.id.iv_preview_search_back)
		};
		
		loadVideos();
		
		// Both branches cast payButton to TextView. Any exception is swallowed, which would leave
		// the button without a listener.
		try {
			if (getIntent().getBooleanExtra("_ISPAYBUTTON", false)) {
				((TextView)payButton).setText("결제하기");
				payButton.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						ActPayment.showPayTypeDialog(activity, 0);
					}
					
				});
			} else {
				((TextView)payButton).setText("회원가입");
				payButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						setResult(Activity.RESULT_OK);
						finish();
					}
				});
			}
		} catch (Exception e) {}
	}
}
