/*
 * Shows a phone model's spec in a PhoneSpecView and can export the dialog's container as a PDF.
 * onCreate sizes the window, lays out the spec container and a hidden memo area, and gives the
 * view an action button that opens a PrintTargetDialog with this dialog as its spec source. When
 * active is true, onStart exports at once if the view already holds the same model, or else loads
 * the spec and exports on success. During an export, setCaptureState(true) shows the memo, puts
 * the view in capture mode and hides the close button; the save's completion undoes this.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.common.CableDetailCallback;
import sjw.core.monkeysphone.util.LoadingDialog;
import sjw.core.monkeysphone.common.PdfExporter;
import sjw.core.monkeysphone.common.PdfExporter.ExportCallback;
import sjw.core.monkeysphone.common.PdfExporter.ExportMode;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;
import sjw.core.monkeysphone.widget.PhoneSpecView;

public class PhoneSpecDialog extends Dialog implements CableDetailCallback{

	PhoneSpecView specView;
	/**
	 * Gates the export paths in onStart and the dismissal after a save; starts false.
	 */
	boolean active = false;
	/**
	 * Receives the export result and may be null, so each use checks it first.
	 */
	ExportCallback fileCallback;
	Carrier mainCarrier, baseCarrier;
	View closeButton;
	String model;
	View memoView;
	public PhoneSpecDialog(Context context, Carrier mainCarrier, Carrier baseCarrier, String model) {
		super(context);
		// The context is cast to Activity, so a non-Activity context throws here; the owner
		// activity is later handed to the spec view, the exporter and the print dialog.
		setOwnerActivity((Activity)context);
		this.mainCarrier = mainCarrier;
		this.baseCarrier = baseCarrier;
		this.model = model;
	}
	
	private void layoutContainer() {
		// Container height is 45% of the screen width less all100, with all10 margins on all
		// sides. For example, a 1080 px screen with all100 at 100 px gives 980 × 0.45 = 441 px.
		int tableSpecWidth  = (int) ((TextUtil.getScreenWidth(getContext(), getWindow().getWindowManager()) - getContext().getResources().getDimensionPixelSize(R.dimen.all100)) * 0.45F );
		int marginSize = getContext().getResources().getDimensionPixelSize(R.dimen.all10);
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tableSpecWidth);
		layout.setMargins(marginSize, marginSize, marginSize, marginSize);
		findViewById(R.id.fl_container).setLayoutParams(layout);
	}
	
	/**
	 * Shows a loading dialog that can't be cancelled and enters capture state. After 500 ms, so
	 * the capture layout can take effect, it saves the container as "spec" in PDF mode. On
	 * completion it leaves capture state and dismisses this dialog if active.
	 */
	private void generatePdf(final ExportCallback fileCallback){
		final LoadingDialog loading = new LoadingDialog(getContext());
		loading.setCancelable(false);
		loading.show();
		setCaptureState(true);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				PdfExporter saver = new PdfExporter(getOwnerActivity());
				saver.setMode(ExportMode.MODE_PDF);
				// With a null callback the exporter keeps its own.
				if(fileCallback != null)
					saver.setCallback(fileCallback);
				saver.save("spec", getContainerView(), true, () -> {
					loading.dismiss();
					setCaptureState(false);
					if(active){
						dismiss();
						
					}
				});			
			}			
		}, 500);
	}

	/**
	 * When shown, the memo takes the height left in 70% of the content width after the spec table,
	 * three margins and the title. With size 980, all10 10 and all40 40: 686 − 432 − 30 − 40 = 184
	 * px. When hidden, it gets zero height, no bottom margin and INVISIBLE.
	 */
	private void applyMemoLayout(boolean memoHidden){
		int size = TextUtil.getScreenWidth(getContext(), getWindow().getWindowManager()) - getContext().getResources().getDimensionPixelSize(R.dimen.all100);
		int propertyViewHeight = (int) (size * 0.7) ; 
		int tableSpecWidth  = (int) ((size - getContext().getResources().getDimensionPixelSize(R.dimen.all10)*2) * 0.45F) ; 
		int marginSize = getContext().getResources().getDimensionPixelSize(R.dimen.all10);
		int titleViewHeight = getContext().getResources().getDimensionPixelSize(R.dimen.all40);
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, memoHidden? 0 : propertyViewHeight - tableSpecWidth - marginSize*3 - titleViewHeight);
		layout.setMargins(marginSize, 0, marginSize, marginSize*(memoHidden?0:1));		
		memoView.setVisibility(memoHidden? View.INVISIBLE : View.VISIBLE);
		memoView.setLayoutParams(layout);
	}
	@Override
	public void setCaptureState(boolean isFileSave) {
		applyMemoLayout(!isFileSave);
		specView.setCaptureMode(isFileSave);
		closeButton.setVisibility(isFileSave? View.GONE : View.VISIBLE);
	}

	
	@Override
	public View getContainerView() {
		return findViewById(R.id.ll_container);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.dlg_phone_spec);
	    // Window width is the screen width less all50; the height fits the 45% spec area plus the
	    // all40 title and two all10 margins.
	    int size = TextUtil.getScreenWidth(getContext(), getWindow().getWindowManager()) - getContext().getResources().getDimensionPixelSize(R.dimen.all50);
	    getWindow().getAttributes().width =  size;
	    getWindow().getAttributes().height =  (int) (size * 0.45) + getContext().getResources().getDimensionPixelSize(R.dimen.all40) + getContext().getResources().getDimensionPixelSize(R.dimen.all10)*2;
	    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    memoView = findViewById(R.id.rl_spec_memo);
	    closeButton = findViewById(R.id.btn_dlg_close);
	    closeButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();			
			}	    
	    });
	    layoutContainer();
	    // The memo starts hidden and appears only while capturing.
	    applyMemoLayout(true);
	        
	    
	    specView =  new PhoneSpecView(getOwnerActivity(), model, getWindow().getAttributes().width, true);
	    specView.setActionButton("출력&공유", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				PrintTargetDialog dialogPrint = new PrintTargetDialog(getOwnerActivity(), mainCarrier, baseCarrier, true);
				dialogPrint.setSpecInfo(PhoneSpecDialog.this);
				dialogPrint.show();
			}	    
	    });
	    ((FrameLayout)findViewById(R.id.fl_container)).addView(specView);
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		// If the view already holds this model, the spec isn't loaded again; the wrapper forwards
		// the files to fileCallback and then dismisses.
		if(specView.getPhoneData() != null && specView.getPhoneData().getModelName().equals(model) && active){
			generatePdf(new ExportCallback() {
				
				@Override
				public void onExported(File... file) {
					if(fileCallback != null)
						fileCallback.onExported(file);
					dismiss();
				}
			});
		}else{
			specView.loadSpec(true, (requestCode, spec) -> {
				// Results that arrive while inactive are dropped.
				if(!active) return;
				// Any result code other than "Y" shows a toast, reports a null file to
				// fileCallback and closes the dialog.
				if(!spec.getResultCode().equals("Y")){
					Toaster.show(getContext(), "데이터를 불러올 수 없습니다.");
					if(fileCallback != null)
						fileCallback.onExported((File)null);
					dismiss();
				}else{
					generatePdf(fileCallback);
				}
			});
			
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

	    // A finger lifted outside the decor view's hit rect dismisses the dialog; the event still
	    // goes to the default handler.
	    if(event.getAction() == MotionEvent.ACTION_UP){
	        Rect dialogBounds = new Rect();
	        getWindow().getDecorView().getHitRect(dialogBounds);

	        if(!dialogBounds.contains((int) event.getX(), (int) event.getY())){
	        	// touch was outside dialog
	        	dismiss();
	       }
	    }
	    return super.onTouchEvent(event);
	}
	
}
