/*
 * Plays one video on a black window, taking its location from the "_ID" intent extra and starting
 * playback once the player reports that it is prepared. An empty id shows an error dialog instead,
 * and dismissing that dialog closes the screen.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.TextUtil;

public class ActPreviewPlayerView extends Activity {
	Activity activity;
	
	String videoId;
	VideoView videoView;
	
	private void playVideo(String videoName) {
		videoView = findViewById(R.id.player);
		
		// The id is parsed as a URI and used unchanged, so it has to be an address the VideoView
		// can open.
		Uri video = Uri.parse(videoName);
		videoView.setVideoURI(video);
		
		MediaController mc = new MediaController(activity);
		videoView.setMediaController(mc);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				videoView.start();				
			}
		});
	}
	private void showErrorDialog(String message) {
		DialogInterface.OnDismissListener dismiss =
				new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				finish();
			}
		};
		MessageDialog dialog = new MessageDialog(activity);
		dialog.setMessage(message);
		dialog.setOnDismissListener(dismiss);
		dialog.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_previewplayer_view);
		activity = this;
		
		getWindow().setBackgroundDrawable(new ColorDrawable(0xFF000000));
		videoId = getIntent().getStringExtra("_ID");
		
		if (TextUtil.isEmpty(videoId)) {
			showErrorDialog("비디오 정보를 찾을 수 없습니다.\n관리자에게 문의해 주세요.");
			// Returning here keeps playVideo from running with an empty id. The dialog's dismiss
			// listener then finishes the activity.
			return;
		}
		playVideo(videoId);		
	}
}
