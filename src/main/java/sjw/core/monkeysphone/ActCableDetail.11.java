package sjw.core.monkeysphone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;

import sjw.core.monkeysphone.callback.PlanCallback;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.carrier.CarrierChecks;
import sjw.core.monkeysphone.dialog.CableDialog;
import sjw.core.monkeysphone.dialog.LgEasyDialog;
import sjw.core.monkeysphone.dialog.PriceSumDialog;
import sjw.core.monkeysphone.dialog.PrintTargetDialog;
import sjw.core.monkeysphone.model.BundlePlan;
import sjw.core.monkeysphone.model.CableAccount;
import sjw.core.monkeysphone.model.CableData;
import sjw.core.monkeysphone.model.CableInfo;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.CableItemView;
import sjw.core.monkeysphone.model.CableNotice;
import sjw.core.monkeysphone.model.CableRefresher;
import sjw.core.monkeysphone.model.CableResultItem;
import sjw.core.monkeysphone.model.CableSelection;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.model.FeePromotion;
import sjw.core.monkeysphone.model.PlanItem2;
import sjw.core.monkeysphone.model.PlanType;
import sjw.core.monkeysphone.model.PriceMode;
import sjw.core.monkeysphone.util.CableDetailCallback;
import sjw.core.monkeysphone.util.PrefUtil;
import sjw.core.monkeysphone.util.RequestCodes;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;

public class ActCableDetail extends BaseActivity implements CableDetailCallback {
    static Activity activity;
    EditText customerNameInput, customerPhoneInput, memoEdit;
    RelativeLayout danmalLayout, contentLayout;

    TextView sellerNameView;
    TextView dateText;
    ImageView signImage;

    CableResultItem mainProducts, normalCardResult;
    CableSelection cableFeeState;
    CableResultItem mainPriceSet, rowS;
    CableRefresher cableRefresher;
    CableData cableData;

    PriceSumDialog priceSumDialog;
    LgEasyDialog lgEasyDialog;
    CableDialog cableDialog;
    PrintTargetDialog chooserDialog;

    boolean primaryOption, secondaryOption, extraOptionA, extraOptionB;

    View footerViewA, bottomDivider;

    int selectedIndex = 0;
    int[] counts = new int[3];
    int[] subCounts = new int[3];

    Carrier telecom, subTelecom;

    View[] buttonViews;
    View firstButtonView, secondButtonView, thirdButtonView;
    CableItemView[] productSlots;

