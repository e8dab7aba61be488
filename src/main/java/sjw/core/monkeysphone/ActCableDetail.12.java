package sjw.core.monkeysphone;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.dialog.CableDialog;
import sjw.core.monkeysphone.dialog.CardDetailDialog;
import sjw.core.monkeysphone.dialog.ChoiceDialog2;
import sjw.core.monkeysphone.dialog.EtongMoreDialog;
import sjw.core.monkeysphone.dialog.InputDialog;
import sjw.core.monkeysphone.dialog.MacroDialog;
import sjw.core.monkeysphone.dialog.OptionDialog;
import sjw.core.monkeysphone.dialog.PenaltyCableDialog;
import sjw.core.monkeysphone.dialog.PrintTargetDialog;
import sjw.core.monkeysphone.dialog.ResultInputDialog;
import sjw.core.monkeysphone.dialog.TelecomSelectDialog;
import sjw.core.monkeysphone.model.CableData;
import sjw.core.monkeysphone.model.CableFeeState;
import sjw.core.monkeysphone.model.CableInfo;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.CableItemView;
import sjw.core.monkeysphone.model.CableNotice;
import sjw.core.monkeysphone.model.CableRefresher;
import sjw.core.monkeysphone.model.CableResultItem;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.model.DiscountItem;
import sjw.core.monkeysphone.model.PaymentKind;
import sjw.core.monkeysphone.model.PlanBundle;
import sjw.core.monkeysphone.model.PrintInfo;
import sjw.core.monkeysphone.net.ApiResponse;
import sjw.core.monkeysphone.net.LoadRequest;
import sjw.core.monkeysphone.util.CableDetailCallback;
import sjw.core.monkeysphone.util.PhoneData;
import sjw.core.monkeysphone.util.PhoneDataDialog;
import sjw.core.monkeysphone.util.PrefUtil;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;

