/*
 * Runs the wired-contract detail screen. It holds a CableData of wired products plus five mobile
 * LinePlan slots, prices each line in a before-bundle panel (normalLayout) and an after-bundle
 * panel (saleLayout), and draws discount cards and info rows. Dialogs, activity results and API
 * replies change cableData, productSlots or the bundle states (cableFeeState, cableRefresher),
 * then call refreshViews. refreshViews packs the slots, redraws the buttons and both panels
 * through updateCableResult, and rebuilds the info sections, which read the amount, discount and
 * discount-item fields updateCableResult has just filled. State moves through saveState and
 * loadIntentData Bundles, and through CableInfo for save and load.
 */
package sjw.core.monkeysphone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import sjw.core.monkeysphone.api.ApiCall;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.ListApiRequest;
import sjw.core.monkeysphone.api.NoticeListRequest;
import sjw.core.monkeysphone.callback.PlanCallback;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.carrier.CarrierChecks;
import sjw.core.monkeysphone.carrier.CarrierRules;
import sjw.core.monkeysphone.common.CableDetailCallback;
import sjw.core.monkeysphone.dialog.BundleDiscountDialog;
import sjw.core.monkeysphone.dialog.CableAmountDialog;
import sjw.core.monkeysphone.dialog.CableDialog;
import sjw.core.monkeysphone.dialog.CableFeeDialog;
import sjw.core.monkeysphone.dialog.CardDetailDialog;
import sjw.core.monkeysphone.dialog.SavedConsultDialog;
import sjw.core.monkeysphone.dialog.DlgCableChoice;
import sjw.core.monkeysphone.dialog.DlgCableIOTChoiceNew;
import sjw.core.monkeysphone.dialog.DlgListCard;
import sjw.core.monkeysphone.dialog.DlgListYogum;
import sjw.core.monkeysphone.dialog.EtongMoreDialog;
import sjw.core.monkeysphone.dialog.InputDialog;
import sjw.core.monkeysphone.dialog.ItemListDialog;
import sjw.core.monkeysphone.dialog.LgEasyDialog;
import sjw.core.monkeysphone.dialog.MacroDialog;
import sjw.core.monkeysphone.dialog.OptionDialog;
import sjw.core.monkeysphone.dialog.PenaltyCableDialog;
import sjw.core.monkeysphone.dialog.PriceSumDialog;
import sjw.core.monkeysphone.dialog.PrintTargetDialog;
import sjw.core.monkeysphone.dialog.ResultInputDialog;
import sjw.core.monkeysphone.dialog.TelecomSelectDialog;
import sjw.core.monkeysphone.dialog.TvPlusSelectDialog;
import sjw.core.monkeysphone.model.BundlePlan;
import sjw.core.monkeysphone.model.SavedCableItem;
import sjw.core.monkeysphone.model.CableData;
import sjw.core.monkeysphone.model.IotProduct;
import sjw.core.monkeysphone.model.CableInfo;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.LinePlan;
import sjw.core.monkeysphone.model.DiscountCard;
import sjw.core.monkeysphone.model.CableOptionItem;
import sjw.core.monkeysphone.model.LgEasyFamilyBundle;
import sjw.core.monkeysphone.model.CableResultItem;
import sjw.core.monkeysphone.model.PriceSumBundle;
import sjw.core.monkeysphone.model.CableSubItem;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.model.DiscountItem;
import sjw.core.monkeysphone.model.ListMode;
import sjw.core.monkeysphone.model.PrintChoices;
import sjw.core.monkeysphone.model.PlanBundle;
import sjw.core.monkeysphone.model.MobilePlan;
import sjw.core.monkeysphone.model.IotPlan;
import sjw.core.monkeysphone.model.PlanOption;
import sjw.core.monkeysphone.model.DiscountSplit;
import sjw.core.monkeysphone.model.PriceMode;
import sjw.core.monkeysphone.model.PrintInfo;
import sjw.core.monkeysphone.net.LoadRequest;
import sjw.core.monkeysphone.util.AppConfig;
import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.PhoneData;
import sjw.core.monkeysphone.util.PhoneDataDialog;
import sjw.core.monkeysphone.util.PrefUtil;
import sjw.core.monkeysphone.util.RequestCodes;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;

/**
 * 약정상세보기 페이지
 * Shows a cable plan's detail with customer, seller and signature fields, and holds per-line fees,
 * charges and discount lists for each service.
 * Detail screen for a cable order. It draws the products in cableData onto slot buttons, option
 * buttons, result layouts and info rows, and switches the layout between edit and normal mode.
 */
public class ActCableDetail extends BaseActivity implements CableDetailCallback {
    /**
     * Set to this in onCreate and returned by getCurrentActivity. The dialogs, toasts and requests
     * built in this class take it as their context, so it refers to the most recently created
     * instance of this screen.
     */
    static Activity activity;
    EditText customerNameInput;
    EditText customerPhoneInput;
    EditText memoEdit;
    TextView dateText;
    TextView sellerNameView;
    ImageView signImage;
    RelativeLayout normalLayout;
    RelativeLayout saleLayout;
    /**
     * Result rows of the before-bundle panel; the rowSale fields below are the same rows on the
     * after-bundle panel. onCreate wraps a view of the matching layout in each, and
     * updateCableResult picks one set per pass by the layout's view id.
     */
    CableResultItem normalUnionResult;
    CableResultItem normalCardResult;
    CableResultItem normalNetResult;
    CableResultItem normalWifiResult;
    CableResultItem normalTvResult;
    CableResultItem normalSettopResult;
    CableResultItem normalPhoneResult;
    CableResultItem normalDanmalResult;
    CableResultItem rowSaleUnion;
    CableResultItem rowSaleCardResult;
    CableResultItem rowSaleNetFee;
    CableResultItem rowSaleWifiFee;
    CableResultItem rowSaleTvFee;
    CableResultItem rowSaleSetTopFee;
    CableResultItem rowSaleTellFee;
    CableResultItem rowSaleTellWorkFee;
    /**
     * The five IoT rows split the IoT charges into package, fee, secondary (lump-sum) fee,
     * terminal and secondary terminal. Each panel has its own five, created in onCreate, and
     * setTelecoms retitles the two fee rows when the carrier changes.
     */
    CableResultItem normalIotPackageResult;
    CableResultItem normalIotHalbuResult;
    CableResultItem normalIotDirectResult;
    CableResultItem normalIotDanmalHalbuResult;
    CableResultItem normalIotDanmalDirectResult;
    CableResultItem rowSaleIotPackage;
    CableResultItem rowSaleIotHalbu;
    CableResultItem rowSaleIotDirect;
    CableResultItem rowSaleIotDanmalHalbu;
    CableResultItem rowSaleIotDanmalDirect;
    /**
     * Both arrays are built in onCreate with thirteen rows in the same order, so normalResults[i]
     * and saleResults[i] are the same product on the two panels. setCaptureState walks them with
     * one shared index, and setDetailClickListeners wires each array for its own panel.
     */
    CableResultItem[] normalResults;
    CableResultItem[] saleResults;
    /**
     * TextView inside rl_cable_notice_install. refreshCableButtons writes the install-fee notice
     * from buildCableFeeNotice into it and hides its parent when that notice is empty.
     */
    TextView noticeInstallText;
    /**
     * Created empty in onCreate; loadIntentData replaces it with a new CableData built from a
     * saved one, and restoreProducts refills it. Nearly every calculation here reads it, so it
     * must be set before refreshViews runs.
     */
    CableData cableData;
    /**
     * Computed once in onCreate as a seventh of the usable screen width. fitTextSize uses it when
     * a negative width is passed, and refreshProductSlots passes it as the width for slot names
     * and prices.
     */
    int cellWidth;
    /**
     * Set when the save button is pressed. While it is showing, onActivityResult hands every
     * result to its result handler and returns without doing anything else.
     */
    CableDialog saveDialog;
    /**
     * The price-sum bundle dialog and the PriceSumBundle state it edits. removeUnavailableItems,
     * resetState and the "미적용" bundle choice null both, so the next bundle pick builds them
     * afresh; saveState, buildCableInfo and updateCableResult read cableFeeState.
     */
    PriceSumDialog priceSumDialog;
    PriceSumBundle cableFeeState;
    /**
     * The same pairing for TYPE_LGEASY bundles: lgEasyDialog edits the choice and cableRefresher
     * holds the chosen LgEasyFamilyBundle. updateCableResult reads cableRefresher first and falls
     * back to the dialog when it is null.
     */
    LgEasyDialog lgEasyDialog;
    LgEasyFamilyBundle cableRefresher;
    /**
     * Built on the first print and kept, so print choices made in one print carry over to the
     * next. resetState nulls it, which starts the next print with a new dialog.
     */
    PrintTargetDialog chooserDialog;
    CustomerInputWatcher customerInputWatcher;
    boolean modified;
    /**
     * Built in onCreate; it shows the carrier, the seller name and phone, and saveState reads the
     * seller phone back from it.
     */
    HeaderBar headerBar;
    View macroSettingButton;
    View macroButton;
    View floatMenu;
    /**
     * Last values reported by customerInputWatcher's listener. buildPlanBundle falls back to the
     * "mPhone" preference when customerPhone is empty.
     */
    String customerName;
    String customerPhone;
    /**
     * Assigned a PhoneDataDialog in onCreate and used here only as a store: loadIntentData
     * restores it and reads its detail and sub Bundles.
     */
    PhoneData dataStore;
    /**
     * Drives nearly every pricing branch below. setTelecoms keeps the IoT row titles and the IoT
     * button label in step when it changes.
     */
    Carrier telecom;
    Carrier subTelecom;
    /**
     * Five slot views built in onCreate. productSlots has the same length, and index i of one
     * matches index i of the other and of lineDiscountItems.
     */
    View[] buttonViews;
    /**
     * One LinePlan per mobile line; setupUserViews titles slot 0 "대표자". Entries may be null or a
     * blank LinePlan (resetState fills blanks), and refreshProductSlots moves the non-null ones to
     * the front before drawing.
     */
    LinePlan[] productSlots;
    /**
     * Product buttons; refreshCableButtons writes the chosen names into each one's content text,
     * and onCreate sets their titles.
     */
    View unionButton;
    View internetButton;
    View wifiButton;
    View tvButton;
    View settopButton;
    View phoneButton;
    View terminalButton;
    View cardButton;
    View iotButton;
    View iotTerminalButton;
    /**
     * The ten product buttons. refreshCableButtons shows an icon beside a button's content text
     * only when that text is not empty.
     */
    View[] optionViews;
    /**
     * Slot that the next plan picked from the list (request codes 301 and 400) is written to. A
     * slot tap sets it through findSlot, and on 400 a price-sum or TYPE_LGEASY dialog's own
     * selected index replaces it.
     */
    int selectedIndex = 0;
    /**
     * Guards setupButtons so the click handlers are attached on the first window focus only.
     */
    boolean focusHandled = false;
    /**
     * Options chosen in the YO OptionDialog. updateCableResult turns them into YO line discounts,
     * and saveState, buildCableInfo and applyCableInfo carry them.
     */
    boolean primaryOption, secondaryOption;
    boolean extraOptionA, extraOptionB;

    /**
     * List amounts per line before discounts, three lines for most products and five for TV and
     * set-top. updateCableResult replaces them through loadItemAmounts, and applyPlanDiscounts
     * then subtracts its plan discounts from them as well, so after a pass they hold fees net of
     * those plan discounts.
     */
    int[] netAmounts = new int[3];
    int[] wifiAmounts = new int[3];
    int[] tvAmounts = new int[5];
    int[] settopAmounts = new int[5];
    int[] tellAmounts = new int[3];
    int[] tellWorkAmounts = new int[3];

    // IOT 0:패키지, 1:요금제 할부, 2:요금제 일시납, 3:단말기 할부, 4:단말기 일시납
    int[] iotPackageAmounts = new int[1];
    /**
     * Sized 1 here; loadItemAmounts resizes each to the number of IoT items in its group.
     */
    int[] iotFeeAmounts = new int[1];
    int[] iotFeeSecondAmounts = new int[1];
    int[] iotTerAmounts = new int[1];
    int[] iotTerSecondAmounts = new int[1];

    /**
     * Per-line fees that each discount reduces. Their sums become the fees shown.
     * Each array holds one total per contract, so conIdx must be 0-2 for net, WiFi, phone and
     * workstation and 0-4 for TV and set-top, or the lookup throws.
     * TV and set-top keep five discount slots; the other products keep three. The lists below only
     * get an initial capacity, so they start with size 0 until elements are added.
     */
    int[] unionDiscounts = new int[3];
    int[] netDiscounts = new int[3];			// 계약별 인터넷 전체 할인금액 총합
    int[] wifiDiscounts = new int[3];		// 계약별 WiFi 전체 할인금액 총합
    int[] tvDiscounts = new int[5];				// 계약별 TV 전체 할인금액 총합
    int[] settopDiscounts = new int[5];			// 계약별 IPTV 전체 할인금액 총합
    int[] tellDiscounts = new int[3];			// 계약별 전화 전체 할인금액 총합
    int[] tellWorkDiscounts = new int[3];

    /**
     * Discount-side twins of the IoT amount arrays. updateCableResult nulls them and
     * loadItemAmounts sets them to copies of the amounts, so a read between those two steps would
     * meet null.
     */
    int[] iotPackageDiscounts = new int[1];
    int[] iotFeeDiscounts = new int[1];
    int[] iotFeeSecondDiscounts = new int[1];
    int[] iotTerDiscounts = new int[1];
    int[] iotTerSecondDiscounts = new int[1];
    /**
     * Filled in onCreate with one empty list per product slot, five in all, so lineDiscountItems.get(i)
     * lines up with productSlots[i] and buttonViews[i].
     */
    ArrayList<ArrayList<DiscountItem>> lineDiscountItems = new ArrayList<>();
    /**
     * Per-product lists of per-line DiscountItem lists. They start empty; the first
     * addDiscountItem on an empty one fills it with three empty line lists, five for TV and
     * set-top. updateCableResult clears them, and refreshCableDiscountInfo draws one card per
     * non-empty line list.
     */
    ArrayList<ArrayList<DiscountItem>> netDiscountItems = new ArrayList<>(3);
    ArrayList<ArrayList<DiscountItem>> wifiDiscountItems = new ArrayList<>(3);
    ArrayList<ArrayList<DiscountItem>> tvDiscountItems = new ArrayList<>(5);
    ArrayList<ArrayList<DiscountItem>> settopDiscountItems = new ArrayList<>(5);
    ArrayList<ArrayList<DiscountItem>> tellDiscountItems = new ArrayList<>(3);
    ArrayList<ArrayList<DiscountItem>> tellWorkDiscountItems = new ArrayList<>(3);
    ArrayList<ArrayList<DiscountItem>> iotPackageDiscountItems = new ArrayList<>(3); // iot 회선
    ArrayList<ArrayList<DiscountItem>> iotFeeDiscountItems = new ArrayList<>(3); // iot 요금제
    ArrayList<ArrayList<DiscountItem>> iotTerDiscountItems = new ArrayList<>(3); // iot 단말

