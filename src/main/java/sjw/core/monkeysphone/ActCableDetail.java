package sjw.core.monkeysphone;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.common.CableDetailCallback;
import sjw.core.monkeysphone.common.CableDetailHandler;
import sjw.core.monkeysphone.common.TextUtil;
import sjw.core.monkeysphone.model.CableSelection;
import sjw.core.monkeysphone.model.CableItemView;
import sjw.core.monkeysphone.model.DiscountItem;
import sjw.core.monkeysphone.model.CableDataListener;
import sjw.core.monkeysphone.model.CableData;
import sjw.core.monkeysphone.model.CableRefresher;
import sjw.core.monkeysphone.model.CableRow;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.dialog.PriceSumDialog;
import sjw.core.monkeysphone.dialog.PrintTargetDialog;
import sjw.core.monkeysphone.dialog.CableDialog;
import sjw.core.monkeysphone.dialog.DetailDialog;

public class ActCableDetail extends BaseActivity implements CableDetailCallback {

	static Activity currentActivity;
	EditText firstInput;
	EditText secondInput;
	EditText thirdInput;
	TextView firstLabel;
	TextView secondLabel;
	ImageView iconView;
	RelativeLayout firstLayout;
	RelativeLayout secondLayout;
	CableRow cableRow1;
	CableRow cableRow2;
	CableRow cableRow3;
	CableRow cableRow4;
	CableRow cableRow5;
	CableRow cableRow6;
	CableRow cableRow7;
	CableRow cableRow8;
	CableRow cableRow9;
	CableRow cableRow10;
	CableRow cableRow11;
	CableRow cableRow12;
	CableRow cableRow13;
	CableRow cableRow14;
	CableRow cableRow15;
	CableRow cableRow16;
	CableRow cableRow17;
	CableRow cableRow18;
	CableRow cableRow19;
	CableRow cableRow20;
	CableRow cableRow21;
	CableRow cableRow22;
	CableRow cableRow23;
	CableRow cableRow24;
	CableRow cableRow25;
	CableRow cableRow26;
	CableRow[] cableRows;
	CableRow[] extraCableRows;
	TextView summaryLabel;
	CableData cableData;
	int itemCount;
	CableDialog cableDialog;
	PriceSumDialog priceSumDialog;
	CableSelection cableSelection;
	DetailDialog detailDialog;
	CableRefresher cableRefresher;
	PrintTargetDialog printTargetDialog;
	DetailHelper detailHelper;
	boolean flagFirst;
	boolean flagSecond;
	boolean flagThird;
	boolean flagFourth;
	InfoLoader infoLoader;
	View firstExtraView;
	View secondExtraView;
	View thirdExtraView;
	String firstText;
	String secondText;
	CableDetailHandler detailHandler;
	Carrier telecom;
	Carrier altTelecom;
	View[] tabViews;
	CableItemView[] itemViews;
	View panel1;
	View panel2;
	View panel3;
	View panel4;
	View panel5;
	View panel6;
	View panel7;
	View panel8;
	View panel9;
	View panel10;
	View[] panels;
	int currentPosition = 0;
	boolean modified = false;
	int[] counts = new int[3];
	int[] wifiCounts = new int[3];
	int[] tvCounts = new int[5];
	int[] settopCounts = new int[5];
	int[] phoneCounts = new int[3];
	int[] phoneDeviceCounts = new int[3];
	int[] iotPackageAmounts = new int[1];
	int[] iotFeeCounts = new int[1];
	int[] iotTerCounts = new int[1];
	int[] iotTerFeeCounts = new int[1];
	int[] iotTermPlanCounts = new int[1];
	int[] netDiscounts = new int[3];
	int[] wifiDiscounts = new int[3];
	int[] tvDiscounts = new int[5];
	int[] settopDiscounts = new int[5];
	int[] tellDiscounts = new int[3];
	int[] phoneDeviceDiscounts = new int[3];
	int[] iotPackageDiscounts = new int[1];
	int[] iotFeeDiscounts = new int[1];
	int[] iotTerDiscounts = new int[1];
	int[] iotTerFeeDiscounts = new int[1];
	int[] iotTermPlanDiscounts = new int[1];

	ArrayList<ArrayList<DiscountItem>> itemGroups = new ArrayList<>();

