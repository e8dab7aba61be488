package sjw.core.monkeysphone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;

import sjw.core.monkeysphone.common.CableDetailCallback;
import sjw.core.monkeysphone.common.RequestCodes;
import sjw.core.monkeysphone.common.TextUtil;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.dialog.DlgCableChoice;
import sjw.core.monkeysphone.model.CableData;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.model.DiscountItem;

/**
 * 약정상세보기 페이지
 */
public class ActCableDetail extends BaseActivity implements CableDetailCallback {
	static Activity activity;
	Carrier telecom;
	CableData cableData;

	/**
	 * Each array holds one total per contract, so conIdx must be 0-2 for net, WiFi, phone and
	 * workstation and 0-4 for TV and set-top, or the lookup throws.
	 */
	int[] netDiscounts = new int[3];			// 계약별 인터넷 전체 할인금액 총합
	int[] wifiDiscounts = new int[3];		// 계약별 WiFi 전체 할인금액 총합
	int[] tvDiscounts = new int[5];				// 계약별 TV 전체 할인금액 총합
	int[] settopDiscounts = new int[5];			// 계약별 IPTV 전체 할인금액 총합
	int[] tellDiscounts = new int[3];			// 계약별 전화 전체 할인금액 총합

	int[] workstationDiscounts = new int[3];
	int[] iotPackageDiscounts = new int[1];
	int[] iotFeeDiscounts = new int[1];
	int[] iotDeviceDiscounts = new int[1];

	private View createDiscountItem(CableType mainType, CableType subType, int conIdx, String discountTitle, ArrayList<DiscountItem> array, boolean hasSubFee) {
		View item = View.inflate(activity, R.layout.item_cable_discountinfo_item, null);

		// Only with hasSubFee does the title get the 1-based contract number, so conIdx 0 shows
		// "1".
		discountTitle = discountTitle + (hasSubFee ? conIdx + 1 : "");
		((TextView) item.findViewById(R.id.tv_cable_discountinfo_item_title)).setText(discountTitle);

		// 해당 아이템에 들어가는 로우들을 넣어준다.
		LinearLayout itemList = (LinearLayout) item.findViewById(R.id.ll_cable_discountinfo_item_container);
		for (int i = 0; i < array.size(); i++) {
			int itemListPrice = array.get(i).getPrice();
			// Workstation and IoT package, fee and terminal rows pass false as the last
			// createPriceRow argument. IOT_HUB rows do not.
			boolean isVisit = (subType.equals(CableType.TELL_WORKSTATION)
					|| subType.equals(CableType.IOT_PACKAGE)
					|| subType.equals(CableType.IOT_FEE)
					|| subType.equals(CableType.IOT_TER)
			);
			View toItem = createPriceRow(array.get(i).getTitle(), itemListPrice, array.get(i).isDiscount(), array.get(i).isEmphasized(), !isVisit);
			itemList.addView(toItem);
		}

		// 계약별 최종 금액
		LinearLayout invoice = (LinearLayout) item.findViewById(R.id.ll_cable_discountinfo_item_total);
		((TextView) invoice.findViewById(R.id.tv_cable_discountinfo_info_title)).setText("최종 금액");

		int allPrice = 0;
		int allDiscount = 0;
		if (subType.equals(CableType.TELL_WORKSTATION)) {
			// Unlike the other branches, this total gets no 10% added.
			allPrice = workstationDiscounts[conIdx] - cableData.getWorkstationItem(conIdx).getPrice();
		} else if (subType.equals(CableType.IOT_FEE)
				|| subType.equals(CableType.IOT_PACKAGE)
				|| subType.equals(CableType.IOT_TER)
				|| subType.equals(CableType.IOT_HUB)
				){
			int[] iotAray;
			// IOT_TER and IOT_HUB both fall through to the device totals, and all entries of the
			// chosen one-slot array are summed whatever conIdx is.
			if (subType == CableType.IOT_FEE) {
				iotAray = iotFeeDiscounts;
			}else if (subType == CableType.IOT_PACKAGE) {
				iotAray = iotPackageDiscounts;
			}else {
				iotAray = iotDeviceDiscounts;
			}
			for (int i = 0; i < iotAray.length; i++) {
				allDiscount += iotAray[i];
			}
			int iotDiscountPrice = 0;
			if (CableType.isFirstIotGroup(subType)) {
				iotDiscountPrice = cableData.getFirstIotGroupPrice(true, false);

			} else {
				iotDiscountPrice = cableData.getSecondIotGroupPrice(true, false);
			}
			// The IoT group price gets the same truncated 10% before subtraction, e.g. 20000 is
			// taken away as 22000.
			allPrice = allDiscount - (iotDiscountPrice + (iotDiscountPrice / 10));
		} else {
			if (subType.equals(CableType.NET)) {
				allDiscount = netDiscounts[conIdx];
				allPrice = allDiscount - cableData.getNetItem(conIdx).getPrice();
			} else if (subType.equals(CableType.WIFI)) {
				allDiscount = wifiDiscounts[conIdx];
				allPrice = allDiscount - cableData.getWifiItem(conIdx).getPrice();
			} else if (subType.equals(CableType.TV)) {
				allDiscount = tvDiscounts[conIdx];
				allPrice = allDiscount - cableData.getTvItem(conIdx).getPrice();
			} else if (subType.equals(CableType.SETTOP)) {
				allDiscount = settopDiscounts[conIdx];
				allPrice = allDiscount - cableData.getSettopItem(conIdx).getPrice();
			} else if (subType.equals(CableType.TELL) || subType.equals(CableType.NET_TELL)) {
				allDiscount = tellDiscounts[conIdx];
				allPrice = allDiscount - cableData.getTellItem(conIdx).getPrice();
			}
			// Adds 10% with integer division, which truncates toward zero: -28000 becomes -30800,
			// and 9999 gains 999, not 999.9.
			allPrice += allPrice / 10;
		}
		// A negative result is shown as 0원.
		allPrice = Math.max(0, allPrice);

		((TextView) invoice.findViewById(R.id.tv_cable_discountinfo_info_content)).setText(TextUtil.formatPrice("" + allPrice) + "원");
		return item;
	}

