/*
 * Shows penalty amounts at month 12 and month 18 in two row pairs, gongsi and choice, each row a
 * total plus two detail amounts taken from a PenaltyCalculator. The constructor works on a new
 * Plan built from the argument, sets up the window and seeds gongsiSelected from the plan.
 * onCreate wires the close and switch buttons, then binds all four rows once. Each later switch
 * click rebuilds the calculator with the flipped flag and rebinds only the two choice rows.
 */
package sjw.core.monkeysphone.dialog;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.carrier.PenaltyCalculator;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.model.Plan;

public class PenaltyCompareDialog extends Dialog{
	/**
	 * Replaced on every refreshLayouts call and read by bindPenaltyRow, so it must be built before
	 * any row is bound.
	 */
	PenaltyCalculator penaltyCalculator;
	Plan phoneData;
	/**
	 * Starts as the inverse of the plan's isChoiceDiscount and flips on each switch click; it
	 * feeds the calculator and picks the switch image.
	 */
	boolean gongsiSelected;
	private ImageView switchButton;
	
	public PenaltyCompareDialog(Context context, Plan phoneData) {
		super(context);
		// The 24-month default below is set on this new instance, not on the Plan the caller
		// passed in.
		this.phoneData = new Plan(phoneData);
		// Fall back to a 24-month contract when none is set
		if(this.phoneData.getContractMonths() == 0) this.phoneData.setContractMonths(24);
		// Reads the argument, which holds the same flag as the copy.
		this.gongsiSelected = !phoneData.isChoiceDiscount();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.dlg_penalty_compare);
	    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	    // Window width is the screen width minus the all100 dimension taken twice, once per side.
	    getWindow().getAttributes().width =  (int) (TextUtil.getScreenWidth(getContext(), getWindow().getWindowManager()) - getContext().getResources().getDimension(R.dimen.all100)*2);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.findViewById(R.id.btn_dlg_close).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
			}
	    });
	    switchButton = (ImageView) this.findViewById(R.id.btn_gongsi_choice_switch);
	    // The switch appears only for carriers that Carrier.isSwitchable accepts; otherwise
	    // gongsiSelected keeps its initial value.
	    if(Carrier.isSwitchable(phoneData.getCarrierCode())){
	    	switchButton.setVisibility(View.VISIBLE);
	    	switchButton.setOnClickListener(new View.OnClickListener(){
	    		@Override
	    		public void onClick(View v) {
	    			gongsiSelected = !gongsiSelected;
	    			// Passing true rebinds only the choice rows; the gongsi rows keep the values
	    			// from the first bind.
	    			refreshLayouts(true);
	    		}	    	
	        });
	    }else{
	    	switchButton.setVisibility(View.GONE);
	    }
	    // The first bind passes false so all four rows get filled.
	    refreshLayouts(false);
	}
	
	/**
	 * Any month other than 12 takes the 18-month values, so month 18 reads getGongsiPenalty18 or
	 * getChoicePenalty18 with getPlanPenalty18. The total comes separately from
	 * getTotalPenalty(isGongsi, month).
	 */
	private void bindPenaltyRow(LinearLayout layout, boolean isGongsi, int month){
		TextView tvMonth = (TextView)layout.findViewById(R.id.tv_item_penalty_month);
		TextView tvPrice = (TextView)layout.findViewById(R.id.tv_item_penalty_price);
		TextView tvTitle1 = (TextView)layout.findViewById(R.id.tv_item_penalty_detail_title1);
		TextView tvPrice1 = (TextView)layout.findViewById(R.id.tv_item_penalty_detail_price1);
		TextView tvTitle2 = (TextView)layout.findViewById(R.id.tv_item_penalty_detail_title2);
		TextView tvPrice2 = (TextView)layout.findViewById(R.id.tv_item_penalty_detail_price2);

		tvMonth.setText(month+"개월 째");
		tvTitle1.setText(isGongsi ? "공시지원" : "선택약정");
		tvTitle2.setText("요금약정");
		int price1, price2;
		if(month == 12){
			price1 = isGongsi? penaltyCalculator.getGongsiPenalty12() : penaltyCalculator.getChoicePenalty12();
			price2 = penaltyCalculator.getPlanPenalty12();
		}else{
			price1 = isGongsi? penaltyCalculator.getGongsiPenalty18() : penaltyCalculator.getChoicePenalty18();
			price2 = penaltyCalculator.getPlanPenalty18();
		}
		// Newer SDKs count each amount up from zero; older ones set the formatted text at once
		// with the 원 suffix. This guard is what the NewApi suppression on animateNumber relies on.
		if(Build.VERSION.SDK_INT > 11 ){
			animateNumber(0, penaltyCalculator.getTotalPenalty(isGongsi, month), tvPrice);
			animateNumber(0, price1, tvPrice1);
			animateNumber(0, price2, tvPrice2);
		}else{
			tvPrice.setText(TextUtil.formatNumber("" + (penaltyCalculator.getTotalPenalty(isGongsi, month))) + "원");
			tvPrice1.setText(TextUtil.formatNumber(""+price1) + "원");
			tvPrice2.setText(TextUtil.formatNumber(""+price2) + "원");
		}
		
	}
	
	private void refreshLayouts(boolean isSwitched){
		// A new calculator on each refresh is how a toggled gongsiSelected reaches the amounts.
		penaltyCalculator = new PenaltyCalculator(phoneData.getCarrierCode(), phoneData.getModelCode(), phoneData.getSupportAmount(), phoneData.getPrice(), gongsiSelected);
		switchButton.setImageResource(gongsiSelected? R.drawable.sbtn_choice25 : R.drawable.sbtn_choice20);
		LinearLayout gongsiLayout12 = (LinearLayout)findViewById(R.id.ll_penalty_gongsi_12);
		LinearLayout gongsiLayout18 = (LinearLayout)findViewById(R.id.ll_penalty_gongsi_18);
		LinearLayout choiceLayout12 = (LinearLayout)findViewById(R.id.ll_penalty_choice_12);
		LinearLayout choiceLayout18 = (LinearLayout)findViewById(R.id.ll_penalty_choice_18);	
		if(!isSwitched){
			bindPenaltyRow(gongsiLayout12, true, 12);
			bindPenaltyRow(gongsiLayout18, true, 18);
		}
		bindPenaltyRow(choiceLayout12, false, 12);
		bindPenaltyRow(choiceLayout18, false, 18);	
	}
	@SuppressLint("NewApi")
	public void animateNumber(int initialValue, int finalValue, final TextView textPrice) {
		ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
		valueAnimator.setDuration(1000);

		ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
		    @Override
		    public void onAnimationUpdate(ValueAnimator valueAnimator) {
		    	textPrice.setText(TextUtil.formatNumber(valueAnimator.getAnimatedValue().toString())  + "원");
		    }
		};
		valueAnimator.addUpdateListener(listener);
		valueAnimator.start();
	}
}