	ArrayList<DiscountItem> summaryItems = new ArrayList<>();
	ArrayList<ArrayList<DiscountItem>> netGroups = new ArrayList<>(3); // 인터넷
	ArrayList<ArrayList<DiscountItem>> wifiGroups = new ArrayList<>(3); // 인터넷/wifi
	ArrayList<ArrayList<DiscountItem>> tvGroups = new ArrayList<>(5); // TV/TV
	ArrayList<ArrayList<DiscountItem>> settopGroups = new ArrayList<>(5); // TV/셋탑
	ArrayList<ArrayList<DiscountItem>> phoneGroups = new ArrayList<>(3); // 전화
	ArrayList<ArrayList<DiscountItem>> phoneDeviceGroups = new ArrayList<>(3); // 전화/단말기
	ArrayList<ArrayList<DiscountItem>> iotLines = new ArrayList<>(3); // iot 회선
	ArrayList<ArrayList<DiscountItem>> iotFeeEntries = new ArrayList<>(3); // iot 요금제
	ArrayList<ArrayList<DiscountItem>> iotTerLines = new ArrayList<>(3); // iot 단말

	private void refreshDiscountInfo() {
		LinearLayout llDiscount = (LinearLayout) findViewById(R.id.ll_cable_discountinfo_cable);
		// The container is cleared first so that calling this again does not stack duplicate
		// section views.
		llDiscount.removeAllViews();
		// Slots 0-2 match the three-element net, wifi, phone and device arrays. Empty slots are
		// still passed with a blank label and a zero amount.
		for (int a = 0; a < 3; a++) {
			addFeeRow(netGroups, CableType.NET, a, isEmpty(cableData.getNet(a)) ? "" : "기본료",
					isEmpty(cableData.getNet(a)) ? 0 : cableData.getNet(a).getPrice(), false, false);
			addFeeRow(wifiGroups, CableType.WIFI, a, isEmpty(cableData.getWifi(a)) ? "" : "기본료",
					isEmpty(cableData.getWifi(a)) ? 0 : cableData.getWifi(a).getPrice(), false, false);
			addFeeRow(phoneGroups, CableType.TELL, a, isEmpty(cableData.getPhone(a)) ? "" : "기본료",
					isEmpty(cableData.getPhone(a)) ? 0 : cableData.getPhone(a).getPrice(), false, false);
			// CPG devices get the "임대료" label; every other device type gets "할부금".
			addFeeRow(phoneDeviceGroups, CableType.TELL_WORKSTATION, a,
					isEmpty(cableData.getPhoneDevice(a)) ? ""
							: cableData.getPhoneDevice(a).getType().equals(CableType.CPG) ? "임대료" : "할부금",
					isEmpty(cableData.getPhoneDevice(a)) ? 0 : cableData.getPhoneDevice(a).getPrice(), false, false);
			addDiscountRow(netGroups, CableType.NET, a, isEmpty(cableData.getNet(a)) ? "" : cableData.getNet(a).getDiscountName(),
					isEmpty(cableData.getNet(a)) ? 0 : cableData.getNet(a).getDiscount());
			addDiscountRow(wifiGroups, CableType.WIFI, a, isEmpty(cableData.getWifi(a)) ? "" : cableData.getWifi(a).getDiscountName(),
					isEmpty(cableData.getWifi(a)) ? 0 : cableData.getWifi(a).getDiscount());
			addDiscountRow(phoneGroups, CableType.TELL, a, isEmpty(cableData.getPhone(a)) ? "" : cableData.getPhone(a).getDiscountName(),
					isEmpty(cableData.getPhone(a)) ? 0 : cableData.getPhone(a).getDiscount());
			addDiscountRow(phoneDeviceGroups, CableType.TELL_WORKSTATION, a,
					isEmpty(cableData.getPhoneDevice(a)) ? "" : cableData.getPhoneDevice(a).getDiscountName(),
					isEmpty(cableData.getPhoneDevice(a)) ? 0 : cableData.getPhoneDevice(a).getDiscount());
		}
		// TV and set-top use five slots, matching their five-element arrays.
		for (int a = 0; a < 5; a++) {
			addFeeRow(tvGroups, CableType.TV, a, isEmpty(cableData.getTv(a)) ? "" : "기본료",
					isEmpty(cableData.getTv(a)) ? 0 : cableData.getTv(a).getPrice(), false, false);
			addFeeRow(settopGroups, CableType.SETTOP, a, isEmpty(cableData.getSettop(a)) ? "" : "기본료",
					isEmpty(cableData.getSettop(a)) ? 0 : cableData.getSettop(a).getPrice(), false, false);
			addDiscountRow(tvGroups, CableType.TV, a, isEmpty(cableData.getTv(a)) ? "" : cableData.getTv(a).getDiscountName(),
					isEmpty(cableData.getTv(a)) ? 0 : cableData.getTv(a).getDiscount());
			addDiscountRow(settopGroups, CableType.SETTOP, a, isEmpty(cableData.getSettop(a)) ? "" : cableData.getSettop(a).getDiscountName(),
					isEmpty(cableData.getSettop(a)) ? 0 : cableData.getSettop(a).getDiscount());
		}
		int totalIotFeeDC = 0; // 총 iot요금제 할인가액
		int totalIotFeeBase = 0; // 총 iot요금제 가액
		int totalIotPackageBase = 0; // 총 iot 회선가액
		int totalIotPackageDC = 0; // 총 iot회선 할인가액
		for (int a = 0; a < cableData.getIotItems().size(); a++) {
			CableDataListener tb = cableData.getIotItem(a);
			if (tb != null) {
				// Free items add nothing to the base price, but their discount is still counted
				// below.
				if (!tb.isFree()) {
					if (tb.getType() == CableType.IOT_FEE) {
						totalIotFeeBase += tb.getPrice() * tb.getQuantity();
					} else {
						totalIotPackageBase += tb.getPrice() * tb.getQuantity();
					}
				}
				if (tb.getType() == CableType.IOT_FEE) {
					totalIotFeeDC += tb.getDiscount() * tb.getQuantity();
				} else {
					totalIotPackageDC += tb.getDiscount() * tb.getQuantity();
				}
			}
		}
		// The extra IoT discount is added after the per-item loop, so it also receives the
		// one-tenth uplift applied below.
		totalIotFeeDC += cableData.getIotExtraDiscount();
		// The fee row is added only when some non-free fee item has a positive price times
		// quantity.
		if (totalIotFeeBase > 0) {
			addFeeRow(iotFeeEntries, CableType.IOT_FEE, 0, "기본료", totalIotFeeBase, false, false);
		}
		// Shown discount is the summed discount plus one tenth of it (integer division), capped at
		// the base fee. For example, a discount of 1,005 becomes 1,005 + 100 = 1,105; with a base
		// of 900 the row shows 900. When the discount is 0, the row gets a blank name and 0.
		addDiscountRow(iotFeeEntries, CableType.IOT_FEE, 0, totalIotFeeDC == 0 ? "" : "프로모션 할인",
				totalIotFeeDC == 0 ? 0 : Math.min(totalIotFeeBase, totalIotFeeDC + totalIotFeeDC / 10));
		// 회선
		if (totalIotPackageBase > 0) {
			addFeeRow(iotLines, CableType.IOT_PACKAGE, 0, "기본료", totalIotPackageBase, false, false);
		}
		addDiscountRow(iotLines, CableType.IOT_PACKAGE, 0, totalIotPackageDC == 0 ? "" : "프로모션 할인",
				totalIotPackageDC == 0 ? 0 : Math.min(totalIotPackageBase, totalIotPackageDC + totalIotPackageDC / 10));
		int totalIotTerDc = 0;
		int totalIotTerBase = 0;
		for (int a = 0; a < cableData.getIotTerminals().size(); a++) {
			CableDataListener tb2 = cableData.getIotTerminal(a);
			if (tb2 != null) {
				if (!tb2.isFree()) {
					totalIotTerBase += tb2.getPrice() * tb2.getQuantity();
				}
				totalIotTerDc += tb2.getDiscount() * tb2.getQuantity();
			}
		}
		// The terminal extra discount is added before the uplift, as for the IoT fee totals.
		totalIotTerDc += cableData.getIotTerminalExtraDiscount();
		addFeeRow(iotTerLines, CableType.IOT_TER, 0, "기본료", totalIotTerBase, false, false);
		// Unlike the fee and package rows, this discount row and the fee row above are always
		// added, even when both totals are 0. A zero discount gives Math.min(base, 0) = 0 for any
		// non-negative base.
		addDiscountRow(iotTerLines, CableType.IOT_TER, 0, totalIotTerDc == 0 ? "" : "프로모션 할인",
				Math.min(totalIotTerBase, totalIotTerDc + totalIotTerDc / 10));
		for (int a = 0; a < netGroups.size(); a++) {
			if (cableData.hasNet()) {
				// The eighth argument is true when the same slot also has wifi. The last argument
				// is true when there is more than one net line.
				addCableSection("internet" + a, CableType.NET.getLabel(), llDiscount, CableType.NET, netGroups.get(a), a,
						false, isEmpty(cableData.getWifi(a)) ? false : true, cableData.getNetCount() > 1);
			}
			if (cableData.hasWifi()) {
				// Wifi is rendered as a child of NET. The parent-multiple flag comes from the net
				// count, and the own-multiple flag comes from the wifi count.
				addDualCableSection("wifi" + a, CableType.WIFI.getLabel(), llDiscount, CableType.NET, CableType.WIFI,
						wifiGroups.get(a), a, cableData.getNetCount() > 1, false, cableData.getWifiCount() > 1);
			}
		}
		for (int a = 0; a < tvGroups.size(); a++) {
			// Exceptions from one section are swallowed, so the remaining TV and set-top sections
			// are still built.
			try {
				if (cableData.hasTv()) {
					addCableSection("televi" + a, CableType.TV.getLabel(), llDiscount, CableType.TV, tvGroups.get(a), a,
							false, isEmpty(cableData.getSettop(a)) ? false : true, cableData.getTvCount() > 1);
				}
			} catch (Exception e) {
			}
			try {
				if (cableData.hasSettop()) {
					addDualCableSection("settop" + a, CableType.SETTOP.getLabel(), llDiscount, CableType.TV,
							CableType.SETTOP, settopGroups.get(a), a, cableData.getTvCount() > 1, false,
							cableData.getSettopCount() > 1);
				}
			} catch (Exception e) {
			}
		}
		// flagIoT becomes true only if at least one IoT package section was attempted. It must be
		// set before the fee and terminal labels below are chosen.
		boolean flagIoT = false;
		if (cableData.hasIot()) {
			for (int a = 0; a < iotLines.size(); a++) {
				flagIoT = true;
				try {
					addCableSection("iot_pack" + a, CableType.IOT_PACKAGE.getLabel(), llDiscount,
							CableType.IOT_PACKAGE, iotLines.get(a), a, false, cableData.hasIotTerminal() ? true : false, false);
				} catch (Exception e) {
				}
			}
		}
		if (cableData.hasIot()) {
			// With package lines present, the fee section uses the fixed "IOT 추가 요금제" label.
			// Without them, it is labelled with the carrier name.
			String iotFeeLabel = flagIoT ? "IOT 추가 요금제" : getTelecomLabel(this.telecom);
			for (int a = 0; a < iotFeeEntries.size(); a++) {
				try {
					addCableSection("iot" + a, iotFeeLabel, llDiscount,
							CableType.IOT_FEE, iotFeeEntries.get(a), a, false, cableData.hasIotTerminal() ? true : false, false);
				} catch (Exception e) {
				}
			}
		}
		if (cableData.hasIotTerminal()) {
			for (int a = 0; a < iotTerLines.size(); a++) {
				// The terminal label follows the same rule: a fixed label when package lines
				// exist, otherwise the carrier name plus " 단말기".
				String iotTerLabel = flagIoT ? "IOT 추가 단말기" : getTelecomLabel(this.telecom) + " 단말기";
				try {
					addCableSection("iotDanmal" + a, iotTerLabel, llDiscount, CableType.IOT_TER,
							iotTerLines.get(a), a, false, false, false);
				} catch (Exception e) {
				}
			}
		}
		// For LG, phone groups are partitioned by phone type. TELL rows become the "홈보이" sections,
		// and all other types become NET_TELL sections.
		if (this.telecom == Carrier.LG) {
			// LG: phone rows are split into home phone (TELL) and internet phone rows
			ArrayList<ArrayList<DiscountItem>> phoneArr = new ArrayList<>();
			ArrayList<ArrayList<DiscountItem>> phoneNetArr = new ArrayList<>();
			ArrayList<ArrayList<DiscountItem>> danmalArr = new ArrayList<>();
			ArrayList<ArrayList<DiscountItem>> danmalNetArr = new ArrayList<>();
			// Each phone group is paired with the device group at the same slot. A missing device
			// group is logged and skipped, so the two lists can differ in length.
			for (int a = 0; a < cableData.getPhoneCount(); a++) {
				if (cableData.getPhone(a).getType() == CableType.TELL) {
					phoneArr.add(phoneGroups.get(a));
					try {
						danmalArr.add(phoneDeviceGroups.get(a));
					} catch (Exception e) {
						com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
					}
				} else {
					phoneNetArr.add(phoneGroups.get(a));
					try {
						danmalNetArr.add(phoneDeviceGroups.get(a));
					} catch (Exception e) {
						com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
					}
				}
			}
			// Indexes into the partitioned lists are renumbered from 0. The multiple-line flags
			// use each list's own size, not the overall phone count.
			for (int a = 0; a < phoneArr.size(); a++) {
				try {
					if (cableData.hasPhone()) {
						addCableSection("phone_homeboy" + a, "홈보이", llDiscount, CableType.TELL, phoneArr.get(a), a,
								false, isEmpty(cableData.getPhoneDevice(a)) ? false : true, phoneArr.size() > 1);
					}
				} catch (Exception e) {
				}
				try {
					if (cableData.hasPhoneDevice()) {
						addDualCableSection("danmal_homeboy" + a, "홈보이 단말기", llDiscount, CableType.TELL,
								CableType.TELL_WORKSTATION, danmalArr.get(a), a, phoneArr.size() > 1, false,
								danmalArr.size() > 1);
					}
				} catch (Exception e) {
				}
			}
			for (int a = 0; a < phoneNetArr.size(); a++) {
				try {
					if (cableData.hasPhone()) {
						addCableSection("phone" + a, CableType.NET_TELL.getLabel(), llDiscount, CableType.NET_TELL,
								phoneNetArr.get(a), a, false, isEmpty(cableData.getPhoneDevice(a)) ? false : true, phoneNetArr.size() > 1);
					}
				} catch (Exception e) {
				}
				try {
					if (cableData.hasPhoneDevice()) {
						addDualCableSection("danmal" + a, CableType.NET_TELL.getLabel(), llDiscount, CableType.NET_TELL,
								CableType.TELL_WORKSTATION, danmalNetArr.get(a), a, phoneNetArr.size() > 1, false,
								danmalNetArr.size() > 1);
					}
				} catch (Exception e) {
				}
			}
		} else {
			// For other carriers, phone and device sections use the unsplit groups. The
			// multiple-line flags come from the phone and device counts.
			for (int a = 0; a < phoneGroups.size(); a++) {
				try {
					if (cableData.hasPhone()) {
						addCableSection("phone" + a, CableType.TELL.getLabel(), llDiscount, CableType.TELL,
								phoneGroups.get(a), a, false, isEmpty(cableData.getPhoneDevice(a)) ? false : true,
								cableData.getPhoneCount() > 1);
					}
				} catch (Exception e) {
				}
				try {
					if (cableData.hasPhoneDevice()) {
						addDualCableSection("danmal" + a, CableType.TELL_WORKSTATION.getLabel(), llDiscount,
								CableType.TELL, CableType.TELL_WORKSTATION, phoneDeviceGroups.get(a), a,
								cableData.getPhoneCount() > 1, false, cableData.getPhoneDeviceCount() > 1);
					}
				} catch (Exception e) {
				}
			}
		}
		// The discount total is summed over every group list, including the IoT and device groups.
		int disTotal = countNestedItems(netGroups) + countNestedItems(wifiGroups) + countNestedItems(tvGroups)
				+ countNestedItems(settopGroups) + countNestedItems(iotLines) + countNestedItems(iotFeeEntries) + countNestedItems(iotTerLines)
				+ countNestedItems(phoneGroups) + countNestedItems(phoneDeviceGroups);
		// The overall discount also gets one tenth added, truncated. For example, 1,234 becomes
		// 1,234 + 123 = 1,357.
		disTotal += disTotal / 10;
		// 0 is View.VISIBLE and 8 is View.GONE, so the section is hidden when no discount section
		// was added.
		findViewById(R.id.ll_cable_discountinfo_cable_root).setVisibility(llDiscount.getChildCount() > 0 ? 0 : 8);
		((TextView) findViewById(R.id.tv_cable_discountinfo_totaldis))
				.setText(TextUtil.formatPrice("" + disTotal) + "원");
	}

}
