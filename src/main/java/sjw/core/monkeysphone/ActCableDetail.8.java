package sjw.core.monkeysphone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.common.CableDetailCallback;
import sjw.core.monkeysphone.common.PhoneDataDialog;
import sjw.core.monkeysphone.common.Toaster;
import sjw.core.monkeysphone.common.Utils;
import sjw.core.monkeysphone.dialog.DlgListYogum;
import sjw.core.monkeysphone.model.CableData;
import sjw.core.monkeysphone.model.CableItemView;
import sjw.core.monkeysphone.model.CableProduct;
import sjw.core.monkeysphone.model.ListMode;
import sjw.core.monkeysphone.network.ApiResponse;
import sjw.core.monkeysphone.network.NoticeListRequest;

public class ActCableDetail extends BaseActivity implements
		CableDetailCallback {

	ImageView signImage;

	CableData cableData;

	CableProduct primaryProduct;
	CableProduct secondaryProduct;

	View buttonViewA, buttonViewD, buttonNameView;

	EditText customerPhoneInput;

	View bottomView, bottomDivider;

	static Activity activity;

	CableItemView[] productSlots;
	int selectedIndex = 0;
	View[] buttonViews;

	EditText memoEdit;
	Carrier telecom;
	Carrier subTelecom;

	private void setupFloatMenu() {
		View.OnClickListener floatMenuListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btn_detail_float_menu) {

					// The toggle's selected state is flipped first and then sets the direction:
					// selected expands, unselected collapses.
					v.setSelected(!v.isSelected());
					View[] menu = new View[] {
							findViewById(R.id.btn_detail_float_calculator),
							findViewById(R.id.btn_detail_float_phone) };
					for (int i = 0; i < menu.length; i++) {
						final View target = menu[i];
						AnimationSet movingAnimation = new AnimationSet(
								true);
						TranslateAnimation translate = null;
						AlphaAnimation alpha = null;
						if (v.isSelected()) {
							// The view is made visible before animating in, because a GONE view
							// would not draw the animation.
							target.setVisibility(View.VISIBLE);
							// The view slides in from half its own width to the left while fading
							// in. The collapse branch reverses this.
							translate = new TranslateAnimation(
									Animation.RELATIVE_TO_SELF, -0.5f,
									Animation.RELATIVE_TO_SELF, 0,
									Animation.RELATIVE_TO_SELF, 0,
									Animation.RELATIVE_TO_SELF, 0);
							alpha = new AlphaAnimation(0.0f, 1.0f);
						} else {
							// On collapse the view is set to GONE only when its fade-out ends, so
							// the animation can play to the end first.
							movingAnimation
									.setAnimationListener(new Animation.AnimationListener() {

										@Override
										public void onAnimationStart(
												Animation animation) {
										}

										@Override
										public void onAnimationRepeat(
												Animation animation) {
										}

										@Override
										public void onAnimationEnd(
												Animation animation) {
											target.setVisibility(View.GONE);
										}
									});
							translate = new TranslateAnimation(
									Animation.RELATIVE_TO_SELF, 0,
									Animation.RELATIVE_TO_SELF, -0.5f,
									Animation.RELATIVE_TO_SELF, 0,
									Animation.RELATIVE_TO_SELF, 0);
							alpha = new AlphaAnimation(1.0f, 0.0f);
						}

						movingAnimation.addAnimation(translate);
						movingAnimation.addAnimation(alpha);
						// Each item starts i × 150 ms late. With two items, the second runs from
						// 150 ms to 450 ms.
						movingAnimation.setStartOffset(i * 150);
						movingAnimation.setDuration(300);
						target.setAnimation(movingAnimation);
						target.startAnimation(movingAnimation);
					}
				} else if (v.getId() == R.id.btn_detail_float_calculator) {
					CalculatorSerivce.show(activity);
				}

				else if (v.getId() == R.id.btn_detail_float_phone) {

					// For an LG combination whose name contains both keywords, only a notice is
					// toasted. There is no return, so the dialog below still opens in every case.
					if (telecom == Carrier.LG
							&& cableData.hasCombination()
							&& cableData.getCombination().getName().contains("쉬운")
							&& cableData.getCombination().getName().contains("가족")) {
						Toaster.show(activity,
								"참 쉬운 가족 결합 관련 연동 기능은 현재 준비중입니다.");
					}
					PhoneDataDialog dlg = new PhoneDataDialog(activity);
					dlg.setPhoneData(getIntent().getBundleExtra("bPhoneData"));
					dlg.setDetailData(ActCableDetail.this.saveState());
					dlg.show();
				}

			}
		};
		findViewById(R.id.btn_detail_float_menu).setOnClickListener(
				floatMenuListener);
		findViewById(R.id.btn_detail_float_calculator).setOnClickListener(
				floatMenuListener);
		findViewById(R.id.btn_detail_float_phone).setOnClickListener(
				floatMenuListener);

	}

	private void setupUserViews() {
		// Zero width with weight 1 lets the container fill the rest of the row.
		LinearLayout.LayoutParams userParams = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		userParams.rightMargin = getResources().getDimensionPixelSize(
				R.dimen.all07);
		findViewById(R.id.ll_cable_user_container).setLayoutParams(userParams);
		for (int i = 0; i < buttonViews.length; i++) {
			final int tag = i;
			buttonViews[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedIndex = findSlot(tag);
					openSangdamList();
				}

				private void openSangdamList() {

					Intent i = new Intent(activity, DlgListYogum.class);
					i.putExtra("mode", ListMode.LIST_YOGUM_SANGDAM);
					i.putExtra("telecom",
							telecom == Carrier.SKB ? Carrier.SKT : telecom);
					i.putExtra("subTelecom", subTelecom);
					i.putExtra("enableReset", true);
					i.putExtra("showButton", true);
					ActCableDetail.this.startActivityForResult(i, 301);
				}

				// Keeps the tapped slot if it is filled, otherwise takes the first empty one.
				private int findSlot(int initValue) {
					// If the tapped slot is filled it is kept. Otherwise the lowest empty slot is
					// used. Example: with slot 2 tapped and slots 1 and 2 empty, the result is 1;
					// with slot 2 filled, the result is 2.
					int firstEmpty = initValue;
					if (productSlots[initValue] != null
							&& !Utils.isEmpty(productSlots[initValue].getPlanCode()))
						return initValue;
					for (int i = 0; i < productSlots.length; i++) {
						if (productSlots[i] == null) {
							firstEmpty = i;
							break;
						}
						if (Utils.isEmpty(productSlots[i].getPlanCode())) {
							firstEmpty = i;
							break;
						}
					}
					return firstEmpty;
				}
			});
		}
		LinearLayout mobileCon = (LinearLayout) findViewById(R.id.ll_cable_discountinfo_mobile);
		for (int i = 0; i < productSlots.length; i++) {
			try {
				TextView userName = (TextView) mobileCon.getChildAt(i)
						.findViewById(R.id.tv_cable_discountinfo_item_title);
				// Index 0 is labelled as the representative and the rest are numbered from 1. An
				// exception here, such as a missing child or title view, leaves that label unset.
				userName.setText(i == 0 ? "대표자" : "가족" + i);
			} catch (Exception e) {
			}
		}

	}

	private void loadNotice() {
		final LinearLayout noticeLayout = (LinearLayout) findViewById(R.id.ll_detail_notice);
		// Old notices are cleared before the request so a reload does not stack them.
		noticeLayout.removeAllViews();
		new NoticeListRequest(activity, NoticeListRequest.NoticeType.cable_notice) {

			@Override
			public void onResponse(int code, ApiResponse apiResponse) {
				// Notices are added only when the result is "Y". Any other result leaves the area
				// empty.
				if (apiResponse.getResult().equals("Y")) {
					for (int i = 0; i < apiResponse.getList().size(); i++) {
						View noticeInfoView = buildInfoView(apiResponse.getList()
								.get(i).toString());
						noticeLayout.addView(noticeInfoView);
					}
				}
			}
		}.request(true, true);
	}

	private void setupMemo() {
		applyLayoutMode(false);
		findViewById(R.id.rl_detail_memo_container).setLayoutParams(
				createMemoLayoutParams());
		// The container takes focus and the memo field drops it, so the field is not focused at
		// start. Tapping the container focuses the memo and shows the keyboard.
		findViewById(R.id.rl_detail_memo_container).requestFocus();
		findViewById(R.id.rl_detail_memo_container).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						memoEdit.requestFocus();
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.showSoftInput(memoEdit, 0);
					}
				});
		memoEdit.clearFocus();
	}

	private ViewGroup.LayoutParams createMemoLayoutParams() {
		RelativeLayout.LayoutParams memoParams = new RelativeLayout.LayoutParams(
				calcMemoWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		// The memo is aligned to the top and bottom of the notice container, so both share one
		// height.
		memoParams.addRule(RelativeLayout.ALIGN_BOTTOM,
				R.id.ll_detail_notice_container);
		memoParams.addRule(RelativeLayout.ALIGN_TOP,
				R.id.ll_detail_notice_container);
		memoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		memoParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.all10);
		return memoParams;
	}

	private int calcMemoWidth() {
		// This is 60% of the screen width minus two all10 margins. Example: with a 1080 px screen
		// and all10 = 30 px, (1080 − 60) × 0.6 = 612 px.
		return (int) ((Utils.getScreenWidth(activity,
				getWindowManager()) - (getResources().getDimensionPixelSize(
				R.dimen.all10) * 2)) * 0.6);
	}

	/**
	 * Only slots with a non-empty plan code are counted. Null slots are skipped.
	 */
	private int countActiveUsers() {
		int count = 0;
		for (CableItemView item : productSlots) {
			if (item != null && !Utils.isEmpty(item.getPlanCode()))
				count += 1;
		}
		return count;
	}

}