public class ActCableDetail extends BaseActivity implements CableDetailCallback {
    /**
     * Static field, replaced by each new instance in onCreate. Listeners in this class read it
     * rather than the enclosing instance.
     */
    static Activity activity;
    EditText customerNameInput;
    EditText customerPhoneInput;
    EditText memoEdit;
    TextView dateText;
    TextView sellerNameView;
    ImageView signImage;
    RelativeLayout contentLayout;
    RelativeLayout danmalLayout;
    CableResultItem mainProducts;
    CableResultItem normalCardResult;
    CableResultItem normalNetResult;
    CableResultItem normalWifiResult;
    CableResultItem normalTvResult;
    CableResultItem normalSettopResult;
    CableResultItem normalPhoneResult;
    CableResultItem normalDanmalResult;
    CableResultItem mainPriceSet;
    CableResultItem rowSaleCardResult;
    CableResultItem rowSaleNetFee;
    CableResultItem rowSaleWifiFee;
    CableResultItem rowSaleTvFee;
    CableResultItem rowSaleSetTopFee;
    CableResultItem rowSaleTellFee;
    CableResultItem rowSaleTellWorkFee;
    CableResultItem normalIotPackageResult;
    CableResultItem firstOptionView;
    CableResultItem normalIotDirectResult;
    CableResultItem normalIotDanmalHalbuResult;
    CableResultItem normalIotDanmalDirectResult;
    CableResultItem rowSaleIotPackage;
    CableResultItem rowSaleIotHalbu;
    CableResultItem rowSaleIotDirect;
    CableResultItem rowSaleIotDanmalHalbu;
    CableResultItem rowSaleIotDanmalDirect;
    /**
     * normalResults and saleResults list the same thirteen row types in the same order, so index i
     * in one array matches index i in the other. Keep the two arrays in step when adding or moving
     * a row.
     */
    CableResultItem[] normalResults;
    CableResultItem[] saleResults;
    TextView noticeInstallText;
    CableData cableData;
    int cellWidth;
    CableDialog saveDialog;
    CableFeeState cableFeeState;
    OptionDialog optionDialog;
    CableRefresher cableRefresher;
    PrintTargetDialog chooserDialog;
    CustomerInputWatcher customerInputWatcher;
    boolean modified;
    HeaderBar headerBar;
    View footerViewA;
    View footerViewB;
    View bottomDivider;
    String customerName;
    String customerPhone;
    PhoneData dataStore;
    Carrier telecom;
    Carrier subTelecom;
    View[] buttonViews;
    CableItemView[] productSlots;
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
    View[] optionViews;
    int selectedIndex = 0;
    boolean focusHandled = false;
    /**
     * TV and set-top keep five discount slots; the other products keep three. The lists below only
     * get an initial capacity, so they start with size 0 until elements are added.
     */
    int[] unionDiscounts = new int[3];
    int[] netDiscounts = new int[3];
    int[] wifiDiscounts = new int[3];
    int[] tvDiscounts = new int[5];
    int[] settopDiscounts = new int[5];
    int[] tellDiscounts = new int[3];
    int[] tellWorkDiscounts = new int[3];
    /**
     * Filled in onCreate with one empty list per product slot, five in all, so itemGroups.get(i)
     * lines up with productSlots[i] and buttonViews[i].
     */
    ArrayList<ArrayList<DiscountItem>> itemGroups = new ArrayList<>();
    ArrayList<ArrayList<DiscountItem>> netDiscountItems = new ArrayList<>(3);
    ArrayList<ArrayList<DiscountItem>> wifiDiscountItems = new ArrayList<>(3);
    ArrayList<ArrayList<DiscountItem>> tvDiscountItems = new ArrayList<>(5);
    ArrayList<ArrayList<DiscountItem>> settopDiscountItems = new ArrayList<>(5);
    ArrayList<ArrayList<DiscountItem>> tellDiscountItems = new ArrayList<>(3);
    ArrayList<ArrayList<DiscountItem>> tellWorkDiscountItems = new ArrayList<>(3);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_detail_cable);

        // Must be set first, because the width calculation and every later listener and dialog use
        // it as the context. Cell width worked example: with a 1080px screen, all10 = 20px and
        // all07 = 14px, the result is (1080 - 40 - 28) / 7 = 1012 / 7 = 144, and integer division
        // drops the remainder of 4.
        activity = this;

        // width of one of seven cells across the screen, minus the side margins
        cellWidth = (TextUtil.getScreenWidth(activity,
                getWindowManager()) - getResources().getDimensionPixelSize(
                R.dimen.all10) * 2 - getResources()
                .getDimensionPixelSize(R.dimen.all07) * 2) / 7;

        if (PrefUtil.getString(activity, "mAlwaysOn")
                .equals("Y")) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Read before the result rows are built, since the IoT row labels and the IoT button title
        // come from getTelecomLabel(telecom).
        telecom = (Carrier) getIntent().getSerializableExtra("telecom");
        subTelecom = (Carrier) getIntent().getSerializableExtra("subTelecom");

        buttonViews = new View[]{findViewById(R.id.ll_cable_user1),
                findViewById(R.id.ll_cable_user2),
                findViewById(R.id.ll_cable_user3),
                findViewById(R.id.ll_cable_user4),
                findViewById(R.id.ll_cable_user5)};
        // One slot per line button, five in all. Slots start out null, which is why the print
        // check tests for null before reading a plan name.
        productSlots = new CableItemView[buttonViews.length];

        headerBar = new HeaderBar(activity,
                findViewById(R.id.header), false);
        headerBar.init();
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
            public void onSelect(DialogInterface dialog, Carrier fbTelecom,
                                 Carrier cwTelecom) {
                // The selection can arrive with a null dialog, so it is dismissed only when one is
                // present.
                if (dialog != null)
                    dialog.dismiss();
                applySelection(fbTelecom, cwTelecom);
            }

            private void applySelection(Carrier fbTelecom,
                                        Carrier cwTelecom) {
                // The signature image path is kept in the view tag. The file is deleted before the
                // carrier switch, so a signature does not outlive the old selection. After that
                // the carriers are set, the header is updated, state is reset, and the views are
                // redrawn, in that order.
                if (signImage.getTag() != null) {
                    File file = new File(signImage.getTag().toString());
                    if (file.exists()) {
                        file.delete();
                    }
                }

                setTelecoms(fbTelecom, cwTelecom);
                headerBar.setTelecom(fbTelecom);
                resetState();
                refreshViews();
            }
        });

        bottomDivider = findViewById(R.id.ll_detail_float_menu);
        footerViewB = findViewById(R.id.btn_detail_macro);
        footerViewA = findViewById(R.id.btn_detail_macrosetting);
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

        contentLayout = (RelativeLayout) findViewById(R.id.rl_cable_result_normal);
        mainProducts = new CableResultItem(contentLayout.findViewById(R.id.rl_cable_result_gulhab),
                CableType.UNION);
        normalNetResult = new CableResultItem(
                contentLayout.findViewById(R.id.rl_cable_result_internet), CableType.NET);
        normalWifiResult = new CableResultItem(
                contentLayout.findViewById(R.id.rl_cable_result_wifi), CableType.WIFI);
        normalTvResult = new CableResultItem(
                contentLayout.findViewById(R.id.rl_cable_result_televi), CableType.TV);
        normalSettopResult = new CableResultItem(
                contentLayout.findViewById(R.id.rl_cable_result_settop), CableType.SETTOP);
        normalIotPackageResult = new CableResultItem(
                contentLayout.findViewById(R.id.rl_cable_result_iot_package),
                CableType.IOT_PACKAGE);
        // The constructor with a trailing true is used only for the rows whose ids end in _direct.
        // The IoT fee rows take their label from the current carrier.
        firstOptionView = new CableResultItem(
                contentLayout.findViewById(R.id.rl_cable_result_iot_halbu), getTelecomLabel
                (telecom), CableType.IOT_FEE);
        normalIotDirectResult = new CableResultItem(
                contentLayout.findViewById(R.id.rl_cable_result_iot_direct),
                getTelecomLabel(telecom),
                CableType.IOT_FEE, true);
        normalIotDanmalHalbuResult = new CableResultItem(
                contentLayout.findViewById(R.id.rl_cable_result_iot_danmal_halbu),
                CableType.IOT_TER);
        normalIotDanmalDirectResult = new CableResultItem(
                contentLayout.findViewById(R.id.rl_cable_result_iot_danmal_direct),
                CableType.IOT_TER.getTitle(),
                CableType.IOT_TER, true);
        normalPhoneResult = new CableResultItem(
                contentLayout.findViewById(R.id.rl_cable_result_phone), "전화", CableType.TELL);
        normalDanmalResult = new CableResultItem(
                contentLayout.findViewById(R.id.rl_cable_result_danmal),
                CableType.TELL_WORKSTATION);
        // The card row has a null type, so any code that switches on a row's type has to allow for
        // null.
        normalCardResult = new CableResultItem(
                contentLayout.findViewById(R.id.rl_cable_result_card), "카드 할인", null);

        normalResults = new CableResultItem[]{mainProducts, normalNetResult,
                normalWifiResult, normalTvResult, normalSettopResult,
                normalIotPackageResult, firstOptionView,
                normalIotDirectResult, normalIotDanmalHalbuResult,
                normalIotDanmalDirectResult, normalPhoneResult,
                normalDanmalResult, normalCardResult};
        // result views after bundling

        danmalLayout = (RelativeLayout) findViewById(R.id.rl_cable_result_sale);
        mainPriceSet = new CableResultItem(danmalLayout.findViewById(R.id.rl_cable_result_gulhab),
                CableType.UNION);
        rowSaleNetFee = new CableResultItem(
                danmalLayout.findViewById(R.id.rl_cable_result_internet), CableType.NET);
        rowSaleWifiFee = new CableResultItem(
                danmalLayout.findViewById(R.id.rl_cable_result_wifi), CableType.WIFI);
        rowSaleTvFee = new CableResultItem(
                danmalLayout.findViewById(R.id.rl_cable_result_televi), CableType.TV);
        rowSaleSetTopFee = new CableResultItem(
                danmalLayout.findViewById(R.id.rl_cable_result_settop), CableType.SETTOP);
        rowSaleIotPackage = new CableResultItem(
                danmalLayout.findViewById(R.id.rl_cable_result_iot_package), CableType.IOT_PACKAGE
        );
        rowSaleIotHalbu = new CableResultItem(
                danmalLayout.findViewById(R.id.rl_cable_result_iot_halbu),
                getTelecomLabel(telecom), CableType.IOT_FEE
        );
        rowSaleIotDirect = new CableResultItem(
                danmalLayout.findViewById(R.id.rl_cable_result_iot_direct),
                getTelecomLabel(telecom), CableType.IOT_FEE, true
        );
        rowSaleIotDanmalHalbu = new CableResultItem(
                danmalLayout.findViewById(R.id.rl_cable_result_iot_danmal_halbu), CableType.IOT_TER
        );
        rowSaleIotDanmalDirect = new CableResultItem(
                danmalLayout.findViewById(R.id.rl_cable_result_iot_danmal_direct),
                CableType.IOT_TER.getTitle(), CableType.IOT_TER, true
        );
        rowSaleTellFee = new CableResultItem(
                danmalLayout.findViewById(R.id.rl_cable_result_phone), "전화", CableType.TELL
        );
        rowSaleTellWorkFee = new CableResultItem(
                danmalLayout.findViewById(R.id.rl_cable_result_danmal), CableType.TELL_WORKSTATION
        );
        rowSaleCardResult = new CableResultItem(
                danmalLayout.findViewById(R.id.rl_cable_result_card), "카드 할인", null
        );

        saleResults = new CableResultItem[]{mainPriceSet, rowSaleNetFee,
                rowSaleWifiFee, rowSaleTvFee, rowSaleSetTopFee, rowSaleIotPackage, rowSaleIotHalbu,
                rowSaleIotDirect, rowSaleIotDanmalHalbu, rowSaleIotDanmalDirect, rowSaleTellFee,
                rowSaleTellWorkFee, rowSaleCardResult};

        // The promo button is shown only on the before-bundling panel. Its click handler is
        // attached further down in onCreate.
        contentLayout.findViewById(R.id.btn_cable_result_promo)
                .setVisibility(View.VISIBLE);
        danmalLayout.findViewById(R.id.btn_cable_result_promo)
                .setVisibility(View.INVISIBLE);

        ((ScrollView) findViewById(R.id.sv_cable))
                .requestDisallowInterceptTouchEvent(false);
        // The inner result list takes the gesture only while its content is taller than itself.
        // Otherwise the outer ScrollView keeps intercepting. Returning false lets the inner view
        // handle the event as usual.
        contentLayout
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

        danmalLayout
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

        for (int i = 0; i < productSlots.length; i++) {
            itemGroups.add(new ArrayList<DiscountItem>());
        }

        // The second argument tells the listener setup which panel the rows belong to: true for
        // the after-bundling rows.
        setDetailClickListeners(normalResults, false);
        setDetailClickListeners(saleResults, true);

        optionViews = new View[]{unionButton, internetButton, wifiButton,
                tvButton, settopButton, iotButton, iotTerminalButton,
                phoneButton, terminalButton, cardButton};

        ((TextView) findViewById(R.id.tv_userform_date_title))
                .setText("청약일");

        // Created before setupFloatMenu and the click listeners, all of which read cableData.
        cableData = new CableData();

        setupFloatMenu();
        View.OnClickListener onClickListener = new View.OnClickListener() {

            // Falls back to the seller's stored phone when no customer phone has been entered. The
            // bundle is built from the current state each time print is pressed.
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
                        productSlots, itemGroups);
            }

            @Override
            public void onClick(View v) {
                String message = "데이터가 입력되지 않았습니다.\n상품을 선택해 주세요.";

                if (v.getId() == R.id.btn_cable_location) {
                    String url = "";

                    // Only these carriers have a coverage page. Any other carrier leaves url empty
                    // and gets a message instead of a browser.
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
                    }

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
                    }
                    ChoiceDialog2 choiceDialog = new ChoiceDialog2(
                            activity, false);
                    choiceDialog
                            .setOnSelectListener(new ChoiceDialog2.OnSelectListener() {

                                @Override
                                public void onSelect(Object data) {
                                    applyCableInfo((CableInfo) data);
                                }
                            });
                    choiceDialog.show();
                } else if (v.getId() == R.id.btn_cable_print) {
                    // 출력하기

                    PrintInfo planBundle = null;
                    // A plan bundle is built only when net, TV, phone or IoT is chosen. If none is
                    // chosen, the chooser gets null.
                    if (cableData.hasNet() || cableData.hasTv() || cableData.hasTell()
                            || cableData.hasIot()) {
                        planBundle = buildPlanBundle();
                    }
                    findViewById(R.id.ll_detail_container);
                    // A card dialog is made only when a card with a non-empty name is chosen.
                    // getDiscount must hold a plain integer string, since Integer.parseInt throws
                    // NumberFormatException on anything else.
                    CardDetailDialog cardDetailDialog =
                            (cableData.getCard() == null || TextUtil.isEmpty(
                                    cableData.getCard().getName())) ?
                                    null : new CardDetailDialog(activity,
                                            telecom,
                                            subTelecom,
                                            cableData.getCard().getName(), false);
                    if (cardDetailDialog != null) {
                        cardDetailDialog.setCardItems(cableData
                                .getCardItems());
                        // Usage and extra amounts always start at 0 here. Only the discount comes
                        // from the chosen card.
                        cardDetailDialog.setUsageAmount(0);
                        cardDetailDialog.setExtraAmount(0);
                        cardDetailDialog.setDiscountAmount(Integer.parseInt(cableData
                                .getCard().getDiscount()));
                    }
                    // Created on the first print and then reused, so the payment kind picked in an
                    // earlier print carries over to later ones.
                    if (chooserDialog == null) {
                        chooserDialog = new PrintTargetDialog(
                                activity, telecom, null,
                                false);
                    }


                    PaymentKind priceKind =
                            chooserDialog.getPaymentKind();
                    if (planBundle != null) {
                        planBundle.setPaymentKind(priceKind);
                    }

                    boolean isEmpty = true;

                    // isEmpty stays true only when no slot holds a non-empty plan name.
                    for (int i = 0; i < productSlots.length; i++) {
                        if (productSlots[i] != null && !TextUtil.isEmpty(productSlots[i].getPlanName())) {
                            isEmpty = false;
                            break;
                        }
                    }

                    // A mobile union with no line plan selected in any slot gets no callback.
                    // Otherwise this activity receives the chooser's callback.
                    if (cableData.isMobileUnion() && isEmpty) {
                        chooserDialog.setCallback((CableDetailCallback) null);
                    } else {
                        chooserDialog.setCallback(ActCableDetail.this);
                    }

                    chooserDialog.setPrintInfo(planBundle);
                    chooserDialog.setCardDialog(cardDetailDialog);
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

                // When the memo text is taller than the box, the parent stops intercepting so the
                // memo scrolls on its own. Interception is given back on ACTION_UP. Returning
                // false keeps the EditText's own touch handling.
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
                // The same listener serves both footer buttons; the flag is true only for the
                // macro settings button.
                MacroDialog macroDialog = new MacroDialog(activity, (v.getId() == R.id
                        .btn_detail_macrosetting));
                macroDialog
                        .setOnResultListener(new InputDialog.OnResultListener() {

                            @Override
                            public void onResult(Dialog dialog,
                                                 String[] result) {
                                // The macro text is appended on a new line, with no leading
                                // newline when the memo is empty. For example, "a" plus "b" gives
                                // "a\nb", while "" plus "b" gives "b".
                                String ch = memoEdit.getText().toString();
                                memoEdit
                                        .setText(ch
                                                + (TextUtil
                                                .isEmpty(ch) ? ""
                                                : "\n")
                                                + result[0]);
                                dialog.dismiss();
                            }
                        });

                macroDialog.show();
            }
        };
        footerViewB.setOnClickListener(l);
        footerViewA.setOnClickListener(l);

        for (int i = 0; i < buttonViews.length; i++) {
            TextView textView = (TextView) buttonViews[i].findViewById(
                    R.id.tv_cable_yogum_idx);
            // Line labels are 1-based, so i = 0 shows "1회선".
            textView.setText((i + 1) + "회선");

            LinearLayout.LayoutParams myParams
                    = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The negative top margin pulls the name and price text up by the all03 dimension.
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
        ((TextView) contentLayout.findViewById(R.id.tv_cable_result_title))
                .setText("결합 전 청구금액");
        ((TextView) danmalLayout.findViewById(R.id.tv_cable_result_title))
                .setText("결합 후 청구금액");

        ((View) noticeInstallText.getParent()).setVisibility(
                View.GONE);
        // The install notice starts out hidden and empty.
        noticeInstallText.setText("");

        // The before-bundling panel starts out selected.
        contentLayout.setSelected(true);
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

        // Registered after the refresh calls above. The header user and the customerName and
        // customerPhone fields follow only the changes reported from here on.
        customerInputWatcher.setListener(new CustomerInputWatcher.Listener() {

            @Override
            public void onChanged(String customer, String phone) {
                headerBar.setUser(PrefUtil.getString(activity, "mName"), phone);

                customerName = customer;
                customerPhone = phone;
            }
        });

        // When a saved record index is passed in, it is loaded and the first returned entry is
        // applied. Any result other than "Y" shows a message and closes this screen.
        try {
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

        contentLayout.findViewById(R.id.btn_cable_result_promo)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The promo input needs at least one product besides the card; a card
                        // alone does not count.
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
                            public void onConfirm(HashMap<CableType, CableNotice> noticeList,
                                                  boolean isCashCustomer) {
                                // For each entered notice, a value of "0" sets isCashCustomer to
                                // false. Because the parameter itself is reassigned, it stays
                                // false for every later entry in this loop, not only the current
                                // one.
                                for (CableType key : noticeList.keySet()) {
                                    CableNotice notice = noticeList.get(key);
                                    if (!notice.getValue().equals("0")) {
                                    } else {
                                        isCashCustomer = false;
                                    }

                                    int permanentWon;

                                    try {
                                        // A non-numeric value stops the whole loop. Entries
                                        // handled before it keep their promo, and the
                                        // updateCableResult and refreshAll calls below are
                                        // skipped.
                                        permanentWon = Integer.parseInt(notice.getValue());
                                    } catch (NumberFormatException nfe) {
                                        Toaster.show(activity, "유효하지 않은 입력값입니다.");
                                        return;
                                    }

                                    CableItem cableItem;

                                    // Only the first item (index 0) of each type receives the
                                    // promo. TELL and NET_TELL share the phone item,
                                    // TELL_WORKSTATION and CPG share the workstation item, and any
                                    // other key is ignored.
                                    if (key == CableType.NET) {
                                        cableItem = cableData.getNet(0);
                                    } else if (key == CableType.WIFI) {
                                        cableItem = cableData.getWifi(0);
                                    } else if (key == CableType.TV) {
                                        cableItem = cableData.getTv(0);
                                    } else if (key == CableType.SETTOP) {
                                        cableItem = cableData.getSettop(0);
                                    } else if (CableType.isIotFee(key)) {
                                        // IoT fee and IoT terminal promos are stored on cableData
                                        // rather than on an item. A cash customer gets 0 as the
                                        // applied promo, while the raw input value is still kept
                                        // separately.
                                        cableData.setIotFeePromo(isCashCustomer ? 0 : permanentWon);
                                        cableData.setIotFeePromoInput(Integer.parseInt(notice.getValue()));
                                        continue;
                                    } else if (CableType.isIotTerminal(key)) {
                                        cableData.setIotTerPromo(isCashCustomer ? 0 : permanentWon);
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

                                    cableItem.applyPromo(notice, isCashCustomer);
                                }

                                // Both panels are redrawn only once, after every notice has been
                                // applied, followed by a full refresh.
                                updateCableResult(contentLayout);
                                updateCableResult(danmalLayout);
                                refreshAll();
                            }
                        });
                        dialog.show();
                    }
                });

        // Intent data is loaded only when the caller passes an "activity" extra equal to the
        // PhoneData class name. This is the last step of onCreate, so every view is already built.
        if (this.getIntent().getExtras().getString("activity") != null
                && this.getIntent().getExtras().getString("activity")
                .equals(PhoneData.class.getName())) {
            loadIntentData();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // setupButtons runs once, on the first gain of window focus, when the layout has been
        // measured. Later focus changes skip it.
        if (hasFocus && !focusHandled) {
            setupButtons();
            focusHandled = true;
        }

        super.onWindowFocusChanged(hasFocus);
    }
}
