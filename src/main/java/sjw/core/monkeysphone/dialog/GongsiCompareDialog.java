/*
 * Compares a phone plan under the subsidy discount with the 24-month choice discount at 20% or
 * 25%, and lets the user apply one of them. The constructor makes three Plan objects from the
 * given plan, each set to its own discount, and recalculate fills the six cached figures before
 * any view exists. onCreate looks up the views, attaches the apply and switch handlers, and calls
 * refreshPrices, which writes the cached figures into the views with a count-up animation where
 * the platform allows. The switch flips is25Selected and re-renders only the choice side. Applying
 * a discount goes through a confirmation and then to the ChoiceListener.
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
import android.widget.TextView;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.PriceCalculator;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.Discount;
import sjw.core.monkeysphone.model.Plan;

public class GongsiCompareDialog extends Dialog {
	Plan gongsiPlan;
	Plan choice20Plan;
	Plan choice25Plan;
	private int gongsiPrice, gongsiDiscount, choice20Monthly, choice20Total, choice25Monthly, choice25Total;
	TextView gongsiPriceView, choicePriceView, gongsiDiscountView, choiceDiscountView;
	ImageView switchButton;
	boolean is25Selected;
	boolean showDiscountPercent;
	ChoiceListener choiceListener;
	public interface ChoiceListener{
		public void onChoiceApplied(Discount discount);
	}
	public GongsiCompareDialog(Context context, Plan plan) {
		super(context);
		gongsiPlan = new Plan(plan);
		gongsiPlan.setDiscount(Discount.GONGSI);
		choice20Plan = new Plan(plan);
		choice20Plan.setDiscount(Discount.CHOICE20);
		choice20Plan.setContractMonths(24);
		choice25Plan = new Plan(plan);
		choice25Plan.setDiscount(Discount.CHOICE25);
		choice25Plan.setContractMonths(24);
		// Any starting discount other than CHOICE20, including GONGSI, preselects 25%.
		is25Selected = plan.getDiscount() == Discount.CHOICE20? false : true;
		// When the carrier does not support the rate choice, the switch is hidden and the choice
		// title omits the percentage.
		showDiscountPercent = Carrier.supportsChoiceRate(plan.getCarrier());
		recalculate();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_gongsicompare);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Width is the screen width minus twice the all100 dimension; e.g. if that dimension is
		// 100 px, a 1080 px screen leaves 880 px.
		getWindow().getAttributes().width = (int)(TextUtil.getScreenWidth(getContext(), getWindow().getWindowManager()) - getContext().getResources().getDimension(R.dimen.all100) * 2);
	}
	private void recalculate()
	{
		// With no phone price, the calculator is skipped and every figure starts at zero, so the
		// three prices reduce to the monthly fees alone.
		if(gongsiPlan.getPhonePrice() == 0){
			gongsiPrice = gongsiDiscount = choice20Monthly = choice20Total = choice25Monthly = choice25Total = 0;
		}else{
			// All three calls take the carrier and base carrier from gongsiPlan; only the discount
			// and the plan object differ.
			gongsiPrice = PriceCalculator.calculate(gongsiPlan.getCarrier(), gongsiPlan.getBaseCarrier(), Discount.GONGSI, gongsiPlan, PriceCalculator.PriceType.MONTH_HALBU);
			choice20Total = PriceCalculator.calculate(gongsiPlan.getCarrier(), gongsiPlan.getBaseCarrier(), Discount.CHOICE20, choice20Plan, PriceCalculator.PriceType.MONTH_HALBU);
			choice25Total = PriceCalculator.calculate(gongsiPlan.getCarrier(), gongsiPlan.getBaseCarrier(), Discount.CHOICE25, choice25Plan, PriceCalculator.PriceType.MONTH_HALBU);
		}
		gongsiPrice += gongsiPlan.getMonthlyFee(true);
		choice20Total += choice20Plan.getMonthlyFee(true);
		choice25Total += choice25Plan.getMonthlyFee(true);
		gongsiDiscount = gongsiPlan.getSupportAmount() + gongsiPlan.getExtraSupport();
		choice20Monthly = choice20Plan.getMonthlyDiscount();
		choice25Monthly = choice25Plan.getMonthlyDiscount();
		// For Hello on a KT base, each choice plan's extra discount is added to its monthly
		// discount.
		if(gongsiPlan.getCarrier() == Carrier.Hello && gongsiPlan.getBaseCarrier() == Carrier.KT)
		{
			choice20Monthly += choice20Plan.getExtraDiscount(false);
			choice25Monthly += choice25Plan.getExtraDiscount(false);
		}
		// Adds one tenth using integer division, so the remainder is dropped; e.g. 25000 becomes
		// 27500 and 12345 becomes 13579.
		choice20Monthly += choice20Monthly / 10;
		choice25Monthly += choice25Monthly / 10;
	}
	// when false, the subsidy (gongsi) values are refreshed as well
	private void refreshPrices(boolean choiceOnly)
	{
		int totalPriceChoice = is25Selected ? choice25Total : choice20Total;
		int monthlyDiscountChoice = is25Selected ? choice25Monthly : choice20Monthly;
		// ValueAnimator needs API 11, but this check admits only 12 and above; older devices get
		// the final text at once.
		if(Build.VERSION.SDK_INT > 11)
		{
			if(choiceOnly == false)
			{
				animatePrice(0, gongsiPrice, gongsiPriceView);
				animatePrice(0, gongsiDiscount, gongsiDiscountView);
			}
			animatePrice(0, totalPriceChoice, choicePriceView);
			// The choice discount is displayed as 24 months of the monthly figure, e.g. 27500
			// gives 660000 before formatting.
			animatePrice(0, monthlyDiscountChoice * 24, choiceDiscountView);
		}
		else
		{
			if(choiceOnly == false)
			{
				gongsiPriceView.setText(TextUtil.formatNumber("" + gongsiPrice) + "원");
				gongsiDiscountView.setText(TextUtil.formatNumber("" + gongsiDiscount) + "원");
			}
			choicePriceView.setText(TextUtil.formatNumber("" + totalPriceChoice) + "원");
			choiceDiscountView.setText(TextUtil.formatNumber("" + (monthlyDiscountChoice * 24)) + "원");
		}
		switchButton.setImageResource(is25Selected ? R.drawable.sbtn_choice25 : R.drawable.sbtn_choice20);
	}
	@SuppressLint("NewApi")
	public void animatePrice(int fromPrice, int toPrice, final TextView view)
    {
        // Counts from fromPrice to toPrice over one second, rewriting the view with the formatted
        // value and currency suffix on every frame.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(fromPrice, toPrice);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
            	view.setText(TextUtil.formatNumber(valueAnimator.getAnimatedValue().toString()) + "원");
            }
        });
        valueAnimator.start();
    }
	public void setChoiceListener(ChoiceListener listener)
	{
		choiceListener = listener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.btn_dlg_close).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dismiss();
			}
		});
		gongsiPriceView = (TextView)findViewById(R.id.tv_gongsi_gongsi_price);
		choicePriceView = (TextView)findViewById(R.id.tv_gongsi_choice_price);
		gongsiDiscountView = (TextView)findViewById(R.id.tv_gongsi_gongsidis);
		choiceDiscountView = (TextView)findViewById(R.id.tv_gongsi_choicedis);
		switchButton = (ImageView)findViewById(R.id.btn_gongsi_choice_switch);
		View.OnClickListener lsn = new View.OnClickListener() {
			
			public void onClick(View v) {
				Discount d; String title;
				// Only the subsidy area is matched by id. The choice area and the choice price's
				// parent both fall to the choice branch, which uses the rate currently selected on
				// the switch.
				if(v.getId() == R.id.ll_gongsi_gongsi)
				{
					d = Discount.GONGSI;
					title = "공시지원";
				}
				else
				{
					StringBuilder sb = new StringBuilder("선택약정");
					d = is25Selected ? Discount.CHOICE25 : Discount.CHOICE20;
					if(showDiscountPercent){
						sb.append(is25Selected ? "25" : "20");
						sb.append("%");
					}
					title = sb.toString();
				}
				MessageDialog dlg = new MessageDialog(getContext());
				dlg.setMessage("해당 할인 방식을 적용하시겠습니까?");
				final Discount selected = d;
				final String text = title;
				dlg.setOkListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						// Without a ChoiceListener, OK shows no toast and this dialog is not
						// dismissed.
						if(choiceListener != null)
						{
							choiceListener.onChoiceApplied(selected);
							Toaster.show(getContext(), text + " 할인을 적용합니다.");
							dismiss();
						}
					}
				});
				dlg.setCancelListener((View.OnClickListener)null).show();
			}
		};
		findViewById(R.id.ll_gongsi_gongsi).setOnClickListener(lsn);
		findViewById(R.id.ll_gongsi_choice).setOnClickListener(lsn);
		((View)choicePriceView.getParent()).setOnClickListener(lsn);
		switchButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Only the choice side is re-rendered, because the subsidy figures do not depend
				// on the rate.
				is25Selected = !is25Selected;
				refreshPrices(true);
			}
		});
		switchButton.setVisibility(showDiscountPercent ? View.VISIBLE : View.GONE);
		// Runs last because it needs the views found above; passing false fills the subsidy side
		// as well.
		refreshPrices(false);
	}

}
