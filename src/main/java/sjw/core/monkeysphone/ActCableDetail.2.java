package sjw.core.monkeysphone;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;

import sjw.core.monkeysphone.api.ApiCall;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.common.CableDetailCallback;
import sjw.core.monkeysphone.common.DataStore;
import sjw.core.monkeysphone.common.MessageDialog;
import sjw.core.monkeysphone.common.TextUtil;
import sjw.core.monkeysphone.common.Toaster;
import sjw.core.monkeysphone.dialog.LgEasyDialog;
import sjw.core.monkeysphone.dialog.PriceSumDialog;
import sjw.core.monkeysphone.dialog.TvPlusSelectDialog;
import sjw.core.monkeysphone.model.CableData;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.CableItemView;
import sjw.core.monkeysphone.model.CableProduct;
import sjw.core.monkeysphone.model.CableRefresher;
import sjw.core.monkeysphone.model.CableSelection;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.model.DiscountItem;
import sjw.core.monkeysphone.model.PaymentKind;
import sjw.core.monkeysphone.model.PriceMode;

public class ActCableDetail extends BaseActivity implements CableDetailCallback {
	static Activity activity;
	EditText customerNameInput;
	EditText customerPhoneInput;
	EditText memoEdit;
	TextView labelView;
	TextView sellerNameView;
	ImageView signImage;
	RelativeLayout contentLayout;
	CableProduct currentProduct;
	CableData cableData;
	PriceSumDialog priceSumDialog;
	CableSelection cableFeeState;
	LgEasyDialog lgEasyDialog;
	CableRefresher cableRefresher;
	boolean lgYoInternet;
	boolean lgYoTv;
	boolean extraOptionA;
	boolean extraOptionB;
	HeaderBar headerBar;
	View signSectionView;
	DataStore dataStore;
	Carrier telecom;
	Carrier subTelecom;
	CableItemView[] productSlots;
	View infoSectionView;
	View priceSectionView;
	View discountSectionView;
	View memoSectionView;
	ArrayList<ArrayList<DiscountItem>> itemGroups = new ArrayList<>();