	/**
	 * '설치비(...) 1회 청구됩니다' 문구 생성.
	 */
	private String buildCableFeeNotice(CableData data) {
		int netFee = 0;
		int wifiFee = 0;
		int tvFee = 0;
		int settopFee = 0;
		int tellFee = 0;

		if (data != null) {
			if (cableData.isNetSelected()) {
				netFee = cableData.getNetInstallFee(telecom);
			}
			if (cableData.isWifiSelected()) {
				wifiFee = cableData.getWifiInstallFee(telecom);
			}
			if (cableData.isTvSelected()) {
				tvFee = cableData.getTvInstallFee(telecom);
			}
			if (cableData.isIotSelected()) {
				// The IoT fee includes the extra install fee and is listed under the carrier's IoT
				// label.
				settopFee = cableData.getIotInstallFee(telecom) + cableData.getIotExtraInstallFee(telecom);
			}
			if (cableData.isTellSelected()) {
				tellFee = cableData.getTellInstallFee(telecom);
			}
		}

		// Install fees are shown with 10% added, truncated, e.g. 33000 shows as 36300.
		netFee += (netFee / 10);
		wifiFee += (wifiFee / 10);
		tvFee += (tvFee / 10);
		settopFee += (settopFee / 10);
		tellFee += (tellFee / 10);

		ArrayList<String> feeList = new ArrayList<>();
		if (netFee > 0) feeList.add("인터넷 설치비 " + TextUtil.formatPrice(netFee + "") + "원");
		if (wifiFee > 0) feeList.add("WiFi 설치비 " + TextUtil.formatPrice(wifiFee + "") + "원");
		if (tvFee > 0) feeList.add("TV 설치비 " + TextUtil.formatPrice(tvFee + "") + "원");
		if (settopFee > 0) feeList.add(getTelecomLabel(telecom) + " 설치비 " + TextUtil.formatPrice(settopFee + "") + "원");
		if (tellFee > 0) feeList.add("전화 설치비 " + TextUtil.formatPrice(tellFee + "") + "원");

		// With no positive fee, the result is "" rather than an empty "설치비()".
		if (netFee <= 0 && wifiFee <= 0 && tvFee <= 0 && settopFee <= 0 && tellFee <= 0) {
			return "";
		}

		StringBuilder s = new StringBuilder("설치비(");
		for (int i = 0; i < feeList.size(); i++) {
			if (i > 0) {
				s.append(", ");
			}
			s.append(feeList.get(i));
		}
		s.append(") 1회 청구됩니다.");
		return s.toString();
	}