	/**
	 * Draws the wired discount cards. It adds each line's base fee and the item's own discount to
	 * the per-product lists that updateCableResult already filled with bundle and plan discounts,
	 * builds IoT totals, lays the cards out five per row in the order net/WiFi, TV/set-top, IoT,
	 * phone, and shows the sum of selected discounts plus a tenth.
	 */
	private void refreshCableDiscountInfo() {
		LinearLayout llDiscount = (LinearLayout) findViewById(R.id.ll_cable_discountinfo_cable);
		// Only the views are cleared here; the discount lists are not, so they must have been
		// rebuilt by updateCableResult since the last call or a second "기본료" row is added to each
		// line.
		llDiscount.removeAllViews();
		for (int a = 0; a < 3; a++) {
			// With defaultCaptionIfEmpty false, addDiscountItem keeps a row whenever the caption
			// is non-empty, even at price 0, so an empty item's "" caption is what leaves its row
			// out. A "기본료" caption goes to position 0, ahead of the discount rows already in the
			// line's list.
			addDiscountItem(netDiscountItems, CableType.NET, a, isEmptyItem(cableData.getNet(a)) ? "" : "기본료",
					isEmptyItem(cableData.getNet(a)) ? 0 : cableData.getNet(a).getPrice(), false, false);
			addDiscountItem(wifiDiscountItems, CableType.WIFI, a, isEmptyItem(cableData.getWifi(a)) ? "" : "기본료",
					isEmptyItem(cableData.getWifi(a)) ? 0 : cableData.getWifi(a).getPrice(), false, false);
			addDiscountItem(tellDiscountItems, CableType.TELL, a, isEmptyItem(cableData.getPhone(a)) ? "" : "기본료",
					isEmptyItem(cableData.getPhone(a)) ? 0 : cableData.getPhone(a).getPrice(), false, false);
			// The phone device row is captioned "임대료" for CPG items and "할부금" otherwise;
			// createDiscountItem shows TELL_WORKSTATION rows without the added tenth.
			addDiscountItem(tellWorkDiscountItems, CableType.TELL_WORKSTATION, a,
					isEmptyItem(cableData.getPhoneDevice(a)) ? ""
							: cableData.getPhoneDevice(a).getType().equals(CableType.CPG) ? "임대료" : "할부금",
					isEmptyItem(cableData.getPhoneDevice(a)) ? 0 : cableData.getPhoneDevice(a).getPrice(), false, false);
			// addDiscountItemDefault keeps a row only when the price is above 0, and a caption
			// already present in the line's list adds to that row's price instead of making a new
			// row.
			addDiscountItemDefault(netDiscountItems, CableType.NET, a, isEmptyItem(cableData.getNet(a)) ? "" : cableData.getNet(a).getDiscountName(),
					isEmptyItem(cableData.getNet(a)) ? 0 : cableData.getNet(a).getDiscount());
			addDiscountItemDefault(wifiDiscountItems, CableType.WIFI, a, isEmptyItem(cableData.getWifi(a)) ? "" : cableData.getWifi(a).getDiscountName(),
					isEmptyItem(cableData.getWifi(a)) ? 0 : cableData.getWifi(a).getDiscount());
			addDiscountItemDefault(tellDiscountItems, CableType.TELL, a, isEmptyItem(cableData.getPhone(a)) ? "" : cableData.getPhone(a).getDiscountName(),
					isEmptyItem(cableData.getPhone(a)) ? 0 : cableData.getPhone(a).getDiscount());
			addDiscountItemDefault(tellWorkDiscountItems, CableType.TELL_WORKSTATION, a,
					isEmptyItem(cableData.getPhoneDevice(a)) ? "" : cableData.getPhoneDevice(a).getDiscountName(),
					isEmptyItem(cableData.getPhoneDevice(a)) ? 0 : cableData.getPhoneDevice(a).getDiscount());
		}
		// TV and set-top run over five contracts because their lists hold five lines.
		for (int a = 0; a < 5; a++) {
			addDiscountItem(tvDiscountItems, CableType.TV, a, isEmptyItem(cableData.getTv(a)) ? "" : "기본료",
					isEmptyItem(cableData.getTv(a)) ? 0 : cableData.getTv(a).getPrice(), false, false);
			addDiscountItem(settopDiscountItems, CableType.SETTOP, a, isEmptyItem(cableData.getSettop(a)) ? "" : "기본료",
					isEmptyItem(cableData.getSettop(a)) ? 0 : cableData.getSettop(a).getPrice(), false, false);
			addDiscountItemDefault(tvDiscountItems, CableType.TV, a, isEmptyItem(cableData.getTv(a)) ? "" : cableData.getTv(a).getDiscountName(),
					isEmptyItem(cableData.getTv(a)) ? 0 : cableData.getTv(a).getDiscount());
			addDiscountItemDefault(settopDiscountItems, CableType.SETTOP, a, isEmptyItem(cableData.getSettop(a)) ? "" : cableData.getSettop(a).getDiscountName(),
					isEmptyItem(cableData.getSettop(a)) ? 0 : cableData.getSettop(a).getDiscount());
		}
		int totalIotFeeDC = 0; // 총 iot요금제 할인가액
		int totalIotFeeBase = 0; // 총 iot요금제 가액
		int totalIotPackageBase = 0; // 총 iot 회선가액
		int totalIotPackageDC = 0; // 총 iot회선 할인가액
		for (int a = 0; a < cableData.getIotItems().size(); a++) {
			IotProduct iotEntry = cableData.getIotItem(a);
			if (iotEntry != null) {
				if (!iotEntry.isFree()) {
					if (iotEntry.getType() == CableType.IOT_FEE) {
						totalIotFeeBase += iotEntry.getPrice() * iotEntry.getQuantity();
					} else {
						totalIotPackageBase += iotEntry.getPrice() * iotEntry.getQuantity();
					}
				}
				if (iotEntry.getType() == CableType.IOT_FEE) {
					totalIotFeeDC += iotEntry.getDiscount() * iotEntry.getQuantity();
				} else {
					totalIotPackageDC += iotEntry.getDiscount() * iotEntry.getQuantity();
				}
			}
		}
		// The extra IoT discount goes to the fee side only.
		totalIotFeeDC += cableData.getIotExtraDiscount();
		if (totalIotFeeBase > 0) {
			addDiscountItem(iotFeeDiscountItems, CableType.IOT_FEE, 0, "기본료", totalIotFeeBase, false, false);
		}
		// The shown discount is the total plus a truncated tenth, capped at the base. Example: a
		// discount of 5000 becomes 5500; with a base of 4000 the row is 4000. A zero discount gets
		// caption "" and price 0, so no row is added.
		addDiscountItemDefault(iotFeeDiscountItems, CableType.IOT_FEE, 0, totalIotFeeDC == 0 ? "" : "프로모션 할인",
				totalIotFeeDC == 0 ? 0 : Math.min(totalIotFeeBase, totalIotFeeDC + totalIotFeeDC / 10));
		// 회선
		if (totalIotPackageBase > 0) {
			addDiscountItem(iotPackageDiscountItems, CableType.IOT_PACKAGE, 0, "기본료", totalIotPackageBase, false, false);
		}
		addDiscountItemDefault(iotPackageDiscountItems, CableType.IOT_PACKAGE, 0, totalIotPackageDC == 0 ? "" : "프로모션 할인",
				totalIotPackageDC == 0 ? 0 : Math.min(totalIotPackageBase, totalIotPackageDC + totalIotPackageDC / 10));
		int totalIotTerDc = 0;
		int totalIotTerBase = 0;
		for (int a = 0; a < cableData.getIotTerminals().size(); a++) {
			IotProduct terminalEntry = cableData.getIotTerminal(a);
			if (terminalEntry != null) {
				if (!terminalEntry.isFree()) {
					totalIotTerBase += terminalEntry.getPrice() * terminalEntry.getQuantity();
				}
				totalIotTerDc += terminalEntry.getDiscount() * terminalEntry.getQuantity();
			}
		}
		totalIotTerDc += cableData.getIotTerminalExtraDiscount();
		// Unlike the fee and package base rows this one has no above-0 guard, so
		// iotTerDiscountItems always gets a "기본료" row here; whether a terminal card is drawn is
		// decided by hasIotTerminal below.
		addDiscountItem(iotTerDiscountItems, CableType.IOT_TER, 0, "기본료", totalIotTerBase, false, false);
		// A zero discount gives caption "" and min(base, 0) = 0, so nothing is added; otherwise
		// the same plus-a-tenth cap as above applies.
		addDiscountItemDefault(iotTerDiscountItems, CableType.IOT_TER, 0, totalIotTerDc == 0 ? "" : "프로모션 할인",
				Math.min(totalIotTerBase, totalIotTerDc + totalIotTerDc / 10));
		// One pass per net line list; addCableSection draws nothing for an empty line list. The
		// WiFi card passes NET as its main type and is numbered when there are several nets or
		// several WiFi lines.
		for (int a = 0; a < netDiscountItems.size(); a++) {
			if (cableData.hasNet()) {
				addCableSection("internet" + a, CableType.NET.getLabel(), llDiscount, CableType.NET, netDiscountItems.get(a), a,
						false, !isEmptyItem(cableData.getWifi(a)), cableData.getNetCount() > 1);
			}
			if (cableData.hasWifi()) {
				addCableSectionWithTypes("wifi" + a, CableType.WIFI.getLabel(), llDiscount, CableType.NET, CableType.WIFI,
						wifiDiscountItems.get(a), a, cableData.getNetCount() > 1, false, cableData.getWifiCount() > 1);
			}
		}
		// A failing lookup or draw for one card is swallowed by its own try block, so the other
		// cards are still drawn.
		for (int a = 0; a < tvDiscountItems.size(); a++) {
			try {
				if (cableData.hasTv()) {
					addCableSection("televi" + a, CableType.TV.getLabel(), llDiscount, CableType.TV, tvDiscountItems.get(a), a,
							false, !isEmptyItem(cableData.getSettop(a)), cableData.getTvCount() > 1);
				}
			} catch (Exception e) {
			}
			try {
				if (cableData.hasSettop()) {
					addCableSectionWithTypes("settop" + a, CableType.SETTOP.getLabel(), llDiscount, CableType.TV,
							CableType.SETTOP, settopDiscountItems.get(a), a, cableData.getTvCount() > 1, false,
							cableData.getSettopCount() > 1);
				}
			} catch (Exception e) {
			}
		}
		// flagIoT turns true once the package list has any line list, which switches the fee and
		// terminal card labels to the "IOT 추가 ..." forms.
		boolean flagIoT = false;
		if (cableData.hasIot()) {
			for (int a = 0; a < iotPackageDiscountItems.size(); a++) {
				flagIoT = true;
				try {
					addCableSection("iot_pack" + a, CableType.IOT_PACKAGE.getLabel(), llDiscount,
							CableType.IOT_PACKAGE, iotPackageDiscountItems.get(a), a, false, cableData.hasIotTerminal(), false);
				} catch (Exception e) {
				}
			}
		}
		if (cableData.hasIot()) {
			String iotFeeLabel = flagIoT ? "IOT 추가 요금제" : getTelecomLabel(this.telecom);
			for (int a = 0; a < iotFeeDiscountItems.size(); a++) {
				try {
					addCableSection("iot" + a, iotFeeLabel, llDiscount,
							CableType.IOT_FEE, iotFeeDiscountItems.get(a), a, false, cableData.hasIotTerminal(), false);
				} catch (Exception e) {
				}
			}
		}
		if (cableData.hasIotTerminal()) {
			for (int a = 0; a < iotTerDiscountItems.size(); a++) {
				String iotTerLabel = flagIoT ? "IOT 추가 단말기" : getTelecomLabel(this.telecom) + " 단말기";
				try {
					addCableSection("iotDanmal" + a, iotTerLabel, llDiscount, CableType.IOT_TER,
							iotTerDiscountItems.get(a), a, false, false, false);
				} catch (Exception e) {
				}
			}
		}
		if (this.telecom == Carrier.LG) {
			// LG: phone rows are split into home phone (TELL) and internet phone rows
			ArrayList<ArrayList<DiscountItem>> phoneArr = new ArrayList<>();
			ArrayList<Integer> homeIdx = new ArrayList<>();
			ArrayList<Integer> netIdx = new ArrayList<>();
			ArrayList<ArrayList<DiscountItem>> phoneNetArr = new ArrayList<>();
			ArrayList<ArrayList<DiscountItem>> danmalArr = new ArrayList<>();
			ArrayList<ArrayList<DiscountItem>> danmalNetArr = new ArrayList<>();
			// Every phone below getPhoneCount() must be non-null, as its type is read without a
			// check; each card keeps its original line index in homeIdx or netIdx for the amount
			// lookup in createDiscountItem.
			for (int a = 0; a < cableData.getPhoneCount(); a++) {
				if (cableData.getPhone(a).getType() == CableType.TELL) {
					phoneArr.add(tellDiscountItems.get(a));
					homeIdx.add(a);
					try {
						danmalArr.add(tellWorkDiscountItems.get(a));
					} catch (Exception e) {
						com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
					}
				} else {
					phoneNetArr.add(tellDiscountItems.get(a));
					netIdx.add(a);
					try {
						danmalNetArr.add(tellWorkDiscountItems.get(a));
					} catch (Exception e) {
						com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
					}
				}
			}
			// Each card keeps the index of its own line. The multiple-line flags
			// use each list's own size, not the overall phone count.
			for (int a = 0; a < phoneArr.size(); a++) {
				try {
					if (cableData.hasPhone()) {
						addCableSection("phone_homeboy" + a, "홈보이", llDiscount, CableType.TELL, phoneArr.get(a), homeIdx.get(a),
								false, !isEmptyItem(cableData.getPhoneDevice(homeIdx.get(a))), phoneArr.size() > 1);
					}
				} catch (Exception e) {
				}
				try {
					if (cableData.hasPhoneDevice()) {
						addCableSectionWithTypes("danmal_homeboy" + a, "홈보이 단말기", llDiscount, CableType.TELL,
								CableType.TELL_WORKSTATION, danmalArr.get(a), homeIdx.get(a), phoneArr.size() > 1, false,
								danmalArr.size() > 1);
					}
				} catch (Exception e) {
				}
			}
			for (int a = 0; a < phoneNetArr.size(); a++) {
				try {
					if (cableData.hasPhone()) {
						addCableSection("phone" + a, CableType.NET_TELL.getLabel(), llDiscount, CableType.NET_TELL,
								phoneNetArr.get(a), netIdx.get(a), false, !isEmptyItem(cableData.getPhoneDevice(netIdx.get(a))), phoneNetArr.size() > 1);
					}
				} catch (Exception e) {
				}
				try {
					if (cableData.hasPhoneDevice()) {
						addCableSectionWithTypes("danmal" + a, CableType.NET_TELL.getLabel(), llDiscount, CableType.NET_TELL,
								CableType.TELL_WORKSTATION, danmalNetArr.get(a), netIdx.get(a), phoneNetArr.size() > 1, false,
								danmalNetArr.size() > 1);
					}
				} catch (Exception e) {
				}
			}
		} else {
			// Other carriers draw one phone card and one device card per line under the TELL
			// labels, numbered when more than one phone or device line exists.
			for (int a = 0; a < tellDiscountItems.size(); a++) {
				try {
					if (cableData.hasPhone()) {
						addCableSection("phone" + a, CableType.TELL.getLabel(), llDiscount, CableType.TELL,
								tellDiscountItems.get(a), a, false, !isEmptyItem(cableData.getPhoneDevice(a)),
								cableData.getPhoneCount() > 1);
					}
				} catch (Exception e) {
				}
				try {
					if (cableData.hasPhoneDevice()) {
						addCableSectionWithTypes("danmal" + a, CableType.TELL_WORKSTATION.getLabel(), llDiscount,
								CableType.TELL, CableType.TELL_WORKSTATION, tellWorkDiscountItems.get(a), a,
								cableData.getPhoneCount() > 1, false, cableData.getPhoneDeviceCount() > 1);
					}
				} catch (Exception e) {
				}
			}
		}
		// Only items that are both available and selected count, across every product; the
		// truncated tenth is added once to the whole sum, so 12000 becomes 13200.
		int disTotal = sumSelectedDiscounts(netDiscountItems) + sumSelectedDiscounts(wifiDiscountItems) + sumSelectedDiscounts(tvDiscountItems)
				+ sumSelectedDiscounts(settopDiscountItems) + sumSelectedDiscounts(iotPackageDiscountItems) + sumSelectedDiscounts(iotFeeDiscountItems) + sumSelectedDiscounts(iotTerDiscountItems)
				+ sumSelectedDiscounts(tellDiscountItems) + sumSelectedDiscounts(tellWorkDiscountItems);
		disTotal += disTotal / 10;
		// The section is hidden when no discount section was added.
		findViewById(R.id.ll_cable_discountinfo_cable_root).setVisibility(llDiscount.getChildCount() > 0 ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.tv_cable_discountinfo_totaldis))
				.setText(TextUtil.formatPrice("" + disTotal) + "원");
	}

	/**
	 * Fills one card per mobile slot from lineDiscountItems: the base fee without a tenth, each
	 * discount row with one, and a final amount. The whole mobile section is then shown or hidden
	 * by the kind of bundle chosen.
	 */
	private void refreshMobileDiscountInfo() {
		LinearLayout ll_cable_discountinfo_mobile = (LinearLayout)findViewById(R.id.ll_cable_discountinfo_mobile);
		int totalDisPrice = 0;
		for (int i = 0; i < this.productSlots.length; i++) {
			LinePlan yogumItem = this.productSlots[i];
			// Child i of the container is the card for slot i, so the layout needs at least
			// productSlots.length children.
			LinearLayout ll_cable_discountinfo_item_container = (LinearLayout)ll_cable_discountinfo_mobile.getChildAt(i).findViewById(R.id.ll_cable_discountinfo_item_container);
			ll_cable_discountinfo_item_container.removeAllViews();
			if (yogumItem != null && !TextUtil.isEmpty(yogumItem.getPlanCode())) {
				int basePrice = yogumItem.getBasePrice();
				ll_cable_discountinfo_mobile.getChildAt(i).setVisibility(View.VISIBLE);

				// lineDiscountItems must hold an entry for every slot that has a plan code.
				ArrayList<DiscountItem> list = lineDiscountItems.get(i);
				int listSize = list.size();

				// createPriceRow with addsVat false shows the base as stored, while the discount
				// rows below pass true and show their amount plus a tenth.
				ll_cable_discountinfo_item_container.addView(createPriceRow("기본료", basePrice, false, false, false));

				int discountSum = 0;
				int appliedSum = 0;
				for (int j = 0; j < listSize; j++) {
					// discountSum counts every row, applied or not, while appliedSum, and so the
					// section total, counts applied rows only.
					discountSum += list.get(j).getAmount();
					appliedSum += list.get(j).isApplied() ? list.get(j).getAmount() : 0;
					ll_cable_discountinfo_item_container.addView(createPriceRow(list.get(j).getTitle(), list.get(j).getAmount(), list.get(j).isSubtract(), list.get(j).isApplied(), true));
				}

				totalDisPrice += appliedSum;

				// final price includes VAT on the discounts
				int finalPrice = basePrice - (discountSum + discountSum / 10);
				// Example: base 69000 with discount rows of 10000 in all gives 69000 - 11000 =
				// 58000; a result below 0 is shown as 0.
				if (finalPrice < 0)
					finalPrice = 0;
				((TextView)ll_cable_discountinfo_mobile.getChildAt(i).findViewById(R.id.ll_cable_discountinfo_item_total).findViewById(R.id.tv_cable_discountinfo_info_title)).setText("최종 금액");
				((TextView)ll_cable_discountinfo_mobile.getChildAt(i).findViewById(R.id.ll_cable_discountinfo_item_total).findViewById(R.id.tv_cable_discountinfo_info_content)).setText(TextUtil.formatNumber(finalPrice + "") + "원");
			} else {
				// INVISIBLE rather than GONE keeps the empty slot's space, so the cards stay lined
				// up with their slots.
				ll_cable_discountinfo_mobile.getChildAt(i).setVisibility(View.INVISIBLE);
			}

			((TextView)findViewById(R.id.tv_mobile_discountinfo_totaldis)).setText(TextUtil.formatNumber((totalDisPrice + totalDisPrice / 10) + "") + "원");
		}

		// For price-sum, TYPE_LGEASY and the title-matched bundles below, the section shows when
		// any slot has a plan code; otherwise it needs a mobile count above 0 and a slot 0 price
		// above 0.
		boolean showMobileDiscount;
		if (cableData.hasMainItem()) {
			String priceMode = cableData.getMainItem().getTypeLabel(true);
	        // && binds tighter than ||, so each carrier test pairs only with its own keywords:
	        // "프리", or "온" with "할인", for Carrier.SKT and Carrier.SKB, and upper-cased "YO" for
	        // Carrier.LG.
	        if (PriceMode.TYPE_PRICESUM == PriceMode.from(priceMode) ||
					PriceMode.TYPE_LGEASY == PriceMode.from(priceMode) ||
					(telecom == Carrier.SKT || telecom == Carrier.SKB) && priceMode.contains("프리") ||
					(telecom == Carrier.SKT || telecom == Carrier.SKB) && priceMode.contains("온") && priceMode.contains("할인") ||
					telecom == Carrier.LG && priceMode.toUpperCase().contains("YO")) {
	        	showMobileDiscount = countActiveUsers() > 0;
	        } else {
	        	showMobileDiscount = cableData.getMobileCount() > 0 && productSlots[0] != null && productSlots[0].getPrice() > 0;
	        }
		} else {
			showMobileDiscount = cableData.getMobileCount() > 0 && this.productSlots[0] != null && productSlots[0].getPrice() > 0;
		}
		findViewById(R.id.ll_cable_discountinfo_mobile_root).setVisibility(showMobileDiscount ? View.VISIBLE : View.GONE);
	}

	/**
	 * Asks before leaving; only the positive button finishes the activity.
	 */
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

	/**
	 * Opens the TV-plus picker. In price-sum or TYPE_LGFAMILY mode the picks only update
	 * cableFeeState: (-1, -1) turns it off with index -1, anything else turns it on at index 0 and
	 * marks it unlimited when newIdx is 1000. In other modes the two counts go to cableData, -1
	 * read as 0, and removeUnavailableItems rechecks the slots.
	 */
	private void showSelectDialog() {
		TvPlusSelectDialog rd = new TvPlusSelectDialog(activity);
		rd.setOnSelectListener(new TvPlusSelectDialog.OnSelectListener() {
			@Override
			public void onSelect(int newIdx, int newRcv) {
				// getMainItem must be non-null here, as its type code is read without a check.
				PriceMode currentMode = PriceMode.from(cableData.getMainItem().getTypeCode());
				if (currentMode == PriceMode.TYPE_PRICESUM || currentMode == PriceMode.TYPE_LGFAMILY) {
					// When cableFeeState is null in these modes nothing changes, but the return
					// below still skips the cableData update.
					if (cableFeeState != null) {
						cableFeeState.setEnabled(newIdx > 0 && newRcv > 0);
						if (newIdx == -1 && newRcv == -1) {
							cableFeeState.setEnabled(false);
							cableFeeState.setSelectedIndex(-1);
						} else {
							cableFeeState.setEnabled(true);
							cableFeeState.setSelectedIndex(0);
							cableFeeState.setUnlimited(newIdx == 1000);
						}
						cableFeeState.update();
						refreshViews();
					}
					return;
				}

	        	cableData.setFirstCount(newIdx == -1 ? 0 : newIdx);
	        	cableData.setFirstLabel("TV플러스");
	        	cableData.setSecondCount(newRcv == -1 ? 0 : newRcv);
	        	cableData.setSecondLabel("TV플러스");
				removeUnavailableItems();
			}
		});
		rd.show();
	}

	/**
	 * Drops the bundle dialogs and states so the next bundle pick rebuilds them, then empties
	 * every slot whose plan cannot combine with the carrier and the main item's type code, names
	 * the dropped plans in one toast, and redraws.
	 */
	private void removeUnavailableItems() {
		this.priceSumDialog = null;
        this.cableFeeState = null;
        this.lgEasyDialog = null;
    	this.cableRefresher = null;

		// Slots with no plan index are skipped, so blank LinePlans stay. Example: plans A and B
		// dropped give the toast "[A, B] 요금제는 해당 결합이 불가능합니다.".
		ArrayList<String> removedPlans = new ArrayList<>();
		String nowPriceMode = cableData.hasMainItem() ? cableData.getMainItem().getTypeCode() : "";
		for (int i = 0; i < this.productSlots.length; i++) {
			if (this.productSlots[i] == null)
				continue;
			if (TextUtil.isEmpty(this.productSlots[i].getPlanIdx()))
				continue;

			if (!this.productSlots[i].isCombinable(this.telecom, nowPriceMode)) {
				removedPlans.add(this.productSlots[i].getPlanName(this.telecom));
				this.productSlots[i] = null;
			}
		}

		if (removedPlans.size() > 0){
			String removedMessage = "[";
			for (int i = 0; i < removedPlans.size(); i++)
				removedMessage += (i > 0 ? ", " : "") + removedPlans.get(i);
			removedMessage += "] 요금제는 해당 결합이 불가능합니다.";
			Toaster.show(activity, removedMessage);
		}

		refreshViews();
	}


	/**
	 * Snapshots the screen into a Bundle. Slots, cableData and the bundle states are stored as new
	 * instances built from the live ones, under keys that loadIntentData reads back, and the float
	 * menu hands the result to PhoneDataDialog.
	 */
	final Bundle saveState() {
        Bundle out = new Bundle();
		out.putSerializable("telecom", this.telecom);
		out.putSerializable("subTelecom", this.subTelecom);
		LinePlan[] slotCopies = new LinePlan[this.productSlots.length];
		for (int i = 0; i < this.productSlots.length; i++)
			slotCopies[i] = this.productSlots[i] == null ? null : new LinePlan(this.productSlots[i]);
		out.putParcelableArray("dcYogumList", slotCopies);
		out.putParcelable("dcMainData", new CableData(this.cableData));
		if (this.cableFeeState == null)
			out.putParcelable("dcNewGulhab", null);
		else {
			PriceSumBundle feeStateCopy = new PriceSumBundle(this.cableFeeState);
			feeStateCopy.getFirstItem();
			feeStateCopy.getSecondItem();
			out.putParcelable("dcNewGulhab", feeStateCopy);
		}
		if (this.cableRefresher == null)
			out.putParcelable("dcEasyGulhab", null);
		else
			out.putParcelable("dcEasyGulhab", new LgEasyFamilyBundle(this.cableRefresher));
		out.putBoolean("dcLGYoInternet", this.primaryOption);
		out.putBoolean("dcLGYoTV", this.secondaryOption);
		out.putBoolean("dcLGYoDaepyo", this.extraOptionA);
		out.putBoolean("dcLGYoGiga", this.extraOptionB);
		out.putString("dcMemo", this.memoEdit.getText().toString());

    	// Seller and customer fields go into a nested Bundle under "bSeller", which restoreState
    	// reads; the sign path is the image tag, null when no sign is loaded.
    	Bundle bSeller = new Bundle();
    	bSeller.putString("bSellerName", this.sellerNameView.getText().toString());
    	bSeller.putString("bSellerPhone", this.headerBar.getPhone());
    	bSeller.putString("bCustomer", this.customerNameInput.getText().toString());
    	bSeller.putString("bCustomerPhone", this.customerPhoneInput.getText().toString());
    	bSeller.putString("bSignPath", this.signImage.getTag() != null ? this.signImage.getTag().toString() : null);
		out.putBundle("bSeller", bSeller);
		return out;
	}


	/**
	 * Restores state on entry from the phone screen. A saved detail Bundle is applied only when
	 * its telecom equals the intent's; with "bConnect" the sub Bundle's bundle states and union
	 * key are applied and the union item is fetched, and without it a refresh is posted after 500
	 * ms.
	 */
	private void loadIntentData() {
		//FROM INTENT (DETAIL)
		Carrier intentTelecom = (Carrier) getIntent().getSerializableExtra("telecom");
		setTelecoms(intentTelecom, (Carrier) getIntent().getSerializableExtra("subTelecom"));
		this.headerBar.setTelecom(intentTelecom);

		//FROM BUNDLE (DETAIL)
		this.dataStore.restore();
		Bundle detailBundle = this.dataStore.getDetailBundle();
		boolean isConnect = getIntent().getBooleanExtra("bConnect", false);

		// A detail Bundle saved under another carrier is ignored, so its slots and products do not
		// mix with this carrier's.
		if (detailBundle != null && this.telecom == detailBundle.getSerializable("telecom")) {
			Parcelable[] savedSlots = detailBundle.getParcelableArray("dcYogumList");
			if (savedSlots != null) {
				productSlots = new LinePlan[savedSlots.length];
				for (int i = 0; i < savedSlots.length; i++)
					productSlots[i] = savedSlots[i] == null ? null : new LinePlan((LinePlan) savedSlots[i]);
			}

			CableData savedData = (CableData) detailBundle.getParcelable("dcMainData");
			// A missing "dcMainData" yields an empty CableData rather than null.
			if (savedData == null) savedData = new CableData();
	    	cableData = new CableData(savedData);
			cableFeeState = detailBundle.getParcelable("dcNewGulhab") == null ? null : new PriceSumBundle((PriceSumBundle) detailBundle.getParcelable("dcNewGulhab"));
			cableRefresher = detailBundle.getParcelable("dcEasyGulhab") == null ? null : new LgEasyFamilyBundle((LgEasyFamilyBundle) detailBundle.getParcelable("dcEasyGulhab"));
			primaryOption = detailBundle.getBoolean("dcLGYoInternet");
			secondaryOption = detailBundle.getBoolean("dcLGYoTV");
			extraOptionA = detailBundle.getBoolean("dcLGYoDaepyo");
			extraOptionB = detailBundle.getBoolean("dcLGYoGiga");
			memoEdit.setText(detailBundle.getString("dcMemo"));
			restoreState(detailBundle.getBundle("bSeller"));
		}

		//FROM BUNDLE (SUB)
		if (isConnect) {
			// The sub Bundle and its "dpMainData" must be present whenever "bConnect" is true;
			// both are read without checks.
			Bundle subBundle = dataStore.getSubBundle();
			PrintChoices result = (PrintChoices) subBundle.getParcelable("dpMainData");
			cableFeeState = (PriceSumBundle) subBundle.getParcelable("dpNewGulhab");
			cableRefresher = (LgEasyFamilyBundle) subBundle.getParcelable("dpEasyGulhab");

	        String selectedType = result.getType();
	        PriceMode chosenMode = PriceMode.from(selectedType);
    		String key = result.getIdx();

			if (!TextUtil.isEmpty(key)) {
				// SKT combination keys are mapped onto the SKB ones
				if (subBundle.getSerializable("telecom") == Carrier.SKT && this.telecom == Carrier.SKB) {
			        String[] skts = getResources().getStringArray(R.array.gulhab_idx_skt);
			        String[] skbs = getResources().getStringArray(R.array.gulhab_idx_skb);
			        for (int i = 0; i < skts.length; i++)
			        	if (skts[i].equals(key)) {
			        		key = skbs[i];
			        	}
				}
				PriceSumBundle newGulhab = (PriceSumBundle) subBundle.getParcelable("dpNewGulhab");
				LgEasyFamilyBundle easy = (LgEasyFamilyBundle) subBundle.getParcelable("dpEasyGulhab");
				if (newGulhab != null) {
					CableItem firstItem = newGulhab.getFirstItem();
					CableItem secondItem = newGulhab.getSecondItem();
					// On the Carrier.SKT to Carrier.SKB path the mobile items are stored only once
					// a NET list request replies, and the reply itself is not read; otherwise they
					// are stored at once.
					if (firstItem != null && !TextUtil.isEmpty(firstItem.getCode()) && (subBundle.getSerializable("telecom") == Carrier.SKT && this.telecom == Carrier.SKB)) {
						ApiCall listCall = new ApiCall(activity, telecom, ApiCall.RequestMode.LIST, CableType.NET) {
							@Override
							public void onResponse(int resultCode, ApiResponse response) {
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
				// Fetches the union item for key. A "Y" reply with a non-empty list becomes the
				// bundle, and refreshViews runs whatever the reply; when key is empty there is no
				// fetch and no refresh here.
				ApiCall viewCall = new ApiCall(activity, telecom, ApiCall.RequestMode.VIEW, CableType.UNION) {
					@Override
						public void onResponse(int resultCode, ApiResponse response) {
							if (response.getResult().equals("Y") && response.getList().size() > 0)
								cableData.setBundle((CableItem) response.getList().get(0));
							refreshViews();
					}
				};
				viewCall.addParam("IDX", key);
				viewCall.addParam("TYPE", "MAIN");
				viewCall.request(true, true);
			}
	    	restoreState(subBundle.getBundle("bSeller"));
		} else {
	    	// Without a connect the screen is refreshed after 500 ms, with the memo unfocused and
	    	// the outer scroll view back at the top.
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
	 * Totals the new (isNew) or old price of items that have a code. With includeMis, an item
	 * priced above individualMisu[i] counts as individualMisu[i], so that array must be at least
	 * as long as items. needVat adds a truncated tenth. Example: prices 5000 and 8000 with caps
	 * 3000 and 9000 give 3000 + 8000 = 11000, then 12100.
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
		if (needVat)
			sum += sum / 10;
		return sum;
	}

	/**
	 * arr must not be null; the IoT discount arrays are nulled in updateCableResult and are safe
	 * to sum only after loadItemAmounts has run.
	 */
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

	/**
	 * A price of -1 marks a missing amount: the row turns grey and hides its amount. Otherwise
	 * addsVat adds a truncated tenth before display, so 10000 shows as 11000, with a leading "-"
	 * when toSubtract. Pink needs both toSubtract and isDiscount.
	 */
	private View createPriceRow(String title, int price, boolean toSubtract, boolean isDiscount, boolean addsVat) {
		boolean isMissing = (price == -1);
		price += addsVat ? price / 10 : 0;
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

	/**
	 * Builds one info row with icon, title and memo. Each newline in the memo is followed by a
	 * U+3000 full-width space, so continuation lines start indented; with seperator the row gets a
	 * 1 px top margin.
	 */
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

	/**
	 * Builds one discount card: a title, one row per DiscountItem and a final amount read from the
	 * shared discount arrays at conIdx, which must be in range for subType's array (0-2, or 0-4
	 * for TV and set-top).
	 */
	private View createDiscountItem(CableType mainType, CableType subType, int conIdx, String discountTitle, ArrayList<DiscountItem> array, boolean hasSubFee) {
		View item = View.inflate(activity, R.layout.item_cable_discountinfo_item, null);

		// The 1-based index is appended only when hasSubFee, so caption X at conIdx 1 becomes
		// "X2".
		discountTitle = discountTitle + (hasSubFee ? conIdx + 1 : "");
		((TextView) item.findViewById(R.id.tv_cable_discountinfo_item_title)).setText(discountTitle);

		// 해당 아이템에 들어가는 로우들을 넣어준다.
		LinearLayout itemList = (LinearLayout) item.findViewById(R.id.ll_cable_discountinfo_item_container);
		for (int i = 0; i < array.size(); i++) {
			int itemListPrice = array.get(i).getPrice();
			// Phone device and IoT rows show their stored amount; every other type shows the
			// amount plus a tenth.
			boolean withoutVat = (subType.equals(CableType.TELL_WORKSTATION)
					|| subType.equals(CableType.IOT_PACKAGE)
					|| subType.equals(CableType.IOT_FEE)
					|| subType.equals(CableType.IOT_TER)
			);
			View toItem = createPriceRow(array.get(i).getTitle(), itemListPrice, array.get(i).isDiscount(), array.get(i).isEmphasized(), !withoutVat);
			itemList.addView(toItem);
		}

		// 계약별 최종 금액
		LinearLayout invoice = (LinearLayout) item.findViewById(R.id.ll_cable_discountinfo_item_total);
		((TextView) invoice.findViewById(R.id.tv_cable_discountinfo_info_title)).setText("최종 금액");

		int allPrice = 0;
		int allDiscount = 0;
		// The phone device total is taken as is, without the tenth the last branch adds.
		if (subType.equals(CableType.TELL_WORKSTATION)) {
			allPrice = tellWorkDiscounts[conIdx];
		} else if (subType.equals(CableType.IOT_FEE)
				|| subType.equals(CableType.IOT_PACKAGE)
				|| subType.equals(CableType.IOT_TER)
				|| subType.equals(CableType.IOT_HUB)
				){
			// IOT_HUB shares the terminal array. The total is the sum of that IoT discount array
			// less the group price plus a tenth: 12000 summed with a group price of 5000 gives
			// 12000 - 5500 = 6500.
			int[] iotDiscounts;
			if (subType == CableType.IOT_FEE) {
				iotDiscounts = iotFeeDiscounts;
			}else if (subType == CableType.IOT_PACKAGE) {
				iotDiscounts = iotPackageDiscounts;
			}else {
				iotDiscounts = iotTerDiscounts;
			}
			for (int i = 0; i < iotDiscounts.length; i++) {
				allDiscount += iotDiscounts[i];
			}
			int iotDiscountPrice = 0;
			if (CableType.isFirstIotGroup(subType)) {
				iotDiscountPrice = cableData.getFirstIotGroupPrice(true, false);

			} else {
				iotDiscountPrice = cableData.getSecondIotGroupPrice(true, false);
			}
			allPrice = allDiscount - (iotDiscountPrice + (iotDiscountPrice / 10));
		} else {
			if (subType.equals(CableType.NET)) {
				allDiscount = netDiscounts[conIdx];
				allPrice = allDiscount;
			} else if (subType.equals(CableType.WIFI)) {
				allDiscount = wifiDiscounts[conIdx];
				allPrice = allDiscount;
			} else if (subType.equals(CableType.TV)) {
				allDiscount = tvDiscounts[conIdx];
				allPrice = allDiscount;
			} else if (subType.equals(CableType.SETTOP)) {
				allDiscount = settopDiscounts[conIdx];
				allPrice = allDiscount;
			} else if (subType.equals(CableType.TELL) || subType.equals(CableType.NET_TELL)) {
				allDiscount = tellDiscounts[conIdx];
				allPrice = allDiscount;
			}
			// Adds 10% with integer division, which truncates: 28000 becomes 30800,
			// and 9999 gains 999, not 999.9.
			allPrice += allPrice / 10;
		}
		// A negative total, such as a group price plus tenth above the summed array, is shown as
		// 0.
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
				// The IoT fee is the IoT install fee plus the extra one; it is kept in settopFee
				// and labelled with getTelecomLabel.
				settopFee = cableData.getIotInstallFee(telecom) + cableData.getIotExtraInstallFee(telecom);
			}
			if (cableData.isTellSelected()) {
				tellFee = cableData.getTellInstallFee(telecom);
			}
		}

		// Each fee gets a truncated tenth, so 27500 becomes 30250; fees of 0 or less are left out
		// of the list.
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

		if (netFee <= 0 && wifiFee <= 0 && tvFee <= 0 && settopFee <= 0 && tellFee <= 0) {
			return "";
		}

		// Example: net 30000 and TV 20000 give their labelled amounts 33000 and 22000, as
		// TextUtil.formatPrice writes them, joined by ", " inside "설치비(" and ") 1회 청구됩니다.".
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
		// Carrier.SKT and Carrier.SKB share "스마트홈"; every other carrier, null included, gets
		// "IOT".
		if (telecom == Carrier.SKT || telecom == Carrier.SKB) {
			r = "스마트홈";
		}

		return r;
	}

	/**
	 * Carrier.LG calls its TELL lines "홈보이"; every other pair uses the type's own label.
	 */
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

	/**
	 * Button text for a product group: the first item's name when it has a code, else the name of
	 * the last item with a non-blank name, else "". cnt above 1 appends "외 (cnt-1)개" with no space
	 * before it, so name N with cnt 3 gives "N외 2개".
	 */
	private String buildItemTitle(CableItem[] items, int cnt) {
		String s = "";

		if (items.length == 0) {
			return "";
		}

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
			s += "외 " + (cnt - 1) + "개";
		}

		return s;
	}

	/**
	 * Opens DlgCableChoice for contract conIdx with up to two main/sub code and type pairs; null
	 * codes and types are sent as "". The two second-type keys are spelled "SecondMainType" and
	 * "SecondSubType" with a capital S, and the reply comes back as RequestCodes.CABLE_CHOICE.
	 */
	private void openCableChoiceDialog(int conIdx
			, String firstMainIdx, CableType firstMainType, String firstSubIdx, CableType firstSubType
			, String secondMainIdx, CableType secondMainType, String secondSubIdx, CableType secondSubType) {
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
		intent.putExtra("SecondMainType", secondMainType == null ? "" : secondMainType.name());
		intent.putExtra("secondSubIdx", secondSubIdx);
		intent.putExtra("SecondSubType", secondSubType == null ? "" : secondSubType.name());

		startActivityForResult(intent, RequestCodes.CABLE_CHOICE);
	}

    // Applies the carrier's bundle discounts to each line's fees and records a discount entry per line.
    private void applyPlanDiscounts(int extraLineCount, CableData plan, boolean setMobileDiscount) {
        // Every product loop follows one pattern: price starts at list, carrier rules may swap in
        // item.getPriceFor(option) with that option's label as caption, and the difference is
        // subtracted from both the amount and the discount array at that line and recorded by
        // addDiscountItemDefault. Example: list 33000 and option price 27500 give 5500 off both
        // arrays and a 5500 row.
        CableItem[] netItems = plan.getNetItems();
        CableItem[] wifiItems = plan.getWifiItems();
        CableItem[] tellItems = plan.getTellItems();
        // prepare runs after the net, WiFi and tell arrays are read and before the TV and set-top
        // arrays are.
        plan.prepare();
        CableItem[] tvItems = plan.getTvItems();
        CableItem[] settopItems = plan.getSettopItems();
        String[] planNames = plan.getPlanNames();

        // extraLineCount is the slot count from updateCableResult, so any count above 0 makes the
        // plan count as extra.
        boolean isExtra = (plan.hasExtraLine() || extraLineCount > 0);

        // Carrier.SKT and Carrier.SKB share this branch; Carrier.KT and Carrier.LG have their own,
        // and any other carrier gets no plan discounts here.
        if (telecom == Carrier.SKT || telecom == Carrier.SKB) {
            if (plan.hasNet()) {
                for (int i = 0; i < netItems.length; i++) {
                    String caption = "";
                    CableItem item = netItems[i];
                    int price;
                    if (item == null) {
                        price = 0;
                    } else {
                        price = item.getPrice();
                        // Only the first net line gets a combination price. Its option depends on
                        // escaped TV name keywords tested through hasAnyTvName, on isExtra and,
                        // without TV, on whether a phone line of type TELL exists.
                        if (i == 0) {
                            if (plan.hasTv()) {
                                if (plan.hasAnyTvName(new String[]{"\ud504\ub77c\uc784", "\uce90\uce58\uc628"})) {
                                    if (isExtra) {
                                        if (item.getNameText(true).contains("GIGA") || item.getNameText(true).contains("\uae30\uac00")) {
                                            price = item.getPriceFor(PlanOption.OPTION_CORE_ONLY);
                                            caption = PlanOption.OPTION_CORE_ONLY.getLabel();
                                        }
                                    } else {
                                        if (plan.hasAnyTvName(new String[]{"\uce90\uce58\uc628"})) {
                                            price = item.getPriceFor(PlanOption.OPTION_TV_CATCH);
                                            caption = PlanOption.OPTION_TV_CATCH.getLabel();
                                        } else if (plan.hasAnyTvName(new String[]{"\ud504\ub77c\uc784"})) {
                                            price = item.getPriceFor(PlanOption.OPTION_TV_PRIME);
                                            caption = PlanOption.OPTION_TV_PRIME.getLabel();
                                        }

                                        // If the keyword options left the price at list, OPTION_TV
                                        // is tried instead.
                                        if (price == item.getPrice()) {
                                            price = item.getPriceFor(PlanOption.OPTION_TV);
                                            caption = PlanOption.OPTION_TV.getLabel();
                                        }
                                    }
                                } else if (!isExtra) {
                                    if (plan.hasAnyTvName(new String[]{"\uc120\ud0dd"})) {
                                        price = item.getPriceFor(PlanOption.OPTION_TV_CHOICE);
                                        caption = PlanOption.OPTION_TV_CHOICE.getLabel();
                                    } else if (plan.hasAnyTvName(new String[]{"\ubca0\uc774\uc9c1"})) {
                                        price = item.getPriceFor(PlanOption.OPTION_TV_BASIC);
                                        caption = PlanOption.OPTION_TV_BASIC.getLabel();
                                    } else if (plan.hasAnyTvName(new String[]{"\uc2a4\ub9c8\ud2b8"})) {
                                        if (!plan.hasAnyTvName(new String[]{"PLUS"}) && !plan.hasAnyTvName(new String[]{"\ud50c\ub7ec\uc2a4"})) {
                                            price = item.getPriceFor(PlanOption.OPTION_TV_SMART);
                                            caption = PlanOption.OPTION_TV_SMART.getLabel();
                                        } else {
                                            price = item.getPriceFor(PlanOption.OPTION_TV_SMARTPLUS);
                                            caption = PlanOption.OPTION_TV_SMARTPLUS.getLabel();
                                        }
                                    }

                                    if (price == item.getPrice()) {
                                        price = item.getPriceFor(PlanOption.OPTION_TV);
                                        caption = PlanOption.OPTION_TV.getLabel();
                                    }
                                }
                            } else if (plan.hasTell() && !isExtra) {
                                if (plan.hasType(CableType.TELL)) {
                                    price = item.getPriceFor(PlanOption.OPTION_TELL);
                                    caption = PlanOption.OPTION_TELL.getLabel();
                                } else {
                                    price = item.getPriceFor(PlanOption.OPTION_NETTELL);
                                    caption = PlanOption.OPTION_NETTELL.getLabel();
                                }
                            }
                        }
                    }

                    // A null item or a zero list price gives a zero discount. A chosen price above
                    // list gives a negative discount, which raises both arrays and adds no row,
                    // since addDiscountItemDefault needs a price above 0.
                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    netAmounts[i] = netAmounts[i] - discountAmount;
                    netDiscounts[i] = netDiscounts[i] - discountAmount;
                    addDiscountItemDefault(netDiscountItems, CableType.NET, i, caption, discountAmount);
                }
            }

            if (plan.hasWifi()) {
                for (int i = 0; i < wifiItems.length; i++) {
                    String caption = "";
                    CableItem item = wifiItems[i];
                    int price;
                    if (item == null) {
                        price = 0;
                    } else {
                        price = item.getPrice();
                        // The first WiFi line with net takes a net-and-TV option picked by escaped
                        // keywords in the first TV item's name, or OPTION_NET when there is no TV;
                        // without net it stays at list.
                        if (i == 0 && plan.hasNet()) {
                            if (plan.hasTv()) {
                                String tvName;
                                if (plan.getTvItem(0) != null) {
                                    tvName = plan.getTvItem(0).getNameText(true);
                                } else {
                                    tvName = "";
                                }

                                if (tvName.contains("\uc120\ud0dd")) {
                                    price = item.getPriceFor(PlanOption.OPTION_NET_TV_CHOICE);
                                    caption = PlanOption.OPTION_NET_TV_CHOICE.getLabel();
                                } else if (tvName.contains("\ubca0\uc774\uc9c1")) {
                                    price = item.getPriceFor(PlanOption.OPTION_NET_TV_BASIC);
                                    caption = PlanOption.OPTION_NET_TV_BASIC.getLabel();
                                } else if (tvName.contains("\uc2a4\ub9c8\ud2b8")) {
                                    if (!tvName.contains("PLUS") && !tvName.contains("\ud50c\ub7ec\uc2a4")) {
                                        price = item.getPriceFor(PlanOption.OPTION_NET_TV_SMART);
                                        caption = PlanOption.OPTION_NET_TV_SMART.getLabel();
                                    } else {
                                        price = item.getPriceFor(PlanOption.OPTION_NET_TV_SMARTPLUS);
                                        caption = PlanOption.OPTION_NET_TV_SMARTPLUS.getLabel();
                                    }
                                } else if (tvName.contains("\uce90\uce58\uc628")) {
                                    price = item.getPriceFor(PlanOption.OPTION_NET_TV_CATCH);
                                    caption = PlanOption.OPTION_NET_TV_CATCH.getLabel();
                                } else if (tvName.contains("\ud504\ub77c\uc784")) {
                                    price = item.getPriceFor(PlanOption.OPTION_NET_TV_PRIME);
                                    caption = PlanOption.OPTION_NET_TV_PRIME.getLabel();
                                }
                            } else {
                                price = item.getPriceFor(PlanOption.OPTION_NET);
                                caption = PlanOption.OPTION_NET.getLabel();
                            }
                        }
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    wifiAmounts[i] = wifiAmounts[i] - discountAmount;
                    wifiDiscounts[i] = wifiDiscounts[i] - discountAmount;
                    addDiscountItemDefault(wifiDiscountItems, CableType.WIFI, i, caption, discountAmount);
                }
            }

            if (plan.hasTv()) {
                for (int i = 0; i < tvItems.length; i++) {
                    String caption = "";
                    CableItem item = tvItems[i];
                    int price;
                    if (item == null) {
                        price = 0;
                    } else if (i == 0) {
                        price = item.getPrice();
                        if (plan.hasNet()) {
                            if (plan.hasAnyName(new String[]{"GIGA", "\uae30\uac00"})) {
                                price = item.getPriceFor(PlanOption.OPTION_NET_GIGA);
                                caption = PlanOption.OPTION_NET_GIGA.getLabel();
                            }
                            if (price == item.getPrice()) {
                                price = item.getPriceFor(PlanOption.OPTION_NET);
                                caption = PlanOption.OPTION_NET.getLabel();
                            }
                        }
                    } else {
                        price = item.getPriceFor(PlanOption.OPTION_MULTI_PRICE);
                        caption = PlanOption.OPTION_MULTI_PRICE.getLabel();
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    tvAmounts[i] = tvAmounts[i] - discountAmount;
                    tvDiscounts[i] = tvDiscounts[i] - discountAmount;
                    addDiscountItemDefault(tvDiscountItems, CableType.TV, i, caption, discountAmount);
                }
            }

            if (plan.hasSettop()) {
                for (int i = 0; i < settopItems.length; i++) {
                    String caption = "";
                    CableItem item = settopItems[i];
                    int price;
                    if (item == null) {
                        price = 0;
                    } else if (i == 0) {
                        price = item.getPrice();
                        // The first set-top gets OPTION_CORE_ONLY only with net, TV, a GIGA-type
                        // name and one of two escaped TV keywords.
                        if (plan.hasNet() && plan.hasTv() && plan.hasAnyName(new String[]{"GIGA", "\uae30\uac00"})
                                && plan.hasAnyTvName(new String[]{"\ud504\ub77c\uc784", "\uce90\uce58\uc628"})) {
                            price = item.getPriceFor(PlanOption.OPTION_CORE_ONLY);
                            caption = PlanOption.OPTION_CORE_ONLY.getLabel();
                        }
                        // For Carrier.SKT alone, a first set-top still at list whose description
                        // has "UHD" gets a fixed 2000 off under an escaped caption.
                        if (telecom == Carrier.SKT && price == item.getPrice() && item.getDescription().contains("UHD")) {
                            caption = "UHD\uc14b\ud1b1\ud560\uc778";
                            price = item.getPrice() - 2000;
                        }
                    } else {
                        price = item.getPriceFor(PlanOption.OPTION_MULTI_PRICE);
                        caption = PlanOption.OPTION_MULTI_PRICE.getLabel();
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    settopAmounts[i] = settopAmounts[i] - discountAmount;
                    settopDiscounts[i] = settopDiscounts[i] - discountAmount;
                    addDiscountItemDefault(settopDiscountItems, CableType.SETTOP, i, caption, discountAmount);
                }
            }

            if (plan.hasTell()) {
                for (int i = 0; i < tellItems.length; i++) {
                    String caption = "";
                    CableItem item = tellItems[i];
                    int price;
                    if (item != null) {
                        if (i == 0) {
                            price = item.getPrice();
                            // The first phone line goes to the net options when its name has the
                            // first escaped keyword, or, for Carrier.SKB only, the second; other
                            // names take OPTION_NET_GIGA only when every listed name condition
                            // holds. Later lines stay at list.
                            if (!item.getNameText(true).contains("\ubb34\uc81c\ud55c")
                                    && (telecom != Carrier.SKB || !item.getNameText(true).contains("\ud504\ub9ac"))) {
                                if (item.getNameText(true).contains("\uae30\ubcf8")
                                        && item.getType().equals(CableType.NET_TELL) && !plan.hasExtraLine() && plan.hasNet()
                                        && (plan.hasAnyName(new String[]{"BAND"}) || plan.hasAnyName(new String[]{"\ubc34\ub4dc"}))
                                        && (plan.hasAnyName(new String[]{"GIGA"}) || plan.hasAnyName(new String[]{"\uae30\uac00"}))
                                        && !plan.hasAnyName(new String[]{"LIGHT"}) && !plan.hasAnyName(new String[]{"\ub77c\uc774\ud2b8"})) {
                                    price = item.getPriceFor(PlanOption.OPTION_NET_GIGA);
                                    caption = PlanOption.OPTION_NET_GIGA.getLabel();
                                }
                            } else if (plan.hasNet()) {
                                if (plan.hasTv()) {
                                    price = item.getPriceFor(PlanOption.OPTION_NET_TV);
                                    caption = PlanOption.OPTION_NET_TV.getLabel();
                                } else {
                                    price = item.getPriceFor(PlanOption.OPTION_NET);
                                    caption = PlanOption.OPTION_NET.getLabel();
                                }
                            }
                        } else {
                            price = item.getPrice();
                        }
                    } else {
                        price = 0;
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    tellAmounts[i] = tellAmounts[i] - discountAmount;
                    tellDiscounts[i] = tellDiscounts[i] - discountAmount;
                    addDiscountItemDefault(tellDiscountItems, CableType.TELL, i, caption, discountAmount);
                }
            }
        } else if (telecom == Carrier.KT) {
            // For Carrier.KT the first net line tries OPTION_TV with TV; still at list, an extra
            // plan tries the mobile options; still at list and not extra, a phone plan tries
            // OPTION_TELL or OPTION_NETTELL by whether a TELL line exists.
            if (plan.hasNet()) {
                for (int i = 0; i < netItems.length; i++) {
                    String caption = "";
                    CableItem item = netItems[i];
                    int price;
                    if (item != null) {
                        price = item.getPrice();
                        if (i == 0) {
                            if (plan.hasTv()) {
                                price = item.getPriceFor(PlanOption.OPTION_TV);
                                caption = PlanOption.OPTION_TV.getLabel();
                            }

                            if (price == item.getPrice() && isExtra) {
                                if (plan.hasTv()) {
                                    price = item.getPriceFor(PlanOption.OPTION_TV_MOBILE);
                                    caption = PlanOption.OPTION_TV_MOBILE.getLabel();
                                } else {
                                    price = item.getPriceFor(PlanOption.OPTION_MOBILE);
                                    caption = PlanOption.OPTION_MOBILE.getLabel();
                                }
                            }

                            if (plan.hasTell() && price == item.getPrice() && !isExtra) {
                                if (plan.hasType(CableType.TELL)) {
                                    price = item.getPriceFor(PlanOption.OPTION_TELL);
                                    caption = PlanOption.OPTION_TELL.getLabel();
                                } else {
                                    price = item.getPriceFor(PlanOption.OPTION_NETTELL);
                                    caption = PlanOption.OPTION_NETTELL.getLabel();
                                }
                            }
                        }
                    } else {
                        price = 0;
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    netAmounts[i] = netAmounts[i] - discountAmount;
                    netDiscounts[i] = netDiscounts[i] - discountAmount;
                    addDiscountItemDefault(netDiscountItems, CableType.NET, i, caption, discountAmount);
                }
            }

            if (plan.hasWifi()) {
                for (int i = 0; i < wifiItems.length; i++) {
                    String caption = "";
                    CableItem item = wifiItems[i];
                    int price;
                    if (item != null) {
                        price = item.getPrice();
                        if (i == 0) {
                            // GIGA WiFi needs net, WiFi and a first net name with "GIGA" or an
                            // escaped keyword. isUhd and isGenie come from the plan names, and
                            // isExtra with setMobileDiscount picks the mobile variants;
                            // setMobileDiscount is true only on the sale pass.
                            boolean isGigaWifi = plan.hasNet() && plan.hasWifi() && netItems[i] != null
                                    && (netItems[i].getNameText(true).contains("GIGA") || netItems[i].getNameText(true).contains("\uae30\uac00"));

                            boolean isUhd = false;
                            boolean isGenie = false;
                            for (String s : planNames) {
                                if (s.toUpperCase(Locale.getDefault()).contains("UHD"))
                                    isUhd = true;
                                if (s.contains("\uc9c0\ub2c8"))
                                    isGenie = true;
                            }

                            if (isGigaWifi) {
                                if (isUhd || isGenie) {
                                    if (isExtra && setMobileDiscount) {
                                        if (isUhd) {
                                            price = item.getPriceFor(PlanOption.OPTION_NET_UHD_MOBILE);
                                            caption = PlanOption.OPTION_NET_UHD_MOBILE.getLabel();
                                        } else {
                                            price = item.getPriceFor(PlanOption.OPTION_NET_GENIE_MOBILE);
                                            caption = PlanOption.OPTION_NET_GENIE_MOBILE.getLabel();
                                        }
                                    } else {
                                        if (isUhd) {
                                            price = item.getPriceFor(PlanOption.OPTION_NET_UHD);
                                            caption = PlanOption.OPTION_NET_UHD.getLabel();
                                        } else {
                                            price = item.getPriceFor(PlanOption.OPTION_NET_GENIE);
                                            caption = PlanOption.OPTION_NET_GENIE.getLabel();
                                        }
                                    }
                                } else {
                                    if (isExtra && setMobileDiscount) {
                                        price = item.getPriceFor(PlanOption.OPTION_NET_MOBILE1);
                                        caption = PlanOption.OPTION_NET_MOBILE1.getLabel();
                                    }
                                }
                            } else {
                                if (!isExtra) {
                                    if (isUhd) {
                                        price = item.getPriceFor(PlanOption.OPTION_UHD);
                                        caption = PlanOption.OPTION_UHD.getLabel();

                                        if (price == item.getPrice()) {
                                            price = item.getPriceFor(PlanOption.OPTION_NET_UHD);
                                            caption = PlanOption.OPTION_NET_UHD.getLabel();
                                        }
                                    } else if (isGenie) {
                                        price = item.getPriceFor(PlanOption.OPTION_GENIE);
                                        caption = PlanOption.OPTION_GENIE.getLabel();

                                        if (price == item.getPrice()) {
                                            price = item.getPriceFor(PlanOption.OPTION_NET_GENIE);
                                            caption = PlanOption.OPTION_NET_GENIE.getLabel();
                                        }
                                    }
                                } else {
                                    if (isUhd || isGenie) {
                                        if (setMobileDiscount) {
                                            if (isUhd) {
                                                price = item.getPriceFor(PlanOption.OPTION_UHD_MOBILE1);
                                                caption = PlanOption.OPTION_UHD_MOBILE1.getLabel();

                                                if (price == item.getPrice()) {
                                                    price = item.getPriceFor(PlanOption.OPTION_NET_UHD_MOBILE);
                                                    caption = PlanOption.OPTION_NET_UHD_MOBILE.getLabel();
                                                }
                                            } else {
                                                price = item.getPriceFor(PlanOption.OPTION_GENIE_MOBILE1);
                                                caption = PlanOption.OPTION_GENIE_MOBILE1.getLabel();

                                                if (price == item.getPrice()) {
                                                    price = item.getPriceFor(PlanOption.OPTION_NET_GENIE_MOBILE);
                                                    caption = PlanOption.OPTION_NET_GENIE_MOBILE.getLabel();
                                                }
                                            }
                                        } else {
                                            if (isUhd) {
                                                price = item.getPriceFor(PlanOption.OPTION_UHD);
                                                caption = PlanOption.OPTION_UHD.getLabel();

                                                if (price == item.getPrice()) {
                                                    price = item.getPriceFor(PlanOption.OPTION_NET_UHD);
                                                    caption = PlanOption.OPTION_NET_UHD.getLabel();
                                                }
                                            } else {
                                                price = item.getPriceFor(PlanOption.OPTION_GENIE);
                                                caption = PlanOption.OPTION_GENIE.getLabel();

                                                if (price == item.getPrice()) {
                                                    price = item.getPriceFor(PlanOption.OPTION_NET_GENIE);
                                                    caption = PlanOption.OPTION_NET_GENIE.getLabel();
                                                }
                                            }
                                        }
                                    } else {
                                        if (setMobileDiscount) {
                                            price = item.getPriceFor(PlanOption.OPTION_MOBILE1);
                                            caption = PlanOption.OPTION_MOBILE1.getLabel();

                                            if (price == item.getPrice()) {
                                                price = item.getPriceFor(PlanOption.OPTION_NET_MOBILE1);
                                                caption = PlanOption.OPTION_NET_MOBILE1.getLabel();
                                            }
                                        }
                                    }
                                }
                            }

                            // Any case that left the first WiFi line at list falls back to
                            // OPTION_NET.
                            if (price == item.getPrice()) {
                                price = item.getPriceFor(PlanOption.OPTION_NET);
                                caption = PlanOption.OPTION_NET.getLabel();
                            }
                        }
                    } else {
                        price = 0;
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    wifiAmounts[i] = wifiAmounts[i] - discountAmount;
                    wifiDiscounts[i] = wifiDiscounts[i] - discountAmount;
                    addDiscountItemDefault(wifiDiscountItems, CableType.WIFI, i, caption, discountAmount);
                }
            }

            if (plan.hasTv()) {
                for (int i = 0; i < tvItems.length; i++) {
                    String caption = "";
                    CableItem item = tvItems[i];
                    int price;
                    if (item == null) {
                        price = 0;
                    } else if (i == 0) {
                        price = item.getPrice();
                        if (plan.hasNet()) {
                            price = item.getPriceFor(PlanOption.OPTION_NET);
                            caption = PlanOption.OPTION_NET.getLabel();
                        }
                    } else {
                        price = item.getPriceFor(PlanOption.OPTION_MULTI_PRICE);
                        caption = PlanOption.OPTION_MULTI_PRICE.getLabel();
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    tvAmounts[i] = tvAmounts[i] - discountAmount;
                    tvDiscounts[i] = tvDiscounts[i] - discountAmount;
                    addDiscountItemDefault(tvDiscountItems, CableType.TV, i, caption, discountAmount);
                }
            }

            if (plan.hasSettop()) {
                for (int i = 0; i < settopItems.length; i++) {
                    String caption = "";
                    CableItem item = settopItems[i];
                    int price;
                    if (item == null) {
                        price = 0;
                    } else {
                        price = item.getPrice();
                        if (i == 0) {
                            // The first set-top gets OPTION_NET_GIGA with net and a GIGA-type name
                            // unless an escaped keyword is present, then falls back by description
                            // to OPTION_GENIE under an escaped caption; later lines with a
                            // non-zero list price get OPTION_MULTI_PRICE.
                            if (plan.hasNet() && plan.hasAnyName(new String[]{"\uae30\uac00", "GIGA"})
                                    && !plan.hasAnyName(new String[]{"\ucf64\ud329\ud2b8"})) {
                                price = item.getPriceFor(PlanOption.OPTION_NET_GIGA);
                                caption = PlanOption.OPTION_NET_GIGA.getLabel();
                            }

                            if (price == item.getPrice() && item.getDescription().contains("\uc9c0\ub2c8")) {
                                price = item.getPriceFor(PlanOption.OPTION_GENIE);
                                caption = "\uae30\uac00\uc9c0\ub2c82 \ucf5c\ub77c\ubcf4";
                            }
                        } else if (price == item.getPrice() && price != 0) {
                            price = item.getPriceFor(PlanOption.OPTION_MULTI_PRICE);
                            caption = PlanOption.OPTION_MULTI_PRICE.getLabel();
                        }
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    settopAmounts[i] = settopAmounts[i] - discountAmount;
                    settopDiscounts[i] = settopDiscounts[i] - discountAmount;
                    addDiscountItemDefault(settopDiscountItems, CableType.SETTOP, i, caption, discountAmount);
                }
            }

            if (plan.hasTell()) {
                for (int i = 0; i < tellItems.length; i++) {
                    String caption = "";
                    CableItem item = tellItems[i];
                    int price;
                    if (item != null) {
                        price = item.getPrice();
                        // TELL lines with net get OPTION_NET_TV when there is TV and the
                        // description has an escaped keyword, else OPTION_NET; NET_TELL lines get
                        // OPTION_NET only at indexes 0 and 1 with net.
                        if (item.getType().equals(CableType.TELL)) {
                            if (plan.hasNet()) {
                                if (plan.hasTv() && (item.getDescription().contains("\uae30\ubcf8"))) {
                                    price = item.getPriceFor(PlanOption.OPTION_NET_TV);
                                    caption = PlanOption.OPTION_NET_TV.getLabel();
                                } else {
                                    price = item.getPriceFor(PlanOption.OPTION_NET);
                                    caption = PlanOption.OPTION_NET.getLabel();
                                }
                            }
                        } else if (item.getType().equals(CableType.NET_TELL) && i < 2 && plan.hasNet()) {
                            price = item.getPriceFor(PlanOption.OPTION_NET);
                            caption = PlanOption.OPTION_NET.getLabel();
                        }
                    } else {
                        price = 0;
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    tellAmounts[i] = tellAmounts[i] - discountAmount;
                    tellDiscounts[i] = tellDiscounts[i] - discountAmount;
                    addDiscountItemDefault(tellDiscountItems, CableType.TELL, i, caption, discountAmount);
                }

                if (plan.hasNet()) {
                    // nettellIndex keeps the indexes of NET_TELL lines whose description has an
                    // escaped keyword; isTell records whether any TELL line exists.
                    ArrayList<Integer> nettellIndex = new ArrayList<Integer>();
                    boolean isTell = false;
                    for (int i = 0; i < plan.getTellItems().length; i++) {
                        CableItem item = plan.getTellItems()[i];
                        if (item != null && item.getType() == CableType.TELL)
                            isTell = true;
                        else if (item != null && item.getType() == CableType.NET_TELL)
                            if (item.getDescription().contains("\uae30\ubcf8"))
                                nettellIndex.add(i);
                    }
                    // Extra multi-line discount split evenly over the basic internet phone lines
                    if (isTell && nettellIndex.size() > 0) {
                        // Integer division: three lines get 333 each, 999 in all.
                        // plan.getLineCount() must stay within tellAmounts' length, since the loop
                        // indexes it.
                        int discountOfNetTell = 1000 / nettellIndex.size();
                        for (int i = 0; i < plan.getLineCount(); i++) {
                            if (nettellIndex.contains(i)) {
                                tellAmounts[i] = tellAmounts[i] - discountOfNetTell;
                                tellDiscounts[i] = tellDiscounts[i] - discountOfNetTell;
                                addDiscountItemDefault(tellDiscountItems, CableType.TELL, i, "\ub2e4\ud68c\uc120 \ucd94\uac00\ud560\uc778", discountOfNetTell);
                            }
                        }
                    }
                }
            }

            // Carrier.KT IoT: each plan item yields a price and a discount; the price goes to the
            // package, promotion or service group, and the groups are copied into the IoT amount
            // and discount arrays from index 0. A null item yields nothing.
            if (plan.hasIot()) {
                ArrayList<Integer> packageFees = new ArrayList<>();
                ArrayList<Integer> packageCharges = new ArrayList<>();
                ArrayList<Integer> serviceFees = new ArrayList<>();
                ArrayList<Integer> serviceCharges = new ArrayList<>();
                ArrayList<Integer> promotionFees = new ArrayList<>();
                ArrayList<Integer> promotionCharges = new ArrayList<>();
                for (int i = 0; i < plan.getPlanItems().size(); i++) {
                    IotPlan planItem = (IotPlan) plan.getPlanItems().get(i);
                    String caption;
                    int amountOfDiscount;
                    int priceOfProduct;

                    if (planItem == null) {
                        caption = "";
                        amountOfDiscount = 0;
                        priceOfProduct = 0;
                    } else {
                        // Example for the half-fee rule below: amount 10000 and count 3 give total
                        // 30000, discount 2 x 5000 = 10000 and price 20000; amount / 2 truncates,
                        // so 9999 takes 4999 per extra unit.
                        int totalPrice = planItem.getAmount() * planItem.getCount();
                        if (planItem.getType() == CableType.IOT_FEE && planItem.getDescription().contains("\ud648\ucea0")) {
                            // Every home camera after the first is billed at half the base fee
                            int discountOfProduct = (planItem.getCount() - 1) * (planItem.getAmount() / 2);
                            priceOfProduct = totalPrice - discountOfProduct;
                            caption = "\uae30\ubcf8\ub8cc \ud560\uc778";
                            amountOfDiscount = discountOfProduct;
                        } else {
                            caption = "";
                            priceOfProduct = totalPrice;
                            amountOfDiscount = 0;
                        }

                        if (amountOfDiscount > totalPrice)
                            amountOfDiscount = totalPrice;
                    }

                    int finalPrice = Math.max(0, priceOfProduct);
                    // An empty slot bills nothing and takes no entry.
                    if (planItem == null) continue;
                    if (planItem.getType() == CableType.IOT_PACKAGE) {
                        packageCharges.add(finalPrice);
                        packageFees.add(finalPrice);
                    } else if (planItem.isPromotion()) {
                        promotionCharges.add(finalPrice);
                        promotionFees.add(finalPrice);
                    } else {
                        serviceCharges.add(finalPrice);
                        serviceFees.add(finalPrice);
                    }

                    // Each pass rewrites every entry collected so far, so after the loop entry j
                    // holds the j-th item of that group net of its discount. This overwrites the
                    // list amounts loadItemAmounts stored, and the arrays must have room for every
                    // item in the group.
                    for (int j = 0; j < packageCharges.size(); j++) {
                        iotPackageAmounts[j] = packageCharges.get(j);
                        iotPackageDiscounts[j] = packageFees.get(j);
                    }
                    for (int j = 0; j < serviceCharges.size(); j++) {
                        iotFeeAmounts[j] = serviceCharges.get(j);
                        iotFeeDiscounts[j] = serviceFees.get(j);
                    }
                    for (int j = 0; j < promotionCharges.size(); j++) {
                        iotFeeSecondAmounts[j] = promotionCharges.get(j);
                        iotFeeSecondDiscounts[j] = promotionFees.get(j);
                    }

                    // Fee items record their discount in iotFeeDiscountItems at the plan item's
                    // index, every other type in iotPackageDiscountItems.
                    if (planItem.getType() == CableType.IOT_FEE) {
                        addDiscountItemDefault(iotFeeDiscountItems, CableType.IOT_FEE, i, caption, planItem == null ? 0 : amountOfDiscount);
                    } else {
                        addDiscountItemDefault(iotPackageDiscountItems, CableType.IOT_PACKAGE, i, caption, planItem == null ? 0 : amountOfDiscount);
                    }
                }
            }
        } else if (telecom == Carrier.LG) {
            // hasPremiumTv needs WiFi and TV and a TV item priced 16000 or more; the keyword test
            // is ANDed with the same price test, so the price alone decides. A null TV item is
            // skipped by the catch.
            boolean hasPremiumTv = false;
            if (plan.hasWifi() && plan.hasTv()) {
                for (int i = 0; i < tvItems.length; i++) {
                    try {
                        if ((tvItems[i].getNameText(true).contains("\uc6b0\ud37c") || tvItems[i].getPrice() >= 16000)
                                && tvItems[i].getPrice() >= 16000) {
                            hasPremiumTv = true;
                        }
                    } catch (Exception e) {
                    }
                }
                for (int i = 0; i < planNames.length; i++) {
                    try {
                        if (!planNames[i].contains("uhd")) {
                            planNames[i].contains("UHD");
                        }
                    } catch (Exception e) {
                    }
                }
            }
            plan.hasAnyName(new String[]{"19"});
            // isGigaNet needs net and a name with "GIGA" or an escaped keyword; together with a
            // NET_TELL phone line it picks OPTION_TV_NETTELL over OPTION_TV for the first net
            // line.
            boolean isGigaNet = plan.hasNet() && plan.hasAnyName(new String[]{"\uae30\uac00", "GIGA"});

            if (plan.hasNet()) {
                for (int i = 0; i < netItems.length; i++) {
                    String caption = "";
                    CableItem item = netItems[i];
                    int price;
                    if (item != null) {
                        price = item.getPrice();
                        if (i == 0 && plan.hasTv()) {
                            if (isGigaNet && plan.hasTell() && plan.hasType(CableType.NET_TELL)) {
                                price = item.getPriceFor(PlanOption.OPTION_TV_NETTELL);
                                caption = PlanOption.OPTION_TV_NETTELL.getLabel();
                            } else {
                                price = item.getPriceFor(PlanOption.OPTION_TV);
                                caption = PlanOption.OPTION_TV.getLabel();
                            }
                        }
                    } else {
                        price = 0;
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    netAmounts[i] = netAmounts[i] - discountAmount;
                    netDiscounts[i] = netDiscounts[i] - discountAmount;
                    addDiscountItemDefault(netDiscountItems, CableType.NET, i, caption, discountAmount);
                }
            }

            if (plan.hasWifi()) {
                for (int i = 0; i < wifiItems.length; i++) {
                    String caption = "";
                    CableItem item = wifiItems[i];
                    int price;
                    if (item != null) {
                        price = item.getPrice();
                        if (i == 0 && plan.hasNet() && plan.hasTv()) {
                            // The first WiFi line with net and TV gets OPTION_TV_G when the plan's
                            // monthly fee is 11900 or more, and OPTION_NET_TV_G14 when that left
                            // it at list and a premium TV exists.
                            if (plan.getMonthlyFee() >= 11900) {
                                price = item.getPriceFor(PlanOption.OPTION_TV_G);
                                caption = PlanOption.OPTION_TV_G.getLabel();
                            }
                            if (hasPremiumTv && price == item.getPrice()) {
                                price = item.getPriceFor(PlanOption.OPTION_NET_TV_G14);
                                caption = PlanOption.OPTION_NET_TV_G14.getLabel();
                            }
                        }
                    } else {
                        price = 0;
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    wifiAmounts[i] = wifiAmounts[i] - discountAmount;
                    wifiDiscounts[i] = wifiDiscounts[i] - discountAmount;
                    addDiscountItemDefault(wifiDiscountItems, CableType.WIFI, i, caption, discountAmount);
                }
            }

            if (plan.hasTv()) {
                for (int i = 0; i < tvItems.length; i++) {
                    String caption = "";
                    CableItem item = tvItems[i];
                    int price;
                    if (item == null) {
                        price = 0;
                    } else if (i == 0) {
                        price = item.getPrice();
                        if (plan.hasNet()) {
                            price = item.getPriceFor(PlanOption.OPTION_NET);
                            caption = PlanOption.OPTION_NET.getLabel();
                        }
                    } else {
                        price = item.getPriceFor(PlanOption.OPTION_MULTI_PRICE);
                        caption = PlanOption.OPTION_MULTI_PRICE.getLabel();
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    tvAmounts[i] = tvAmounts[i] - discountAmount;
                    tvDiscounts[i] = tvDiscounts[i] - discountAmount;
                    addDiscountItemDefault(tvDiscountItems, CableType.TV, i, caption, discountAmount);
                }
            }

            if (plan.hasSettop()) {
                for (int i = 0; i < settopItems.length; i++) {
                    String caption = "";
                    CableItem item = settopItems[i];
                    int price;
                    if (item != null) {
                        if (i == 0) {
                            price = item.getPrice();
                            // The first set-top with net gets OPTION_NET_GIGA for GIGA-type names,
                            // or OPTION_NET_NORMAL for names with an escaped keyword or "100".
                            if (plan.hasNet()) {
                                if (plan.hasAnyName(new String[]{"\uae30\uac00", "GIGA"})) {
                                    price = item.getPriceFor(PlanOption.OPTION_NET_GIGA);
                                    caption = PlanOption.OPTION_NET_GIGA.getLabel();
                                } else if (plan.hasAnyName(new String[]{"\uc778\ud130\ub137", "100"})) {
                                    price = item.getPriceFor(PlanOption.OPTION_NET_NORMAL);
                                    caption = PlanOption.OPTION_NET_NORMAL.getLabel();
                                }
                            }
                        } else if (plan.getSettopItem(0) != null && plan.getSettopItem(0).getDescription().toUpperCase().contains("UHD")
                                && item.getDescription().contains("\uc77c\ubc18")) {
                            caption = "\uc77c\ubc18\uc14b\ud1b1\ud560\uc778";
                            price = 0;
                        } else {
                            price = item.getPriceFor(PlanOption.OPTION_MULTI_PRICE);
                            caption = PlanOption.OPTION_MULTI_PRICE.getLabel();
                        }
                    } else {
                        price = 0;
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    settopAmounts[i] = settopAmounts[i] - discountAmount;
                    settopDiscounts[i] = settopDiscounts[i] - discountAmount;
                    addDiscountItemDefault(settopDiscountItems, CableType.SETTOP, i, caption, discountAmount);
                }
            }

            if (plan.hasTell()) {
                for (int i = 0; i < tellItems.length; i++) {
                    String caption = "";
                    CableItem item = tellItems[i];
                    int price;
                    if (item != null) {
                        price = item.getPrice();
                        // && binds tighter than ||: the first line with net takes OPTION_NET when
                        // it is of type TELL, or when its description has the first escaped
                        // keyword together with either the second or "+".
                        if (i == 0 && plan.hasNet() && (item.getType().equals(CableType.TELL)
                                || item.getDescription().contains("\ud45c\uc900")
                                && (item.getDescription().contains("\ud50c\ub7ec\uc2a4") || item.getDescription().contains("+")))) {
                            price = item.getPriceFor(PlanOption.OPTION_NET);
                            caption = PlanOption.OPTION_NET.getLabel();
                        }
                    } else {
                        price = 0;
                    }

                    int itemPrice;
                    if (item != null)
                        itemPrice = item.getPrice();
                    else
                        itemPrice = 0;

                    int discountAmount;
                    if (itemPrice == 0) {
                        discountAmount = 0;
                    } else {
                        discountAmount = itemPrice - price;
                    }

                    tellAmounts[i] = tellAmounts[i] - discountAmount;
                    tellDiscounts[i] = tellDiscounts[i] - discountAmount;
                    addDiscountItemDefault(tellDiscountItems, CableType.TELL, i, caption, discountAmount);
                }
            }
        }
    }

    /**
     * Applies a seller Bundle saved by saveState; null leaves the fields as they are. The header
     * name comes from the "mName" preference, not the Bundle, and the sign path is stored trimmed
     * as the image tag while Picasso loads the file.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            headerBar.setValue(PrefUtil.getKey(activity, "mName"), savedInstanceState.getString("bSellerPhone"));
            sellerNameView.setText(savedInstanceState.getString("bSellerName"));
            customerPhoneInput.setText(savedInstanceState.getString("bCustomerPhone"));
            customerNameInput.setText(savedInstanceState.getString("bCustomer"));
            String path = savedInstanceState.getString("bSignPath");
            if (path != null) {
                signImage.setTag(path.trim());
                File file = new File(path);
                Picasso.get().load(file).into(signImage);
            }
        }
    }

	/**
	 * Recomputes one result panel. It counts IoT items, titles and resets the rows, then, unless
	 * this is the sale panel with no selection, rebuilds the shared amount, discount and
	 * discount-item fields: list amounts, the bundle's own rules (sale panel only), then
	 * applyPlanDiscounts. The sums fill the rows and the total; whichever rebuilding pass runs
	 * last leaves its values in the shared fields.
	 */
	@SuppressLint("DefaultLocale")
	private void updateCableResult(ViewGroup resultRoot) {

		final DiscountCard notice = cableData.getNotice();
		final TextView cableResultView = (TextView) resultRoot.findViewById(R.id.tv_cable_result);

		// The sale panel is recognised by view id; the bundle rules and the mobile discount flag
		// below apply only to it.
		final boolean isSaleSet = resultRoot.getId() == R.id.rl_cable_result_sale;

		// IoT items are counted by quantity into package, secondary and base totals. A failing item
		// is skipped, so its quantity is simply left out.
		int iotFeeCount = 0;
		int iotFeeSecondCount = 0;
		int iotPackageCount = 0;
		for (int j = 0; j < cableData.getItems().size(); ++j) {
			final IotProduct cable = cableData.getItems().get(j);
			try {
				if (cable.getCableType() == CableType.IOT_PACKAGE) {
					iotPackageCount += cable.getQuantity();
				} else if (cable.isSecondary()) {
					iotFeeSecondCount += cable.getQuantity();
				} else {
					iotFeeCount += cable.getQuantity();
				}
			} catch (Exception e) {
			}
		}

		// Sub items split the same way: iotTerCount counts primary amounts and iotTerSecondCount secondary ones.
		int iotTerCount = 0;
		int iotTerSecondCount = 0;
		for (int j = 0; j < cableData.getSubItems().size(); ++j) {
			final IotProduct cable = cableData.getSubItems().get(j);
			try {
				if (cable.isSecondary()) {
					iotTerSecondCount += cable.getQuantity();
				} else {
					iotTerCount += cable.getQuantity();
				}
			} catch (Exception e) {
			}
		}

		// Each row variable points to the chosen panel's row, so everything below writes to that
		// panel only.
		final CableResultItem unionRow = (isSaleSet) ? rowSaleUnion : normalUnionResult;
		final CableResultItem netRow = (isSaleSet) ? rowSaleNetFee : normalNetResult;
		final CableResultItem wifiRow = (isSaleSet) ? rowSaleWifiFee : normalWifiResult;
		final CableResultItem tvRow = (isSaleSet) ? rowSaleTvFee : normalTvResult;
		final CableResultItem settopRow = (isSaleSet) ? rowSaleSetTopFee : normalSettopResult;
		final CableResultItem iotPackageRow = (isSaleSet) ? rowSaleIotPackage : normalIotPackageResult;
		final CableResultItem iotFeeRow = (isSaleSet) ? rowSaleIotHalbu : normalIotHalbuResult;
		final CableResultItem iotFeeSecondRow = (isSaleSet) ? rowSaleIotDirect : normalIotDirectResult;
		final CableResultItem iotTerRow = (isSaleSet) ? rowSaleIotDanmalHalbu : normalIotDanmalHalbuResult;
		final CableResultItem iotTerSecondRow = (isSaleSet) ? rowSaleIotDanmalDirect : normalIotDanmalDirectResult;
		final CableResultItem tellRow = (isSaleSet) ? rowSaleTellFee : normalPhoneResult;
		final CableResultItem tellWorkRow = (isSaleSet) ? rowSaleTellWorkFee : normalDanmalResult;
		final CableResultItem cardRow = (isSaleSet) ? rowSaleCardResult : normalCardResult;

		setItemList(netRow, cableData.getNetItems(), CableType.NET);
		setItemList(wifiRow, cableData.getWifiItems(), CableType.WIFI);
		setItemList(tvRow, cableData.getTvItems(), CableType.TV);
		setItemList(settopRow, cableData.getSettopItems(), CableType.SETTOP);
		setItemList(tellRow, cableData.getTellItems(), CableType.TELL);
		setItemList(tellWorkRow, cableData.getTellWorkItems(), CableType.TELL_WORKSTATION);
		// hasExtra forces every IoT row highlighted whenever cableData has extra items.
		final boolean hasExtra = cableData.getExtraCount() > 0;
		setItemText(iotPackageRow, iotPackageCount, CableType.IOT_PACKAGE, false, hasExtra);
		setItemText(iotFeeRow, iotFeeCount, CableType.IOT_FEE, false, hasExtra);
		setItemText(iotFeeSecondRow, iotFeeSecondCount, CableType.IOT_FEE, true, hasExtra);
		setItemText(iotTerRow, iotTerCount, CableType.IOT_TER, false, hasExtra);
		setItemText(iotTerSecondRow, iotTerSecondCount, CableType.IOT_TER, true, hasExtra);

		unionRow.reset();
		netRow.reset();
		wifiRow.reset();
		tvRow.reset();
		settopRow.reset();
		iotPackageRow.reset();
		iotFeeRow.reset();
		iotFeeSecondRow.reset();
		iotTerRow.reset();
		iotTerSecondRow.reset();
		tellRow.reset();
		tellWorkRow.reset();
		cardRow.reset();

		// 결합상품 선택하지 않았을 경우
		if (cableData.hasSelection() == false && resultRoot.getId() == saleLayout.getId()) {
			// With no bundle on the sale panel, every row is disabled and zeroed and the total
			// reads "0원". The visibility rules match the other branch so rows keep their places.
			unionRow.setActive(false);
			netRow.setActive(false);
			wifiRow.setActive(false);
			tvRow.setActive(false);
			settopRow.setActive(false);
			iotPackageRow.setActive(false);
			iotFeeRow.setActive(false);
			iotFeeSecondRow.setActive(false);
			iotTerRow.setActive(false);
			iotTerSecondRow.setActive(false);
			tellRow.setActive(false);
			tellWorkRow.setActive(false);
			cardRow.setActive(false);

			unionRow.setTitle("");
			unionRow.setVisibility(View.GONE);
			netRow.setFee(0, false, false);
			wifiRow.setFee(0, false, false);
			tvRow.setFee(0, false, false);
			settopRow.setFee(0, false, false);
			iotPackageRow.setFee(0, false, false);
			iotFeeRow.setFee(0, false, false);
			iotFeeSecondRow.setFee(0, false, false);
			iotTerRow.setFee(0, false, false);
			iotTerSecondRow.setFee(0, false, false);
			tellRow.setFee(0, false, false);
			tellWorkRow.setFee(0, false, false);
			cardRow.setFee(0, false, false);

			unionRow.setDiscount(0, false);
			netRow.setDiscount(0, false);
			wifiRow.setDiscount(0, false);
			tvRow.setDiscount(0, false);
			settopRow.setDiscount(0, false);
			iotPackageRow.setDiscount(0, false);
			iotFeeRow.setDiscount(0, false);
			iotFeeSecondRow.setDiscount(0, false);
			iotTerRow.setDiscount(0, false);
			iotTerSecondRow.setDiscount(0, false);
			tellRow.setDiscount(0, false);
			tellWorkRow.setDiscount(0, false);
			cardRow.setDiscount(0, false);

			cableResultView.setText("0원");

			wifiRow.setVisibility((cableData.isWifiShown()) ? View.VISIBLE : View.GONE);
			settopRow.setVisibility((cableData.isSettopShown()) ? View.VISIBLE : View.GONE);
			iotPackageRow.setVisibility((iotPackageCount > 0) ? View.VISIBLE : View.GONE);
			// The fee row doubles as the placeholder: it shows when there is no IoT item at all or
			// when there are fee items.
			iotFeeRow.setVisibility(((iotPackageCount == 0 && iotFeeCount == 0 && iotFeeSecondCount == 0) || (iotFeeCount > 0)) ? View.VISIBLE : View.GONE);
			iotFeeSecondRow.setVisibility((iotFeeSecondCount > 0) ? View.VISIBLE : View.GONE);
			iotTerRow.setVisibility((iotTerCount > 0) ? View.VISIBLE : View.GONE);
			iotTerSecondRow.setVisibility((iotTerSecondCount > 0) ? View.VISIBLE : View.GONE);
			tellWorkRow.setVisibility((cableData.isTellWorkShown()) ? View.VISIBLE : View.GONE);
			cardRow.setVisibility((cableData.isDetailShown()) ? View.VISIBLE : View.GONE);
		} else {
			// Inner lists are cleared instead of replaced, so each slot keeps its index in
			// lineDiscountItems.
			for (ArrayList<DiscountItem> l : lineDiscountItems) {
				l.clear();
			}

			// The product lists are emptied outright; addDiscountItem refills them with three or
			// five line lists on the first add.
			netDiscountItems.clear();
			wifiDiscountItems.clear();
			tvDiscountItems.clear();
			settopDiscountItems.clear();
			iotPackageDiscountItems.clear();
			iotFeeDiscountItems.clear();
			iotTerDiscountItems.clear();
			tellDiscountItems.clear();
			tellWorkDiscountItems.clear();

			// Arrays are reallocated on every pass so values from an earlier pass never carry
			// over. The IoT amount arrays are sized to this pass's counts, e.g. iotPackageCount 2 gives
			// two entries.
			netAmounts = new int[3];
			wifiAmounts = new int[3];
			tvAmounts = new int[5];
			settopAmounts = new int[5];
			tellAmounts = new int[3];
			tellWorkAmounts = new int[3];

			iotPackageAmounts = new int[iotPackageCount];
			iotFeeAmounts = new int[iotFeeCount];
			iotFeeSecondAmounts = new int[iotFeeSecondCount];
			iotTerAmounts = new int[iotTerCount];
			iotTerSecondAmounts = new int[iotTerSecondCount];

			netDiscounts = new int[3];
			wifiDiscounts = new int[3];
			tvDiscounts = new int[5];
			settopDiscounts = new int[5];
			tellDiscounts = new int[3];
			tellWorkDiscounts = new int[3];

			// These stay null here and are not sized like the amount arrays. loadItemAmounts
			// and applyPlanDiscounts both run before they are summed.
			iotPackageDiscounts = null;
			iotFeeDiscounts = null;
			iotFeeSecondDiscounts = null;
			iotTerDiscounts = null;
			iotTerSecondDiscounts = null;

			// counted is the number of slots TextUtil.countSlots accepts for the base item's name.
			// The carrier tiers below key on it, and applyPlanDiscounts treats any count above 0
			// as an extra line.
			int counted = TextUtil.countSlots(telecom, (cableData.hasSelection()) ? cableData.getBaseItem().getName() : "", productSlots, true);
			// Replaces every amount and discount array with values read from the current items,
			// each discount array starting as a copy of its amount array.
			loadItemAmounts();

			if (isSaleSet) {
				// getBaseItem is read without a check; on the sale panel this branch is reached
				// only when hasSelection is true.
				String bundleTitle = cableData.getBaseItem().getTitle(true);

				if (PriceMode.TYPE_PRICESUM == PriceMode.parse(bundleTitle) && cableFeeState != null) {
					if (bundleTitle.equals(BundlePlan.BUNDLE_LABEL)) {
						// A title equal to BUNDLE_LABEL is cut before its "(", which must be
						// present or substring throws.
						bundleTitle = bundleTitle.substring(0, bundleTitle.indexOf("("));
					}

					// Zeroes the prepaid count, TV discount and label on cableData before this
					// mode's discounts are recorded.
					cableData.setPrepaidCount(0);
					cableData.setLabel("");
					cableData.setTvDiscountAmount(0);
					cableData.setLabel("");

					// selectionLineDiscounts comes from cableFeeState and is changed in place by
					// the TV plus step below.
					int[] selectionLineDiscounts = cableFeeState.getLineDiscounts();
					// The TV plus amount is 1000 with the reduced option and 2000 otherwise.
					int tvPlusAmount = (cableFeeState.isReducedTvPlus()) ? 1000 : 2000;

					if (null != selectionLineDiscounts) {
						if (Carrier.SKT == telecom || Carrier.SKB == telecom) {
							if (cableFeeState.hasTvPlus()) {
								// For SKT or SKB the TV plus amount is taken out of its line's
								// discount here and added back as its own "TV플러스" row below. The
								// line total stays the same but shows as two rows: a 5000 discount
								// with tvPlusAmount 2000 gives 3000 under the plan name plus 2000.
								selectionLineDiscounts[cableFeeState.getTvPlusLine()] -= tvPlusAmount;
							}
						}

						// Each non-zero line discount becomes a row under the bundle title in that
						// slot's list, so the array must not be longer than lineDiscountItems.
						for (int i3 = 0; i3 < selectionLineDiscounts.length; ++i3) {
							int i = selectionLineDiscounts[i3];

							if (i != 0) {
								lineDiscountItems.get(i3).add(new DiscountItem(bundleTitle, i, true, true));
							}
						}

						if (Carrier.SKT == telecom || Carrier.SKB == telecom) {
							if (cableFeeState.hasTvPlus()) {
								lineDiscountItems.get(cableFeeState.getTvPlusLine()).add(new DiscountItem("TV플러스", tvPlusAmount, true, true));
							}
						}
					}

					// The remaining net fee is floored at 0, and the row records min(old fee,
					// discount). A 30000 fee with a 10000 discount leaves 20000 and a 10000 row.
					int netBefore = netDiscounts[0];
					netDiscounts[0] = Math.max(0, netDiscounts[0] - cableFeeState.getNetDiscount());
					addDiscountItem(netDiscountItems, CableType.NET, 0, bundleTitle, Math.min(netBefore, cableFeeState.getNetDiscount()), true, true);

					// Carrier.SKT and Carrier.SKB with a first net named "광랜", more than three
					// counted slots and a coded second "광랜" net take up to 10000 off the second
					// net: 12000 drops to 2000 with a 10000 row, 6000 drops to 0 with a 6000 row.
					if ((Carrier.SKT == telecom || Carrier.SKB == telecom) && cableData.getNetName(0, false).contains("광랜") && counted > 3) {
						final CableItem ci = cableData.getNetItem(1);
						if (null != ci && TextUtil.isEmpty(ci.getCode()) == false && ci.getTitle(true).contains("광랜")) {
							int secondNetBefore = netDiscounts[1];
							netDiscounts[1] = Math.max(0, netDiscounts[1] - 10000);
							addDiscountItem(netDiscountItems, CableType.NET, 1, bundleTitle, Math.min(secondNetBefore, 10000), true, true);
						}
					}

					// The TV discount lowers tvDiscounts[0] to no less than 0 for every carrier,
					// but only Carrier.SKT and Carrier.SKB record a "TV플러스" row for it.
					int tvBefore = tvDiscounts[0];
					tvDiscounts[0] = Math.max(0, tvDiscounts[0] - cableFeeState.getTvDiscount());

					if (Carrier.SKT == telecom || Carrier.SKB == telecom) {
						addDiscountItem(tvDiscountItems, CableType.TV, 0, "TV플러스", Math.min(tvBefore, cableFeeState.getTvDiscount()), true, true);

						if (cableData.getPrepaidCount() > 0) {
							lineDiscountItems.get(findSlotFor(bundleTitle)).add(new DiscountItem(cableData.getPrepaidLabel(), cableData.getPrepaidCount(), true, true));
						}
					}
				} else if (PriceMode.parse(bundleTitle) == PriceMode.TYPE_LGEASY) {
					cableData.setPrepaidCount(0);
					cableData.setLabel("");
					cableData.setTvDiscountAmount(0);
					cableData.setLabel("");

					int[] lineDiscounts;
					int[] netLineDiscounts;

					// cableRefresher is preferred; when it is null lgEasyDialog must be set, as
					// its getters are called without a check.
					if (null != cableRefresher) {
						lineDiscounts = cableRefresher.getLineDiscounts(5);
						netLineDiscounts = cableRefresher.getNetDiscounts();
					} else {
						lineDiscounts = lgEasyDialog.getLineDiscounts(5);
						netLineDiscounts = lgEasyDialog.getNetDiscounts();
					}

					// Line discounts index lineDiscountItems directly, so lineDiscountItems needs at least as
					// many lists as the 5 lines requested.
					for (int i = 0; i < lineDiscounts.length; ++i) {
						int a = lineDiscounts[i];

						if (a != 0) {
							lineDiscountItems.get(i).add(new DiscountItem(bundleTitle, a, true, true));
						}
					}

					// Net line discounts work like the price-sum net discount: the fee floors at 0
					// and the row records min(old fee, discount).
					for (int i = 0; i < netLineDiscounts.length; ++i) {
						int f = netLineDiscounts[i];

						if (f != 0) {
							int netLineBefore = netDiscounts[i];
							netDiscounts[i] = Math.max(0, netDiscounts[i] - f);
							addDiscountItem(netDiscountItems, CableType.NET, i, bundleTitle, Math.min(netLineBefore, f), true, true);
						}
					}
				} else {
					// firstNetFee and firstTellFee start from the current line-0 net and tell fees. The carrier rules
					// below overwrite or reduce them, and they are written back into
					// netDiscounts[0] and tellDiscounts[0] at the end of this branch.
					int firstNetFee = netDiscounts[0];
					int firstTellFee = tellDiscounts[0];

					if (Carrier.SKT == telecom || Carrier.SKB == telecom) {
						if (bundleTitle.contains("한가족") && bundleTitle.contains("할인")) {
							// Takes 8000 off the first net once any slot reaches 47000 monthly, or
							// 62000 for a non-monthly slot; the loop breaks on the first success,
							// so it acts as one check whenever counted is above 0. The fee floors
							// at 0.
							if (cableData.isNetShown() && cableData.getNetItem(0) != null && cableData.getNetItem(0).getName().contains("광랜")) {
								for (int i = 0; i < counted; i++) {
									if (hasEnoughSlots(1, 47000, 62000)) {
										firstNetFee = Math.max(0, netDiscounts[0] - 8000);
										break;
									}
								}
							}
						} else if (bundleTitle.contains("온") && bundleTitle.contains("가족") && bundleTitle.contains("무료")) {
							if (cableData.isTellShown() && cableData.hasAnyCode(new String[] { "250" }) && cableData.hasSelection()) {
								// The tell fee drops to 0 only with counted >= 4 and a "광랜" name
								// when net is shown, or with counted >= 2 when it is not.
								// Otherwise firstTellFee keeps its value.
								firstTellFee = (cableData.isNetShown()) ? ((counted >= 4) && cableData.hasAnyName(new String[] { "광랜" })) ? 0 : firstTellFee : (counted >= 2) ? 0 : firstTellFee;
							}

							// firstNetFee may go below 0 in these tiers. Every displayed fee and sum below
							// wraps it in Math.max(0, ...). "광랜" with counted 2 subtracts 20000
							// when hasEnoughSlots(1, 59000, 75000) holds, else 10000.
							if (cableData.getNetName(0, false).contains("광랜")) {
								// Example: a "광랜" first net of 30000 with counted 3 becomes 10000;
								// with counted 2 and no slot at 59000 monthly or 75000 otherwise
								// it becomes 20000.
								if (counted >= 3) {
									firstNetFee -= 20000;
								} else if (counted == 2) {
									if (hasEnoughSlots(1, 59000, 75000)) {
										firstNetFee -= 20000;
									} else {
										firstNetFee -= 10000;
									}
								}
							} else if (((cableData.getNetName(0, true).contains("기가") || cableData.getNetName(0, true).contains("GIGA")) && cableData.getNetName(0, false).contains("라이트"))) {
								if (counted >= 4) {
									firstNetFee -= 30000;
								} else if (counted == 3) {
									firstNetFee -= 25000;
								} else if (counted == 2) {
									firstNetFee -= 15000;
								}
							} else if ((cableData.getNetName(0, true).contains("기가") || cableData.getNetName(0, true).contains("GIGA"))) {
								if (counted == 5) {
									firstNetFee -= 35000;
								} else if (counted == 4) {
									firstNetFee -= 30000;
								} else if (counted == 3) {
									firstNetFee -= 25000;
								} else if (counted == 2) {
									firstNetFee -= 15000;
								}
							}
						} else if (bundleTitle.contains("온") && bundleTitle.contains("가족") && bundleTitle.contains("프리")) {
							if (counted > 0 && cableData.isNetShown()) {
								// Example: a non-"광랜" name with counted 3 gives 7000 + 2 x 1000 =
								// 9000, so a 30000 fee becomes 21000; "광랜" starts from 3000
								// instead. A fixed 3000 row also goes to the slot findSlotFor
								// matches, slot 0 when none does.
								final int disc = ((cableData.getNetName(0, true).contains("광랜")) ? 3000 : 7000) + ((Math.min(counted, productSlots.length) - 1) * 1000);
								firstNetFee = Math.max(0, netDiscounts[0] - disc);
								lineDiscountItems.get(findSlotFor(bundleTitle)).add(new DiscountItem(bundleTitle, 3000, true, true));
							}
						} else if (bundleTitle.contains("온") && bundleTitle.contains("가족") && bundleTitle.contains("할인")) {
							float rate = 0.0f;
							// The rate comes from the first of "10%", "20%", "30%" or "50%" found
							// in the base item's description, tested in that order, and stays 0
							// when none is.
							if (cableData.getBaseItem().getDescription().contains("10%")) {
								rate = 0.1f;
							} else if (cableData.getBaseItem().getDescription().contains("20%")) {
								rate = 0.2f;
							} else if (cableData.getBaseItem().getDescription().contains("30%")) {
								rate = 0.3f;
							} else if (cableData.getBaseItem().getDescription().contains("50%")) {
								rate = 0.5f;
							}

							// The compound assignment casts back to int and truncates, so firstNetFee 25001
							// at rate 0.1 becomes 22500, not 22501.
							firstNetFee -= firstNetFee * rate;

							// The loop runs over lineDiscountItems.size() but indexes productSlots, so
							// productSlots must be at least as long as lineDiscountItems.
							for (int i = 0; i < lineDiscountItems.size(); ++i) {
								if (productSlots[i] == null) {
									continue;
								}

								float itemRate = rate;
								// First-line slots get a lower rate: below 0.3 none, 0.3 becomes
								// 0.1 and 0.5 becomes 0.3; the float compares are exact because
								// rate was set from the same literals. Example: a first-line
								// second amount of 50000 at 0.3 gives a 5000 row, at 0.2 no row.
								if (productSlots[i].isFirstLine()) {
									if (rate < 0.3f) {
										itemRate = 0f;
									} else if (rate == 0.3f) {
										itemRate = 0.1f;
									} else if (rate == 0.5f) {
										itemRate = 0.3f;
									}
								}

								if (itemRate > 0) {
									lineDiscountItems.get(i).add(new DiscountItem("온가족할인", (int) (productSlots[i].getSecondAmount() * itemRate), true, true));
								}
							}

							// Renaming the title makes the net and tell rows added further down
							// read "온가족할인".
							bundleTitle = "온가족할인";
						}
					} else if (telecom == Carrier.KT) {
						// Unlike the SKT/SKB tiers, most KT tiers set firstNetFee to a fixed fee instead of
						// subtracting, and an unmatched tier leaves firstNetFee unchanged. For example,
						// counted 1 with hasEnoughSlots(1, 59900, 79000) makes the net fee 10000.
						if (bundleTitle.contains("인터넷") && bundleTitle.contains("묶올")) {
							// For names with "100", counted 3 or more makes the fee 0; counted 2
							// or 1 sets fixed fees by how many slots reach each monthly/other
							// threshold pair, and no match leaves the fee as is.
							if (cableData.getNetName(0, false).contains("100")) {
								if (counted < 3) {
									if (counted == 2) {
										if (hasEnoughSlots(1, 59900, 79000) || hasEnoughSlots(2, 49900, 67000)) {
											firstNetFee = 0;
										} else if (hasEnoughSlots(2, 36000, 52000)) {
											firstNetFee = 7500;
										} else if (hasEnoughSlots(2, 20000, 20000)) {
											firstNetFee = 12500;
										}
									} else if (counted == 1) {
										if (hasEnoughSlots(1, 59900, 79000)) {
											firstNetFee = 10000;
										} else if (hasEnoughSlots(1, 49900, 67000)) {
											firstNetFee = 12500;
										} else if (hasEnoughSlots(1, 36000, 52000)) {
											firstNetFee = 17500;
										} else if (hasEnoughSlots(1, 20000, 20000)) {
											firstNetFee = 20000;
										}
									}
								} else {
									firstNetFee = 0;
								}
							} else if ((cableData.getNetName(0, false).contains("기가") == false && cableData.getNetName(0, true).contains("GIGA") == false)
									|| cableData.getNetName(0, false).contains("콤팩트")) {
								if ((cableData.getNetName(0, false).contains("기가") || cableData.getNetName(0, true).contains("GIGA")) && cableData.getNetName(0, false).contains("콤팩트")) {
									if (counted < 4) {
										if (counted == 3) {
											firstNetFee = 10000;
										} else if (counted == 2) {
											if (hasEnoughSlots(1, 59900, 79000) || hasEnoughSlots(2, 49900, 67000)) {
												firstNetFee = 10000;
											} else if (hasEnoughSlots(2, 36000, 52000)) {
												firstNetFee = 17500;
											} else if (hasEnoughSlots(2, 20000, 20000)) {
												firstNetFee = 22500;
											}
										} else if (counted == 1) {
											if (hasEnoughSlots(1, 59900, 79000)) {
												firstNetFee = 20000;
											} else if (hasEnoughSlots(1, 49900, 67000)) {
												firstNetFee = 22500;
											} else if (hasEnoughSlots(1, 36000, 52000)) {
												firstNetFee = 27500;
											} else if (hasEnoughSlots(1, 20000, 20000)) {
												firstNetFee = 30000;
											}
										}
									} else {
										firstNetFee = 5000;
									}
								}
							} else if (cableData.getNetName(0, true).contains("10기가")) {
								if (counted == 5) {
									firstNetFee -= 30000;
								} else if (counted == 4) {
									firstNetFee -= 25000;
								} else if (counted == 3) {
									firstNetFee -= 20000;
								} else if (counted == 2) {
									int lowestAmount = 0;

									for (int i = 0; i < productSlots.length; ++i) {
										if (null == productSlots[i] || TextUtil.isEmpty(productSlots[i].getLabel())) {
											continue;
										}

										if ((0 == lowestAmount) || (0 != lowestAmount && lowestAmount < productSlots[i].getAmount())) {
											lowestAmount = Math.min(lowestAmount, productSlots[i].getAmount());
										}
									}

									if (hasEnoughSlots(1, 59900, 79000) || hasEnoughSlots(2, 49900, 67000)) {
										firstNetFee -= 20000;
									} else if (hasEnoughSlots(2, 36000, 52000)) {
										firstNetFee -= 12500;
									} else if (hasEnoughSlots(2, 20000, 20000)) {
										firstNetFee -= 7500;
									}
								} else if (counted == 1) {
									if (hasEnoughSlots(1, 59900, 79000)) {
										firstNetFee -= 10000;
									} else if (hasEnoughSlots(1, 49900, 67000)) {
										firstNetFee -= 7500;
									} else if (hasEnoughSlots(1, 36000, 52000)) {
										firstNetFee -= 2500;
									} else if (hasEnoughSlots(1, 20000, 20000)) {
										firstNetFee += 0;
									}
								}
							} else {
								// Other GIGA names set fixed fees: 5000, 10000 and 15000 for
								// counted 5, 4 and 3, and threshold-based fees for 2 and 1.
								if (counted == 5) {
									firstNetFee = 5000;
								} else if (counted == 4) {
									firstNetFee = 10000;
								} else if (counted == 3) {
									firstNetFee = 15000;
								} else if (counted == 2) {
									if (hasEnoughSlots(1, 59900, 79000) || hasEnoughSlots(2, 49900, 67000)) {
										firstNetFee = 15000;
									} else if (hasEnoughSlots(2, 36000, 52000)) {
										firstNetFee = 22500;
									} else if (hasEnoughSlots(2, 20000, 20000)) {
										firstNetFee = 27500;
									}
								} else if (counted == 1) {
									if (hasEnoughSlots(1, 59900, 79000)) {
										firstNetFee = 25000;
									} else if (hasEnoughSlots(1, 49900, 67000)) {
										firstNetFee = 27500;
									} else if (hasEnoughSlots(1, 36000, 52000)) {
										firstNetFee = 32500;
									} else if (hasEnoughSlots(1, 20000, 20000)) {
										firstNetFee = 38500;
									}
								}
							}
						}
					} else if (bundleTitle.contains("한방에") && bundleTitle.contains("HOME")) {
						int disc = 0;

						// counted 1 takes 8000 when a slot reaches 44000 monthly or 62000
						// otherwise, plus 2000 when isHomeExtra holds and
						// CarrierRules.isSpecialPlan accepts the plan code; counted 2 with no slot
						// at 59900/80000 takes 10000, every other count from 2 up takes 19000.
						if (counted == 1) {
							if (hasEnoughSlots(1, 44000, 62000)) {
								disc = 8000;
								if (cableData.isHomeExtra() && CarrierRules.isSpecialPlan(cableData.getPlanCode())) {
									disc += 2000;
								}
							}
						} else if (counted >= 2) {
							disc = (counted == 2 && hasEnoughSlots(1, 59900, 80000) == false) ? 10000 : 19000;

							if (cableData.getNetName(0, true).contains("GIGA") || cableData.getNetName(0, false).contains("기가")) {
								for (int i = 0; i < counted; i++) {
									if (hasEnoughSlots(1, 59900, 80000)) {
										disc += 4000;
										break;
									}
								}
							}
						}

						firstNetFee = Math.max(0, netDiscounts[0] - disc);
					} else if (bundleTitle.toUpperCase().contains("YO") && (primaryOption || secondaryOption)) {
						for (int i = 0; i < productSlots.length; ++i) {
							if (productSlots[i] == null) {
								continue;
							}

							String plan = "";
							if (i == 0) {
								if (primaryOption && secondaryOption) {
									plan = CarrierRules.YO_BOTH;
								} else if (primaryOption) {
									plan = CarrierRules.YO_INTERNET;
								} else if (secondaryOption) {
									plan = CarrierRules.YO_TV;
								}
							} else if (primaryOption) {
								plan = CarrierRules.YO_INTERNET;
							}

							if (TextUtil.isEmpty(plan) == false) {
								int yoDiscount = CarrierRules.getYoDiscount(plan,
										productSlots[i].isFirstLine() || productSlots[i].usesSecondAmount(),
										productSlots[i].usesSecondAmount() ? productSlots[i].getSecondAmount() : productSlots[i].getAmount());

								// Slot 0 adds 3000 for extraOptionA and 4000 for extraOptionB on
								// top of CarrierRules.getYoDiscount.
								if (i == 0) {
									if (extraOptionA) {
										yoDiscount += 3000;
									}
									if (extraOptionB) {
										yoDiscount += 4000;
									}
								}

								lineDiscountItems.get(i).add(new DiscountItem("한방에YO", yoDiscount, true, true));
							}
						}
					}

					// A TV discount sets tvDiscounts[0] to the list amount minus it, with no floor
					// at 0.
					if (cableData.getTvDiscountAmount() > 0) {
						addDiscountItem(tvDiscountItems, CableType.TV, 0, cableData.getTvDiscountLabel(), cableData.getTvDiscountAmount(), true, true);
						tvDiscounts[0] = tvAmounts[0] - cableData.getTvDiscountAmount();
					}

					if (cableData.getPrepaidCount() > 0 && null != productSlots[0]) {
						lineDiscountItems.get(0).add(new DiscountItem(cableData.getPrepaidLabel(), cableData.getPrepaidCount(), true, true));
					}

					// A row is added only when the fee ended below the list amount, and it records
					// the difference down to a fee of 0. An unchanged or raised fee adds no row.
					if (firstNetFee < netAmounts[0]) {
						addDiscountItem(netDiscountItems, CableType.NET, 0, bundleTitle, netAmounts[0] - Math.max(0, firstNetFee), true, true);
					}

					if (firstTellFee < tellAmounts[0]) {
						// Unlike the net row, the tell row is not floored: it records
						// tellAmounts[0] - firstTellFee as is.
						addDiscountItem(tellDiscountItems, CableType.TELL, 0, bundleTitle, tellAmounts[0] - firstTellFee, true, true);
					}

					// Written back last, so the tier code above reads the unchanged
					// netDiscounts[0] and tellDiscounts[0].
					netDiscounts[0] = firstNetFee;
					tellDiscounts[0] = firstTellFee;
				}
			}

			// Runs on both panels after the bundle rules, so plan discounts stack on the lowered
			// fees; setMobileDiscount is true only on the sale panel.
			applyPlanDiscounts(counted, cableData, isSaleSet);

			final int netFeeSum = sumCounts(netDiscounts);
			final int wifiFeeSum = sumCounts(wifiDiscounts);
			final int tvFeeSum = sumCounts(tvDiscounts);
			final int settopFeeSum = sumCounts(settopDiscounts);
			final int iotPackageFeeSum = sumCounts(iotPackageDiscounts);
			final int iotFeeSum = sumCounts(iotFeeDiscounts);
			final int iotFeeSecondSum = sumCounts(iotFeeSecondDiscounts);
			final int iotTerSum = sumCounts(iotTerDiscounts);
			final int iotTerSecondSum = sumCounts(iotTerSecondDiscounts);
			final int tellFeeSum = sumCounts(tellDiscounts);
			final int tellWorkFeeSum = sumCounts(tellWorkDiscounts);

			((TextView) resultRoot.findViewById(R.id.tv_cable_result_title))
					.setText((isSaleSet) ? "결합 후 청구금액" : "결합 전 청구금액");

			// The union row shows the base item's price plus a tenth; includeMis is false, so the
			// { 0 } cap is not read.
			final int unionDiscountSum = sumPrices(isSaleSet, true, false, new int[] { 0 }, null, cableData.getBaseItem());
			// Each product's discount items use new prices on the sale panel and old ones
			// otherwise, capped at that line's remaining fee: an item of 5000 against a fee of
			// 3000 counts 3000, then 3300 with the tenth.
			final int netDiscountSum = sumPrices(isSaleSet, true, true, netDiscounts, CableType.NET, cableData.getNetDiscounts());
			final int wifiDiscountSum = sumPrices(isSaleSet, true, true, wifiDiscounts, CableType.WIFI, cableData.getWifiDiscounts());
			final int tvDiscountSum = sumPrices(isSaleSet, true, true, tvDiscounts, CableType.TV, cableData.getTvDiscounts());
			final int settopDiscountSum = sumPrices(isSaleSet, true, true, settopDiscounts, CableType.SETTOP, cableData.getSettopDiscounts());
			final int tellDiscountSum = sumPrices(isSaleSet, true, true, tellDiscounts, CableType.TELL, cableData.getTellDiscounts());
			final int tellWorkDiscountSum = sumPrices(isSaleSet, true, true, tellWorkDiscounts, CableType.TELL_WORKSTATION, cableData.getTellWorkDiscounts());

			final ArrayList<IotProduct> iotPackageItems = new ArrayList<>();
			final ArrayList<IotProduct> iotFeeItems = new ArrayList<>();
			final ArrayList<IotProduct> iotFeeSecondItems = new ArrayList<>();
			final ArrayList<IotProduct> iotTerItems = new ArrayList<>();
			final ArrayList<IotProduct> iotTerSecondItems = new ArrayList<>();
			// IoT services split into package, secondary and other, terminals into secondary and
			// other; a null entry's NullPointerException is caught and the entry skipped.
			for (IotProduct cable : cableData.getItems()) {
				try {
					if (cable.getCableType() == CableType.IOT_PACKAGE) {
						iotPackageItems.add(cable);
					} else if (cable.isSecondary()) {
						iotFeeSecondItems.add(cable);
					} else {
						iotFeeItems.add(cable);
					}
				} catch (NullPointerException e) {
				}
			}

			for (IotProduct cable : cableData.getSubItems()) {
				try {
					if (cable.isSecondary()) {
						iotTerSecondItems.add(cable);
					} else {
						iotTerItems.add(cable);
					}
				} catch (NullPointerException e) {
				}
			}

			// Each IoT discount is its capped item sum plus this panel's basic or add fee, limited
			// to the group's fee sum: fee sum 8000 with items 6000 and a basic fee of 3000 gives
			// min(8000, 9000) = 8000. The secondary groups add no fee.
			final int iotPackageDiscountSum = Math.min(iotPackageFeeSum, sumPrices(isSaleSet, true, true, iotPackageDiscounts, CableType.IOT_PACKAGE,
					iotPackageItems.toArray(new IotProduct[iotPackageItems.size()])) + ((isSaleSet) ? cableData.getBasicFeeSale() : cableData.getBasicFee()));

			final int iotFeeDiscountSum = Math.min(iotFeeSum, sumPrices(isSaleSet, true, true, iotFeeDiscounts, CableType.IOT_FEE,
					iotFeeItems.toArray(new IotProduct[iotFeeItems.size()])) + ((isSaleSet) ? cableData.getBasicFeeSale() : cableData.getBasicFee()));

			final int iotFeeSecondDiscountSum = Math.min(iotFeeSecondSum, sumPrices(isSaleSet, true, true, iotFeeSecondDiscounts, CableType.IOT_FEE,
					iotFeeSecondItems.toArray(new IotProduct[iotFeeSecondItems.size()])));

			final int iotTerDiscountSum = Math.min(iotTerSum, sumPrices(isSaleSet, true, true, iotTerDiscounts, CableType.IOT_FEE,
					iotTerItems.toArray(new IotProduct[iotTerItems.size()])) + ((isSaleSet) ? cableData.getAddFeeSale() : cableData.getAddFee()));

			final int iotTerSecondDiscountSum = Math.min(iotTerSecondSum, sumPrices(isSaleSet, true, true, iotTerSecondDiscounts, CableType.IOT_FEE,
					iotTerSecondItems.toArray(new IotProduct[iotTerSecondItems.size()])));

			// A card amount that is not numeric makes Integer.parseInt throw out of this method.
			int cardAlertSum = (null != notice && TextUtil.isEmpty(notice.getCardAmount()) == false) ? Integer.parseInt(notice.getCardAmount()) : 0;

			unionRow.setDiscount(unionDiscountSum, false);
			netRow.setDiscount(netDiscountSum, false);
			wifiRow.setDiscount(wifiDiscountSum, false);
			tvRow.setDiscount(tvDiscountSum, false);
			settopRow.setDiscount(settopDiscountSum, false);
			tellRow.setDiscount(tellDiscountSum, false);
			tellWorkRow.setDiscount(tellWorkDiscountSum, false);
			iotPackageRow.setDiscount(iotPackageDiscountSum, false);
			iotFeeRow.setDiscount(iotFeeDiscountSum, false);
			iotFeeSecondRow.setDiscount(iotFeeSecondDiscountSum, false);
			iotTerRow.setDiscount(iotTerDiscountSum, false);
			iotTerSecondRow.setDiscount(iotTerSecondDiscountSum, false);

			// The two secondary IoT discounts and the card row are not in this total.
			final int totalDiscount = unionDiscountSum + netDiscountSum + wifiDiscountSum + tvDiscountSum + settopDiscountSum + iotPackageDiscountSum + iotFeeDiscountSum + iotTerDiscountSum + tellDiscountSum + tellWorkDiscountSum;

			// Only net, WiFi, TV, set-top and phone take the tenth; the phone device and three IoT
			// fee sums are added as they are, and the two secondary IoT sums are not billed here.
			// Each sum is floored at 0 first.
			final int taxedFeeSum = Math.max(0, netFeeSum) + Math.max(0, wifiFeeSum) + Math.max(0, tvFeeSum) + Math.max(0, settopFeeSum) + Math.max(0, tellFeeSum);

			// taxedFeeSum / 10 is integer division: taxedFeeSum 45000 adds 4500, and taxedFeeSum 33333 adds 3333.
			final int billedSum = taxedFeeSum + (taxedFeeSum / 10) + Math.max(0, tellWorkFeeSum) + Math.max(0, iotPackageFeeSum) + Math.max(0, iotFeeSum) + Math.max(0, iotTerSum);

			// the card amount never exceeds the billed sum
			if (billedSum - cardAlertSum < 0) {
				cardAlertSum = billedSum;
			}

			// Example: billed 55000, card 5000 and discounts 8000 leave 42000; a negative result
			// shows as 0.
			final int noJoinSum = Math.max(0, billedSum - cardAlertSum - totalDiscount);

			unionRow.setTitle((cableData.hasSelection()) ? cableData.getBaseItem().getName() : "");
			netRow.setFee(Math.max(0, netFeeSum), true, false, cableData.isNetShown());
			wifiRow.setFee(Math.max(0, wifiFeeSum), true, false, cableData.isWifiShown());
			tvRow.setFee(Math.max(0, tvFeeSum), true, false, cableData.isHomeExtra());
			settopRow.setFee(Math.max(0, settopFeeSum), true, false, cableData.isSettopShown());
			tellRow.setFee(Math.max(0, tellFeeSum), true, false, cableData.isTellShown());
			tellWorkRow.setFee(Math.max(0, tellWorkFeeSum), false, false, cableData.isTellWorkShown());
			cardRow.setFee(cardAlertSum, false, true, false);

			iotPackageRow.setFee(Math.max(0, iotPackageFeeSum), false, false, (iotPackageCount > 0));
			iotFeeRow.setFee(Math.max(0, iotFeeSum), false, false, (iotFeeCount > 0));
			iotFeeSecondRow.setFee(Math.max(0, iotFeeSecondSum), false, false, (iotFeeSecondCount > 0));
			iotTerRow.setFee(Math.max(0, iotTerSum), false, false, (iotTerCount > 0));
			iotTerSecondRow.setFee(Math.max(0, iotTerSecondSum), false, false, (iotTerSecondCount > 0));

			wifiRow.setVisibility((cableData.isWifiShown()) ? View.VISIBLE : View.GONE);

			settopRow.setVisibility((cableData.isSettopShown()) ? View.VISIBLE : View.GONE);

			tellWorkRow.setVisibility((cableData.isTellWorkShown()) ? View.VISIBLE : View.GONE);

			iotPackageRow.setVisibility((iotPackageCount > 0) ? View.VISIBLE : View.GONE);

			iotFeeRow.setVisibility(((iotPackageCount == 0 && iotFeeCount == 0 && iotFeeSecondCount == 0) || (iotFeeCount > 0)) ? View.VISIBLE : View.GONE);

			iotFeeSecondRow.setVisibility((iotFeeSecondCount > 0) ? View.VISIBLE : View.GONE);

			iotTerRow.setVisibility((iotTerCount > 0) ? View.VISIBLE : View.GONE);

			iotTerSecondRow.setVisibility((iotTerSecondCount > 0) ? View.VISIBLE : View.GONE);

			cardRow.setVisibility((cableData.isDetailShown()) ? View.VISIBLE : View.GONE);

			// The total reads "무료" only when eight rows read "무료" (all but union, package, both
			// terminal rows and card); otherwise it is the formatted amount.
			final String sumText = (netRow.getFeeText().equals("무료") && wifiRow.getFeeText().equals("무료")
					&& tvRow.getFeeText().equals("무료") && settopRow.getFeeText().equals("무료")
					&& iotFeeRow.getFeeText().equals("무료") && iotFeeSecondRow.getFeeText().equals("무료")
					&& tellRow.getFeeText().equals("무료") && tellWorkRow.getFeeText().equals("무료"))
					? "무료" : TextUtil.formatNumber("" + noJoinSum) + "원";

			cableResultView.setText(sumText);
		}
	}

    /**
     * Appends one info row per distinct title among coded items, with count used as the icon
     * resource id. IOT_HUB and IOT_HUB_PACKAGE rows go to the position where this call started,
     * ahead of the rows it added before them, and each later hub lands before the earlier one.
     */
    private void addCableViews(ViewGroup resultsWrapper, CableItem[] items, final int count) {
        int baseViewCount = resultsWrapper.getChildCount();
        if (items == null || items.length == 0)
            return;
        HashSet<String> processedTitles = new HashSet<String>();
        for (CableItem item : items) {
            if (item == null || TextUtil.isEmpty(item.getCode()))
                continue;
            if (!processedTitles.contains(item.getTitle())) {
                processedTitles.add(item.getTitle());

                // IOT 허브 항목은 기존 항목들 앞쪽에 넣는다
                int viewIndex = resultsWrapper.getChildCount();
                if (item.getType() == CableType.IOT_HUB || item.getType() == CableType.IOT_HUB_PACKAGE)
                    viewIndex = baseViewCount;
                // The separator flag is set for every row but the first in the wrapper.
                resultsWrapper.addView(createInfoItem(item.getTitle(), item.getSubTitle(), count, resultsWrapper.getChildCount() > 0), viewIndex);
            }
        }
    }

	/**
	 * Fits s on one line within width: the text is measured at the screen-adjusted size, and when
	 * wider the pixel size shrinks in proportion, never below compressedMinimum. Example: size 40,
	 * width 150 and measured width 200 give 30 px; text that fits gets size in pixels.
	 */
	private void fitTextSize(TextView tv, String s, int width, int size, int compressedMinimum) {
		if (TextUtil.isEmpty(s)) {
			tv.setText("");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					TextUtil.adjustTextSize(this.getWindowManager(), size));
			return;
		}

		// The paint measures with this DIP size; the pixel size set below then replaces it.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextUtil.adjustTextSize(this.getWindowManager(), size));
		Rect bounds = new Rect();
		Paint textPaint = tv.getPaint();
		textPaint.getTextBounds(s, 0, s.length(), bounds);
		int textWidth = bounds.width();

		if (width < 0)
			width = this.cellWidth;

		float scaledSize;
		if (textWidth > width) {
			scaledSize = (float) width / textWidth * size;
			if (scaledSize < size) {
				if (scaledSize < compressedMinimum) {
					// compressedMinimum 아래로 줄이지는 말자..
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, compressedMinimum);
				} else {
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
				}
			} else {
				// 사실 있을 수 없음.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			}
		} else {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}

		tv.setText(s);
	}

	/**
	 * The wrapper holds rows and dividers in pairs, so the last row is the child before last. A
	 * new row and divider are added when the wrapper is empty, the last row is full, or narrow is
	 * set and exactly one cell is free: numItems 5 with four cards and narrow true starts a new
	 * row.
	 */
	private void addRowIfNeeded(final String title, ViewGroup resultsWrapper, int numItems, boolean narrow) {
		int lastRowItemCount = -1;
		if (resultsWrapper.getChildCount() > 0) {
			ViewGroup lastRow = (ViewGroup) resultsWrapper.getChildAt(resultsWrapper.getChildCount() - 2);
			lastRowItemCount = lastRow.getChildCount();
			lastRowItemCount %= numItems;
		}
		
		if (resultsWrapper.getChildCount() == 0 || lastRowItemCount == 0 || (narrow && numItems - lastRowItemCount == 1)) {

			// 한 줄
			int margin10 = getResources().getDimensionPixelSize(R.dimen.all10);
			LinearLayout row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The top-margin test counts rows and dividers together.
			if (resultsWrapper.getChildCount() % numItems > 0)
				params.setMargins(0, margin10 / 3, 0, 0);
			row.setLayoutParams(params);
			row.setPadding(margin10, margin10 / 2, margin10, getResources().getDimensionPixelSize(R.dimen.all07));
			row.setWeightSum(numItems);
			resultsWrapper.addView(row);

			ImageView divider = new ImageView(activity);
			divider.setBackgroundColor(0xffeaeaea);
			params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.all03));
			params.topMargin = margin10 / 3;
			params.leftMargin = margin10;
			params.rightMargin = margin10;
			divider.setLayoutParams(params);
			// The divider follows its row, keeping the pairs that the child-before-last lookup
			// relies on.
			resultsWrapper.addView(divider);
		}
	}

	/**
	 * The single-type form: the card's main and sub type are the same.
	 */
	private void addCableSection(String title, String caption, LinearLayout resultsWrapper, CableType cableType, ArrayList<DiscountItem> planItems, int lineIndex, boolean parentMultipleLines, boolean narrowRow, boolean multipleLines) {
        addCableSectionWithTypes(title, caption, resultsWrapper, cableType, cableType, planItems, lineIndex, parentMultipleLines, narrowRow, multipleLines);
    }

    /**
     * Adds one card for a non-empty list to the current row of five. Every cell but the fifth gets
     * an all07 right margin: with four cards already in the row, 4 % 5 = 4 gives none.
     */
    private void addCableSectionWithTypes(String title, String caption, LinearLayout resultsWrapper, CableType cableType, CableType s, ArrayList<DiscountItem> planItems, int lineIndex, boolean parentMultipleLines, boolean narrowRow, boolean multipleLines) {
		if (planItems.size() > 0) {
			addRowIfNeeded(title, resultsWrapper, 5, narrowRow);
			ViewGroup lastRow = (ViewGroup)resultsWrapper.getChildAt(resultsWrapper.getChildCount() - 2);
			View view = createDiscountItem(cableType, s, lineIndex, caption, planItems, parentMultipleLines || multipleLines);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.rightMargin = lastRow.getChildCount() % 5 < 4 ? getResources().getDimensionPixelSize(R.dimen.all07) : 0;
			view.setLayoutParams(params);
			lastRow.addView(view);
		}
	}



	/**
	 * Shows loading and lets the request be cancelled.
	 */
	private void requestYogumPrice(String id, final boolean optional, PlanCallback callback) {
		requestYogumPriceWithOptions(id, optional, callback, true, true);
	}

    /**
     * Fetches one plan by id and passes it to callback, marked optional as asked; a failed reply
     * passes null. Carrier.SKB is sent as Carrier.SKT. An exception thrown by the callback is
     * logged and shown as a toast.
     */
    private void requestYogumPriceWithOptions(String id, final boolean optional, PlanCallback callback, boolean showLoading, boolean cancelable) {
        ListApiRequest planRequest = new ListApiRequest(activity, AppConfig.getApiUrl(activity), ListApiRequest.Mode.YOGUM_SANGDAM) {
            @Override
            public void onResponse(int responseCode, ApiResponse info) {
                LinePlan item;
                if (info.getResult().equals("Y")) {
                    item = (LinePlan)info.getList().get(0);
                    item.setOptional(optional);
                } else {
                    item = null;
                    // Only the exact connection-failure text is shown; other failure messages are
                    // dropped.
                    if (info.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해 주세요."))
                        Toaster.show(activity, info.getMessage());
                }
                if (callback != null) {
                    try {
                        callback.onResult(item);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        Toaster.show(activity, "해당 단말기에 적용할 수 없는 요금제입니다.");
                    }
                }
            }
        };

        String selectedCarrier = telecom == Carrier.SKB ? Carrier.SKT.getCode() : telecom.getCode();
        planRequest.addParam("ETONG", selectedCarrier);
        planRequest.addParam("IDX", id);
        planRequest.request(showLoading, cancelable);
    }

	/**
	 * Opens DlgCableIOTChoiceNew with the current plans and devices, or null for a first choice;
	 * the result comes back as RequestCodes.IOT_CHOICE.
	 */
	private void openIotChoice(ArrayList<IotPlan> yogumItems, ArrayList<CableOptionItem> danmalItems) 
	{
		Intent intent = new Intent(activity, DlgCableIOTChoiceNew.class);
		intent.putParcelableArrayListExtra("default_yogum", yogumItems);
		intent.putParcelableArrayListExtra("default_danmal", danmalItems);
		intent.putExtra("telecom", telecom);
		startActivityForResult(intent, RequestCodes.IOT_CHOICE);
	}

	/**
	 * Adds a discount row only when price is above 0, with defaultCaptionIfEmpty true and paying
	 * false.
	 */
	private void addDiscountItemDefault(ArrayList<ArrayList<DiscountItem>> items, CableType cableType, int lineIndex, String caption, int price) {
        addDiscountItem(items, cableType, lineIndex, caption, price, true, false);
    }

    /**
     * && binds tighter than ||: with defaultCaptionIfEmpty true the price must be above 0, with
     * false the caption must be non-empty. "기본료" rows go first; a caption already in the line's
     * list adds price to that row, so 3000 then 2000 under one caption make one 5000 row.
     */
    private void addDiscountItem(ArrayList<ArrayList<DiscountItem>> items, CableType cableType, int lineIndex, String caption, int price, boolean defaultCaptionIfEmpty, boolean paying) {
        if (price > 0 && defaultCaptionIfEmpty || !defaultCaptionIfEmpty && !TextUtil.isEmpty(caption)) {
            ArrayList<DiscountItem> itemsOfThisProduct;

            // A missing line list is replaced by a new one.
            try {
                itemsOfThisProduct = items.get(lineIndex);
            } catch (Exception e) {
                itemsOfThisProduct = new ArrayList<DiscountItem>();
            }

            if (caption.equals("기본료")) {
                itemsOfThisProduct.add(0, new DiscountItem(cableType, lineIndex, caption, price, defaultCaptionIfEmpty, paying));
            } else {
                boolean exist = false;
                for (int idx = 0; idx < itemsOfThisProduct.size(); idx++) {
                    if (itemsOfThisProduct.get(idx).getCaption().equals(caption)) {
                        DiscountItem item = itemsOfThisProduct.get(idx);
                        item.setPrice(item.getPrice() + price);
                        itemsOfThisProduct.set(idx, item);
                        exist = true;
                    }
                }
                if (!exist) {
                    itemsOfThisProduct.add(new DiscountItem(cableType, lineIndex, caption, price, defaultCaptionIfEmpty, paying));
                }
            }

            // A lineIndex past the end clears every existing line list and refills items with five
            // empty lists for TV and set-top or three otherwise before setting; an index past that
            // size still throws.
            try {
                items.set(lineIndex, itemsOfThisProduct);
            } catch (Exception e) {
                items.removeAll(items);
                int count = (cableType.equals(CableType.TV) || cableType.equals(CableType.SETTOP)) ? 5 : 3;
                for (int idx = 0; idx < count; idx++) {
                    items.add(new ArrayList<DiscountItem>());
                }
                items.set(lineIndex, itemsOfThisProduct);
            }
        }
    }

	/**
	 * Loads a saved consultation: resetState clears the screen, carrier, texts and YO options are
	 * set at once, the sign image downloads on its own thread, and restoreProducts runs on another
	 * thread to rebuild products and slots.
	 */
	private void applyCableInfo(final CableInfo cableInfo) {
		resetState();
		telecom = cableInfo.getTelecom();
		subTelecom = cableInfo.getSubTelecom();
		headerBar.setTelecom(telecom);

		memoEdit.setText(cableInfo.getMemo());
		customerNameInput.setText(cableInfo.getCustomerName());
		customerPhoneInput.setText(cableInfo.getCustomerPhone());

		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Today's date as year-month-day with two-digit month and day; Calendar months start at 0,
		// so month 8 is written "09".
		dateText.setText(year + "-" + (month < 9 ? "0" + (month + 1) : month + 1) + "-" + (day < 10 ? "0" + day : day));
		sellerNameView.setText(cableInfo.getSellerName());
		// No sign URL clears the image and its tag.
		if (TextUtil.isEmpty(cableInfo.getSignUrl())) {
			ImageView imageView = (ImageView)findViewById(R.id.iv_userform_sign);
			imageView.setImageBitmap(null);
			imageView.setTag(null);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
                        // The download skips Picasso's memory cache both ways; the bitmap is saved
                        // as "sign.png" and the tag points to it under RequestCodes.FILE_PATH, the
                        // path saveState and the carrier change use later.
                        final Bitmap bitmap = Picasso.get().load(cableInfo.getSignUrl())
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .get();
                        TextUtil.saveBitmap(bitmap, "sign.png", 100);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                signImage.setImageBitmap(bitmap);
                                signImage.setTag(RequestCodes.FILE_PATH + "sign.png");
                            }
                        });
					} catch (IOException e) {
						ThrowableExtension.printStackTrace(e);
					}
				}
			}).start();
		}

		primaryOption = cableInfo.isPrimaryOption();
		secondaryOption = cableInfo.isSecondaryOption();
		extraOptionA = cableInfo.isExtraOptionA();
		extraOptionB = cableInfo.isExtraOptionB();


		new Thread(new Runnable() {
			@Override
			public void run() {
				restoreProducts(cableInfo);
			}
		}).start();
	}

    /**
     * Highlights the row when there is more than one item.
     */
    private void setItemTextDefault(CableResultItem resultRow, int count, CableType rowType) {
        setItemText(resultRow, count, rowType, false, count > 1);
    }

    /**
     * Titles a result row by type and count: " N대" is added when count is above 1, "(일시납)" when
     * lumpSum, and the row is highlighted when force is set or count was above 1.
     */
    private void setItemText(CableResultItem resultRow, int count, CableType rowType, boolean lumpSum, boolean force) {
        boolean forceHighlight = force;
        String title;
        if (!forceHighlight) {
            if (count > 1) forceHighlight = true;
        }
        int otherTypeCount = 0;

        // Phone rows take their name from cableData's first item type.
        if (rowType == CableType.TELL) {
            if (cableData.getItemCount() == 0) {
                title = CableType.TELL.getLabel();
            } else {
                title = getServiceName(telecom, cableData.getItemType(0) == null ? rowType : cableData.getItemType(0));
            }

            // LG는 다른 유형의 항목이 섞여 있으면 " 외"를 붙이고 대수를 하나 줄인다
            if (telecom == Carrier.LG) {
                // otherTypeCount is the number of items whose type differs from this one.
                if (cableData.getItemCount() > 1) {
                    int otherCount = 0;
                    for (int a = 0; a < cableData.getItemCount(); a++) {
                        if (cableData.getItem(a).getType() != rowType) otherCount++;
                    }
                    otherTypeCount = otherCount;
                }
                // For Carrier.LG with items of another type, " 외" is added and count drops by one,
                // so 3 reads "<name> 외 2대"; the highlight keeps the count from before the drop.
                if (otherTypeCount > 0) {
                    title += " 외";
                    count--;
                }
            }
        } else if (rowType == CableType.IOT_FEE) {
            // IoT rows switch to the "IOT 추가" titles when cableData has extra IoT items.
            if (cableData.hasExtraIot())
                title = "IOT 추가 요금제";
            else
                title = getTelecomLabel(telecom);
        } else if (rowType == CableType.IOT_TER) {
            if (cableData.hasExtraIot())
                title = "IOT 추가 단말기";
            else
                title = getTelecomLabel(telecom) + " 단말기";
        } else if (rowType == CableType.TELL_WORKSTATION) {
            title = "단말기";
        } else {
            title = rowType.getLabel();
        }
        if (lumpSum) title += "(일시납)";
        if (count > 1) {
            resultRow.setTitle(title + " " + count + "대");
        } else resultRow.setTitle(title);
        resultRow.setHighlighted(forceHighlight);
    }

    /**
     * Stores both carriers and relabels the IoT fee rows and the IoT button; the null checks skip
     * whichever of them is not built yet.
     */
    private void setTelecoms(Carrier telecom, Carrier subTelecom) {
        this.telecom = telecom;
        this.subTelecom = subTelecom;
        if (normalIotHalbuResult != null) {
            normalIotHalbuResult.setTitle(getTelecomLabel(telecom));
        }
        if (rowSaleIotHalbu != null) {
            rowSaleIotHalbu.setTitle(getTelecomLabel(telecom));
        }
        if (iotButton != null)
            ((TextView)iotButton.findViewById(R.id.tv_cable_button_title)).setText(getTelecomLabel(telecom));

    }

    /**
     * Wires one listener to rows that have a detail. A tap is matched by the parent's id: IoT rows
     * open a CableFeeDialog, the rest a CableAmountDialog with copies of the main and sub items
     * whose amount is replaced by the panel's array, discount arrays on the sale panel and list
     * amounts on the other.
     */
    private void setDetailClickListeners(final CableResultItem[] resultItems, final boolean isSalePanel) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int parentId = ((View) v.getParent()).getId();
                CableType type = null;
                CableType subType = null;
                CableItem[] items = null;
                CableItem[] subitems = null;
                int[] counts = null;
                int[] subCounts = null;
                CableItem[] itemCopy = null, subitemCopy = null;

                // 카테고리에 따른 변수 설정
                if (parentId == R.id.rl_cable_result_internet || parentId == R.id.rl_cable_result_wifi) {
                    items = cableData.getNetItems();// 인터넷 상품
                    subitems = cableData.getWifiItems(); // WiFi 상품
                    // isSalePanel makes the dialog show the discount arrays instead of the count
                    // arrays for the same items.
                    counts = isSalePanel ? netDiscounts : ActCableDetail.this.netAmounts;
                    subCounts = isSalePanel ? wifiDiscounts : wifiAmounts;
                    type = CableType.NET;
                    subType = CableType.WIFI;
                } else if (parentId == R.id.rl_cable_result_televi || parentId == R.id.rl_cable_result_settop) {
                    items = cableData.getTvItems(); // TV 상품
                    subitems = cableData.getSettopItems(); // 셋톱 상품
                    counts = isSalePanel ? tvDiscounts : tvAmounts;
                    subCounts = isSalePanel ? settopDiscounts : settopAmounts;
                    type = CableType.TV;
                    subType = CableType.SETTOP;
                } else if (parentId == R.id.rl_cable_result_phone || parentId == R.id.rl_cable_result_danmal) {
                    items = cableData.getTellItems(); // 전화 상품
                    subitems = cableData.getTellWorkstationItems();
                    counts = isSalePanel ? tellDiscounts : tellAmounts;
                    subCounts = isSalePanel ? tellWorkDiscounts : tellWorkAmounts;
                    type = CableType.TELL;
                    subType = CableType.TELL_WORKSTATION;
                }
                else if(parentId == R.id.rl_cable_result_iot_package
                        || parentId == R.id.rl_cable_result_iot_halbu // IOT 요금제 할부
                        || parentId == R.id.rl_cable_result_iot_direct // IOT 요금제 일시납
                        || parentId == R.id.rl_cable_result_iot_danmal_halbu // IOT 단말기 할부
                        || parentId == R.id.rl_cable_result_iot_danmal_direct // IOT 단말기 일시납
                        ) {

                    // IoT items are copied into four lists; each copy takes the next entry of its
                    // group's amount array, in the order the plans and terminals are stored.
                    ArrayList<IotProduct> feeItems = new ArrayList<IotProduct>();// IOT 요금 (할부)
                    ArrayList<IotProduct> feeItemsDirect = new ArrayList<IotProduct>();// IOT 요금 (일시납)
                    ArrayList<IotProduct> terminalItems = new ArrayList<IotProduct>();// IOT 단말기 (할부)
                    ArrayList<IotProduct> terminalItemsDirect = new ArrayList<IotProduct>();// IOT 단말기 (일시납)

                    ArrayList<IotPlan> planItems = cableData.getIotPlans();
                    ArrayList<CableOptionItem> optionItems = cableData.getIotTerminals();

                    // 요금제
                    int feeIndex = 0,feeLumpSumIndex = 0,packageIndex = 0;
                    for (int i = 0; i < planItems.size(); i++) {
                        try {

                            // An exception while copying one item drops that item only.
                            IotProduct item = new IotProduct(planItems.get(i));

                            if(item.getType() == CableType.IOT_PACKAGE) {
                                // IOT 패키지 요금
                                item.setLumpSumAmount(iotPackageAmounts[packageIndex]);
                                packageIndex++;
                                feeItems.add(item);
                            }
                            else{
                                // IOT 요금 (요금제 할부)
                                if (!planItems.get(i).isLumpSum()) {
                                    item.setAmount(iotFeeAmounts[feeIndex]);
                                    feeItems.add(item);
                                    feeIndex++;
                                }
                                // IOT 요금 (요금제 일시납)
                                else {
                                    item.setLumpSumAmount(iotFeeSecondAmounts[feeLumpSumIndex]);
                                    feeItemsDirect.add(item);
                                    feeLumpSumIndex++;
                                }
                            }
                        } catch (Exception e) {}
                    }


                    int terminalLumpSumIndex = 0,terminalIndex = 0;
                    // 단말기
                    for (int i = 0; i < optionItems.size(); i++) {
                        try {
                            IotProduct item = new IotProduct(optionItems.get(i));

                            // IOT 단말기 (단말기 할부)
                            if (!optionItems.get(i).isLumpSum()) {
                                item.setAmount(iotTerAmounts[terminalIndex]);
                                terminalItems.add(item);
                                terminalIndex++;
                            }
                            // IOT 단말기 (단말기 일시납)
                            else {
                                item.setLumpSumAmount(iotTerSecondAmounts[terminalLumpSumIndex]);
                                terminalItemsDirect.add(item);
                                terminalLumpSumIndex++;
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }

                    String title = getTelecomLabel(telecom) + " 단말기";

                    // iot 전용 dialog show
                    CableDialog dialog = new CableFeeDialog(activity);

                    // 요금제가 iot 패키지인지 여부를 판단
                    boolean isIot = false;

                    // isIot switches the terminal titles to the " 추가 " form when any IoT plan is a
                    // package.
                    ArrayList<IotPlan> iotPlans = cableData.getIotPlans();

                    for(IotProduct iotPlan : iotPlans){
                        if(iotPlan.getType() == CableType.IOT_PACKAGE){
                            isIot = true;
                            break;
                        }
                    }

                    String label = getTelecomLabel(telecom);

                    // 요금제 설정
                    dialog.setItemGroup(CableType.IOT_FEE, label + " 청구 금액 상세보기",feeItems.toArray(new IotProduct[feeItems.size()])
                            , label + " 일시납 금액 상세보기", feeItemsDirect.toArray(new IotProduct[feeItemsDirect.size()]));

                    // 단말기 설정
                    dialog.setItemGroup(CableType.IOT_TER, label + (isIot ? " 추가 " : " ") + " 단말기 청구 금액 상세보기", terminalItems.toArray(new IotProduct[terminalItems.size()])
                            , label + (isIot ? " 추가 " : " ") + " 단말기 일시납 금액 상세보기", terminalItemsDirect.toArray(new IotProduct[terminalItemsDirect.size()]));

                    dialog.show();
                    return;

                }

                // counts and subCounts must be at least as long as their item arrays, as they are
                // read at the same index.
                itemCopy = new CableItem[items.length];
                subitemCopy = new CableItem[subitems.length];

                for (int i = 0; i < items.length; i++) {
                    if (items[i] == null) {
                        itemCopy[i] = null;
                    } else {
                        itemCopy[i] = new CableItem(items[i]);
                        itemCopy[i].setAmount(counts[i]);
                    }
                }

                for (int i = 0; i < subitems.length; i++) {
                    if (subitems[i] == null) {
                        subitemCopy[i] = null;
                    } else {
                        subitemCopy[i] = new CableItem(subitems[i]);
                        subitemCopy[i].setAmount(subCounts[i]);
                    }
                }

                CableDialog dialog = new CableAmountDialog(activity);
                dialog.setItems(type, type.getLabel() + "청구 금액 상세 보기", itemCopy);
                dialog.setSubItems(subType, subType.getLabel() + "청구 금액 상세 보기", subitemCopy);
                dialog.show();
            }
        };

        // Only rows with a detail get the listener.
        for (CableResultItem item : resultItems) {
            if (item.hasDetail()) {
                item.setDetailClickListener(listener);
            }
        }
    }

    /**
     * 기준 금액에 도달한 상품이 cnt 개 이상인지 확인
     */
    private boolean hasEnoughSlots(int cnt, int monthly, int cash) {
        int addCnt = 0;
        boolean ret = false;

        // Example: cnt 2 with thresholds 59900 monthly and 79000 otherwise, and monthly slots at
        // 59900 and 65000, counts 2, so true.
        for (int i = 0; i < productSlots.length; i++) {
            if (productSlots[i] != null && reachesThreshold(productSlots[i], monthly, cash)) {
                addCnt++;
            }
        }

        if (addCnt >= cnt) {
            ret = true;
        }
        return ret;
    }

    /**
     * Tries item in slotIndex on a new PriceSumBundle built from cableFeeState rather than on
     * cableFeeState itself, with the same 24 that setPlan is given elsewhere; cableFeeState must
     * not be null.
     */
    private boolean validateSlot(int slotIndex, LinePlan item) {
        PriceSumBundle selectionCopy = new PriceSumBundle(cableFeeState);
        selectionCopy.select(slotIndex, item, 24);
        Boolean result = selectionCopy.isValid();
        if (result == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * An item counts as empty when null or when its name is empty, whatever its code.
     */
    private boolean isEmptyItem(CableItem item) {
        return item == null || TextUtil.isEmpty(item.getName());
    }

    // 월납 또는 일시납 금액이 기준 금액에 다달았는지
    private boolean reachesThreshold(LinePlan item, int monthly, int cash) {
        return (item.isMonthly() && item.getAmount() >= monthly)
                || (!item.isMonthly() && item.getAmount() >= cash);
    }

    private int[] toIntArray(ArrayList<Integer> items) {
        int[] array = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            array[i] = items.get(i);
        }
        return array;
    }

    private SavedCableItem[] toItems(CableItem[] array) {
        SavedCableItem[] items = new SavedCableItem[array.length];
        // Null or unnamed entries become an empty SavedCableItem. The result is always the input's
        // length and holds no nulls.
        for (int i = 0; i < array.length; i++) {
            SavedCableItem item = new SavedCableItem();
            if (array[i] == null || TextUtil.isEmpty(array[i].getName())) {
                item = new SavedCableItem();
            } else {
                item = new SavedCableItem(array[i]);
            }
            items[i] = item;
        }
        return items;
    }

    /**
     * Returns the first slot whose plan matches name for the carrier, or 0 when none does, so
     * callers add to the first slot by default.
     */
    private int findSlotFor(String name) {
        for (int i = 0; i < productSlots.length; i++) {
            if (productSlots[i] != null && productSlots[i].matches(telecom, name)) {
                return i;
            }
        }
        return 0;
    }

    // 선택된 할인 항목 금액의 합
    private int sumSelectedDiscounts(ArrayList<ArrayList<DiscountItem>> groups) {
        Iterator<ArrayList<DiscountItem>> iterator = groups.iterator();
        int sum = 0;
        while (iterator.hasNext()) {
            for (DiscountItem item : iterator.next()) {
                // Items must be both available and selected; the price is added without a tenth,
                // which callers add themselves.
                if (item.isAvailable() && item.isSelected()) {
                    sum += item.getPrice();
                }
            }
        }
        return sum;
    }

    /**
     * Blanks the name and price and shows the empty state of a slot view.
     */
    private void clearYogumInfo(ViewGroup group) {
        ((TextView) group.findViewById(R.id.tv_cable_yogum_name)).setText("");
        ((TextView) group.findViewById(R.id.tv_cable_yogum_price)).setText("");
        group.findViewById(R.id.tv_cable_yogum_empty).setVisibility(View.VISIBLE);
        group.findViewById(R.id.ll_cable_yogum_info).setVisibility(View.GONE);
    }

    // 결과 영역을 내용 높이에 맞추거나(wrapContent) 화면 높이에 맞춤
    private void applyResultLayout(boolean wrapContent) {
        LinearLayout.LayoutParams params;
        if (wrapContent) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            // The fixed height is tv_checksize's height less the action bar and the all40 and
            // all07 margins, so tv_checksize must have been laid out.
            int containerHeight = findViewById(R.id.tv_checksize).getHeight()
                    - getResources().getDimensionPixelSize(R.dimen.actbar_height)
                    - getResources().getDimensionPixelSize(R.dimen.all40)
                    - getResources().getDimensionPixelSize(R.dimen.all07);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, containerHeight);
        }
        findViewById(R.id.ll_cable_container).setLayoutParams(params);

        View[] resultViews = {normalLayout, saleLayout};
        int[] heights = new int[2];
        for (View resultView : resultViews) {
            ScrollView scrollView = (ScrollView) resultView.findViewById(R.id.sv_cable_result_scrollview);
            int height = scrollView.getChildAt(0).getHeight();
            for (int i = 0; i < ((ViewGroup) scrollView.getChildAt(0)).getChildCount(); i++) {
                View child = ((ViewGroup) scrollView.getChildAt(0)).getChildAt(i);
                LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                if (childParams == null) {
                    childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                }
                // In wrap mode each visible child gets an all20 bottom margin and no weight, and
                // the margin is added to the measured height; otherwise children share the height
                // by weight 1.
                if (wrapContent) {
                    childParams.weight = 0.0F;
                    if (child.getVisibility() == View.VISIBLE) {
                        int margin = getResources().getDimensionPixelSize(R.dimen.all20);
                        height += margin;
                        childParams.bottomMargin = margin;
                    }
                } else {
                    childParams.weight = 1.0F;
                    childParams.bottomMargin = 0;
                }
            }
            // Slot 0 holds normalLayout's height and slot 1 holds saleLayout's. Each is the
            // larger of the scroll view's own height and its content height plus one all20 margin
            // per visible child.
            heights[resultView.getId() == normalLayout.getId() ? 0 : 1] = Math.max(scrollView.getHeight(), height);
        }

        for (View resultView : resultViews) {
            ScrollView scrollView = (ScrollView) resultView.findViewById(R.id.sv_cable_result_scrollview);
            RelativeLayout priceLayout = (RelativeLayout) resultView.findViewById(R.id.rl_cable_result_price);
            RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            RelativeLayout.LayoutParams priceParams = (RelativeLayout.LayoutParams) priceLayout.getLayoutParams();
            LinearLayout.LayoutParams resultParams = (LinearLayout.LayoutParams) resultView.getLayoutParams();
            if (scrollParams == null) {
                scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                scrollParams.addRule(RelativeLayout.BELOW, R.id.tv_cable_result_notice);
            }
            if (priceParams == null) {
                priceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            if (resultParams == null) {
                resultParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.0F);
            }
            if (wrapContent) {
                // In wrap mode both scroll views take the taller content height, so the two panels
                // line up, and the price block moves under the scroll view instead of to the
                // bottom.
                scrollParams.height = Math.max(heights[0], heights[1]);
                scrollParams.addRule(RelativeLayout.ABOVE, 0);
                priceParams.addRule(RelativeLayout.BELOW, scrollView.getId());
                priceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                resultParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                scrollParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                scrollParams.addRule(RelativeLayout.ABOVE, priceLayout.getId());
                priceParams.addRule(RelativeLayout.BELOW, 0);
                priceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                resultParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            scrollView.setLayoutParams(scrollParams);
            resultView.setLayoutParams(resultParams);
        }
    }

    /**
     * Reads each item's amount; a null item gives 0 through the caught exception.
     */
    private int[] copyCounts(CableItem[] array) {
        int[] counts = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            int count = 0;
            try {
                count = array[i].getAmount();
            } catch (Exception e) {
            }
            counts[i] = count;
        }
        return counts;
    }

    /**
     * Resets the memo and notice layout. When focusing, a memo taller than the notice container
     * grows the memo, its scroll view and the container to its measured height plus all07 and
     * aligns notices to the top; otherwise heights return to match/wrap and notices are centred.
     */
    private void applyNoticeLayout(boolean focusing) {
        View memoScrollView = (View) memoEdit.getParent();
        View noticeContainer = findViewById(R.id.ll_detail_notice_container);

        RelativeLayout.LayoutParams memoEditParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        memoEditParams.setMargins(getResources().getDimensionPixelSize(R.dimen.all07),
                getResources().getDimensionPixelSize(R.dimen.all30),
                getResources().getDimensionPixelSize(R.dimen.all07),
                getResources().getDimensionPixelSize(R.dimen.all07));

        RelativeLayout.LayoutParams memoScrollParams = (RelativeLayout.LayoutParams) createMemoLayoutParams();
        RelativeLayout.LayoutParams noticeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        noticeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        noticeParams.addRule(RelativeLayout.LEFT_OF, R.id.rl_detail_memo_container);

        memoEdit.setLayoutParams(memoEditParams);
        memoScrollView.setLayoutParams(memoScrollParams);
        noticeContainer.setLayoutParams(noticeParams);

        if (focusing) {
            memoEdit.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            memoScrollView.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            int increment = getResources()
                    .getDimensionPixelSize(R.dimen.all07);
            int curHeight = memoScrollView.getMeasuredHeight() + increment;
            int rootHeight = noticeContainer.getHeight();

            if (memoScrollView.getMeasuredHeight() > rootHeight) {
                memoEdit.getLayoutParams().height = curHeight;
                memoScrollView.getLayoutParams().height = curHeight;
                noticeContainer.getLayoutParams().height = curHeight;
            }

            ((LinearLayout) noticeContainer).setGravity(Gravity.TOP);
        } else {
            memoEdit.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
            memoScrollView.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
            noticeContainer.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;

            ((LinearLayout) noticeContainer).setGravity(Gravity.CENTER);
        }

        memoEdit.invalidate();
        memoScrollView.invalidate();
        noticeContainer.invalidate();
    }

    public static Activity getCurrentActivity() {
        return activity;
    }

	/**
	 * Wires the float menu: the menu button toggles its selected state and slides and fades the
	 * calculator and phone buttons, 150 ms apart over 300 ms; the phone button opens
	 * PhoneDataDialog with the intent's phone Bundle and a fresh saveState snapshot.
	 */
	private void setupFloatMenu() {
		View.OnClickListener floatMenuListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btn_detail_float_menu) {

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
						// Hiding sets GONE in the animation's end callback, so the buttons stay
						// visible while they fade out.
						if (v.isSelected()) {
							target.setVisibility(View.VISIBLE);
							translate = new TranslateAnimation(
									Animation.RELATIVE_TO_SELF, -0.5f,
									Animation.RELATIVE_TO_SELF, 0,
									Animation.RELATIVE_TO_SELF, 0,
									Animation.RELATIVE_TO_SELF, 0);
							alpha = new AlphaAnimation(0.0f, 1.0f);
						} else {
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
						movingAnimation.setStartOffset(i * 150);
						movingAnimation.setDuration(300);
						target.setAnimation(movingAnimation);
						target.startAnimation(movingAnimation);
					}
				} else if (v.getId() == R.id.btn_detail_float_calculator) {
					CalculatorService.show(activity);
				}

				else if (v.getId() == R.id.btn_detail_float_phone) {

					// For an LG combination whose name contains both keywords, only a notice is
					// toasted and the dialog below does not open.
					if (telecom == Carrier.LG
							&& cableData.hasCombination()
							&& cableData.getCombination().getName().contains("쉬운")
							&& cableData.getCombination().getName().contains("가족")) {
						Toaster.show(activity,
								"참 쉬운 가족 결합 관련 연동 기능은 현재 준비중입니다.");
						return;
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

	/**
	 * Gives each slot view a click handler that picks the target slot and opens the plan list,
	 * Carrier.SKB sent as Carrier.SKT, with the reply on request code 301. The mobile discount
	 * cards are titled "대표자" for slot 0 and "가족N" for the rest.
	 */
	private void setupUserViews() {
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
					// An empty tapped slot gives way to the first empty slot, so tapping slot 3
					// with slot 1 empty picks slot 1.
					int firstEmpty = initValue;
					if (productSlots[initValue] != null
							&& !TextUtil.isEmpty(productSlots[initValue].getPlanCode()))
						return initValue;
					for (int i = 0; i < productSlots.length; i++) {
						if (productSlots[i] == null) {
							firstEmpty = i;
							break;
						}
						if (TextUtil.isEmpty(productSlots[i].getPlanCode())) {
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
				userName.setText(i == 0 ? "대표자" : "가족" + i);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Clears and refills the notice list from the cable notice request; entries show by toString,
	 * and a failed reply leaves the list empty.
	 */
	private void loadNotice() {
		final LinearLayout noticeLayout = (LinearLayout) findViewById(R.id.ll_detail_notice);
		noticeLayout.removeAllViews();
		new NoticeListRequest(activity, NoticeListRequest.NoticeType.cable_notice) {

			@Override
			public void onResponse(int code, ApiResponse apiResponse) {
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

	/**
	 * Sets the result panels to screen height, sizes the memo container, and makes a tap on the
	 * container focus the memo and open the keyboard; the memo starts unfocused.
	 */
	private void setupMemo() {
		applyResultLayout(false);
		findViewById(R.id.rl_detail_memo_container).setLayoutParams(
				createMemoLayoutParams());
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

	/**
	 * Places the memo block at the right, as tall as the notice container and calcMemoWidth wide.
	 */
	private ViewGroup.LayoutParams createMemoLayoutParams() {
		RelativeLayout.LayoutParams memoParams = new RelativeLayout.LayoutParams(
				calcMemoWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		memoParams.addRule(RelativeLayout.ALIGN_BOTTOM,
				R.id.ll_detail_notice_container);
		memoParams.addRule(RelativeLayout.ALIGN_TOP,
				R.id.ll_detail_notice_container);
		memoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		memoParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.all10);
		return memoParams;
	}

	/**
	 * Sixty percent of the screen width less two all10 margins: 1080 px with all10 of 30 px gives
	 * (1080 - 60) x 0.6 = 612.
	 */
	private int calcMemoWidth() {
		return (int) ((TextUtil.getScreenWidth(activity,
				getWindowManager()) - (getResources().getDimensionPixelSize(
				R.dimen.all10) * 2)) * 0.6);
	}

	/**
	 * Counts slots holding a plan code; null and blank LinePlans are not counted.
	 */
	private int countActiveUsers() {
		int count = 0;
		for (LinePlan item : productSlots) {
			if (item != null && !TextUtil.isEmpty(item.getPlanCode()))
				count += 1;
		}
		return count;
	}

	/**
	 * Wires the bundle, card and four product-kind buttons to one listener. The bundle button
	 * lists union products and routes the pick to the price-sum or TYPE_LGEASY dialog, the TV-plus
	 * picker, the YO options or a slot check; the card button opens the card list (603); product
	 * buttons list lines to change, add or drop.
	 */
	private void setupButtons() {
		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				if(view.getId() == R.id.btn_cable_gulhab) {
					ApiCall apiCall = new ApiCall(activity, telecom, ApiCall.RequestMode.LIST, CableType.UNION) {
						@Override
						public void onResponse(int reason, ApiResponse xml) {
							final ArrayList<CableItem> unionItems = xml.getItems();
							final String result = xml.getResult();
							if(result.equals("Y")) {
								final ArrayList<String> items = new ArrayList<>();
								for(CableItem item : unionItems) items.add(item.getDisplayName());
								// "미적용" is inserted at position 0, so every later position is one
								// past its index in unionItems, hence position - 1 below.
								items.add(0, "미적용");
								final ItemListDialog dlg = new ItemListDialog(activity);
								dlg.setItems(items);
								dlg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
										// Position 0 ("미적용") drops the bundle, both bundle dialogs
										// and states, and every slot.
										if(position == 0) {
											cableData.setUnionItem(null);
											cableFeeState = null;
											priceSumDialog = null;
											cableRefresher = null;
											lgEasyDialog = null;
											for(int i = 0; i < productSlots.length; i++)
												productSlots[i] = null;
											refreshViews();
											return;
										}
										final String name = unionItems.get(position - 1).getName();
										// A name with "Home" and no "2" is treated as TYPE_NORMAL;
										// others are mapped by PriceMode.fromName.
										final PriceMode type =
												name.contains("Home") && !name.contains("2")
														? PriceMode.TYPE_NORMAL
														: PriceMode.fromName(name);
										// Except for price-sum and TYPE_LGEASY bundles, a bundle
										// needs at least one slot with a plan code.
										if(countActiveUsers() == 0 &&
												type != PriceMode.TYPE_PRICESUM &&
												type != PriceMode.TYPE_LGEASY) {
											Toaster.show(activity, "좌측 회선추가에 결합회선을 선택해주세요.");
											return;
										}

										// For Carrier.SKT and Carrier.SKB a "한"+"가족" bundle needs
										// a slot 0 price of 46000 or more; the toast quotes
										// 50,600, which is 46000 plus a tenth.
										if(
												(telecom == Carrier.SKT || telecom == Carrier.SKB)
														&& name.contains("한") && name.contains("가족")
														&& productSlots[0] != null
														&& productSlots[0].getPrice() < 46000
												) {
											Toaster.show(activity, "월정액 50,600원(순액) 이상부터 결합가능합니다.");
										} else {
											int items = 0;
											for(int c = 0; c < productSlots.length; c++)
												if(productSlots[c] != null && !TextUtil.isEmpty(productSlots[c].getItem()))
													items += 1;
											// For Carrier.KT an "인터넷" "묶올" bundle with one filled
											// slot needs a slot 0 price of 36000 or more; 39,600
											// in the toast is 36000 plus a tenth.
											if(
													telecom == Carrier.KT && name.contains("인터넷")
															&& name.contains("묶올")
															&& productSlots[0] != null
															&& productSlots[0].getPrice() < 36000
															&& items == 1
													) {
												Toaster.show(activity, "월정액 39,600원(순액) 이상부터 결합가능합니다.");
											} else {
												cableData.setUnionItem(unionItems.get(position - 1));

												if(type == PriceMode.TYPE_PRICESUM) {
													// An existing state is reused only for the same
													// carrier and bundle name; otherwise it is dropped
													// and a dialog is built from copies of the slots,
													// empty ones as blank LinePlans, and of the first
													// net and WiFi items.
													if(cableFeeState != null && cableFeeState.getCarrier() == telecom && cableFeeState.getName().equals(name)) {
														priceSumDialog = new PriceSumDialog(activity, telecom, cableFeeState);
													} else {
														cableFeeState = null;
														final LinePlan[] productSlots2 = new LinePlan[productSlots.length];
														for(int i = 0; i < productSlots2.length; i++)
															productSlots2[i] = productSlots[i] == null
																	? new LinePlan()
																	: new LinePlan(productSlots[i]);
														priceSumDialog = new PriceSumDialog(
																activity,
																telecom,
																name,
																productSlots2,
																cableData.getInternetItem(0) != null ? new CableItem(cableData.getInternetItem(0)) : null,
																cableData.getWifiItem(0) == null ? new CableItem() : new CableItem(cableData.getWifiItem(0))
														);
														priceSumDialog.setOptions(
																telecom == Carrier.LG && name.equals(BundlePlan.PLAN_NAME) && cableData.hasTv() && (cableData.getPriceSum() >= 11900),
																false
														);
													}

													// TV options are on for Carrier.SKT and Carrier.SKB
													// with TV, and an unlocked dialog gets the TV option
													// and discount only when TV is present; other
													// carriers get the tax option set.
													priceSumDialog.setTvEnabled((telecom == Carrier.SKT || telecom == Carrier.SKB) && cableData.hasTv());

													if(telecom == Carrier.SKT || telecom == Carrier.SKB) {
														priceSumDialog.setTaxOption(cableData.hasTv());
														if(!priceSumDialog.isLocked()) {
															if(cableData.hasTv()) {
																priceSumDialog.setOptions(true, false);
																priceSumDialog.setDiscountEnabled(true);
															} else {
																priceSumDialog.setOptions(false, false);
																priceSumDialog.setDiscountEnabled(false);
															}
														}
													} else priceSumDialog.setTaxOption(true);
													priceSumDialog.setOnPlanSelectedListener(new BundleDiscountDialog.OnPlanSelectedListener() {
														@Override
														public void onPlanSelected(BundlePlan bundlePlan) {
															cableFeeState = (PriceSumBundle) bundlePlan;
															if(bundlePlan == null) {
																cableData.setUnionItem(new CableItem());
																for(int i = 0; i < productSlots.length; i++)
																	productSlots[i] = null;
																priceSumDialog = null;
															} else {
																cableData.setInternetItem(0, cableFeeState.getInternetItem(), false);
																cableData.setWifiItem(0, cableFeeState.getWifiItem(), false);
																productSlots = bundlePlan.getItems();
															}
															refreshViews();
														}
													});
													priceSumDialog.show();
												} else if(type == PriceMode.TYPE_LGEASY) {
													cableFeeState = null;
													priceSumDialog = null;
													if(lgEasyDialog == null) {
														lgEasyDialog = new LgEasyDialog(activity);
														lgEasyDialog.setPriceHidden(false);
														lgEasyDialog.setOnSelectListener(new LgEasyDialog.OnSelectListener() {
															@Override
															public void onSelected(LgEasyFamilyBundle info) {
																cableRefresher = info;
																if(info == null) {
																	cableData.setUnionItem(new CableItem());
																	for(int i = 0; i < productSlots.length; i++)
																		productSlots[i] = null;
																	lgEasyDialog = null;
																} else {
																	cableData.setInternetItems(cableRefresher.getInternetItems(), false);
																	cableData.setWifiItems(cableRefresher.getWifiItems(), false);
																	for(int i = 0; i < productSlots.length; i++)
																		productSlots[i] = cableRefresher.getItems()[i];
																}
																refreshViews();
															}
														});
													}
													// The copy is sized by the dialog, and productSlots
													// must not be longer.
													final LinePlan[] productSlots2 = new LinePlan[lgEasyDialog.getProductCount()];
													for(int i = 0; i < productSlots.length; i++)
														productSlots2[i] = productSlots[i];
													lgEasyDialog.setItems(productSlots2);
													lgEasyDialog.setSelection(cableData.getInternetItems(), cableData.getWifiItems());
													lgEasyDialog.show();
												} else if((telecom == Carrier.SKT || telecom == Carrier.SKB) && cableData.hasInternet() && cableData.hasTv()) {
													showSelectDialog();
												} else {
													// A Carrier.LG YO bundle first asks for options; the
													// chosen option text becomes the union item's code
													// and sets the four flags. The option is disabled
													// when the first TV's name has "보급".
													if(telecom == Carrier.LG && unionItems.get(position - 1).getLabel(true).contains("YO")) {
														final OptionDialog yoOptionDialog = new OptionDialog(activity, false, 0);
														if(telecom == Carrier.LG && cableData.hasTv()) {
															yoOptionDialog.setOptionEnabled(!cableData.getTvItem(0).getName().contains("보급"));
														}
														yoOptionDialog.setOnOptionSelectedListener(new OptionDialog.OnOptionSelectedListener() {
															@Override
															public void onOptionSelected(String chosenOption, int chosenIndex, boolean withRepresentative, boolean withGiga) {
																primaryOption = chosenOption.contains("인터넷");
																secondaryOption = chosenOption.contains("TV");
																extraOptionA = withRepresentative;
																extraOptionB = withGiga;
																CableItem r = cableData.getUnionItem();
																r.setCode(chosenOption);
																cableData.setUnionItem(r);
																removeUnavailableItems();
															}
														});
														yoOptionDialog.show();
													} else {
														removeUnavailableItems();
													}
												}
											}
										}
									}
								});
								dlg.show();
							} else {
								Toaster.show(ActCableDetail.activity, "등록된 결합 상품이 없습니다.");
							}
						}
					};
					apiCall.put("TYPE", CableType.UNION.name());
					apiCall.execute(true, true);
				} else if(view.getId() == R.id.btn_cable_card) {
					Intent intent = new Intent(activity, DlgListCard.class);
					intent.putExtra("telecom", telecom);
					intent.putExtra("mode", ListMode.LIST_CARD_MOB);
					intent.putExtra("showButton", false);
					startActivityForResult(intent, 603);
				} else {
					// max is the most lines a kind may have: 3 for internet and phone, 5 for TV, 1
					// for IoT, whose amount is fixed at 1.
					final int max;
					final int amount;

					if(view.getId() == R.id.btn_cable_set_internet) {
						max = 3;
						amount = cableData.getInternetCount();
					} else if(view.getId() == R.id.btn_cable_set_televi) {
						max = 5;
						amount = cableData.getTvCount();
					} else if(view.getId() == R.id.btn_cable_set_iot) {
						max = 1;
						amount = 1;
					} else {
						max = 3;
						amount = cableData.getPhoneCount();
					}

					if(view.getId() == R.id.btn_cable_set_internet && cableData.hasInternet() ||
							view.getId() == R.id.btn_cable_set_televi && cableData.hasTv() ||
							view.getId() == R.id.btn_cable_set_iot && cableData.hasIot() ||
							view.getId() == R.id.btn_cable_set_phone && cableData.hasPhone()
							) {
						final ItemListDialog dlg = new ItemListDialog(activity);
						final ArrayList<String> items = new ArrayList<>();
						// Example for internet with two lines: "1회선 인터넷 상품 변경", "2회선 인터넷 상품 변경",
						// "새 인터넷 회선 추가", "미적용". With one line the change entry reads "선택한 인터넷 상품
						// 변경", and at max lines the add entry is left out.
						for(int i = 0; i < amount + 1; i++) {
							String label = "";
							if(view.getId() == R.id.btn_cable_set_internet) label = "인터넷";
							else if(view.getId() == R.id.btn_cable_set_televi) label = "TV";
							else if(view.getId() == R.id.btn_cable_set_iot) label = getTelecomLabel(telecom);
							else if(view.getId() == R.id.btn_cable_set_phone) label = "전화";
							if(i == amount) {
								if(i < max) items.add("새 " + label + " 회선 추가");
								items.add("미적용");
							} else {
								items.add((amount == 1 ? "선택한 " : ((i + 1) + "회선 ")) + label + " 상품 변경");
							}
						}
						dlg.setItems(items);
						dlg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
								// Dropping a kind removes its main and sub items and clears the
								// matching bundle state, then redraws buttons and info without
								// packing the slots.
								if(items.get(position).equals("미적용")) {
									if(view.getId() == R.id.btn_cable_set_internet) {
										cableData.removeItems(cableData.getInternetItems());
										cableData.removeItems(cableData.getWifiItems());
										if(priceSumDialog != null) priceSumDialog.setNetProducts(null, null);
										if(cableFeeState != null) cableFeeState.setItems(null, null);
										if(lgEasyDialog != null) lgEasyDialog.clearSelection();
										if(cableRefresher != null) cableRefresher.reset();
									} else if(view.getId() == R.id.btn_cable_set_televi) {
										cableData.removeItems(cableData.getTvItems());
										cableData.removeItems(cableData.getSettopItems());
										if(priceSumDialog != null) priceSumDialog.setOptions(false, true);
										if(cableFeeState != null) cableFeeState.setTvFlag(false);
									} else if(view.getId() == R.id.btn_cable_set_iot) {
										cableData.removeIotItems(cableData.getIotItems());
										cableData.removeIotItems(cableData.getIotSubItems());
									} else {
										cableData.removeItems(cableData.getPhoneItems());
										cableData.removeItems(cableData.getPhoneWorkstationItems());
									}
									refreshCableButtons();
									refreshInfo();
									return;
								}
								// The add entry targets the next line, index amount; change
								// entries use their list position as line index.
								final int idx = items.get(position).contains("추가")
										? amount
										: position;
								String code1 = null;
								String code2 = null;
								String code3 = null;
								String code4 = null;
								CableType type1 = null;
								CableType type2 = null;
								CableType type3 = null;
								CableType type4 = null;
								if(view.getId() == R.id.btn_cable_set_internet) {
									type1 = CableType.NET;
									type2 = CableType.WIFI;
									// An item for which isEmptyItem holds is sent as an empty
									// code.
									code1 = isEmptyItem(cableData.getInternetItem(idx)) ? "" : cableData.getInternetItem(idx).getCode();
									code2 = isEmptyItem(cableData.getWifiItem(idx)) ? "" : cableData.getWifiItem(idx).getCode();
								} else if(view.getId() == R.id.btn_cable_set_televi) {
									type1 = CableType.TV;
									type2 = CableType.SETTOP;
									code1 = isEmptyItem(cableData.getTvItem(idx)) ? "" : cableData.getTvItem(idx).getCode();
									code2 = isEmptyItem(cableData.getSettopItem(idx)) ? "" : cableData.getSettopItem(idx).getCode();
								} else if(view.getId() == R.id.btn_cable_set_iot) {
									openIotChoice(cableData.getIotItems(), cableData.getIotSubItems());
									return;
								} else {
									// Phone asks for NET_TELL and TELL as the two main types with
									// the same code, and Carrier.LG adds TELL_WORKSTATION as a
									// second sub type.
									type1 = CableType.NET_TELL;
									type2 = CableType.TELL_WORKSTATION;
									type3 = CableType.TELL;
									type4 = telecom == Carrier.LG ? CableType.TELL_WORKSTATION : null;
									code1 = isEmptyItem(cableData.getPhoneItem(idx)) ? "" : cableData.getPhoneItem(idx).getCode();
									code2 = isEmptyItem(cableData.getPhoneWorkstationItem(idx)) ? "" : cableData.getPhoneWorkstationItem(idx).getCode();
									code3 = code1;
									code4 = telecom == Carrier.LG ? code2 : null;
								}
								openCableChoiceDialog(idx, code1, type1, code2, type2, code3, type3, code4, type4);
							}
						});
						dlg.show();
					} else {
						final CableType type1;
						final CableType type2;
						CableType type3 = null;
						CableType type4 = null;
						if(view.getId() == R.id.btn_cable_set_internet) {
							type1 = CableType.NET;
							type2 = CableType.WIFI;
						} else if(view.getId() == R.id.btn_cable_set_televi) {
							type1 = CableType.TV;
							type2 = CableType.SETTOP;
						} else if(view.getId() == R.id.btn_cable_set_iot) {
							if(telecom == Carrier.SKB) {
								Toaster.show(activity, "고객센터(106)를 통해서만 가입가능합니다.");
								return;
							}
							openIotChoice(null, null);
							return;
						} else if(view.getId() == R.id.btn_cable_set_phone) {
							type1 = CableType.NET_TELL;
							type2 = CableType.TELL_WORKSTATION;
							type3 = CableType.TELL;
							type4 = telecom == Carrier.LG ? CableType.TELL_WORKSTATION : null;
						} else {
							return;
						}
						openCableChoiceDialog(0, null, type1, null, type2, null, type3, null, type4);
					}
				}
			}
		};
		cardButton.setOnClickListener(onClick);
		unionButton.setOnClickListener(onClick);
		findViewById(R.id.btn_cable_set_internet).setOnClickListener(onClick);
		findViewById(R.id.btn_cable_set_televi).setOnClickListener(onClick);
		findViewById(R.id.btn_cable_set_iot).setOnClickListener(onClick);
		findViewById(R.id.btn_cable_set_phone).setOnClickListener(onClick);
	}

    /**
     * Packs the non-null slots to the front in order, then draws each slot: [null, A, null, B,
     * null] becomes [A, B, null, null, null]. A slot without a plan code is drawn empty but keeps
     * its place.
     */
    private void refreshProductSlots() {

        ArrayList<LinePlan> filledSlots = new ArrayList<LinePlan>();

        for (int i = 0; i < productSlots.length; i++) {
            if (productSlots[i] != null)
                filledSlots.add(productSlots[i]);
            productSlots[i] = null;
        }

        for (int i = 0; i < filledSlots.size(); i++) {
            productSlots[i] = filledSlots.get(i);
        }

        for (int i = 0; i < buttonViews.length; i++) {

            ViewGroup root = (ViewGroup) buttonViews[i];
            if (productSlots[i] == null || TextUtil.isEmpty(productSlots[i].getPlanCode())) {
                clearYogumInfo(root);
                continue;
            }

            // The minimum passed to fitTextSize is the text07 dimension, so long names shrink no
            // further.
            int sizeResId = getResources().getDimensionPixelSize(R.dimen.text07);
            String title = productSlots[i].getDisplayName(telecom);

            fitTextSize(((TextView) root.findViewById(R.id.tv_cable_yogum_name)), title, cellWidth, getResources().getDimensionPixelSize(R.dimen.text_cable_item_title), sizeResId);

            fitTextSize(((TextView) root.findViewById(R.id.tv_cable_yogum_price)), TextUtil.formatNumber("" + productSlots[i].getPrice()) + "원", cellWidth, getResources().getDimensionPixelSize(R.dimen.text_cable_item_title), sizeResId);

            root.findViewById(R.id.tv_cable_yogum_empty).setVisibility(View.GONE);
            root.findViewById(R.id.ll_cable_yogum_info).setVisibility(View.VISIBLE);

        }

    }

    /**
     * Redraws the product buttons and both result panels. Missing net, TV or bundle clears
     * cableData's discounts and promotions first; bundle states are updated, IoT devices are
     * listed hub first with package devices added, the install notice is rebuilt, and one panel is
     * marked selected.
     */
    private void refreshCableButtons() {

        if (!cableData.hasNet() || !cableData.hasTv() || !cableData.hasBundle()) {
            cableData.clearDiscounts();
            cableData.clearPromotions();
            if (priceSumDialog != null && !priceSumDialog.isShowing()) {
                priceSumDialog.open(false, true);
            }
        }

        // A Carrier.LG YO bundle with "TV" in its label is dropped, with a toast, when the first
        // TV's label has "보급".
        if (telecom == Carrier.LG && cableData.hasBundle() && cableData.getBundle().getLabel(true).contains("YO") && cableData.getBundle().getLabel(true).contains("TV") && cableData.hasTv() && cableData.getTvItem(0).getLabel(true).contains("보급")) {
            Toaster.show(activity, "해당 할인은 TV보급형은 해당되지 않습니다.");
            cableData.setBundle(null);
        }


        if (cableFeeState != null) {
            cableFeeState.update();
        }

        if (cableRefresher != null) {
            cableRefresher.refresh();
        }

        CableItem bundleItem = cableData.getBundle();
        DiscountCard cardNotice = cableData.getNotice();
        CableItem[] netProducts = cableData.getNetItems();
        CableItem[] wifiProducts = cableData.getWifiItems();
        CableItem[] tvProducts = cableData.getTvItems();
        CableItem[] settopProducts = cableData.getSettopItems();
        IotProduct[] iotServiceProducts = cableData.getIotServices().toArray(new IotProduct[cableData.getIotServices().size()]);
        IotProduct[] iotDeviceProducts = cableData.getIotDevices().toArray(new IotProduct[cableData.getIotDevices().size()]);
        CableItem[] tellProducts = cableData.getTellItems();
        CableItem[] tellWorkstationProducts = cableData.getTellWorkstationItems();

        boolean noBundle = bundleItem == null || TextUtil.isEmpty(bundleItem.getName());

        String text;

        ((TextView) internetButton.findViewById(R.id.tv_cable_button_content)).setText(buildItemTitle(netProducts, cableData.getNetCount()));
        ((TextView) wifiButton.findViewById(R.id.tv_cable_button_content)).setText(buildItemTitle(wifiProducts, cableData.getWifiCount()));
        ((TextView) tvButton.findViewById(R.id.tv_cable_button_content)).setText(buildItemTitle(tvProducts, cableData.getTvCount()));
        ((TextView) settopButton.findViewById(R.id.tv_cable_button_content)).setText(buildItemTitle(settopProducts, cableData.getSettopCount()));
        ((TextView) iotButton.findViewById(R.id.tv_cable_button_content)).setText(buildItemTitle(iotServiceProducts, cableData.getIotCount()));

        ArrayList<CableItem> iotDevices = new ArrayList<CableItem>();

        iotDevices.addAll(new ArrayList<CableItem>(Arrays.asList(iotDeviceProducts)));

        // The IoT hub is listed first
        int hubIndex = -1;
        for (int i1 = 0; i1 < iotDevices.size(); i1++) {
            if (iotDevices.get(i1).getType() == CableType.IOT_HUB)
                hubIndex = i1;
        }

        // Adding the hub at 0 and removing its last occurrence moves it to the front.
        if (hubIndex != -1) {
            CableItem hubItem = iotDevices.get(hubIndex);
            iotDevices.add(0, hubItem);
            iotDevices.remove(iotDevices.lastIndexOf(hubItem));
        }

        // The devices of the first IoT package are listed with the other devices
        for (int i1 = 0; i1 < iotServiceProducts.length; i1++) {
            if (iotServiceProducts[i1] != null && iotServiceProducts[i1].getType() == CableType.IOT_PACKAGE) {
                for (CableSubItem packageSubItem : iotServiceProducts[i1].getSubItems()) {
                    CableItem packageDevice = new CableItem();
                    packageDevice.setIdx(packageSubItem.getIdx());
                    packageDevice.setName(packageSubItem.getName());
                    packageDevice.setType(packageSubItem.getType());
                    packageDevice.setCode(packageSubItem.getCode());
                    // A package device's price is unit price times count.
                    packageDevice.setPrice(packageSubItem.getUnitPrice() * packageSubItem.getCount());
                    if (packageSubItem.getType() == CableType.IOT_HUB ||
                            packageSubItem.getType() == CableType.IOT_HUB_PACKAGE)
                        iotDevices.add(0, packageDevice);
                    else
                        iotDevices.add(packageDevice);
                }
                break;
            }
        }

        ((TextView) iotTerminalButton.findViewById(R.id.tv_cable_button_content)).setText(buildItemTitle(iotDevices.toArray(new CableItem[iotDevices.size()]), iotDevices.size()));

        ((TextView) phoneButton.findViewById(R.id.tv_cable_button_content)).setText(buildItemTitle(tellProducts, cableData.getTellCount()));

        ((TextView) terminalButton.findViewById(R.id.tv_cable_button_content)).setText(buildItemTitle(tellWorkstationProducts, cableData.getTellWorkstationCount()));

        // Carrier.LG YO bundles read "한방에Yo"; other names are cut before a "(" that is not the
        // first character, so "ABC(24)" shows "ABC".
        text = bundleItem == null ? "" : bundleItem.getName();

        if (telecom == Carrier.LG && text.toUpperCase().contains("YO")) {
            text = "한방에Yo";
        }

        int n = text.length();
        if (text.contains("(") && text.indexOf("(") != 0) {
            n = text.indexOf("(");
        }

        ((TextView) unionButton.findViewById(R.id.tv_cable_button_content)).setText(text.contains("(") ? text.substring(0, n) : text);

        ((TextView) cardButton.findViewById(R.id.tv_cable_button_content)).setText(cardNotice == null ? "" : cardNotice.getTitle());

        for (int i1 = 0; i1 < optionViews.length; i1++) {
            TextView view = ((TextView) optionViews[i1].findViewById(R.id.tv_cable_button_content));

            if (TextUtil.isEmpty(view.getText().toString())) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                view.setCompoundDrawablePadding(0);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.notice_img_on, 0, 0, 0);
                view.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.px03));
            }
        }

        // The normal pass runs first and the sale pass second, so the shared arrays end up from
        // the sale pass whenever a bundle is selected.
        updateCableResult(normalLayout);
        updateCableResult(saleLayout);

        // Exactly one result layout is selected: normalLayout when there is no named bundle,
        // saleLayout otherwise.
        normalLayout.setSelected(noBundle);
        saleLayout.setSelected(!noBundle);

        text = buildCableFeeNotice(cableData);

        if (TextUtil.isEmpty(text)) {
            View buttonLayout = ((View) noticeInstallText.getParent());
            buttonLayout.setVisibility(View.GONE);
        } else {
            View buttonLayout = ((View) noticeInstallText.getParent());
            buttonLayout.setVisibility(View.VISIBLE);
        }

        noticeInstallText.setText(text);

        // The install notice goes first in the notice list once; a first row with the same text is
        // not added again.
        if (cableData.getInstallFee(telecom) > 0 || cableData.getExtraInstallFee(telecom) > 0) {
            LinearLayout noticeRootLayout = (LinearLayout) findViewById(R.id.ll_detail_notice);
            if (noticeRootLayout.getChildCount() == 0 ||
                    noticeRootLayout.getChildCount() > 0
                            && !((TextView) noticeRootLayout.getChildAt(0).findViewById(R.id.tv_notice_content)).getText().toString().equals("설치 장소에 따라 설치비가 부과될 수 있습니다.")) {
                noticeRootLayout.addView(buildInfoView("설치 장소에 따라 설치비가 부과될 수 있습니다."), 0);
            }
        }
    }

    /**
     * Rebuilds the info rows and both discount sections, which read the arrays and lists left by
     * updateCableResult, so this must follow refreshCableButtons.
     */
    private void refreshInfo() {
        buildInfoContainer();
        refreshCableDiscountInfo();
        refreshMobileDiscountInfo();
    }

    /**
     * Reloads the list amounts from the current items and starts each discount array as a copy, so
     * bundle and plan discounts lower the discount arrays while the amount arrays keep the list
     * price until applyPlanDiscounts lowers them too.
     */
    private void loadItemAmounts() {
        int[] netAmounts = copyCounts(cableData.getNetItems());
        int[] wifiAmounts = copyCounts(cableData.getWifiItems());
        int[] tvAmounts = copyCounts(cableData.getTvItems());
        int[] settopAmounts = copyCounts(cableData.getSettopItems());
        int[] tellAmounts = copyCounts(cableData.getTellItems());
        int[] tellWorkstationAmounts = copyCounts(cableData.getTellWorkstationItems());

        this.netAmounts = netAmounts;
        this.wifiAmounts = wifiAmounts;
        this.tvAmounts = tvAmounts;
        this.settopAmounts = settopAmounts;
        this.tellAmounts = tellAmounts;
        tellWorkAmounts = tellWorkstationAmounts;

        netDiscounts = Arrays.copyOf(netAmounts, netAmounts.length);
        wifiDiscounts = Arrays.copyOf(wifiAmounts, wifiAmounts.length);
        tvDiscounts = Arrays.copyOf(tvAmounts, tvAmounts.length);
        settopDiscounts = Arrays.copyOf(settopAmounts, settopAmounts.length);
        tellDiscounts = Arrays.copyOf(tellAmounts, tellAmounts.length);
        tellWorkDiscounts = Arrays.copyOf(tellWorkstationAmounts, tellWorkstationAmounts.length);

        ArrayList<IotPlan> services = cableData.getIotServices();
        ArrayList<CableOptionItem> devices = cableData.getIotDevices();
        ArrayList<Integer> packageList = new ArrayList<>();
        ArrayList<Integer> serviceList = new ArrayList<>();
        ArrayList<Integer> serviceRentalList = new ArrayList<>();
        ArrayList<Integer> deviceList = new ArrayList<>();
        ArrayList<Integer> deviceRentalList = new ArrayList<>();

        // IoT amounts are the rental price or the price, times quantity; packages, rented services
        // and other services go to separate lists, and a failing item is logged and left out.
        for (IotPlan service : services) {
            try {
                int amount = (service.isRental() ? service.getRentalPrice() : service.getPrice()) * service.getQuantity();
                if (service.getType() == CableType.IOT_PACKAGE) {
                    packageList.add(amount);
                } else if (service.isRental()) {
                    serviceRentalList.add(amount);
                } else {
                    serviceList.add(amount);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        // Devices split the same way into rented and other, a failing device being logged and left
        // out.
        for (CableOptionItem device : devices) {
            try {
                int amount = (device.isRental() ? device.getRentalPrice() : device.getPrice()) * device.getQuantity();
                if (device.isRental()) {
                    deviceRentalList.add(amount);
                } else {
                    deviceList.add(amount);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        int[] packageAmounts = toIntArray(packageList);
        int[] serviceAmounts = toIntArray(serviceList);
        int[] serviceRentalAmounts = toIntArray(serviceRentalList);
        int[] deviceAmounts = toIntArray(deviceList);
        int[] deviceRentalAmounts = toIntArray(deviceRentalList);

        iotPackageAmounts = packageAmounts;
        iotFeeAmounts = serviceAmounts;
        iotFeeSecondAmounts = serviceRentalAmounts;
        iotTerAmounts = deviceAmounts;
        iotTerSecondAmounts = deviceRentalAmounts;

        iotPackageDiscounts = Arrays.copyOf(packageAmounts, packageAmounts.length);
        iotFeeDiscounts = Arrays.copyOf(serviceAmounts, serviceAmounts.length);
        iotFeeSecondDiscounts = Arrays.copyOf(serviceRentalAmounts, serviceRentalAmounts.length);
        iotTerDiscounts = Arrays.copyOf(deviceAmounts, deviceAmounts.length);
        iotTerSecondDiscounts = Arrays.copyOf(deviceRentalAmounts, deviceRentalAmounts.length);
    }

    /**
     * Rebuilds the product info rows in the order net, WiFi, TV, set-top, IoT packages, IoT
     * services, IoT devices, phone and phone device; the section hides when nothing is selected.
     */
    private void buildInfoContainer() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_cable_info_container);
        layout.removeAllViews();

        boolean hasItems = cableData.hasNet() || cableData.hasWifi() || cableData.hasTv() || cableData.hasSettop()
                || cableData.hasIotService() || cableData.hasIotDevice() || cableData.hasTell()
                || cableData.hasTellWorkstation();

        if (hasItems) {
            addCableViews(layout, cableData.getNetItems(), R.drawable.icn_cable_internet);
            addCableViews(layout, cableData.getWifiItems(), R.drawable.icn_cable_wifi);
            addCableViews(layout, cableData.getTvItems(), R.drawable.icn_cable_iptv);
            addCableViews(layout, cableData.getSettopItems(), R.drawable.icn_cable_settop);

            ArrayList<CableItem> packages = new ArrayList<CableItem>();
            ArrayList<CableItem> services = new ArrayList<CableItem>();
            ArrayList<CableItem> devices = new ArrayList<CableItem>();

            for (int i = 0; i < cableData.getIotServices().size(); i++) {
                IotProduct iotItem = cableData.getIotService(i);
                CableItem item = CableData.toCableItem(iotItem, i, false);
                if (item != null) {
                    if (item.getType() == CableType.IOT_PACKAGE) {
                        packages.add(item);
                        // A package's sub items are listed with the devices, priced unit price
                        // times count.
                        for (CableSubItem subItem : iotItem.getSubItems()) {
                            CableItem subData = new CableItem();
                            subData.setIdx(subItem.getIdx());
                            subData.setName(subItem.getName());
                            subData.setFullName(subItem.getName());
                            subData.setCode(subItem.getCode());
                            subData.setType(subItem.getType());
                            subData.setPrice(subItem.getUnitPrice() * subItem.getCount());
                            devices.add(subData);
                        }
                    } else {
                        services.add(item);
                    }
                }
            }

            for (int i = 0; i < cableData.getIotDevices().size(); i++) {
                CableItem item = CableData.toCableItem(cableData.getIotDevice(i), i, false);
                if (item != null) {
                    devices.add(item);
                }
            }

            addCableViews(layout, packages.toArray(new CableItem[packages.size()]), R.drawable.icn_cable_iotpack);
            addCableViews(layout, services.toArray(new CableItem[services.size()]), R.drawable.icn_cable_iot);
            addCableViews(layout, devices.toArray(new CableItem[devices.size()]), R.drawable.icn_cable_iotdanmal);
            addCableViews(layout, cableData.getTellItems(), R.drawable.icn_cable_phone);
            addCableViews(layout, cableData.getTellWorkstationItems(), R.drawable.icn_cable_danmal);
        }

        findViewById(R.id.ll_cable_info).setVisibility(hasItems ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads products of type for cableIdx and hands the list to listener; a failed reply shows a
     * toast, and a successful one with no listener does nothing.
     */
    protected void requestProducts(CableType type, String cableIdx, ProductLoadListener listener) {
        ApiCall call = new ApiCall(activity, telecom, ApiCall.RequestMode.LIST, type) {
            @Override
            public void onResponse(int code, ApiResponse response) {
                if (response.getResult().equals("Y")) {
                    if (listener != null) {
                        listener.onLoaded(response.getList());
                        return;
                    }
                } else {
                    Toaster.show(ActCableDetail.activity, type.getLabel() + " 상품 데이터를 받아올 수 없습니다.");
                }
            }
        };
        call.addParam("TYPE", type.name());
        call.addParam("CABLE_IDX", cableIdx);
        call.execute(true, true);
    }

    /**
     * With captureMode true, input focus is dropped and the button bar, divider, promo button,
     * footers and empty slots are hidden. With false they are shown again.
     */
    @Override
    public void setCaptureState(boolean captureMode) {
        int totalConnections = countActiveUsers();

        if (captureMode) {
            customerNameInput.clearFocus();
            customerPhoneInput.clearFocus();
            memoEdit.clearFocus();

            findViewById(R.id.ll_cable_button).setVisibility(View.GONE);
            floatMenu.setVisibility(View.GONE);

            View promoButton = normalLayout
                    .findViewById(R.id.btn_cable_result_promo);
            promoButton.setVisibility(View.INVISIBLE);

            // saleResults is indexed with the normalResults index, so it must be at least as
            // long.
            for (int i = 0; i < normalResults.length; i++) {
                CableResultItem normalRow = normalResults[i];
                CableResultItem saleRow = saleResults[i];

                // Capture turns off the name control of every typed row on both panels.
                if (normalRow.hasType()) {
                    normalRow.setNameEnabled(false);
                }

                if (saleRow.hasType()) {
                    saleRow.setNameEnabled(false);
                }
            }

            if (totalConnections == 0) {
                findViewById(R.id.ll_cable_user_container).setVisibility(View.GONE);
            }

            // Slots without a plan name are hidden; a null slot throws in the lookup and the catch
            // hides it.
            for (int i = 0; i < buttonViews.length; i++) {
                try {
                    if (TextUtil.isEmpty(productSlots[i].getPlanName())) {
                        buttonViews[i].setVisibility(View.INVISIBLE);
                    } else {
                        buttonViews[i].setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    buttonViews[i].setVisibility(View.INVISIBLE);
                }
            }

            macroButton.setVisibility(View.INVISIBLE);
            macroSettingButton.setVisibility(View.INVISIBLE);

            applyResultLayout(true);
            applyNoticeLayout(true);
        } else {
            for (int i = 0; i < buttonViews.length; i++) {
                buttonViews[i].setVisibility(View.VISIBLE);
            }

            findViewById(R.id.ll_cable_button).setVisibility(View.VISIBLE);
            floatMenu.setVisibility(View.VISIBLE);

            for (int i = 0; i < normalResults.length; i++) {
                CableResultItem normalRow = normalResults[i];
                CableResultItem sameNormalRow = normalResults[i];

                // Outside capture a row's name stays enabled only when its product has more than
                // one line; other types get false.
                if (normalRow.hasType()) {
                    boolean enabled = (normalRow.getType().equals(CableType.NET))
                            ? cableData.getNetCount() > 1
                            : (normalRow.getType().equals(CableType.WIFI))
                            ? cableData.getWifiCount() > 1
                            : (normalRow.getType().equals(CableType.TV))
                            ? cableData.getTvCount() > 1
                            : (normalRow.getType().equals(CableType.SETTOP))
                            ? cableData.getSettopCount() > 1
                            : (normalRow.getType().equals(CableType.TELL))
                            ? cableData.getTellCount() > 1
                            : (normalRow.getType()
                            .equals(CableType.TELL_WORKSTATION))
                            ? cableData.getTellWorkstationCount() > 1
                            : false;

                    normalRow.setNameEnabled(enabled);
                    sameNormalRow.setNameEnabled(enabled);
                }
            }

            for (int i = 0; i < saleResults.length; i++) {
                CableResultItem saleRow = saleResults[i];
                CableResultItem sameSaleRow = saleResults[i];

                if (saleRow.hasType()) {
                    boolean shouldEnable = (saleRow.getType().equals(CableType.NET))
                            ? cableData.getNetCount() > 1
                            : (saleRow.getType().equals(CableType.WIFI))
                            ? cableData.getWifiCount() > 1
                            : (saleRow.getType().equals(CableType.TV))
                            ? cableData.getTvCount() > 1
                            : (saleRow.getType().equals(CableType.SETTOP))
                            ? cableData.getSettopCount() > 1
                            : (saleRow.getType().equals(CableType.TELL))
                            ? cableData.getTellCount() > 1
                            : (saleRow.getType()
                            .equals(CableType.TELL_WORKSTATION))
                            ? cableData.getTellWorkstationCount() > 1
                            : false;

                    saleRow.setNameEnabled(shouldEnable);
                    sameSaleRow.setNameEnabled(shouldEnable);
                }
            }

            if (totalConnections == 0) {
                findViewById(R.id.ll_cable_user_container).setVisibility(View.VISIBLE);
            }

            macroButton.setVisibility(View.VISIBLE);
            macroSettingButton.setVisibility(View.VISIBLE);

            View promoButton = normalLayout
                    .findViewById(R.id.btn_cable_result_promo);
            promoButton.setVisibility(View.VISIBLE);

            applyResultLayout(false);
            applyNoticeLayout(false);
        }
    }

    /**
     * Gathers the screen into a CableInfo for saving: five MobilePlan entries from the slots,
     * products per main and sub group, fees, manual promotions, the YO flags and, when set, the
     * price-sum and TYPE_LGEASY states.
     */
    protected CableInfo buildCableInfo() {
        // Dashes are removed from the customer phone; the sign path is "" when no sign is loaded.
        String customerPhone = customerPhoneInput.getText().toString().replace("-", "");
        String signPath = signImage.getTag() == null ? "" : signImage.getTag().toString();

        MobilePlan[] planItems = new MobilePlan[5];
        for (int i = 0; i < planItems.length; i++) {
            LinePlan slot = this.productSlots[i];
            MobilePlan item = new MobilePlan();
            // A null slot makes each getter throw, and the catch stores "" or 0 instead;
            // productSlots must have at least five entries.
            try {
                item.setPlanName(slot.getPlanName());
            } catch (Exception e) {
                item.setPlanName("");
            }
            try {
                item.setPlanCode(slot.getPlanCode());
            } catch (Exception e) {
                item.setPlanCode("");
            }
            try {
                item.setPlanPrice(slot.getPlanPrice());
            } catch (Exception e) {
                item.setPlanPrice(0);
            }
            planItems[i] = item;
        }

        SavedCableItem[] netMainAccounts = toItems(this.cableData.getNetMainItems());
        SavedCableItem[] netSubAccounts = toItems(this.cableData.getNetSubItems());
        SavedCableItem[] tvMainAccounts = toItems(this.cableData.getTvMainItems());
        SavedCableItem[] tvSubAccounts = toItems(this.cableData.getTvSubItems());
        SavedCableItem[] tellMainAccounts = toItems(this.cableData.getTellMainItems());
        SavedCableItem[] tellSubAccounts = toItems(this.cableData.getTellSubItems());

        CableType[] mainPlans = this.cableData.getTellMainTypes();
        CableType[] subPlans = this.cableData.getTellSubTypes();

        CableInfo cableInfo = new CableInfo(
            PrefUtil.getUserId(activity), "", "", "", telecom, subTelecom,
            customerNameInput.getText().toString(), customerPhone,
            dateText.getText().toString(), sellerNameView.getText().toString(),
            memoEdit.getText().toString(), signPath, "",
            new SavedCableItem(this.cableData.getBundle()), netMainAccounts, netSubAccounts, tellMainAccounts,
            mainPlans, tellSubAccounts, subPlans, tvMainAccounts, tvSubAccounts,
            this.cableData.getInstallCharge(), this.cableData.getExtraCharge(), planItems,
            this.cableData.getFeeManualAmount(), this.cableData.getDeviceManualAmount(),
            this.cableData.getFeeManualMonths(), this.cableData.getDeviceManualMonths(),
            primaryOption, secondaryOption, extraOptionA, extraOptionB);

        if (this.cableFeeState != null) {
            cableInfo.setDiscountDetail(this.cableFeeState.getDiscountDetail());
            cableInfo.setDiscountTotal(this.cableFeeState.getDiscountTotal());
            cableInfo.setAllFamily(this.cableFeeState.getPlanType() == DiscountSplit.ALL);
            cableInfo.setMemberCount(this.cableFeeState.getMemberCount());
            cableInfo.setSelectedIndex(this.cableFeeState.getSelectedIndex());
            cableInfo.setPremium(this.cableFeeState.getPlanType() == DiscountSplit.PREMIUM);
        }

        if (this.cableRefresher != null) {
            cableInfo.setRefresher(this.cableRefresher);
        }

        cableInfo.setFeePromotions(this.cableData.getFeePromotions(), this.cableData.getFeePromotionTotal(), this.cableData.getFeeManualTotal());
        cableInfo.setDevicePromotions(this.cableData.getDevicePromotions(), this.cableData.getDevicePromotionTotal(), this.cableData.getDeviceManualTotal());
        // The first fee promotion of type IOT_PACKAGE sets the IoT package; entries that fail the
        // IotPlan cast are skipped.
        for (int i = 0; i < this.cableData.getFeePromotions().size(); i++) {
            try {
                if (((IotPlan) this.cableData.getFeePromotions().get(i)).getProductType() == CableType.IOT_PACKAGE) {
                    cableInfo.setIotPackage(((IotPlan) this.cableData.getFeePromotions().get(i)).getIotPackage());
                    break;
                }
            } catch (Exception e2) {
            }
        }
        return cableInfo;
    }

    /**
     * Clears the screen: slots become blank LinePlans rather than null, and the selection, bundle
     * dialogs and states, YO flags and print chooser are dropped before refreshViews redraws.
     */
    protected void resetState() {
        for (int i = 0; i < this.productSlots.length; i++) {
            this.productSlots[i] = new LinePlan();
        }
        this.cableData.resetSelection();
        this.cableFeeState = null;
        this.priceSumDialog = null;
        this.cableRefresher = null;
        this.lgEasyDialog = null;
        this.primaryOption = false;
        this.secondaryOption = false;
        this.extraOptionA = false;
        this.extraOptionB = false;
        this.chooserDialog = null;
        refreshViews();
    }

    /**
     * Order matters: slots are packed first, then refreshCableButtons computes both panels, then
     * refreshInfo draws from what they left.
     */
    protected void refreshViews() {
        refreshProductSlots();
        refreshCableButtons();
        refreshInfo();
    }

    @Override
    public View getContainerView() {
        return findViewById(R.id.ll_cable_capture);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.saveDialog != null && this.saveDialog.isShowing()) {
            this.saveDialog.getResultHandler().handleActivityResult(requestCode, resultCode, data);
            return;
        }
        if (data != null && data.getStringExtra("activity") != null) {
            Intent next = null;
            if (data.getStringExtra("activity").equals(ActCompareYogum.class.getSimpleName())) {
                next = new Intent(activity, ActCompareYogum.class);
            }
            if (next != null) {
                // Activities above an existing ActCompareYogum are closed.
                next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(next);
                return;
            }
        }

        // Cancelled results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != 301 && requestCode != 400) {
                if (requestCode == 603) {
                    // A card needs at least one wired product; otherwise a toast and nothing
                    // changes.
                    if (!this.cableData.hasNetMain() && !this.cableData.hasNetSub() && !this.cableData.hasTvMain()
                        && !this.cableData.hasTvSub() && !this.cableData.hasExtraMain() && !this.cableData.hasExtraSub()
                        && !this.cableData.hasTellMain() && !this.cableData.hasTellSub()) {
                        Toaster.show(activity, "유선상품을 선택해 주세요!");
                        return;
                    }
                    DiscountCard cardNotice = new DiscountCard();
                    cardNotice.setIdx(data.getStringExtra("idx"));
                    cardNotice.setName(data.getStringExtra("name"));
                    cardNotice.setPrice(data.getIntExtra("price", 0) + "");
                    this.cableData.setNotice(cardNotice);
                    this.cableData.setNoticeCondition(data.getStringExtra("condition"));
                    refreshCableButtons();
                    refreshInfo();
                    return;
                } else if (requestCode == RequestCodes.PROMOTION) {
                    ArrayList feePromotions = data.getParcelableArrayListExtra("result_yogum");
                    ArrayList devicePromotions = data.getParcelableArrayListExtra("result_danmal");
                    if (feePromotions == null) {
                        this.cableData.clearPromotions(this.cableData.getFeePromotions());
                    } else {
                        this.cableData.setFeePromotions(feePromotions);
                    }

                    if (devicePromotions == null) {
                        this.cableData.clearPromotions(this.cableData.getDevicePromotions());
                    } else {
                        this.cableData.setDevicePromotions(devicePromotions);
                    }

                    // New promotions reset the manual amounts and months, with a toast when any
                    // was set.
                    if (this.cableData.getFeeManualTotal() > 0 || this.cableData.getDeviceManualTotal() > 0) {
                        Toaster.show(activity, "수동입력된 프로모션할인이 초기화되었습니다. 재설정해주세요.");
                        this.cableData.setFeeManualAmount(0);
                        this.cableData.setFeeManualMonths(0);
                        this.cableData.setDeviceManualAmount(0);
                        this.cableData.setDeviceManualMonths(0);
                    }
                } else if (requestCode == RequestCodes.CABLE_PRODUCT || requestCode == 401) {
                    CableItem resultMainItem = data.getParcelableExtra("resultMain");
                    CableItem resultSubItem = data.getParcelableExtra("resultSub");
                    CableType productType = CableType.valueOf(data.getStringExtra("firstMainType"));
                    int index = data.getIntExtra("position", -1);

                    if (resultMainItem == null) {
                        resultMainItem = new CableItem();
                    }

                    if (resultSubItem == null) {
                        resultSubItem = new CableItem();
                    }

                    // A new first internet line also goes to the price-sum state and dialog.
                    if (productType == CableType.NET && index == 0) {
                        if (this.cableFeeState != null) {
                            this.cableFeeState.setNetProducts(resultMainItem, resultSubItem);
                        }

                        if (this.priceSumDialog != null) {
                            this.priceSumDialog.setNetProducts(resultMainItem, resultSubItem);
                        }
                    }

                    // Request 401 only feeds the TYPE_LGEASY state below; CABLE_PRODUCT stores the
                    // products on cableData.
                    if (requestCode != 401) {
                        // For Carrier.SKT and Carrier.SKB with a bundle, adding a coded net when
                        // none is set but TV is, or TV when net is set, either enables an
                        // unselected price-sum state at index 0 or opens the TV-plus picker for
                        // other bundles.
                        if ((this.telecom == Carrier.SKT || this.telecom == Carrier.SKB) && (productType.equals(CableType.NET) || productType.equals(CableType.TV)) && this.cableData.hasBundle()
                            && ((productType == CableType.NET && !this.cableData.hasNetMain() && this.cableData.hasTvMain())
                            || (productType == CableType.TV && this.cableData.hasNetMain() && !this.cableData.hasTvMain()))
                            && !TextUtil.isEmpty(resultMainItem.getCode())) {
                            if (PriceMode.fromCode(this.cableData.getBundle().getTypeCode()) == PriceMode.TYPE_PRICESUM) {
                                if (this.cableFeeState != null && this.cableFeeState.getSelectedIndex() == -1) {
                                    this.cableFeeState.setInternetIncluded(true);
                                    this.cableFeeState.setSelectedIndex(0);
                                    this.cableFeeState.setEnabled(true);
                                    this.cableFeeState.refresh();
                                }
                            } else {
                                showSelectDialog();
                            }
                        }

                        if (productType.equals(CableType.NET)) {
                            this.cableData.setNetMain(index, resultMainItem, true);
                            this.cableData.setNetSub(index, resultSubItem, false);

                            if (this.priceSumDialog != null && index == 0) {
                                this.priceSumDialog.setNetProducts(resultMainItem, resultSubItem);
                            }

                            if (this.lgEasyDialog != null) {
                                CableItem mainVal = resultMainItem;
                                CableItem subVal = resultSubItem;
                                if (mainVal != null && TextUtil.isEmpty(mainVal.getCode())) {
                                    mainVal = null;
                                }

                                if (subVal != null && TextUtil.isEmpty(subVal.getCode())) {
                                    subVal = null;
                                }

                                this.lgEasyDialog.setNetProducts(mainVal, subVal, index);
                                if (this.cableRefresher != null) {
                                    this.cableRefresher.setNetMain(mainVal, index);
                                    this.cableRefresher.setNetSub(subVal, index);
                                }
                            }
                        } else if (productType.equals(CableType.TV)) {
                            this.cableData.setTvMain(index, resultMainItem, true);
                            this.cableData.setTvSub(index, resultSubItem, false);
                            // For Carrier.LG price-sum bundles, the state and dialog learn whether
                            // any TV main item has an internet type code.
                            if (this.telecom == Carrier.LG && this.cableData.getBundle() != null && PriceMode.TYPE_PRICESUM == PriceMode.fromCode(this.cableData.hasBundle() ? this.cableData.getBundle().getTypeCode() : "")) {
                                boolean hasInternet = false;
                                for (CableItem item : this.cableData.getTvMainItems()) {
                                    if (item != null && CarrierChecks.isInternet(item.getTypeCode())) {
                                        hasInternet = true;
                                        break;
                                    }
                                }
                                if (this.cableFeeState != null) {
                                    this.cableFeeState.setInternetIncluded(hasInternet);
                                }
                                if (this.priceSumDialog != null) {
                                    this.priceSumDialog.setInternetIncluded(hasInternet, true);
                                }
                            }
                        } else if (productType.equals(CableType.TELL) || productType.equals(CableType.NET_TELL)) {
                            this.cableData.setTellMain(index, resultMainItem, true);
                            // A Carrier.LG internet phone chosen without a device fetches the CPG
                            // products for it, takes the first as the device, and redraws only the
                            // buttons.
                            if (!TextUtil.isEmpty(resultMainItem.getCode()) && this.telecom == Carrier.LG && productType.equals(CableType.NET_TELL) && TextUtil.isEmpty(resultSubItem.getCode())) {
                                requestProducts(CableType.CPG, resultMainItem.getCode(), new ProductLoadListener() {
                                    @Override
                                    public void onLoaded(ArrayList<?> obj) {
                                        ActCableDetail.this.cableData.setTellSub(
                                            index, (CableItem) obj.get(0), false);
                                        ActCableDetail.this.refreshCableButtons();
                                    }
                                });
                            } else {
                                this.cableData.setTellSub(index, resultSubItem, false);
                            }
                        }
                    } else if (TextUtil.isEmpty(resultMainItem.getCode())) {
                        int i3 = 0;
                        while (i3 < this.productSlots.length) {
                            this.productSlots[i3] = null;
                            i3++;
                        }

                        if (this.priceSumDialog != null) {
                            this.priceSumDialog.setNetProducts(null, null);
                        }

                        if (this.cableFeeState != null) {
                            this.cableFeeState.setNetProducts(null, null);
                        }

                        if (this.lgEasyDialog == null) {
                            if (this.cableRefresher != null) {
                                this.cableRefresher.setNetMain(null, index);
                                this.cableRefresher.setNetSub(null, index);
                            }
                            return;
                        } else {
                            this.lgEasyDialog.setNetProducts(null, null, index);
                            if (this.cableRefresher == null) {
                                return;
                            }
                        }
                        this.cableRefresher.setMainItems(this.lgEasyDialog.getMainItems());
                        this.cableRefresher.setSubItems(this.lgEasyDialog.getSubItems());
                        return;
                    } else if (this.lgEasyDialog == null || !this.lgEasyDialog.isShowing()) {
                        if (this.cableRefresher != null) {
                            this.cableRefresher.setNetMain(resultMainItem, index);
                            this.cableRefresher.setNetSub(resultSubItem, index);
                            return;
                        }
                        return;
                    } else {
                        this.lgEasyDialog.setNetProducts(resultMainItem, resultSubItem, index);
                        if (this.cableRefresher == null) {
                            return;
                        }
                        this.cableRefresher.setMainItems(this.lgEasyDialog.getMainItems());
                        this.cableRefresher.setSubItems(this.lgEasyDialog.getSubItems());
                        return;
                    }
                } else {
                    return;
                }
            } else {
                // 400, 301
                boolean isCustomize = data.getStringExtra("type").equals("customize");
                PriceMode priceMode = this.cableData.getBundle() == null ? null : PriceMode.fromCode(this.cableData.getBundle().getTypeCode());
                if (requestCode == 400) {
                    if (priceMode == PriceMode.TYPE_PRICESUM) {
                        this.selectedIndex = this.priceSumDialog.getSelectedIndex();
                    } else if (priceMode == PriceMode.TYPE_LGEASY) {
                        this.selectedIndex = this.lgEasyDialog.getSelectedIndex();
                    }
                }

                String idx = data.getStringExtra("idx");
                if (!TextUtil.isEmpty(idx)) {
                    final PriceMode finalPriceMode = priceMode;
                    // The plan is fetched by idx; the callback checks it against the bundle before
                    // putting it at selectedIndex.
                    PlanCallback planCallback = new PlanCallback() {
                        @Override
                        public void onPlanLoaded(LinePlan slot) {
                            boolean incompatible = false;
                            if (ActCableDetail.this.cableData.hasBundle()) {
                                if (finalPriceMode == PriceMode.TYPE_PRICESUM) {
                                    if (BundlePlan.isAllowed(
                                            ActCableDetail.this.telecom,
                                            ActCableDetail.this.cableData.getBundle().getTypeCode(),
                                            slot.getBundleGroup()) && slot.supportsBundle(ActCableDetail.this.telecom,
                                            ActCableDetail.this.cableData.getBundle().getTypeCode())) {
                                        if (ActCableDetail.this.cableFeeState != null) {
                                            boolean noDialogShown;
                                            // noDialogShown is true when no price-sum dialog is on screen. The
                                            // premium family check below applies only then.
                                            if (ActCableDetail.this.priceSumDialog == null || (ActCableDetail.this.priceSumDialog != null && !ActCableDetail.this.priceSumDialog.isShowing())) {
                                                noDialogShown = true;
                                            } else {
                                                noDialogShown = false;
                                            }
                                            // Read through: the plan is rejected only when no
                                            // price-sum dialog is showing, the state is PREMIUM
                                            // and validateSlot fails.
                                            if (!(!noDialogShown || ActCableDetail.this.cableFeeState.getPlanType() != DiscountSplit.PREMIUM || ActCableDetail.this.validateSlot(ActCableDetail.this.selectedIndex, slot))) {
                                                incompatible = true;
                                            }
                                            if (incompatible) {
                                                Toaster.show(ActCableDetail.activity, "해당 요금제는 [프리미엄 가족결합] 결합 상품 조건이 충족되지 않습니다.");
                                                return;
                                            } else {
                                                ActCableDetail.this.cableFeeState.setPlan(ActCableDetail.this.selectedIndex, slot, 24);
                                            }
                                        }
                                        if (ActCableDetail.this.priceSumDialog != null) {
                                            if (ActCableDetail.this.priceSumDialog.isShowing()) {
                                                ActCableDetail.this.priceSumDialog.setCurrentPlan(slot);
                                                ActCableDetail.this.selectedIndex = ActCableDetail.this.priceSumDialog.getSelectedIndex();
                                            } else {
                                                ActCableDetail.this.priceSumDialog.setPlanAt(ActCableDetail.this.selectedIndex, slot);
                                            }
                                        }
                                    } else {
                                        Toaster.show(ActCableDetail.activity, "결합 할인을 적용할 수 없는 요금제입니다.");
                                        return;
                                    }
                                } else if (finalPriceMode == PriceMode.TYPE_LGEASY) {
                                    if (LgEasyFamilyBundle.isApplicable(slot)) {
                                        if (ActCableDetail.this.cableRefresher != null) {
                                            ActCableDetail.this.cableRefresher.setPlanAt(ActCableDetail.this.selectedIndex, slot);
                                        }
                                        if (ActCableDetail.this.lgEasyDialog != null) {
                                            ActCableDetail.this.lgEasyDialog.setPlanAt(ActCableDetail.this.selectedIndex, slot);
                                        }
                                    } else {
                                        Toaster.show(ActCableDetail.activity, "결합 할인을 적용할 수 없는 요금제입니다.");
                                        return;
                                    }
                                } else if (!slot.supportsBundle(ActCableDetail.this.telecom, ActCableDetail.this.cableData.hasBundle() ? ActCableDetail.this.cableData.getBundle().getTypeCode() : "")) {
                                    Toaster.show(ActCableDetail.activity, "결합 할인을 적용할 수 없는 요금제입니다.");
                                    return;
                                }
                            }
                            // An index past the slots drops the plan but still redraws.
                            if (ActCableDetail.this.selectedIndex < ActCableDetail.this.productSlots.length) {
                                ActCableDetail.this.productSlots[ActCableDetail.this.selectedIndex] = slot;
                            }
                            ActCableDetail.this.refreshViews();
                        }
                    };
                    requestYogumPrice(idx, isCustomize, planCallback);
                    return;
                }
                // With no idx the plan at selectedIndex is removed, first from the bundle state
                // and dialogs, then from the slot.
                if (priceMode == PriceMode.TYPE_PRICESUM) {
                    if (this.cableFeeState == null || this.cableFeeState.getPlanType() != DiscountSplit.PREMIUM || validateSlot(this.selectedIndex, null)) {
                        if (this.priceSumDialog != null) {
                            if (this.priceSumDialog.isShowing()) {
                                this.priceSumDialog.setPlanAt(this.selectedIndex, null);
                            } else {
                                this.priceSumDialog.setPlanAt(this.selectedIndex, null);
                                this.cableFeeState.setPlanAt(this.selectedIndex, null);
                            }
                        }
                    } else {
                        Toaster.show(activity, "해당 요금제는 [프리미엄 가족결합] 결합 상품 조건이 충족되지 않습니다.");
                        return;
                    }
                } else if (priceMode == PriceMode.TYPE_LGEASY) {
                    if (this.cableRefresher != null) {
                        this.cableRefresher.setPlanAt(this.selectedIndex, null);
                    }
                    if (this.lgEasyDialog != null) {
                        this.lgEasyDialog.setPlanAt(this.selectedIndex, null);
                    }
                }

                this.productSlots[this.selectedIndex] = null;
                // For TYPE_LGEASY the slots are then rebuilt from the dialog's or the state's five
                // plans.
                if (priceMode == PriceMode.TYPE_LGEASY) {
                    if (this.lgEasyDialog != null) {
                        this.productSlots = this.lgEasyDialog.getPlans(5);
                    } else if (this.cableRefresher != null) {
                        this.productSlots = this.cableRefresher.getPlans(5);
                    }
                }
            }
            refreshViews();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (this.cableData.hasBundle() || this.cableData.hasNetMain() || this.cableData.hasNetSub() || this.cableData.hasTvMain()
                || this.cableData.hasTvSub() || this.cableData.hasTellMain() || this.cableData.hasTellSub() || this.cableData.hasExtraMain()
                || this.cableData.hasExtraSub() || this.cableData.hasNotice()) {
                showExitConfirm();
            } else if (this.cableData.getBundle() != null && TextUtil.countApplicablePlans(this.telecom, this.cableData.getBundle().getTypeCode(), this.productSlots, false) > 0) {
                showExitConfirm();
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_detail_cable);

        activity = this;

        // width of one of seven cells across the screen, minus the side margins
        cellWidth = (TextUtil.getScreenWidth(activity,
                getWindowManager()) - getResources().getDimensionPixelSize(
                R.dimen.all10) * 2 - getResources()
                .getDimensionPixelSize(R.dimen.all07) * 2) / 7;

        // The "mAlwaysOn" preference set to "Y" keeps the screen on while this screen is shown.
        if (PrefUtil.getString(activity, "mAlwaysOn")
                .equals("Y")) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        telecom = (Carrier) getIntent().getSerializableExtra("telecom");
        subTelecom = (Carrier) getIntent().getSerializableExtra("subTelecom");

        buttonViews = new View[]{findViewById(R.id.ll_cable_user1),
                findViewById(R.id.ll_cable_user2),
                findViewById(R.id.ll_cable_user3),
                findViewById(R.id.ll_cable_user4),
                findViewById(R.id.ll_cable_user5)};
        // productSlots gets one entry per slot view, five.
        productSlots = new LinePlan[buttonViews.length];

        headerBar = new HeaderBar(activity,
                findViewById(R.id.header), false);
        headerBar.init();
        // The header refresh clears the screen, memo and customer fields.
        headerBar.setOnRefreshListener(new Runnable() {
            @Override
            public void run() {
                resetState();
                memoEdit.setText("");
                memoEdit.clearFocus();

                customerInputWatcher.clear();
            }
        });
        headerBar.setOnTelecomChangeListener(new TelecomSelectDialog.OnTelecomSelectListener() {

            @Override
            public void onSelect(DialogInterface dialog, Carrier newTelecom,
                                 Carrier newSubTelecom) {
                if (dialog != null)
                    dialog.dismiss();
                applySelection(newTelecom, newSubTelecom);
            }

            // A carrier change deletes the saved sign file, clears the image, then resets the
            // screen for the new carrier.
            private void applySelection(Carrier newTelecom,
                                        Carrier newSubTelecom) {
                if (signImage.getTag() != null) {
                    File file = new File(signImage.getTag().toString());
                    if (file.exists()) {
                        file.delete();
                    }
                    signImage.setTag(null);
                    signImage.setImageBitmap(null);
                }

                setTelecoms(newTelecom, newSubTelecom);
                headerBar.setTelecom(newTelecom);
                resetState();
                refreshViews();
            }
        });

        floatMenu = findViewById(R.id.ll_detail_float_menu);
        macroButton = findViewById(R.id.btn_detail_macro);
        macroSettingButton = findViewById(R.id.btn_detail_macrosetting);
        unionButton = findViewById(R.id.btn_cable_gulhab);
        internetButton = findViewById(R.id.btn_cable_internet);
        wifiButton = findViewById(R.id.btn_cable_wifi);
        tvButton = findViewById(R.id.btn_cable_televi);
        settopButton = findViewById(R.id.btn_cable_settop);
        iotButton = findViewById(R.id.btn_cable_iot);
        iotTerminalButton = findViewById(R.id.btn_cable_iotdanmal);
        phoneButton = findViewById(R.id.btn_cable_phone);
        terminalButton = findViewById(R.id.btn_cable_danmal);
        cardButton = findViewById(R.id.btn_cable_card);

        customerNameInput = (EditText) findViewById(R.id.et_userform_customer);
        customerPhoneInput = (EditText) findViewById(R.id.et_userform_customer_phone);
        memoEdit = (EditText) findViewById(R.id.et_detail_customer_memo);
        dateText = (TextView) findViewById(R.id.tv_userform_date);
        sellerNameView = (TextView) findViewById(R.id.tv_userform_seller);
        noticeInstallText = (TextView) findViewById(R.id.rl_cable_notice_install)
                .findViewById(R.id.tv_notice_content);

        signImage = (ImageView) findViewById(R.id.iv_userform_sign);

        // result views before bundling

        normalLayout = (RelativeLayout) findViewById(R.id.rl_cable_result_normal);
        normalUnionResult = new CableResultItem(normalLayout.findViewById(R.id.rl_cable_result_gulhab),
                CableType.UNION);
        normalNetResult = new CableResultItem(
                normalLayout.findViewById(R.id.rl_cable_result_internet), CableType.NET);
        normalWifiResult = new CableResultItem(
                normalLayout.findViewById(R.id.rl_cable_result_wifi), CableType.WIFI);
        normalTvResult = new CableResultItem(
                normalLayout.findViewById(R.id.rl_cable_result_televi), CableType.TV);
        normalSettopResult = new CableResultItem(
                normalLayout.findViewById(R.id.rl_cable_result_settop), CableType.SETTOP);
        normalIotPackageResult = new CableResultItem(
                normalLayout.findViewById(R.id.rl_cable_result_iot_package),
                CableType.IOT_PACKAGE);
        normalIotHalbuResult = new CableResultItem(
                normalLayout.findViewById(R.id.rl_cable_result_iot_halbu), getTelecomLabel
                (telecom), CableType.IOT_FEE);
        normalIotDirectResult = new CableResultItem(
                normalLayout.findViewById(R.id.rl_cable_result_iot_direct),
                getTelecomLabel(telecom),
                CableType.IOT_FEE, true);
        normalIotDanmalHalbuResult = new CableResultItem(
                normalLayout.findViewById(R.id.rl_cable_result_iot_danmal_halbu),
                CableType.IOT_TER);
        normalIotDanmalDirectResult = new CableResultItem(
                normalLayout.findViewById(R.id.rl_cable_result_iot_danmal_direct),
                CableType.IOT_TER.getTitle(),
                CableType.IOT_TER, true);
        normalPhoneResult = new CableResultItem(
                normalLayout.findViewById(R.id.rl_cable_result_phone), "전화", CableType.TELL);
        normalDanmalResult = new CableResultItem(
                normalLayout.findViewById(R.id.rl_cable_result_danmal),
                CableType.TELL_WORKSTATION);
        normalCardResult = new CableResultItem(
                normalLayout.findViewById(R.id.rl_cable_result_card), "카드 할인", null);

        // The order here must match saleResults, as setCaptureState pairs them by index.
        normalResults = new CableResultItem[]{normalUnionResult, normalNetResult,
                normalWifiResult, normalTvResult, normalSettopResult,
                normalIotPackageResult, normalIotHalbuResult,
                normalIotDirectResult, normalIotDanmalHalbuResult,
                normalIotDanmalDirectResult, normalPhoneResult,
                normalDanmalResult, normalCardResult};
        // result views after bundling

        saleLayout = (RelativeLayout) findViewById(R.id.rl_cable_result_sale);
        rowSaleUnion = new CableResultItem(saleLayout.findViewById(R.id.rl_cable_result_gulhab),
                CableType.UNION);
        rowSaleNetFee = new CableResultItem(
                saleLayout.findViewById(R.id.rl_cable_result_internet), CableType.NET);
        rowSaleWifiFee = new CableResultItem(
                saleLayout.findViewById(R.id.rl_cable_result_wifi), CableType.WIFI);
        rowSaleTvFee = new CableResultItem(
                saleLayout.findViewById(R.id.rl_cable_result_televi), CableType.TV);
        rowSaleSetTopFee = new CableResultItem(
                saleLayout.findViewById(R.id.rl_cable_result_settop), CableType.SETTOP);
        rowSaleIotPackage = new CableResultItem(
                saleLayout.findViewById(R.id.rl_cable_result_iot_package), CableType.IOT_PACKAGE
        );
        rowSaleIotHalbu = new CableResultItem(
                saleLayout.findViewById(R.id.rl_cable_result_iot_halbu),
                getTelecomLabel(telecom), CableType.IOT_FEE
        );
        rowSaleIotDirect = new CableResultItem(
                saleLayout.findViewById(R.id.rl_cable_result_iot_direct),
                getTelecomLabel(telecom), CableType.IOT_FEE, true
        );
        rowSaleIotDanmalHalbu = new CableResultItem(
                saleLayout.findViewById(R.id.rl_cable_result_iot_danmal_halbu), CableType.IOT_TER
        );
        rowSaleIotDanmalDirect = new CableResultItem(
                saleLayout.findViewById(R.id.rl_cable_result_iot_danmal_direct),
                CableType.IOT_TER.getTitle(), CableType.IOT_TER, true
        );
        rowSaleTellFee = new CableResultItem(
                saleLayout.findViewById(R.id.rl_cable_result_phone), "전화", CableType.TELL
        );
        rowSaleTellWorkFee = new CableResultItem(
                saleLayout.findViewById(R.id.rl_cable_result_danmal), CableType.TELL_WORKSTATION
        );
        rowSaleCardResult = new CableResultItem(
                saleLayout.findViewById(R.id.rl_cable_result_card), "카드 할인", null
        );

        saleResults = new CableResultItem[]{rowSaleUnion, rowSaleNetFee,
                rowSaleWifiFee, rowSaleTvFee, rowSaleSetTopFee, rowSaleIotPackage, rowSaleIotHalbu,
                rowSaleIotDirect, rowSaleIotDanmalHalbu, rowSaleIotDanmalDirect, rowSaleTellFee,
                rowSaleTellWorkFee, rowSaleCardResult};

        normalLayout.findViewById(R.id.btn_cable_result_promo)
                .setVisibility(View.VISIBLE);
        saleLayout.findViewById(R.id.btn_cable_result_promo)
                .setVisibility(View.INVISIBLE);

        ((ScrollView) findViewById(R.id.sv_cable))
                .requestDisallowInterceptTouchEvent(false);
        // The page's scroll view stops intercepting touches while a result panel's content is
        // taller than the panel, so the panel scrolls itself.
        normalLayout
                .findViewById(R.id.sv_cable_result_scrollview)
                .setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        ((ScrollView) findViewById(R.id.sv_cable))
                                .requestDisallowInterceptTouchEvent(((ViewGroup) v)
                                .getChildAt(0).getHeight() > v.getHeight());
                        return false;
                    }
                });

        saleLayout
                .findViewById(R.id.sv_cable_result_scrollview)
                .setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        ((ScrollView) findViewById(R.id.sv_cable))
                                .requestDisallowInterceptTouchEvent(((ViewGroup) v)
                                .getChildAt(0).getHeight() > v.getHeight());
                        return false;
                    }
                });

        // One discount list per slot, created before any refresh reads lineDiscountItems.
        for (int i = 0; i < productSlots.length; i++) {
            lineDiscountItems.add(new ArrayList<DiscountItem>());
        }

        setDetailClickListeners(normalResults, false);
        setDetailClickListeners(saleResults, true);

        optionViews = new View[]{unionButton, internetButton, wifiButton,
                tvButton, settopButton, iotButton, iotTerminalButton,
                phoneButton, terminalButton, cardButton};

        ((TextView) findViewById(R.id.tv_userform_date_title))
                .setText("청약일");

        cableData = new CableData();

        setupFloatMenu();
        View.OnClickListener onClickListener = new View.OnClickListener() {

            // Collects the print data: the customer phone falls back to the "mPhone" preference,
            // and the shared discount arrays and lists are passed as they stand from the last
            // updateCableResult pass.
            private PlanBundle buildPlanBundle() {
                String phone = customerPhone;
                if (TextUtil.isEmpty(phone)) {
                    phone = PrefUtil
                            .getString(activity, "mPhone");
                }
                return new PlanBundle(telecom,
                        subTelecom, PrefUtil.getString(activity, "mName"),
                        customerName, phone, dateText.getText().toString(), cableData, cableFeeState,
                        cableRefresher,
                        netDiscounts, netDiscountItems, wifiDiscounts, wifiDiscountItems,
                        tvDiscounts, tvDiscountItems, settopDiscounts, settopDiscountItems,
                        tellDiscounts, tellDiscountItems, tellWorkDiscounts, tellWorkDiscountItems,
                        productSlots, lineDiscountItems);
            }

            @Override
            public void onClick(View v) {
                String message = "데이터가 입력되지 않았습니다.\n상품을 선택해 주세요.";

                // The location button opens a carrier-specific web page in a browser; a carrier
                // with no page shows a toast.
                if (v.getId() == R.id.btn_cable_location) {
                    String url = "";

                    if (telecom == Carrier.SKT || telecom == Carrier.SKB) {
                        url = "http://www.tworld.co.kr/wire.do?serviceId=S_ETC_0035&viewId=V_WIRE7701&VIEW_TYPE=POPUP&uCode=14";
                    } else if (telecom == Carrier.KT) {
                        url = "http://help.kt.com/serviceinfo/SearchHomePhone.do";
                    } else if (telecom == Carrier.LG) {
                        url = "http://www.uplus.co.kr/ent/scve/vodc/RetrieveServiceArea.hpi";
                    }

                    if (!TextUtil.isEmpty(url)) {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW, Uri.parse(url)));
                    } else {
                        Toaster.show(
                                activity, "해당 페이지를 열 수 없습니다.");
                    }
                } else if (v.getId() == R.id.btn_cable_save) {
                    // 저장하기

                    if (telecom == Carrier.LG &&
                            cableData.hasUnion()
                            && cableData.getUnion().getName().contains("쉬운")
                            && cableData.getUnion().getName().contains("가족")) {
                        Toaster.show(activity,
                                "참 쉬운 가족 결합 관련 저장/불러오기 기능은 현재 준비중입니다.");
                        return;
                    }

                    // The save dialog receives a fresh buildCableInfo snapshot; Carrier.LG "쉬운"
                    // "가족" bundles cannot be saved or loaded.
                    saveDialog = new CableDialog(
                            activity, false);
                    saveDialog.setCableInfo(buildCableInfo());
                    saveDialog.show();
                } else if (v.getId() == R.id.btn_cable_load) {
                    // 불러오기
                    if (telecom == Carrier.LG &&
                            cableData.hasUnion()
                            && cableData.getUnion().getName().contains("쉬운")
                            && cableData.getUnion().getName().contains("가족")) {
                        Toaster.show(activity,
                                "참 쉬운 가족 결합 관련 저장/불러오기 기능은 현재 준비중입니다.");
                        return;
                    }
                    SavedConsultDialog choiceDialog = new SavedConsultDialog(
                            activity, false);
                    choiceDialog
                            .setOnSelectListener(new SavedConsultDialog.OnSelectListener() {

                                @Override
                                public void onSelect(Object data) {
                                    applyCableInfo((CableInfo) data);
                                }
                            });
                    choiceDialog.show();
                } else if (v.getId() == R.id.btn_cable_print) {
                    // 출력하기

                    PrintInfo planBundle = null;
                    // Print data is built only with net, TV, phone or IoT; otherwise it stays
                    // null.
                    if (cableData.hasNet() || cableData.hasTv() || cableData.hasTell()
                            || cableData.hasIot()) {
                        planBundle = buildPlanBundle();
                    }
                    // A card detail is added only when a named card is chosen; its discount is
                    // parsed as an integer.
                    CardDetailDialog cardDetailDialog =
                            (cableData.getCard() == null || TextUtil.isEmpty(
                                    cableData.getCard().getName())) ?
                                    null : new CardDetailDialog(activity,
                                            telecom,
                                            subTelecom,
                                            cableData.getCard().getIdx(), false);
                    if (cardDetailDialog != null) {
                        cardDetailDialog.setCardName(cableData
                                .getCardItems());
                        // The monthly price and the months always start at 0 here. Only the discount comes
                        // from the chosen card.
                        cardDetailDialog.setThisPrice(0);
                        cardDetailDialog.setMonths(0);
                        cardDetailDialog.setDiscount(Integer.parseInt(cableData
                                .getCard().getDiscount()));
                    }
                    // Created on the first print and then reused, so the print choices picked in an
                    // earlier print carry over to later ones.
                    if (chooserDialog == null) {
                        chooserDialog = new PrintTargetDialog(
                                activity, telecom, null,
                                false);
                    }


                    PrintChoices priceKind =
                            chooserDialog.getPrintData();
                    if (planBundle != null) {
                        planBundle.setPrintChoices(priceKind);
                    }

                    boolean isEmpty = true;

                    for (int i = 0; i < productSlots.length; i++) {
                        if (productSlots[i] != null && !TextUtil.isEmpty(productSlots[i].getPlanName())) {
                            isEmpty = false;
                            break;
                        }
                    }

                    // A mobile union with no slot plan names prints without a capture of this
                    // screen.
                    if (cableData.isMobileUnion() && isEmpty) {
                        chooserDialog.setCaptureInfo(null);
                    } else {
                        chooserDialog.setCaptureInfo(ActCableDetail.this);
                    }

                    chooserDialog.setPrintInfo(planBundle);
                    chooserDialog.setCardInfo(cardDetailDialog);
                    chooserDialog.show();
                } else if (v.getId() == R.id.btn_cable_penalty) {
                    // 위약금

                    if (cableData.hasNet() || cableData.hasTv() || cableData.hasTell()) {
                        PenaltyCableDialog dialog = new PenaltyCableDialog(
                                activity,
                                telecom, cableData,
                                netDiscounts,
                                wifiDiscounts,
                                tvDiscounts,
                                settopDiscounts,
                                tellDiscounts,
                                tellWorkDiscounts);
                        dialog.show();
                        return;
                    }
                    Toaster.show(activity, message);
                } else if (v.getId() == R.id.btn_cable_more) {
                    new EtongMoreDialog(activity, telecom,
                            subTelecom, false).show();
                }
            }
        };

        findViewById(R.id.btn_cable_location).setOnClickListener(onClickListener);
        findViewById(R.id.btn_cable_save).setOnClickListener(onClickListener);
        findViewById(R.id.btn_cable_load).setOnClickListener(onClickListener);
        findViewById(R.id.btn_cable_print).setOnClickListener(onClickListener);
        findViewById(R.id.btn_cable_penalty).setOnClickListener(onClickListener);
        findViewById(R.id.btn_cable_more).setOnClickListener(onClickListener);

        memoEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // While the memo text is taller than the field, the parent stops intercepting
                // touches until the finger lifts, so the memo scrolls.
                if (memoEdit.getLineHeight() *
                        memoEdit.getLineCount() > memoEdit.getHeight()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both macro buttons open MacroDialog, the setting button in its setting mode; the
                // result is appended on a new line, so memo "A" and result "B" give "A\nB", and an
                // empty memo gets just "B".
                MacroDialog macroDialog = new MacroDialog(activity, (v.getId() == R.id
                        .btn_detail_macrosetting));
                macroDialog
                        .setOnResultListener(new InputDialog.InputListener() {

                            @Override
                            public void onInput(Dialog dialog,
                                                 String[] result) {
                                String memoText = memoEdit.getText().toString();
                                memoEdit
                                        .setText(memoText
                                                + (TextUtil
                                                .isEmpty(memoText) ? ""
                                                : "\n")
                                                + result[0]);
                                dialog.dismiss();
                            }
                        });

                macroDialog.show();
            }
        };
        macroButton.setOnClickListener(l);
        macroSettingButton.setOnClickListener(l);

        for (int i = 0; i < buttonViews.length; i++) {
            TextView textView = (TextView) buttonViews[i].findViewById(
                    R.id.tv_cable_yogum_idx);
            // Slot views are labelled "1회선" to "5회선".
            textView.setText((i + 1) + "회선");

            LinearLayout.LayoutParams myParams
                    = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A negative top margin of all03 pulls the slot name and price up.
            myParams.topMargin = getResources()
                    .getDimensionPixelSize(R.dimen.all03) * -1;

            buttonViews[i].findViewById(R.id.tv_cable_yogum_name)
                    .setLayoutParams(myParams);

            buttonViews[i].findViewById(R.id.tv_cable_yogum_price)
                    .setLayoutParams(myParams);
        }

        for (int i = 0; i < optionViews.length; i++) {
            LinearLayout.LayoutParams myParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

            optionViews[i]
                    .findViewById(R.id.tv_cable_button_content)
                    .setLayoutParams(myParams);
        }

        ((TextView) unionButton.findViewById(R.id.tv_cable_button_title))
                .setText("결합 상품");
        ((TextView) internetButton.findViewById(R.id.tv_cable_button_title))
                .setText("인터넷");
        ((TextView) wifiButton.findViewById(R.id.tv_cable_button_title))
                .setText("와이파이");
        ((TextView) tvButton.findViewById(R.id.tv_cable_button_title))
                .setText("TV");
        ((TextView) settopButton.findViewById(R.id.tv_cable_button_title))
                .setText("셋톱박스");
        ((TextView) iotButton.findViewById(R.id.tv_cable_button_title))
                .setText(getTelecomLabel(telecom));
        ((TextView) iotTerminalButton.findViewById(R.id.tv_cable_button_title))
                .setText("단말기");
        ((TextView) phoneButton.findViewById(R.id.tv_cable_button_title))
                .setText("전화");
        ((TextView) terminalButton.findViewById(R.id.tv_cable_button_title))
                .setText("단말기");
        ((TextView) cardButton.findViewById(R.id.tv_cable_button_title))
                .setText("청구할인카드");
        ((TextView) normalLayout.findViewById(R.id.tv_cable_result_title))
                .setText("결합 전 청구금액");
        ((TextView) saleLayout.findViewById(R.id.tv_cable_result_title))
                .setText("결합 후 청구금액");

        ((View) noticeInstallText.getParent()).setVisibility(
                View.GONE);
        noticeInstallText.setText("");

        normalLayout.setSelected(true);
        headerBar.setTelecom(telecom);

        setupUserViews();
        loadNotice();
        setupMemo();

        customerInputWatcher = new CustomerInputWatcher(activity);
        customerInputWatcher.attach(findViewById(R.id.ll_detail_userform));
        customerInputWatcher.refresh();

        dataStore = new PhoneDataDialog(activity);
        if (dataStore.getSavedName() != null
                || dataStore.getSavedPhone() != null) {
        } else {
            customerInputWatcher.refresh();
        }

        // Customer edits update the header and the fields buildPlanBundle reads.
        customerInputWatcher.setListener(new CustomerInputWatcher.Listener() {

            @Override
            public void onChanged(String customer, String phone) {
                headerBar.setUser(PrefUtil.getString(activity, "mName"), phone);

                customerName = customer;
                customerPhone = phone;
            }
        });

        try {
            // An "lIdx" extra loads a saved consultation; a failed reply shows a toast and closes
            // the screen.
            String lIdx = getIntent().getStringExtra("lIdx");
            if (!TextUtil.isEmpty(lIdx)) {
                LoadRequest call = new LoadRequest(activity, false, LoadRequest.Mode
                        .view) {
                    @Override
                    public void onResponse(int index, ApiResponse response) {
                        if (response.getResult().equals("Y")) {
                            applyCableInfo((CableInfo) response.getList().get(0));
                        } else {
                            Toaster.show(activity, "해당 저장 데이터를 불러올 수 없습니다.");
                            ActCableDetail.this.finish();
                        }
                    }
                };

                call.addParam("cb_idx", lIdx);
                call.request(true, true);
            }
        } catch (Exception ignore) {

        }

        // The promo button opens ResultInputDialog for the selected products; without any, a
        // toast.
        normalLayout.findViewById(R.id.btn_cable_result_promo)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!cableData.hasNet()
                                && !cableData.hasWifi()
                                && !cableData.hasTv()
                                && !cableData.hasSettop()
                                && !cableData.hasIot()
                                && !cableData.hasIotTerminal()
                                && !cableData.hasTell()) {
                            Toaster.show(activity,
                                    "입력된 데이터가 없습니다.");
                            return;
                        }

                        ResultInputDialog dialog = new ResultInputDialog(
                                activity, cableData);
                        dialog.setOnConfirmListener(new ResultInputDialog.OnConfirmListener() {

                            @Override
                            public void onConfirm(HashMap<CableType, DiscountCard> noticeList,
                                                  boolean isCashCustomer) {
                                // A notice with the value "0" is not a cash one; the
                                // others keep the customer's flag.
                                for (CableType key : noticeList.keySet()) {
                                    boolean cash = isCashCustomer;
                                    DiscountCard notice = noticeList.get(key);
                                    if (!notice.getValue().equals("0")) {
                                    } else {
                                        cash = false;
                                    }

                                    int permanentWon;

                                    try {
                                        // A non-numeric value stops the whole loop. Entries
                                        // handled before it keep their promo, and the
                                        // updateCableResult and refreshInfo calls below are
                                        // skipped.
                                        permanentWon = Integer.parseInt(notice.getValue());
                                    } catch (NumberFormatException nfe) {
                                        Toaster.show(activity, "유효하지 않은 입력값입니다.");
                                        return;
                                    }

                                    CableItem cableItem;

                                    // Net, WiFi, TV, set-top, phone and device promos go to the
                                    // first line's item; IoT promos are stored on cableData, a
                                    // cash promo stored as 0 with the raw input kept apart.
                                    if (key == CableType.NET) {
                                        cableItem = cableData.getNet(0);
                                    } else if (key == CableType.WIFI) {
                                        cableItem = cableData.getWifi(0);
                                    } else if (key == CableType.TV) {
                                        cableItem = cableData.getTv(0);
                                    } else if (key == CableType.SETTOP) {
                                        cableItem = cableData.getSettop(0);
                                    } else if (CableType.isIotFee(key)) {
                                        cableData.setIotFeePromo(cash ? 0 : permanentWon);
                                        cableData.setIotFeePromoInput(Integer.parseInt(notice.getValue()));
                                        continue;
                                    } else if (CableType.isIotTerminal(key)) {
                                        cableData.setIotTerPromo(cash ? 0 : permanentWon);
                                        cableData.setIotTerPromoInput(Integer.parseInt(notice.getValue()));
                                        continue;
                                    } else if (key == CableType.TELL || key == CableType
                                            .NET_TELL) {
                                        cableItem = cableData.getTell(0);
                                    } else if (key == CableType.TELL_WORKSTATION ||
                                            key == CableType.CPG) {
                                        cableItem = cableData.getTellWorkstation(0);
                                    } else {
                                        continue;
                                    }

                                    cableItem.applyPromo(notice, cash);
                                }

                                // Only the panels and info are redrawn, not the slots or buttons.
                                updateCableResult(normalLayout);
                                updateCableResult(saleLayout);
                                refreshInfo();
                            }
                        });
                        dialog.show();
                    }
                });

        // loadIntentData runs only when the "activity" extra names the PhoneData class.
        if (this.getIntent().getExtras().getString("activity") != null
                && this.getIntent().getExtras().getString("activity")
                .equals(PhoneData.class.getName())) {
            loadIntentData();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // setupButtons runs on the first focus gain only, after the views exist.
        if (hasFocus && !focusHandled) {
            setupButtons();
            focusHandled = true;
        }

        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Titles a result row by the number of its items that hold a code.
     */
    private void setItemList(CableResultItem row, CableItem[] items, CableType type) {
        int count = 0;
        for (CableItem item : items) {
            if (item != null && !TextUtil.isEmpty(item.getCode()))
                count++;
        }
        // Example: three items with codes and one empty give count 3 and a highlighted row.
        setItemTextDefault(row, count, type);
    }

    /**
     * Null-safe lookup: a null array, an index past its end or a null entry gives null.
     */
    private static CableItem toItem(SavedCableItem[] accounts, int index) {
        return accounts == null || index >= accounts.length || accounts[index] == null ? null : accounts[index].toItem();
    }

    /**
     * Puts the products, line plans and bundle state of a saved consultation back on the screen.
     * applyCableInfo runs it on a worker thread; the state and the views change on the UI thread.
     * The line plans are fetched again, and the slots are filled once every reply has come.
     */
    private void restoreProducts(final CableInfo info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cableData.setBundle(info.getBundle() == null ? null : info.getBundle().toItem());
                // Net, WiFi, phone and device take three lines, TV and set-top five.
                for (int i = 0; i < 5; i++) {
                    if (i < 3) {
                        cableData.setNet(i, toItem(info.getNet(), i), false);
                        cableData.setWifi(i, toItem(info.getWifi(), i), false);
                        cableData.setTell(i, toItem(info.getTell(), i), false);
                        cableData.setTellWorkstation(i, toItem(info.getTellWork(), i), false);
                    }
                    cableData.setTv(i, toItem(info.getTv(), i), false);
                    cableData.setSettop(i, toItem(info.getSettop(), i), false);
                }
                cableData.setIotServices(info.getFeePromotions() == null ? new ArrayList<IotPlan>() : info.getFeePromotions());
                cableData.setIotDevices(info.getDevicePromotions() == null ? new ArrayList<CableOptionItem>() : info.getDevicePromotions());
                cableData.setFeeManualAmount(info.getFeeManualAmount());
                cableData.setFeeManualMonths(info.getFeeManualMonths());
                cableData.setDeviceManualAmount(info.getDeviceManualAmount());
                cableData.setDeviceManualMonths(info.getDeviceManualMonths());
                cableRefresher = info.getRefresher() == null ? null : new LgEasyFamilyBundle(info.getRefresher());

                final MobilePlan[] plans = info.getPlans() == null ? new MobilePlan[0] : info.getPlans();
                final LinePlan[] lines = new LinePlan[productSlots.length];
                // The pending-reply count lives in a one-element array so the callbacks can
                // decrement it; the reply that brings it to 0 calls restoreLines. Two saved plans
                // give 2, and the second reply restores the lines; with no plans restoreLines runs
                // at once.
                final int[] waiting = new int[1];
                for (int i = 0; i < plans.length && i < lines.length; i++) {
                    if (plans[i] == null || TextUtil.isEmpty(plans[i].getId()))
                        continue;
                    waiting[0]++;
                    final int line = i;
                    requestYogumPrice(plans[i].getId(), false, new PlanCallback() {
                        @Override
                        public void onPlanLoaded(LinePlan item) {
                            lines[line] = item;
                            if (--waiting[0] == 0)
                                restoreLines(info, lines);
                        }
                    });
                }
                if (waiting[0] == 0)
                    restoreLines(info, lines);
            }
        });
    }

    /**
     * The restored line plans go into the slots; a price-sum bundle gets its state again.
     */
    private void restoreLines(CableInfo info, LinePlan[] lines) {
        // lines has productSlots' length, so every slot is overwritten, missing plans as null.
        System.arraycopy(lines, 0, productSlots, 0, lines.length);
        if (cableData.hasBundle() && PriceMode.fromCode(cableData.getBundle().getTypeCode()) == PriceMode.TYPE_PRICESUM) {
            // A price-sum bundle is rebuilt from the restored lines with 24 for each of five
            // slots, the first net and WiFi, and the saved selected index.
            cableFeeState = new PriceSumBundle(telecom, cableData.getBundle().getName(), new int[]{24, 24, 24, 24, 24}, lines);
            cableFeeState.setNetProducts(cableData.getNet(0), cableData.getWifi(0));
            cableFeeState.setSelectedIndex(info.getSelectedIndex());
        }
        refreshViews();
    }
}