	private void refreshDiscountInfo2() {
		LinearLayout ll_cable_discountinfo_mobile = (LinearLayout)findViewById(R.id.ll_cable_discountinfo_mobile);
		int totalDisPrice = 0;
		for (int i = 0; i < this.productSlots.length; i++) {
			CableItemView yogumItem = this.productSlots[i];
			// The mobile layout needs one child per slot index, because this lookup runs for every
			// slot, even an empty one.
			LinearLayout ll_cable_discountinfo_item_container = (LinearLayout)ll_cable_discountinfo_mobile.getChildAt(i).findViewById(R.id.ll_cable_discountinfo_item_container);
			// The container is cleared on every refresh so that rows do not pile up across calls.
			ll_cable_discountinfo_item_container.removeAllViews();
			if (yogumItem != null && !TextUtil.isEmpty(yogumItem.getPlanCode())) {
				int basePrice = yogumItem.getBasePrice();
				ll_cable_discountinfo_mobile.getChildAt(i).setVisibility(View.VISIBLE);

				// itemGroups must hold an entry for every slot that has a plan code.
				ArrayList<DiscountItem> list = itemGroups.get(i);
				int listSize = list.size();

				ll_cable_discountinfo_item_container.addView(createPriceRow("기본료", basePrice, false, false, false));

				int discountSum = 0;
				int appliedSum = 0;
				for (int j = 0; j < listSize; j++) {
					discountSum += list.get(j).getAmount();
					// discountSum counts every listed amount, applied or not, and that is what the
					// final price subtracts. Only applied amounts go into appliedSum and the
					// overall total.
					appliedSum += list.get(j).isApplied() ? list.get(j).getAmount() : 0;
					ll_cable_discountinfo_item_container.addView(createPriceRow(list.get(j).getTitle(), list.get(j).getAmount(), list.get(j).isSubtract(), list.get(j).isApplied(), true));
				}

				totalDisPrice += appliedSum;

				// final price includes VAT on the discounts
				int finalPrice = basePrice - (discountSum + discountSum / 10);
				if (finalPrice < 0)
					finalPrice = 0;
				((TextView)ll_cable_discountinfo_mobile.getChildAt(i).findViewById(R.id.ll_cable_discountinfo_item_total).findViewById(R.id.tv_cable_discountinfo_info_title)).setText("최종 금액");
				((TextView)ll_cable_discountinfo_mobile.getChildAt(i).findViewById(R.id.ll_cable_discountinfo_item_total).findViewById(R.id.tv_cable_discountinfo_info_content)).setText(TextUtil.formatNumber(finalPrice + "") + "원");
			} else {
				// INVISIBLE rather than GONE keeps the empty slot's space, so the other slots stay
				// in place.
				ll_cable_discountinfo_mobile.getChildAt(i).setVisibility(View.INVISIBLE);
			}

			((TextView)findViewById(R.id.tv_mobile_discountinfo_totaldis)).setText(TextUtil.formatNumber((totalDisPrice + totalDisPrice / 10) + "") + "원");
		}

		boolean showMobileDiscount;
		if (cableData.hasMainItem()) {
			String priceMode = cableData.getMainItem().getTypeLabel(true);
	        if (PriceMode.TYPE_PRICESUM == PriceMode.from(priceMode) ||
					PriceMode.TYPE_LGEASY == PriceMode.from(priceMode) ||
					(telecom == Carrier.SKT || telecom == Carrier.SKB) && priceMode.contains("프리") ||
					(telecom == Carrier.SKT || telecom == Carrier.SKB) && priceMode.contains("온") && priceMode.contains("할인") ||
					telecom == Carrier.LG && priceMode.toUpperCase().contains("YO")) {
	        	// In these modes, visibility depends only on the active users. The other modes
	        	// need a first slot with a positive price.
	        	showMobileDiscount = countActiveUsers() > 0;
	        } else {
	        	showMobileDiscount = cableData.getMobileCount() > 0 && productSlots[0] != null && productSlots[0].getPrice() > 0;
	        }
		} else {
			showMobileDiscount = cableData.getMobileCount() > 0 && this.productSlots[0] != null && productSlots[0].getPrice() > 0;
		}
		findViewById(R.id.ll_cable_discountinfo_mobile_root).setVisibility(showMobileDiscount ? View.VISIBLE : View.GONE);
	}