	/**
	 * 텔레콤사별 IOT 항목 라벨
	 */
	public static String getTelecomLabel(Carrier telecom) {
		String r = "IOT";
		// Any other carrier, including null, gets "IOT".
		if (telecom == Carrier.SKT || telecom == Carrier.SKB) {
			r = "스마트홈";
		}

		return r;
	}

	private String getServiceName(Carrier telecom, CableType type) {
		try {
			if (telecom == Carrier.LG && type == CableType.TELL) {
				return "홈보이";
			}
			return type.getLabel();
		} catch (Exception ignored) {
			return type.getLabel();
		}
	}

	private String buildItemTitle(CableItem[] items, int cnt) {
		String s = "";

		if (items.length == 0) {
			return "";
		}

		// A coded first item wins. Otherwise the last non-blank name is used, since the loop does
		// not stop early.
		if (items[0] != null && !TextUtil.isBlank(items[0].getCode())) {
			s = items[0].getName();

		} else {
			for (int i = 0; i < items.length; i++) {
				if (items[i] != null && !TextUtil.isBlank((items[i].getName()))) {
					s = items[i].getName();
				}
			}
			if (TextUtil.isBlank(s)) {
				return "";
			}
		}
		if (cnt > 1) {
			// The count suffix names the other items, e.g. cnt 3 appends "외 2개" with no space
			// before it.
			s += "외 " + (cnt - 1) + "개";
		}

		return s;
	}

	private void openCableChoiceDialog(int conIdx
			, String firstMainIdx, CableType firstMainType, String firstSubIdx, CableType firstSubType
			, String secondMainIdx, CableType secondMainType, String secondSubIdx, CableType secondSubType) {
		// Null indices go into the extras as "", and null types become "" too.
		firstMainIdx = firstMainIdx == null ? "" : firstMainIdx;
		firstSubIdx = firstSubIdx == null ? "" : firstSubIdx;
		secondMainIdx = secondMainIdx == null ? "" : secondMainIdx;
		secondSubIdx = secondSubIdx == null ? "" : secondSubIdx;

		Intent intent = new Intent(activity, DlgCableChoice.class);
		intent.putExtra("telecom", telecom);
		intent.putExtra("position", conIdx);

		intent.putExtra("firstMainIdx", firstMainIdx);
		intent.putExtra("firstMainType", firstMainType == null ? "" : firstMainType.name());
		intent.putExtra("firstSubIdx", firstSubIdx);
		intent.putExtra("firstSubType", firstSubType == null ? "" : firstSubType.name());

		intent.putExtra("secondMainIdx", secondMainIdx);
		// Extra keys are case-sensitive, so these capital-S keys must match exactly what the
		// dialog reads.
		intent.putExtra("SecondMainType", secondMainType == null ? "" : secondMainType.name());
		intent.putExtra("secondSubIdx", secondSubIdx);
		intent.putExtra("SecondSubType", secondSubType == null ? "" : secondSubType.name());

		startActivityForResult(intent, RequestCodes.CABLE_CHOICE);
	}
}
