/*
 * Shows a dialog with the contract penalty for cancelling wired services at two points in the
 * contract, computed from cable slot items and per-slot fee and discount arrays passed in by the
 * caller. The constructor stores the inputs, runs computePenalties, and sets the content view and
 * window width, so penaltyAmounts is filled and the views exist before onCreate runs.
 * computePenalties gets a BillCalculator from calculatePenalty and asks it for the penalty at 12
 * months and at 24 (KT) or 18 months. onCreate sets the title and close button, then
 * showPenaltyRows writes both amounts into their rows, animated on newer platforms.
 */
package sjw.core.monkeysphone.dialog;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import sjw.core.monkeysphone.ActCableDetail;
import sjw.core.monkeysphone.R;

public class PenaltyCableDialog extends Dialog {

	/**
	 * Source of the slot items; calculatePenalty shadows this name with a local BillCalculator, so
	 * its loops reach the field as this.calculator.
	 */
	sjw.core.monkeysphone.model.CableData calculator;
	sjw.core.monkeysphone.carrier.Carrier carrier;
	/**
	 * Per-slot amounts indexed like the slots: the monthly arrays pair with net slots, the point
	 * arrays with TV slots and the penalty arrays with tell slots, so each needs at least as many
	 * entries as its slot count.
	 */
	int[] monthlyFees, monthlyDiscounts, pointFees, pointDiscounts, penaltyFees, penaltyDiscounts;
	/**
	 * Penalty at 12 months in index 0 and at the longer term, 24 for KT and 18 otherwise, in index
	 * 1.
	 */
	private int[] penaltyAmounts = new int[2];