    /**
     * Builds the record of the current screen. The phone number loses its dashes, for example
     * "010-1234-5678" becomes "01012345678". The sign path is the image tag, or "" when there is
     * no tag.
     */
    protected CableInfo buildCableInfo() {
        EditText customerPhoneInput2 = customerPhoneInput;
        String customerPhone = customerPhoneInput2.getText().toString().replace("-", "");
        String signPath = signImage.getTag() == null ? "" : signImage.getTag().toString();

        // Always five plan items. productSlots must hold at least five entries, because the lookup
        // sits outside the try blocks.
        PlanItem2[] planItems = new PlanItem2[5];
        for (int i = 0; i < planItems.length; i++) {
            CableItemView slot = this.productSlots[i];
            PlanItem2 item = new PlanItem2();
            // Slots can be null after the clears in onActivityResult. These catches turn that into
            // an empty name, an empty code and a price of 0.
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

        CableAccount[] itemsB = toItems(this.cableData.getNetMainItems());
        CableAccount[] itemsC = toItems(this.cableData.getNetSubItems());
        CableAccount[] itemsD = toItems(this.cableData.getTvMainItems());
        CableAccount[] itemsE = toItems(this.cableData.getTvSubItems());
        CableAccount[] itemsH = toItems(this.cableData.getTellMainItems());
        CableAccount[] itemsI = toItems(this.cableData.getTellSubItems());

        CableType[] mainPlans = this.cableData.getTellMainTypes();
        CableType[] subPlans = this.cableData.getTellSubTypes();

        CableInfo cableInfo = new CableInfo(
            PrefUtil.getUserId(activity), "", "", "", telecom, subTelecom,
            customerNameInput.getText().toString(), customerPhone,
            dateText.getText().toString(), sellerNameView.getText().toString(),
            memoEdit.getText().toString(), signPath, "",
            new CableAccount(this.cableData.getBundle()), itemsB, itemsC, itemsH,
            mainPlans, itemsI, subPlans, itemsD, itemsE,
            this.cableData.getInstallCharge(), this.cableData.getExtraCharge(), planItems,
            this.cableData.getFeeManualAmount(), this.cableData.getDeviceManualAmount(),
            this.cableData.getFeeManualMonths(), this.cableData.getDeviceManualMonths(),
            primaryOption, secondaryOption, extraOptionA, extraOptionB);

        // Discount and family fields are set only when a fee state exists. Otherwise CableInfo
        // keeps whatever the constructor gave it.
        if (this.cableFeeState != null) {
            cableInfo.setDiscountDetail(this.cableFeeState.getDiscountDetail());
            cableInfo.setDiscountTotal(this.cableFeeState.getDiscountTotal());
            cableInfo.setAllFamily(this.cableFeeState.getPlanType() == PlanType.ALL);
            cableInfo.setMemberCount(this.cableFeeState.getMemberCount());
            cableInfo.setSelectedIndex(this.cableFeeState.getSelectedIndex());
            cableInfo.setPremium(this.cableFeeState.getPlanType() == PlanType.PREMIUM);
        }

        if (this.cableRefresher != null) {
            cableInfo.setRefresher(this.cableRefresher);
        }

        cableInfo.setFeePromotions(this.cableData.getFeePromotions(), this.cableData.getFeePromotionTotal(), this.cableData.getFeeManualTotal());
        cableInfo.setDevicePromotions(this.cableData.getDevicePromotions(), this.cableData.getDevicePromotionTotal(), this.cableData.getDeviceManualTotal());
        // The first IOT_PACKAGE fee promotion supplies the IoT package. Entries that fail the cast
        // or the lookup are skipped.
        for (int i = 0; i < this.cableData.getFeePromotions().size(); i++) {
            try {
                if (((FeePromotion) this.cableData.getFeePromotions().get(i)).getProductType() == CableType.IOT_PACKAGE) {
                    cableInfo.setIotPackage(((FeePromotion) this.cableData.getFeePromotions().get(i)).getIotPackage());
                    break;
                }
            } catch (Exception e2) {
            }
        }
        return cableInfo;
    }

    /**
     * Slots get fresh empty views rather than nulls. The dialogs and the refresher are dropped so
     * they are rebuilt on next use. The views refresh last so they show the cleared state.
     */
    protected void resetState() {
        for (int i = 0; i < this.productSlots.length; i++) {
            this.productSlots[i] = new CableItemView();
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

    protected void refreshViews() {
        refreshItemViews();
        refreshButtons();
        refreshAll();
    }

    @Override
    public View getCaptureLayout() {
        return findViewById(R.id.ll_cable_capture);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // While the cable dialog is showing, it consumes every result and nothing else here runs.
        if (this.cableDialog != null && this.cableDialog.isShowing()) {
            this.cableDialog.getResultHandler().handleActivityResult(requestCode, resultCode, data);
            return;
        }
        // A result naming ActCompareYogum jumps back to that screen and skips the normal handling.
        if (data != null && data.getStringExtra("activity") != null) {
            Intent next = null;
            if (data.getStringExtra("activity").equals(ActCompareYogum.class.getSimpleName())) {
                next = new Intent(activity, ActCompareYogum.class);
            }
            if (next != null) {
                // This value equals Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities above an
                // existing ActCompareYogum are closed.
                next.setFlags(67108864);
                startActivity(next);
                return;
            }
        }

        // -1 is Activity.RESULT_OK. Cancelled results change nothing.
        if (resultCode == -1) {
            // Codes 301 and 400 are plan selections and go to the final else branch.
            if (requestCode != 301 && requestCode != 400) {
                if (requestCode == 603) {
                    // Code 603 requires at least one cable product. Otherwise a toast is shown and
                    // the notice is not stored.
                    if (!this.cableData.hasNetMain() && !this.cableData.hasNetSub() && !this.cableData.hasTvMain()
                        && !this.cableData.hasTvSub() && !this.cableData.hasExtraMain() && !this.cableData.hasExtraSub()
                        && !this.cableData.hasTellMain() && !this.cableData.hasTellSub()) {
                        Toaster.show(activity, "유선상품을 선택해 주세요!");
                        return;
                    }
                    CableNotice loyalty = new CableNotice();
                    loyalty.setIdx(data.getStringExtra("idx"));
                    loyalty.setName(data.getStringExtra("name"));
                    // The price is stored as text, with "0" when the extra is absent.
                    loyalty.setPrice(data.getIntExtra("price", 0) + "");
                    this.cableData.setNotice(loyalty);
                    this.cableData.setNoticeCondition(data.getStringExtra("condition"));
                    refreshButtons();
                    refreshAll();
                    return;
                } else if (requestCode == RequestCodes.PROMOTION) {
                    ArrayList parcelableArrayListExtra = data.getParcelableArrayListExtra("result_yogum");
                    ArrayList parcelableArrayListExtra2 = data.getParcelableArrayListExtra("result_danmal");
                    // A missing list clears the existing fee promotions instead of keeping them.
                    // The same applies to device promotions below.
                    if (parcelableArrayListExtra == null) {
                        this.cableData.clearPromotions(this.cableData.getFeePromotions());
                    } else {
                        this.cableData.setFeePromotions(parcelableArrayListExtra);
                    }

                    if (parcelableArrayListExtra2 == null) {
                        this.cableData.clearPromotions(this.cableData.getDevicePromotions());
                    } else {
                        this.cableData.setDevicePromotions(parcelableArrayListExtra2);
                    }

                    // Any new promotion result resets the manual amounts and months to zero. A
                    // toast asks for them to be entered again. The flow then falls through to the
                    // final refresh.
                    if (this.cableData.getFeeManualTotal() > 0 || this.cableData.getDeviceManualTotal() > 0) {
                        Toaster.show(activity, "수동입력된 프로모션할인이 초기화되었습니다. 재설정해주세요.");
                        this.cableData.setFeeManualAmount(0);
                        this.cableData.setFeeManualMonths(0);
                        this.cableData.setDeviceManualAmount(0);
                        this.cableData.setDeviceManualMonths(0);
                    }
                } else if (requestCode == RequestCodes.CABLE_PRODUCT || requestCode == 401) {
                    CableItem lgItem = data.getParcelableExtra("resultMain");
                    CableItem lgSubItem = data.getParcelableExtra("resultSub");
                    // firstMainType must name a CableType constant. valueOf throws on null or
                    // unknown names, and nothing here catches it.
                    CableType productType = CableType.valueOf(data.getStringExtra("firstMainType"));
                    CableType.valueOf(data.getStringExtra("firstMainType"));
                    // Position is -1 when the extra is missing.
                    int index = data.getIntExtra("position", -1);

                    // Missing items are replaced with new CableItem objects so the getCode calls
                    // below always have an object to read.
                    if (lgItem == null) {
                        lgItem = new CableItem();
                    }

                    if (lgSubItem == null) {
                        lgSubItem = new CableItem();
                    }

                    // A NET pick at position 0 updates the fee state and the price-sum dialog
                    // before the 401 split, so both request codes reach them.
                    if (productType == CableType.NET && index == 0) {
                        if (this.cableFeeState != null) {
                            this.cableFeeState.setNetProducts(lgItem, lgSubItem);
                        }

                        if (this.priceSumDialog != null) {
                            this.priceSumDialog.setNetProducts(lgItem, lgSubItem);
                        }
                    }

                    // Code 401 only syncs the LG easy dialog and the refresher. It never writes to
                    // cableData and returns before the refresh at the end of this method.
                    if (requestCode != 401) {
                        // SK carriers only: when a bundle is chosen and this pick fills the one
                        // missing half of a NET and TV pair with a real code, the bundle discount
                        // is set up here. This check runs before cableData is updated below, so
                        // hasNetMain and hasTvMain still describe the state before this pick.
                        if ((this.telecom == Carrier.SKT || this.telecom == Carrier.SKB) && (productType.equals(CableType.NET) || productType.equals(CableType.TV)) && this.cableData.hasBundle()
                            && ((productType == CableType.NET && !this.cableData.hasNetMain() && this.cableData.hasTvMain())
                            || (productType == CableType.TV && this.cableData.hasNetMain() && !this.cableData.hasTvMain()))
                            && !TextUtil.isEmpty(lgItem.getCode())) {
                            if (PriceMode.fromCode(this.cableData.getBundle().getTypeCode()) == PriceMode.TYPE_PRICESUM) {
                                // In price-sum mode a selected index of -1 means no slot is chosen
                                // yet, so slot 0 is picked with internet included. An existing
                                // choice is left alone. Other bundle modes open the selection
                                // dialog instead.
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
                            this.cableData.setNetMain(index, lgItem, true);
                            this.cableData.setNetSub(index, lgSubItem, false);

                            if (this.priceSumDialog != null && index == 0) {
                                this.priceSumDialog.setNetProducts(lgItem, lgSubItem);
                            }

                            if (this.lgEasyDialog != null) {
                                CableItem mainVal = lgItem;
                                CableItem subVal = lgSubItem;
                                if (mainVal != null && TextUtil.isEmpty(mainVal.getCode())) {
                                    mainVal = null;
                                }

                                if (mainVal != null && TextUtil.isEmpty(subVal.getCode())) {
                                    mainVal = null;
                                }

                                this.lgEasyDialog.setNetProducts(mainVal, subVal, index);
                                if (this.cableRefresher != null) {
                                    this.cableRefresher.setNetMain(mainVal, index);
                                    this.cableRefresher.setNetSub(subVal, index);
                                }
                            }
                        } else if (productType.equals(CableType.TV)) {
                            this.cableData.setTvMain(index, lgItem, true);
                            this.cableData.setTvSub(index, lgSubItem, false);
                            // This runs after setTvMain, so the new item is counted. Under an LG
                            // price-sum bundle, internet is flagged as included if any TV main
                            // item carries an internet type code. The flag is pushed to the fee
                            // state and to the dialog.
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
                            this.cableData.setTellMain(index, lgItem, true);
                            // For an LG NET_TELL pick that has a main code but no sub code, the
                            // sub item is fetched from the CPG list for that code. It is stored
                            // later in the callback. The refresh at the end of this method runs
                            // before it arrives, so the callback refreshes the buttons itself.
                            if (!TextUtil.isEmpty(lgItem.getCode()) && this.telecom == Carrier.LG && productType.equals(CableType.NET_TELL) && TextUtil.isEmpty(lgSubItem.getCode())) {
                                showCableList(CableType.CPG, lgItem.getCode(), new ProductResultCallback() {
                                    @Override
                                    public void onResult(ArrayList<?> obj) {
                                        // Only the first entry of the result list is used, so the
                                        // callback expects a non-empty list.
                                        ActCableDetail.this.cableData.setTellSub(
                                            index, (CableItem) obj.get(0), false);
                                        ActCableDetail.this.refreshButtons();
                                    }
                                });
                            } else {
                                this.cableData.setTellSub(index, lgSubItem, false);
                            }
                        }
                    } else if (TextUtil.isEmpty(lgItem.getCode())) {
                        int i3 = 0;
                        while (i3 < this.productSlots.length) {
                            this.productSlots[i3] = null;
                            i3++;
                        }

                        if (this.priceSumDialog != null) {
                            this.priceSumDialog.setNetProducts(null, null);
                        }

                        if (this.cableFeeState != null) {
                            this.cableFeeState.setNetProducts((CableItem) null, (CableItem) null);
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
                            this.cableRefresher.setNetMain(lgItem, index);
                            this.cableRefresher.setNetSub(lgSubItem, index);
                            return;
                        }
                        return;
                    } else {
                        this.lgEasyDialog.setNetProducts(lgItem, lgSubItem, index);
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
                boolean z5 = data.getStringExtra("type").equals("customize");
                PriceMode priceMode = this.cableData.getBundle() == null ? null : PriceMode.fromCode(this.cableData.getBundle().getTypeCode());
                // Code 400 takes the target slot from the dialog that matches the bundle mode.
                // Code 301 keeps the current selectedIndex.
                if (requestCode == 400) {
                    if (priceMode == PriceMode.TYPE_PRICESUM) {
                        this.selectedIndex = this.priceSumDialog.getSelectedIndex();
                    } else if (priceMode == PriceMode.TYPE_LGEASY) {
                        this.selectedIndex = this.lgEasyDialog.getSelectedIndex();
                    }
                }

                // A non-empty idx loads the plan asynchronously, and all bundle checks happen in
                // the callback. Any failed check shows a toast and returns without storing the
                // slot.
                String idx = data.getStringExtra("idx");
                if (!TextUtil.isEmpty(idx)) {
                    final PriceMode finalPriceMode = priceMode;
                    PlanCallback planCallback = new PlanCallback() {
                        @Override
                        public void onPlanLoaded(CableItemView slot) {
                            boolean incompatible = false;
                            if (ActCableDetail.this.cableData.hasBundle()) {
                                if (finalPriceMode == PriceMode.TYPE_PRICESUM) {
                                    if (BundlePlan.isAllowed(
                                            ActCableDetail.this.telecom,
                                            ActCableDetail.this.cableData.getBundle().getTypeCode(),
                                            slot.getBundleGroup()) && slot.supportsBundle(ActCableDetail.this.telecom,
                                            ActCableDetail.this.cableData.getBundle().getTypeCode())) {
                                        if (ActCableDetail.this.cableFeeState != null) {
                                            boolean z;
                                            // z is true when no price-sum dialog is on screen. The
                                            // premium family check below applies only then.
                                            if (ActCableDetail.this.priceSumDialog == null || (ActCableDetail.this.priceSumDialog != null && !ActCableDetail.this.priceSumDialog.isShowing())) {
                                                z = true;
                                            } else {
                                                z = false;
                                            }
                                            // A premium family bundle rejects a plan that fails
                                            // validateSlot for the target index. The slot stays
                                            // unchanged and a toast explains why.
                                            if (!(!z || ActCableDetail.this.cableFeeState.getPlanType() != PlanType.PREMIUM || ActCableDetail.this.validateSlot(ActCableDetail.this.selectedIndex, slot))) {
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
                                                // While the dialog is showing it chooses the
                                                // position, so selectedIndex is read back from it.
                                                // That way the slot write below lands in the same
                                                // place.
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
                                    if (CableRefresher.isApplicable(slot)) {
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
                            // An index past the slots array still updates the dialogs above but
                            // leaves productSlots untouched.
                            if (ActCableDetail.this.selectedIndex < ActCableDetail.this.productSlots.length) {
                                ActCableDetail.this.productSlots[ActCableDetail.this.selectedIndex] = slot;
                            }
                            ActCableDetail.this.refreshViews();
                        }
                    };
                    requestYogumPrice(idx, z5, planCallback);
                    return;
                }
                // With no idx, the plan at selectedIndex is cleared. Premium family bundles run
                // the same validateSlot check with a null plan. When the dialog is hidden, the fee
                // state is cleared as well, which relies on a fee state existing alongside the
                // dialog.
                if (priceMode == PriceMode.TYPE_PRICESUM) {
                    if (this.cableFeeState == null || this.cableFeeState.getPlanType() != PlanType.PREMIUM || validateSlot(this.selectedIndex, null)) {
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
                // In LG easy mode the whole slots array is rebuilt with five entries from the
                // dialog, or else from the refresher. This replaces the single cleared entry
                // above.
                if (priceMode == PriceMode.TYPE_LGEASY) {
                    if (this.lgEasyDialog != null) {
                        this.productSlots = this.lgEasyDialog.getPlans(5);
                    } else if (this.cableRefresher != null) {
                        this.productSlots = this.cableRefresher.getPlans(5);
                    }
                }
            }
            // This refresh is reached by promotion results, non-401 product picks and plan
            // selections.
            refreshViews();
        }
    }

    /**
     * Any chosen bundle, product or notice, or a bundle with applicable plans, asks for
     * confirmation before leaving. An exception during the check exits without asking.
     */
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
}