	private void showExitConfirm() {
		new MessageDialog(activity)
				.setMessage("이전 페이지로 돌아가시겠습니까?")
				.setPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				})
				.setNegativeListener(null)
				.show();
	}

	private void showSelectDialog() {
		TvPlusSelectDialog rd = new TvPlusSelectDialog(activity);
		rd.setOnSelectListener(new TvPlusSelectDialog.OnSelectListener() {
			@Override
			public void onSelect(int newIdx, int newRcv) {
				// In price-sum or LG family mode, the choice only changes cableFeeState and
				// returns. The counts are left alone, and nothing happens if cableFeeState is
				// null.
				PriceMode nowView = PriceMode.from(cableData.getMainItem().getTypeCode());
				if (nowView == PriceMode.TYPE_PRICESUM || nowView == PriceMode.TYPE_LGFAMILY) {
					if (cableFeeState != null) {
						cableFeeState.setEnabled(newIdx > 0 && newRcv > 0);
						if (newIdx == -1 && newIdx == -1) {
							cableFeeState.setEnabled(false);
							cableFeeState.setSelectedIndex(-1);
						} else {
							cableFeeState.setEnabled(true);
							cableFeeState.setSelectedIndex(0);
							// An index of 1000 marks the unlimited option.
							cableFeeState.setUnlimited((newIdx == 1000) ? true : false);
						}
						cableFeeState.update();
						refreshViews();
					}
					return;
				}

	        	// The dialog's -1 for "nothing chosen" is stored as a count of 0.
	        	cableData.setFirstCount(newIdx == -1 ? 0 : newIdx);
	        	cableData.setFirstLabel("TV플러스");
	        	cableData.setSecondCount(newRcv == -1 ? 0 : newRcv);
	        	cableData.setSecondLabel("TV플러스");
				// The new counts can make plans that were already chosen uncombinable, so the
				// slots are checked again.
				removeUnavailableItems();
			}
		});
		rd.show();
	}

	/**
	 * All four combination states are dropped before filtering, so any earlier combination choice
	 * is discarded. Slots that fail isCombinable are emptied, and their names go into one toast,
	 * e.g. "[A, B] ...".
	 */
	private void removeUnavailableItems() {
		this.priceSumDialog = null;
        this.cableFeeState = null;
        this.lgEasyDialog = null;
    	this.cableRefresher = null;

		ArrayList<String> rlogs = new ArrayList<>(); //refresh log
		// With no main item, an empty mode code is passed to isCombinable.
		String nowPriceMode = cableData.hasMainItem() ? cableData.getMainItem().getTypeCode() : "";
		for (int i = 0; i < this.productSlots.length; i++) {
			if (this.productSlots[i] == null)
				continue;
			if (TextUtil.isEmpty(this.productSlots[i].getPlanIdx()))
				continue;

			if (!this.productSlots[i].isCombinable(this.telecom, nowPriceMode)) {
				rlogs.add(this.productSlots[i].getPlanName(this.telecom));
				this.productSlots[i] = null;
			}
		}

		if (rlogs.size() > 0){
			String rlog = "[";
			for (int i = 0; i < rlogs.size(); i++)
				rlog += (i > 0 ? ", " : "") + rlogs.get(i);
			rlog += "] 요금제는 해당 결합이 불가능합니다.";
			Toaster.show(activity, rlog);
		}

		refreshViews();
	}


	/**
	 * The keys written here are the ones loadIntentData reads back. Renaming a key on only one
	 * side loses that field on restore.
	 */
	final Bundle saveState() {
        Bundle out = new Bundle();
		out.putSerializable("telecom", this.telecom);
		out.putSerializable("subTelecom", this.subTelecom);
		CableItemView[] ths = new CableItemView[this.productSlots.length];
		for (int i = 0; i < this.productSlots.length; i++)
			ths[i] = this.productSlots[i] == null ? null : new CableItemView(this.productSlots[i]);
		out.putParcelableArray("dcYogumList", ths);
		out.putParcelable("dcMainData", new CableData(this.cableData));
		if (this.cableFeeState == null)
			out.putParcelable("dcNewGulhab", null);
		else {
			CableSelection nthis = new CableSelection(this.cableFeeState);
			nthis.getFirstItem();
			nthis.getSecondItem();
			out.putParcelable("dcNewGulhab", nthis);
		}
		if (this.cableRefresher == null)
			out.putParcelable("dcEasyGulhab", null);
		else
			out.putParcelable("dcEasyGulhab", new CableRefresher(this.cableRefresher));
		out.putBoolean("dcLGYoInternet", this.lgYoInternet);
		out.putBoolean("dcLGYoTV", this.lgYoTv);
		out.putBoolean("dcLGYoDaepyo", this.extraOptionA);
		out.putBoolean("dcLGYoGiga", this.extraOptionB);
		out.putString("dcMemo", this.memoEdit.getText().toString());

    	Bundle bSeller = new Bundle();
    	bSeller.putString("bSellerName", this.sellerNameView.getText().toString());
    	bSeller.putString("bSellerPhone", this.headerBar.getPhone());
    	bSeller.putString("bCustomer", this.customerNameInput.getText().toString());
    	bSeller.putString("bCustomerPhone", this.customerPhoneInput.getText().toString());
    	// The signature path is kept in the image's tag. It is null when the image has no tag.
    	bSeller.putString("bSignPath", this.signImage.getTag() != null ? this.signImage.getTag().toString() : null);
		out.putBundle("bSeller", bSeller);
		return out;
	}


	private void loadIntentData() {
		//FROM INTENT (DETAIL)
		Carrier jmtl = (Carrier) getIntent().getSerializableExtra("telecom");
		setTelecoms(jmtl, (Carrier) getIntent().getSerializableExtra("subTelecom"));
		this.headerBar.setTelecom(jmtl);

		//FROM BUNDLE (DETAIL)
		this.dataStore.restore();
		Bundle dMain = this.dataStore.getDetailBundle();
		boolean isConnect = getIntent().getBooleanExtra("bConnect", false);

		// The saved detail state is restored only when its telecom matches the current one.
		// Otherwise the fields keep their defaults.
		if (dMain != null && this.telecom == dMain.getSerializable("telecom")) {
			Parcelable[] thatList = dMain.getParcelableArray("dcYogumList");
			if (thatList != null) {
				productSlots = new CableItemView[thatList.length];
				for (int i = 0; i < thatList.length; i++)
					productSlots[i] = thatList[i] == null ? null : new CableItemView((CableItemView) thatList[i]);
			}

			CableData tempResult = (CableData) dMain.getParcelable("dcMainData");
			// Missing saved data falls back to an empty CableData.
			if (tempResult == null) tempResult = new CableData();
	    	cableData = new CableData(tempResult);
			cableFeeState = new CableSelection((CableSelection) dMain.getParcelable("dcNewGulhab"));
			cableRefresher = new CableRefresher((CableRefresher) dMain.getParcelable("dcEasyGulhab"));
			lgYoInternet = dMain.getBoolean("dcLGYoInternet");
			lgYoTv = dMain.getBoolean("dcLGYoTV");
			extraOptionA = dMain.getBoolean("dcLGYoDaepyo");
			extraOptionB = dMain.getBoolean("dcLGYoGiga");
			memoEdit.setText(dMain.getString("dcMemo"));
			restoreState(dMain.getBundle("bSeller"));
		}

		//FROM BUNDLE (SUB)
		if (isConnect) {
			Bundle sMain = dataStore.getSubBundle();
			PaymentKind result = (PaymentKind) sMain.getParcelable("dpMainData");
			cableFeeState = (CableSelection) sMain.getParcelable("dpNewGulhab");
			cableRefresher = (CableRefresher) sMain.getParcelable("dpEasyGulhab");

	        String selectedType = result.getType();
	        PriceMode choosedView = PriceMode.from(selectedType);
    		String key = result.getIdx();

			if (!TextUtil.isEmpty(key)) {
				// SKT combination keys are mapped onto the SKB ones
				if (sMain.getSerializable("telecom") == Carrier.SKT && this.telecom == Carrier.SKB) {
			        String[] skts = getResources().getStringArray(R.array.gulhab_idx_skt);
			        String[] skbs = getResources().getStringArray(R.array.gulhab_idx_skb);
			        // The two arrays are matched by index. A key with no match stays unchanged.
			        for (int i = 0; i < skts.length; i++)
			        	if (skts[i].equals(key)) {
			        		key = skbs[i];
			        	}
				}
				CableSelection newGulhab = (CableSelection) sMain.getParcelable("dpNewGulhab");
				CableRefresher easy = (CableRefresher) sMain.getParcelable("dpEasyGulhab");
				if (newGulhab != null) {
					CableItem firstItem = newGulhab.getFirstItem();
					CableItem secondItem = newGulhab.getSecondItem();
					// When moving from SKT to SKB, the mobile items are set only after the NET
					// list request finishes. In every other case they are set at once.
					if (firstItem != null && !TextUtil.isEmpty(firstItem.getCode()) && (sMain.getSerializable("telecom") == Carrier.SKT && this.telecom == Carrier.SKB)) {
						ApiCall listCall = new ApiCall(activity, telecom, ApiCall.RequestMode.LIST, CableType.NET) {
							@Override
							protected void onFinish(boolean forced, int resultCode, Object response) {
								cableData.setMainMobile(0, firstItem, false);
								cableData.setSubMobile(0, secondItem, false);
							}
						};
						listCall.addParam("TYPE", CableType.NET.name());
						listCall.request(true, true);
					} else {
						cableData.setMainMobile(0, newGulhab.getFirstItem(), false);
						cableData.setSubMobile(0, newGulhab.getSecondItem(), false);
					}
				}
				// This request is sent only for a non-empty key, and the views refresh when it
				// completes.
				ApiCall viewCall = new ApiCall(activity, telecom, ApiCall.RequestMode.VIEW, CableType.UNION) {
					@Override
					protected void onFinish(boolean forced, int resultCode, Object response) {
						refreshViews();
					}
				};
				viewCall.addParam("IDX", key);
				viewCall.addParam("TYPE", "MAIN");
				viewCall.request(true, true);
			}
	    	restoreState(sMain.getBundle("bSeller"));
		} else {
	    	// This path runs after a 500 ms delay. It clears the memo focus and scrolls to the top
	    	// before refreshing.
	    	new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					memoEdit.clearFocus();
					findViewById(R.id.sv_cable).scrollTo(0, 0);
					refreshViews();
	    		}
	    	}, 500);
		}
	}

	/**
	 * Items that are null or have an empty code are skipped. With includeMis, an item's price is
	 * capped at individualMisu[i] when that is lower, so individualMisu needs an entry for each
	 * item.
	 */
	private int sumPrices(boolean isNew, boolean needVat, boolean includeMis, int[] individualMisu, CableType type, CableItem... items) {
		int sum = 0;
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null || TextUtil.isEmpty(items[i].getCode()))
				continue;
			int itemPrice = isNew ? items[i].getNewPrice() : items[i].getOldPrice();
			if (includeMis && individualMisu[i] - itemPrice < 0)
				itemPrice = individualMisu[i];
			sum += itemPrice;
		}
		// 10% VAT with integer division: 12345 becomes 13579.
		if (needVat)
			sum += sum / 10;
		return sum;
	}

	private int sumCounts(int[] arr) {
		int sum = 0;
		for (int n : arr)
			sum += n;
		return sum;
	}

	private View buildInfoView(String content) {
		ViewGroup viewgroup = (ViewGroup) View.inflate(activity, R.layout.item_detail_notice, null);
		((TextView) viewgroup.findViewById(R.id.tv_notice_content)).setText(content);
		viewgroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return viewgroup;
	}

	private View createPriceRow(String title, int price, boolean toSubtract, boolean isDiscount, boolean isCountPr) {
		// A price of -1 marks a missing value: the row is greyed out and the amount is hidden. In
		// that case price/10 is 0, so the value stays -1.
		boolean isMissing = (price == -1);
		// Count rows add 10%: 3000 becomes 3300.
		price += isCountPr ? price / 10 : 0;
		View v = View.inflate(activity, R.layout.item_cable_discountinfo_price, null);
		((TextView)v.findViewById(R.id.tv_cable_discountinfo_info_title)).setText(title);
		int color = Color.BLACK;
		if (isMissing)
			color = Color.parseColor("#aaaaaa");
		else if (toSubtract && isDiscount)
			color = getResources().getColor(R.color.pink);
		((TextView)v.findViewById(R.id.tv_cable_discountinfo_info_title)).setTextColor(color);
		((TextView)v.findViewById(R.id.tv_cable_discountinfo_info_content)).setText((toSubtract ? "-" : "") + TextUtil.formatNumber(price + "") + "원");
		((TextView)v.findViewById(R.id.tv_cable_discountinfo_info_content)).setTextColor(color);
		((TextView)v.findViewById(R.id.tv_cable_discountinfo_info_content)).setVisibility(isMissing ? View.GONE : View.VISIBLE);

		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return v;
	}

	private View createInfoItem(String title, String message, int icon, boolean seperator) {
		ViewGroup v = (ViewGroup)View.inflate(activity, R.layout.item_cable_info, null);
		((ImageView)v.findViewById(R.id.iv_cable_info_icn)).setImageResource(icon);
		((TextView)v.findViewById(R.id.tv_cable_info_title)).setText(title);
		message = message == null ? "" : message;
		((TextView)v.findViewById(R.id.tv_cable_info_memo)).setText(message.replace("\n", "\n\u3000"));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (seperator)
			layoutParams.setMargins(0, 1, 0, 0);
		v.setLayoutParams(layoutParams);
		return v;
	}
}