	public PenaltyCableDialog(Context context, sjw.core.monkeysphone.carrier.Carrier carrier, sjw.core.monkeysphone.model.CableData calculator, int[] monthlyFees, int[] monthlyDiscounts, int[] pointFees,
			int[] pointDiscounts, int[] penaltyFees, int[] penaltyDiscounts) {
		super(context);

		this.carrier = carrier;
		this.calculator = calculator;
		this.monthlyFees = monthlyFees;
		this.monthlyDiscounts = monthlyDiscounts;
		this.pointFees = pointFees;
		this.pointDiscounts = pointDiscounts;
		this.penaltyFees = penaltyFees;
		this.penaltyDiscounts = penaltyDiscounts;

		// Needs only the stored inputs, and has to finish before onCreate reads penaltyAmounts.
		computePenalties();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_penalty_cable);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Width is the display width less twice the all100 dimension, leaving that margin on each
		// side.
		getWindow().getAttributes().width = (int) (sjw.core.monkeysphone.util.TextUtil.getDisplayWidth(getContext(), getWindow().getWindowManager()) - getContext().getResources().getDimension(R.dimen.all100) * 2f);
	}

	/**
	 * Builds three net sums, fee minus discount, for the monthly group (net and wifi slots), the
	 * point group (TV and set-top slots) and the penalty group (tell and workstation slots), and
	 * passes them to a BillCalculator. Most amounts get a tenth added by integer division, e.g.
	 * 30001 becomes 33001. A carrier other than SKT, SKB, KT or LG leaves all sums at 0.
	 */
	private sjw.core.monkeysphone.carrier.BillCalculator calculatePenalty(sjw.core.monkeysphone.carrier.Carrier carrier) {
		sjw.core.monkeysphone.carrier.BillCalculator calculator = null;
		int monthlyFeeSum = 0, monthlyDiscountSum = 0, pointFeeSum = 0, pointDiscountSum = 0, penaltyFeeSum = 0, penaltyDiscountSum = 0;

		if (carrier == sjw.core.monkeysphone.carrier.Carrier.SKT || carrier == sjw.core.monkeysphone.carrier.Carrier.SKB) {
			sjw.core.monkeysphone.carrier.WiredItemFee itemFee = new sjw.core.monkeysphone.carrier.SkWiredItemFee();

			for (int i = 0; i < this.calculator.netSlotCount(); i++) {
				sjw.core.monkeysphone.model.CableItem cableItem1 = this.calculator.netSlotItem(i);
				sjw.core.monkeysphone.model.CableItem cableItem2 = this.calculator.wifiSlotItem(i);

				// Example for one net slot with no wifi item: price 30000 adds 33000 and an item
				// fee of 5000 adds 5500, while monthlyFees 10000 and monthlyDiscounts 2000 add
				// 11000 + 2200 to the discount, a net 25300 for the slot.
				monthlyFeeSum += ((cableItem1 != null) ? cableItem1.getPrice() + (cableItem1.getPrice() / 10) : 0);
				// SKT and SKB also add the item fee for the first item, raised by a tenth.
				monthlyFeeSum += ((cableItem1 != null) ? itemFee.getFee(cableItem1) + (itemFee.getFee(cableItem1) / 10) : 0) + ((cableItem2 != null) ? cableItem2.getPrice() + (cableItem2.getPrice() / 10) : 0);
				monthlyFeeSum += 0;
				// The discount arrays are read for every slot index even when both items are null,
				// so an empty slot still subtracts its entries.
				monthlyDiscountSum += (monthlyFees[i] + (monthlyFees[i] / 10));
				monthlyDiscountSum += (monthlyDiscounts[i] + (monthlyDiscounts[i] / 10));
			}

			for (int i = 0; i < this.calculator.tvSlotCount(); i++) {
				sjw.core.monkeysphone.model.CableItem cableItem1 = this.calculator.tvSlotItem(i);
				sjw.core.monkeysphone.model.CableItem cableItem2 = this.calculator.settopSlotItem(i);

				pointFeeSum += (cableItem1 != null) ? cableItem1.getPrice() + (cableItem1.getPrice() / 10) : 0;
				pointFeeSum += (cableItem2 != null) ? cableItem2.getPrice() + (cableItem2.getPrice() / 10) : 0;
				pointDiscountSum += (pointFees[i] + (pointFees[i] / 10));
				pointDiscountSum += (pointDiscounts[i] + (pointDiscounts[i] / 10));
			}

			for (int i = 0; i < this.calculator.tellSlotCount(); i++) {
				sjw.core.monkeysphone.model.CableItem cableItem1 = this.calculator.tellSlotItem(i);
				sjw.core.monkeysphone.model.CableItem cableItem2 = this.calculator.tellWorkstationSlotItem(i);

				penaltyFeeSum += (cableItem1 != null) ? cableItem1.getPrice() + (cableItem1.getPrice() / 10) : 0;
				// The workstation price and penaltyDiscounts go in as they are, without the added
				// tenth used elsewhere.
				penaltyFeeSum += (cableItem2 != null) ? cableItem2.getPrice() : 0;
				penaltyDiscountSum += (penaltyFees[i] + (penaltyFees[i] / 10));
				penaltyDiscountSum += penaltyDiscounts[i];
			}
		}
		else if (carrier == sjw.core.monkeysphone.carrier.Carrier.KT) {
			// Same sums as SKT/SKB but with the KT item fee.
			sjw.core.monkeysphone.carrier.WiredItemFee itemFee = new sjw.core.monkeysphone.carrier.KtWiredItemFee();

			for (int i = 0; i < this.calculator.netSlotCount(); i++) {
				sjw.core.monkeysphone.model.CableItem cableItem1 = this.calculator.netSlotItem(i);
				sjw.core.monkeysphone.model.CableItem cableItem2 = this.calculator.wifiSlotItem(i);

				monthlyFeeSum += ((cableItem1 != null) ? cableItem1.getPrice() + (cableItem1.getPrice() / 10) : 0);
				monthlyFeeSum += ((cableItem1 != null) ? itemFee.getFee(cableItem1) + (itemFee.getFee(cableItem1) / 10) : 0) + ((cableItem2 != null) ? cableItem2.getPrice() + (cableItem2.getPrice() / 10) : 0);
				monthlyFeeSum += 0;
				monthlyDiscountSum += (monthlyFees[i] + (monthlyFees[i] / 10));
				monthlyDiscountSum += (monthlyDiscounts[i] + (monthlyDiscounts[i] / 10));
			}

			for (int i = 0; i < this.calculator.tvSlotCount(); i++) {
				sjw.core.monkeysphone.model.CableItem cableItem1 = this.calculator.tvSlotItem(i);
				sjw.core.monkeysphone.model.CableItem cableItem2 = this.calculator.settopSlotItem(i);

				pointFeeSum += (cableItem1 != null) ? cableItem1.getPrice() + (cableItem1.getPrice() / 10) : 0;
				pointFeeSum += (cableItem2 != null) ? cableItem2.getPrice() + (cableItem2.getPrice() / 10) : 0;
				pointDiscountSum += (pointFees[i] + (pointFees[i] / 10));
				pointDiscountSum += (pointDiscounts[i] + (pointDiscounts[i] / 10));
			}

			for (int i = 0; i < this.calculator.tellSlotCount(); i++) {
				sjw.core.monkeysphone.model.CableItem cableItem1 = this.calculator.tellSlotItem(i);
				sjw.core.monkeysphone.model.CableItem cableItem2 = this.calculator.tellWorkstationSlotItem(i);

				penaltyFeeSum += (cableItem1 != null) ? cableItem1.getPrice() + (cableItem1.getPrice() / 10) : 0;
				penaltyFeeSum += (cableItem2 != null) ? cableItem2.getPrice() : 0;
				penaltyDiscountSum += (penaltyFees[i] + (penaltyFees[i] / 10));
				penaltyDiscountSum += penaltyDiscounts[i];
			}
		}
		else if (carrier == sjw.core.monkeysphone.carrier.Carrier.LG) {
			new sjw.core.monkeysphone.carrier.LgWiredItemFee();

			for (int i = 0; i < this.calculator.netSlotCount(); i++) {
				sjw.core.monkeysphone.model.CableItem cableItem1 = this.calculator.netSlotItem(i);
				sjw.core.monkeysphone.model.CableItem cableItem2 = this.calculator.wifiSlotItem(i);

				// LG monthly sums include no item fee.
				monthlyFeeSum += ((cableItem1 != null) ? cableItem1.getPrice() + (cableItem1.getPrice() / 10) : 0);
				monthlyFeeSum += ((cableItem2 != null) ? cableItem2.getPrice() + (cableItem2.getPrice() / 10) : 0);
				monthlyDiscountSum += (monthlyFees[i] + (monthlyFees[i] / 10));
				monthlyDiscountSum += (monthlyDiscounts[i] + (monthlyDiscounts[i] / 10));
			}

			for (int i = 0; i < this.calculator.tvSlotCount(); i++) {
				sjw.core.monkeysphone.model.CableItem cableItem1 = this.calculator.tvSlotItem(i);
				sjw.core.monkeysphone.model.CableItem cableItem2 = this.calculator.settopSlotItem(i);

				pointFeeSum += (cableItem1 != null) ? cableItem1.getPrice() + (cableItem1.getPrice() / 10) : 0;
				pointFeeSum += (cableItem2 != null) ? cableItem2.getPrice() + (cableItem2.getPrice() / 10) : 0;
				pointDiscountSum += (pointFees[i] + (pointFees[i] / 10));
				pointDiscountSum += (pointDiscounts[i] + (pointDiscounts[i] / 10));
			}

			for (int i = 0; i < this.calculator.tellSlotCount(); i++) {
				sjw.core.monkeysphone.model.CableItem cableItem1 = this.calculator.tellSlotItem(i);
				sjw.core.monkeysphone.model.CableItem cableItem2 = this.calculator.tellWorkstationSlotItem(i);

				penaltyFeeSum += (cableItem1 != null) ? cableItem1.getPrice() + (cableItem1.getPrice() / 10) : 0;
				penaltyFeeSum += (cableItem2 != null) ? cableItem2.getPrice() : 0;
				penaltyDiscountSum += (penaltyFees[i] + (penaltyFees[i] / 10));
				penaltyDiscountSum += penaltyDiscounts[i];
			}
		}

		// Each group enters as fee sum minus discount sum, which turns negative when discounts
		// exceed fees.
		calculator = new sjw.core.monkeysphone.carrier.BillCalculator(carrier, monthlyFeeSum - monthlyDiscountSum, pointFeeSum - pointDiscountSum, penaltyFeeSum - penaltyDiscountSum);

		return calculator;
	}

	/**
	 * The second row keeps its ll_penalty_cable18 id but shows 24 months for KT, matching
	 * penaltyAmounts[1].
	 */
	private void showPenaltyRows() {
		LinearLayout ll12 = ((LinearLayout) findViewById(R.id.ll_penalty_cable12));
		LinearLayout ll18 = ((LinearLayout) findViewById(R.id.ll_penalty_cable18));

		fillPenaltyRow(ll12, 12);
		fillPenaltyRow(ll18, (carrier == sjw.core.monkeysphone.carrier.Carrier.KT) ? 24 : 18);
	}

	/**
	 * Fills one row: hides the containers of both detail titles, labels the month count, and takes
	 * penaltyAmounts[0] for 12 months and [1] for any other value.
	 */
	private void fillPenaltyRow(LinearLayout row, int proMonths) {
		TextView monthText = (TextView) row.findViewById(R.id.tv_item_penalty_month);
		TextView priceText = (TextView) row.findViewById(R.id.tv_item_penalty_price);
		((View) row.findViewById(R.id.tv_item_penalty_detail_title1).getParent()).setVisibility(View.GONE);
		((View) row.findViewById(R.id.tv_item_penalty_detail_title2).getParent()).setVisibility(View.GONE);

		monthText.setText(proMonths + "개월 째");

		// ValueAnimator exists from API 11, so the count-up runs only above that level; older
		// platforms get the final text at once.
		if (Build.VERSION.SDK_INT > 11) {
			animateAmount(0, penaltyAmounts[(proMonths == 12) ? 0 : 1], priceText);
		}
		else {
			priceText.setText(sjw.core.monkeysphone.util.TextUtil.formatNumber(penaltyAmounts[(proMonths == 12) ? 0 : 1] + "") + "원");
		}
	}

	private void computePenalties() {
		sjw.core.monkeysphone.carrier.BillCalculator penalty = calculatePenalty(carrier);
		penaltyAmounts[0] = penalty.getPenalty(12);
		penaltyAmounts[1] = penalty.getPenalty(carrier == sjw.core.monkeysphone.carrier.Carrier.KT ? 24 : 18);
	}

	/**
	 * Counts the text from start to end over one second, re-formatting the value and appending the
	 * won unit on each frame; the caller guards it by SDK level, which is why the lint check is
	 * suppressed.
	 */
	@SuppressLint("NewApi")
	public void animateAmount(int start, int end, final TextView view) {
		ValueAnimator va = ValueAnimator.ofInt(start, end);
		int mDuration = 1000;

		va.setDuration(mDuration);

		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				view.setText(sjw.core.monkeysphone.util.TextUtil.formatNumber(animation.getAnimatedValue().toString()) + "원");
			}
		});
		va.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept final so the anonymous click listener can dismiss this dialog.
		final Dialog dialog = this;

		((TextView) findViewById(R.id.tv_dlg_title)).setText("유선상품 해지시 약정위약금(" + ActCableDetail.getTelecomLabel(carrier) + " 산정제외)");
		findViewById(R.id.btn_dlg_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// The rows read penaltyAmounts, which the constructor filled, and findViewById finds them
		// because setContentView also ran there.
		showPenaltyRows();
	}
}
