/*
 * Builds and edits a bundle-discount plan of up to five line plans shown as five table rows, on
 * top of an Android dialog. Each constructor fills a BundlePlan through the subclass's createPlan
 * and sets up the window; onCreate then finds the views, lets the subclass bind its own, and wires
 * the listeners. Row taps either move the main marker, pick the discount target, or open a
 * plan-picker activity whose result comes back through setCurrentPlan or setPlanAt. Every change
 * runs refresh, which redraws the rows and then calls plan.update. OK hands the plan to the
 * listener; cancel, after a confirm prompt, hands it null.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.BundlePlan;
import sjw.core.monkeysphone.model.LinePlan;
import sjw.core.monkeysphone.model.ListMode;
import sjw.core.monkeysphone.model.PlanItem;
import sjw.core.monkeysphone.model.DiscountSplit;

public abstract class BundleDiscountDialog extends Dialog {

	/**
	 * Shared by every row handler; each constructor assigns it before any view code runs.
	 */
	private BundlePlan plan;
	protected TextView mobileText, totalText, yearText, threeYearText;
	protected View allButton, choiceButton;
	protected TableRow[] rows;
	OnPlanSelectedListener listener;

	boolean dirty = false, selectable = true, editable = true;

	/**
	 * Opens with one plan already placed at slot index. Every other slot gets yogum value 24, the
	 * same value setPlanAt and setCurrentPlan pass.
	 */
	public BundleDiscountDialog(final Activity activity, Carrier carrier,
			String phone, LinePlan currentItem, int currentYogumIndex,
			int index) {
		super(activity);
		this.activity = activity;
		// The array and the index list are both sized 5, matching the five rows built in onCreate;
		// index must be within 0..4.
		LinePlan[] items = new LinePlan[5];
		items[index] = currentItem;
		int[] indexes = new int[5];
		for (int i = 0; i < indexes.length; i++)
			indexes[i] = i == index ? currentYogumIndex : 24;
		plan = createPlan(carrier, phone, indexes, items);
		initWindow();
	}

	protected abstract BundlePlan createPlan(Carrier carrier, String phone,
			int[] itemIndexes, LinePlan[] viewItems);

	/**
	 * Filters the given plans before building: null or unnamed entries are skipped silently, while
	 * ones that are not combinable or not available for this carrier and group are collected and
	 * reported in a single toast.
	 */
	public BundleDiscountDialog(final Activity activity, Carrier carrier,
			String group, LinePlan[] itms) {
		super(activity);
		this.activity = activity;
		int[] indexes = new int[5];
		for (int i = 0; i < indexes.length; i++)
			indexes[i] = 24;
		ArrayList<String> rejectedNames = new ArrayList<>();
		ArrayList<LinePlan> items = new ArrayList<>();
		for (LinePlan itm : itms) {
			if (itm == null || TextUtil.isEmpty(itm.getName()))
				continue;
			if (!BundlePlan.isCombinable(carrier, group, itm.getCode()) || !itm.isAvailable(carrier, group))
					rejectedNames.add(itm.getName());
			else items.add(itm);
		}
		if (rejectedNames.size() > 0)
			Toaster.show(
					activity,
					rejectedNames.toString()
							+ " 요금제는 적용할 수 없는 결합입니다.");
		// Accepted plans are packed from slot 0 in their original order. The array keeps the input
		// length, so with 5 inputs of which 2 are rejected, slots 3 and 4 are null.
		plan = createPlan(carrier, group, indexes, items.toArray(new LinePlan[itms.length]));
		initWindow();
	}
	
	/**
	 * Wraps an existing plan and overwrites its carrier with the given one.
	 */
	public BundleDiscountDialog(Activity activity, Carrier carrier, BundlePlan plan) {
		super(activity);
		this.activity = activity;
		this.plan = plan;
		setTelecom(carrier);
		initWindow();
	}

	/**
	 * Picks the slot a newly chosen plan will fill. A filled slot is returned as is; for an empty
	 * one the lowest empty slot below it wins. Example: slots 0 and 1 filled, 2 to 4 empty,
	 * tapping 4 returns 2.
	 */
	private int findAvailableIndex(int index) {
		if (!plan.isSlotEmpty(index))
			return index;
		for (int i=0; i<index; i++)
			if (plan.isSlotEmpty(i))
				return i;
		return index;
	}
	
	/**
	 * Runs from the constructors because requestWindowFeature must come before setContentView.
	 * Setting the content here lets the findViewById calls in onCreate succeed. The dialog is
	 * sized to the screen minus the all50 and all24 dimensions.
	 */
	private void initWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId());
		getWindow().getAttributes().width = TextUtil.getScreenWidth(activity,
				getWindow().getWindowManager()) - activity.getResources().getDimensionPixelSize(R.dimen.all50);
		getWindow().getAttributes().height = TextUtil.getScreenHeight(activity,
				getWindow().getWindowManager()) - activity.getResources().getDimensionPixelSize(R.dimen.all24);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(false);
	}

	protected abstract int getLayoutId();

	protected abstract void bindViews();

	protected Activity activity;
	
	/**
	 * Slot remembered by openPlanList so the picked plan can later be applied through
	 * setCurrentPlan; -1 until a list has been opened.
	 */
	private int selectedIndex = -1;
	
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	/**
	 * Swaps two slots and moves the main marker, without deleting anything. Example: main at 0,
	 * index 3 — the item from slot 0 moves to slot 3 and stays main, and the former slot-3 item
	 * moves to slot 0.
	 */
	protected void removeItem(int index) {
		int planIndex = getPlanIndex();
		PlanItem sampleItem = plan.getItem(index);
		plan.setItem(index, plan.getItem(planIndex));
		plan.setItem(planIndex, sampleItem);
		plan.setMainIndex(index);
		refresh();
	}

	public void setPlanAt(final int index, final LinePlan itm) {
		applyItemAt(index, itm, 24);
	}
	
	/**
	 * A null itm is always accepted and clears the slot. onItemChanged is skipped when the item
	 * has a non-empty extra, but refresh still runs.
	 */
	public void applyItemAt(int index, LinePlan itm, int yogum) {
		if (itm == null || checkItemAllowed(itm)) {
			getPlan().applyItem(index, itm, yogum);
			if (itm == null || TextUtil.isEmpty(itm.getExtra()))
				onItemChanged(index, itm);
			refresh();
		}
	}
	
	protected abstract void onItemChanged(int index, LinePlan itm);

	public void setTelecom(Carrier carrier) {
		plan.setCarrier(carrier);
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}
	
	/**
	 * Returns false and shows a toast when the plan is not combinable for the current carrier and
	 * group, or not available for them.
	 */
	protected boolean checkItemAllowed(LinePlan itm) {
		if (itm == null)
			return true;
		if (!BundlePlan.isCombinable(plan.getCarrier(), plan.getGroup(), itm.getCode()) || !itm.isAvailable(getTelecom(), getPlan().getGroup())) {
			Toaster.show(activity, "결합 할인을 적용할 수 없는 요금제입니다.");
			return false;
		}
		return true;
	}

	/**
	 * Adds 10% with integer division, e.g. 33000 becomes 36300 and 15 becomes 16.
	 */
	protected int withTax(int price) {
		return price + price / 10;
	}

	/**
	 * Window width minus an all10 margin on each side.
	 */
	protected final int getContentWidth() {
		return getWindow().getAttributes().width
				- activity.getResources().getDimensionPixelSize(R.dimen.all10)
				* 2;
	}

	protected Carrier getTelecom() {
		return plan.getCarrier();
	}

	protected void updateSelectionViews() {
		allButton.setSelected(plan.getDiscountType() == DiscountSplit.ALL);
		choiceButton.setSelected(plan.getDiscountType() == DiscountSplit.CHOICE);
	}

	public int getPlanIndex() {
		return plan.getMainIndex();
	}

	/**
	 * Switching mode resets the discount targets to {0, -1} before setting the type.
	 */
	protected void selectMode(View v) {
		boolean isChoice = v.equals(choiceButton);
		choiceButton.setSelected(isChoice);
		allButton.setSelected(!isChoice);
		plan.setDiscountTargets(new int[] {0, -1});
		plan.setDiscountType(isChoice ? DiscountSplit.CHOICE : DiscountSplit.ALL);
	}

	public void setCurrentPlan(LinePlan itm) {
		applyItemAt(selectedIndex, itm, 24);
	}

	/**
	 * 요금제 타이틀 변경
	 */
	protected void updateTitle() {
		updateSelectionViews();

		// Splits the group name before its first "(" so the parenthesised part goes on a new line:
		// "A(B)" becomes "A\n(B)". For "A(" the split yields one piece, the index access throws,
		// and the title is left as is.
		String title = plan.getGroup();
		if (title.contains("(")) {
			String[] t = title.split("\\(");
			try {
				title = t[0] + "\n(" + t[1];
			} catch (Exception e) {
				com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			}
		}
		((TextView) findViewById(R.id.tv_gulhab_dis_normal_title)).setText(title);
	}

	public interface OnPlanSelectedListener {
		void onPlanSelected(BundlePlan plan);
	}

	public void setOnPlanSelectedListener(OnPlanSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Calls prepareItems before reading the slots. Empty slots make getItem or getName throw, and
	 * those throws are swallowed, so such a row shows an empty name and "0원". The price gets the
	 * same 10% as withTax.
	 */
	protected void refreshRows() {
		plan.prepareItems();
		for (int i = 0; i < rows.length; i++) {
			String summary = "";
			try {
				summary = plan.getItem(i).getName(
						plan.getCarrier());
			} catch (Exception e) {
			}
			int price = 0;
			try {
				price = plan.getItem(i).getPrice();
			} catch (Exception e) {
			}
			((TextView) rows[i]
					.findViewById(R.id.btn_gulhab_cell_yogum))
					.setText(summary);
			((TextView) rows[i]
					.findViewById(R.id.tv_gulhab_cell_price))
					.setText(TextUtil.formatNumber(""
							+ (price + price / 10)) + "원");
			rows[i].findViewById(R.id.btn_gulhab_cell_me)
					.setSelected(plan.getMainIndex() == i);
			// Discount-target highlighting only appears in CHOICE mode; in ALL mode every row is
			// cleared.
			if (plan.getDiscountType() == DiscountSplit.CHOICE)
				rows[i].findViewById(R.id.btn_gulhab_cell_dis).setSelected(
						plan.isDiscountTarget(i));
			else
				rows[i].findViewById(R.id.btn_gulhab_cell_dis).setSelected(
						false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mobileText = (TextView) findViewById(R.id.tv_gulhab_dis_mobile);
		totalText = (TextView) findViewById(R.id.tv_gulhab_dis_total);
		yearText = (TextView) findViewById(R.id.tv_gulhab_dis_year);
		threeYearText = (TextView) findViewById(R.id.tv_gulhab_dis_threeyear);

		allButton = findViewById(R.id.btn_gulhab_distype_all);
		choiceButton = findViewById(R.id.btn_gulhab_distype_choice);

		rows = new TableRow[] {
				(TableRow) findViewById(R.id.tr_gulhab_cell1),
				(TableRow) findViewById(R.id.tr_gulhab_cell2),
				(TableRow) findViewById(R.id.tr_gulhab_cell3),
				(TableRow) findViewById(R.id.tr_gulhab_cell4),
				(TableRow) findViewById(R.id.tr_gulhab_cell5) };

		// Order matters: the subclass binds after the shared views exist. updateTitle reads
		// allButton and choiceButton, and refresh needs rows.
		bindViews();

		updateTitle();
		bindListeners();

		refresh();
	}

	protected void bindListeners() {
		View.OnClickListener modeListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking the mode that is already selected keeps its targets, but the rows are
				// still refreshed.
				if (!v.isSelected())
					selectMode(v);
				refresh();
			}
		};
		allButton.setOnClickListener(modeListener);
		choiceButton.setOnClickListener(modeListener);

		for (int i = 0; i < rows.length; i++) {
			final int index = i;
			rows[i].findViewById(R.id.btn_gulhab_cell_me)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Only a filled, combinable slot can become main.
							if (!plan.isSlotEmpty(index)) {
								if (BundlePlan.isCombinable(plan.getCarrier(), plan.getGroup(), plan.getItem(index).getCode()))
										removeItem(index);
								else Toaster.show(activity, "결합을 적용할 수 없는 요금제는 대표로 설정할 수 없습니다.");
							} else
								Toaster.show(activity, "요금제가 선택되지 않았습니다.");
						}
					});
			rows[i].findViewById(R.id.btn_gulhab_cell_dis)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Single targets can only be chosen in CHOICE mode; the tapped filled
							// row becomes the sole target.
							if (allButton.isSelected())
								Toaster.show(activity,
										"모바일 할인액 분배 방식이 균등으로 설정되어 있습니다.");
							else {
								if (!plan.isSlotEmpty(index)) {
									plan.setDiscountTargets(new int[] { index, -1 });
									refresh();
								} else
									Toaster.show(activity, "요금제가 선택되지 않았습니다.");
							}
						}
					});
			rows[i].findViewById(R.id.btn_gulhab_cell_yogum)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Both branches open the picker; the main row goes through
							// openSelectedList, so subclasses can override that path separately.
							if (index == plan.getMainIndex())
								openSelectedList();
							else openPlanList(index);
						}
					});
		}
		View.OnClickListener btnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, neither OK nor cancel does anything, so the dialog cannot
				// be closed through these buttons.
				if (listener != null) {
					if (v.getId() == R.id.btn_dlg_cancel) {
						showCancelConfirm();
					} else {
						confirm();
					}
				}
			}
		};
		findViewById(R.id.btn_dlg_cancel).setOnClickListener(btnClickListener);
		findViewById(R.id.btn_dlg_ok).setOnClickListener(btnClickListener);
	}

	protected void confirm() {
		if (listener != null)
			listener.onPlanSelected(plan);
		dismiss();
	}

	/**
	 * Confirming sends a null plan to the listener, and dismisses only when a listener is set.
	 */
	protected void showCancelConfirm() {
		MessageDialog mDlg = new MessageDialog(activity);
		mDlg.setMessage("결합상품 적용을 취소하시겠습니까?");
		mDlg.setPositiveButtonListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onPlanSelected(null);
					dismiss();
				}
			}
		});
		mDlg.setNegativeButtonListener(null);
		mDlg.show();
	}

	/**
	 * Rows are redrawn, and prepareItems run, before plan.update recalculates.
	 */
	protected void refresh() {
		refreshRows();
		plan.update();
	}

	protected void openSelectedList() {
		openPlanList(getPlan().getMainIndex());
	}

	/**
	 * The chosen slot is kept in selectedIndex for the result. SKB is sent to the list as SKT, and
	 * the group extra is added only for a filled slot. The result arrives in the activity under
	 * request code 400, not in this dialog.
	 */
	protected void openPlanList(int index) {
		selectedIndex = findAvailableIndex(index);
		Intent it = new Intent(this.activity, DlgListYogum.class);
		it.putExtra("mode", ListMode.LIST_YOGUM_SANGDAM);
		Carrier telecom = plan.getCarrier();
		it.putExtra("telecom",
				telecom == Carrier.SKB ? Carrier.SKT : telecom);
		if (!plan.isSlotEmpty(index))
			it.putExtra("group", plan.getItem(index).getGroup());
		it.putExtra("enableReset", true);
		this.activity.startActivityForResult(it, 400);
	}

	protected BundlePlan getPlan() {
		return plan;
	}

	/**
	 * Back never dismisses directly; it goes through the same confirm prompt as cancel.
	 */
	@Override
	public void onBackPressed() {
		showCancelConfirm();
	}
}
