/*
 * Builds one phone consultation for a carrier and, for an MVNO, its network, keeping every choice
 * in consultItem and redrawing all rows from it through refreshViews after each change. Plans
 * chosen in the plan list return as request codes 400 and 401 and are loaded by loadPlan, either
 * into the primary plan or into the compare row's tag. Cards return as 402 and 403 and open the
 * card dialog. A saved consultation is fetched first, its stored values and add-on rows are
 * applied, and it is then passed to SavedPhoneLoader, which reaches this screen through the static
 * context and the package-level helpers. The print button hands the consultation, the customer,
 * the bundle and the card print copies to the print dialog.
 */
package sjw.core.monkeysphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sjw.core.monkeysphone.api.PhoneOptionRequest;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.ListApiRequest;
import sjw.core.monkeysphone.callback.PlanCallback;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.dialog.CardDetailDialog;
import sjw.core.monkeysphone.dialog.ConnectDialog;
import sjw.core.monkeysphone.dialog.DlgListCard;
import sjw.core.monkeysphone.dialog.DlgListYogum;
import sjw.core.monkeysphone.dialog.EtongMoreDialog;
import sjw.core.monkeysphone.dialog.GongsiCompareDialog;
import sjw.core.monkeysphone.dialog.PenaltyCompareDialog;
import sjw.core.monkeysphone.dialog.PhoneSpecDialog;
import sjw.core.monkeysphone.dialog.PrintTargetDialog;
import sjw.core.monkeysphone.model.AddOn;
import sjw.core.monkeysphone.model.Application;
import sjw.core.monkeysphone.model.BundlePlan;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.LinePlan;
import sjw.core.monkeysphone.model.PriceSumBundle;
import sjw.core.monkeysphone.model.CodeItem;
import sjw.core.monkeysphone.model.Discount;
import sjw.core.monkeysphone.model.ListMode;
import sjw.core.monkeysphone.model.PhoneInfo;
import sjw.core.monkeysphone.model.Plan;
import sjw.core.monkeysphone.model.ProductDetail;
import sjw.core.monkeysphone.net.LoadRequest;
import sjw.core.monkeysphone.util.AppConfig;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;

/**
 * The phone consultation of one carrier (extras telecom, subTelecom): the device's prices, the plan
 * and a compare plan with their promotions, the insurance, add-on services, discount cards and the
 * bundle (결합). With the extra lIdx a saved consultation is loaded and checked against today's
 * data by SavedPhoneLoader. The plan rows pick a plan for the device, the card rows set a card's
 * discount, and its buttons compare the subsidy with the selective discount, compare penalties,
 * link a bundle line, show the device's specification, print the forms and show the carrier's pages.
 */
public class ActPhoneDetail extends BaseActivity {
    /** The running screen; the loader reaches it from its callbacks. */
    static ActPhoneDetail context;

    /**
     * Read without a null check in refreshViews and loadPlan, so the telecom extra must be
     * present.
     */
    Carrier carrier;
    /** The network of an MVNO carrier; null for none. */
    Carrier networkCarrier;
    /**
     * Given to every plan loaded from the plan list as its optional flag; nothing in this class
     * sets it.
     */
    boolean planOption;
    /** The consultation: device prices, the primary plan, cards, insurance, add-ons, bundle. */
    Plan consultItem = new Plan();
    /** The compare plan's row; its tag is the compare plan's LinePlan. */
    View compareView;
    /** Tagged with the compare plan's product and the insurance's product (ProductDetail). */
    View compareChoiceView;
    View addOnChoiceView;
    /** One row per saved add-on service, each with its service date view. */
    View[] addOnViews = new View[0];
    /**
     * Extra lines of the compare plan, taken from the same loaded plan. A null primary info hides
     * both lines in refreshViews.
     */
    String comparePrimaryInfo;
    String compareSecondaryInfo;
    /** The bundle of lines; a PriceSumBundle also holds an internet and a WiFi product. */
    BundlePlan bundle;
    /** The saved customer's name and phone; empty for a new consultation. */
    String customerName = "";
    String customerPhone = "";
    /** The print copies of the pre-discount and the billing card, made on their last submit. */
    CardDetailDialog preCard;
    CardDetailDialog billingCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_phone_detail);
        // Set before anything loads so the static helpers and the loader find this screen.
        context = this;
        carrier = (Carrier) getIntent().getSerializableExtra("telecom");
        networkCarrier = (Carrier) getIntent().getSerializableExtra("subTelecom");
        consultItem.setCarrier(carrier);
        consultItem.setBaseCarrier(networkCarrier);
        compareView = findViewById(R.id.tv_phone_compare);
        compareChoiceView = findViewById(R.id.tv_phone_compare_product);
        addOnChoiceView = findViewById(R.id.tv_phone_insurance);
        findViewById(R.id.btn_phone_gongsi).setOnClickListener(v -> {
            GongsiCompareDialog dialog = new GongsiCompareDialog(this, consultItem);
            // The chosen discount kind replaces the consultation's discount, and every row is
            // redrawn so the plan and price rows follow it.
            dialog.setChoiceListener(discount -> {
                consultItem.setDiscount(discount);
                refreshViews();
            });
            dialog.show();
        });
        findViewById(R.id.btn_phone_penalty).setOnClickListener(v -> new PenaltyCompareDialog(this, consultItem).show());
        findViewById(R.id.btn_phone_connect).setOnClickListener(v -> {
            ConnectDialog dialog = new ConnectDialog(this);
            dialog.setShowTelecom(true);
            // Only the current carrier is offered, and the lines come from the bundle when there
            // is one. The choice is only echoed in a toast; the line index is zero-based, so the
            // second line reads "2회선".
            dialog.setTelecomOptions(new Carrier[]{carrier});
            dialog.setShowLine(true);
            if (bundle != null) {
                dialog.setLines(bundle.getItems());
            }
            dialog.setSelectListener((telecom, line) -> Toaster.show(this, telecom.getLabel() + " " + (line + 1) + "회선"));
            dialog.show();
        });
        findViewById(R.id.btn_phone_spec).setOnClickListener(v ->
                new PhoneSpecDialog(this, carrier, networkCarrier, consultItem.getModelCode()).show());
        findViewById(R.id.tv_phone_plan).setOnClickListener(v -> openPlanList(true));
        compareView.setOnClickListener(v -> openPlanList(false));
        // Each card row passes its current code, so a card already set opens its detail directly
        // and an empty one opens the card list first.
        findViewById(R.id.tv_phone_billing_card).setOnClickListener(v -> openCard(true, consultItem.getBillingCardCode()));
        findViewById(R.id.tv_phone_pre_card).setOnClickListener(v -> openCard(false, consultItem.getPreCardCode()));
        findViewById(R.id.btn_phone_print).setOnClickListener(v -> {
            PrintTargetDialog dialog = new PrintTargetDialog(this, carrier, networkCarrier, true);
            dialog.setPrintInfo(new Application(consultItem, carrier, networkCarrier, customerName, customerPhone, bundle));
            dialog.setCardInfo(printCopy(consultItem.getPreCardCode(), preCard));
            dialog.setCardSubInfo(printCopy(consultItem.getBillingCardCode(), billingCard));
            dialog.show();
        });
        findViewById(R.id.btn_phone_more).setOnClickListener(v -> new EtongMoreDialog(this, carrier, networkCarrier, true).show());
        // With a saved index the saved data is fetched; refreshViews at the end still draws the
        // current consultation right away.
        String lIdx = getIntent().getStringExtra("lIdx");
        if (!TextUtil.isEmpty(lIdx)) {
            LoadRequest request = new LoadRequest(this, true, LoadRequest.Mode.view) {
                @Override
                public void onResult(int code, ApiResponse response) {
                    if (!response.getResult().equals("Y")) {
                        Toaster.show(ActPhoneDetail.this, "해당 저장 데이터를 불러올 수 없습니다.");
                        finish();
                        return;
                    }
                    // A Y result is taken to carry at least one PhoneInfo, and only the first item
                    // is used.
                    PhoneInfo info = (PhoneInfo) response.getList().get(0);
                    // The stored values go in before the loader runs, so it has them to compare
                    // against today's data.
                    applyPhoneInfo(info);
                    new SavedPhoneLoader(ActPhoneDetail.this, info).run();
                }
            };
            request.addParam("ph_idx", lIdx);
            request.request(true, true);
        }
        refreshViews();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer screen that has already replaced it
        // keeps its reference.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    /**
     * The stored values the loader compares today's data with, and one row per add-on service.
     */
    private void applyPhoneInfo(PhoneInfo info) {
        customerName = info.getCustomerName();
        customerPhone = info.getCustomerPhone();
        consultItem.setModelCode(info.getModelCode());
        consultItem.setPhonePrice(info.getReleasePrice());
        consultItem.setSupportAmount(info.getSubsidy());
        consultItem.setBillingCardCode(info.getFirstCardIdx());
        consultItem.setBillingCardName(info.getBillingCardName());
        consultItem.setPreCardCode(info.getSecondCardIdx());
        consultItem.setPreCardName(info.getPreCardName());
        consultItem.setBundleName(info.getBundleName());
        consultItem.setBundleDiscount(info.getBundleDiscount());
        ViewGroup rows = findViewById(R.id.ll_phone_addons);
        // One row per saved add-on index. The rows are appended to the container, so this runs
        // once per screen. They start without text; refreshViews fills them by position.
        addOnViews = new View[info.getAddOnIdxs().length];
        for (int i = 0; i < addOnViews.length; i++) {
            addOnViews[i] = getLayoutInflater().inflate(R.layout.item_phone_addon, rows, false);
            rows.addView(addOnViews[i]);
        }
    }

    /**
     * The plans of the consulted device; the chosen one is loaded as the primary or compare plan.
     */
    private void openPlanList(boolean primary) {
        Intent intent = new Intent(this, DlgListYogum.class);
        intent.putExtra("mode", ListMode.LIST_YOGUM);
        intent.putExtra("make", consultItem.getCompanyName());
        intent.putExtra("model", consultItem.getModelCode());
        intent.putExtra("telecom", carrier);
        intent.putExtra("subTelecom", networkCarrier);
        // 400 marks the primary plan and 401 the compare plan; onActivityResult tells them apart
        // by these codes.
        startActivityForResult(intent, primary ? 400 : 401);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the four plan and card requests with a returned idx go on; a cancelled list or an
        // unrelated request leaves everything unchanged.
        if (resultCode != RESULT_OK || requestCode < 400 || requestCode > 403 || TextUtil.isEmpty(data.getStringExtra("idx"))) {
            return;
        }
        // 402 and 403 are cards: 402 opens the billing card and 403 the pre-discount card, with
        // the chosen idx as its code.
        if (requestCode >= 402) {
            openCard(requestCode == 402, data.getStringExtra("idx"));
            return;
        }
        boolean primary = requestCode == 400;
        // The plan is loaded with a progress indicator and no extra text. A null item, which comes
        // from a failed load, leaves the consultation as it was.
        loadPlan(true, data.getStringExtra("idx"), primary, planOption, "", item -> {
            if (item == null) {
                return;
            }
            if (primary) {
                consultItem.setPriceDetail(item);
            } else {
                // The compare plan lives only in the row's tag, which refreshViews reads back.
                compareView.setTag(item);
                comparePrimaryInfo = item.getPrimaryInfo();
                compareSecondaryInfo = item.getSecondaryInfo();
            }
            refreshViews();
        });
    }

    /**
     * The discount of the billing or the pre-discount card code; with no code the carrier's cards
     * are listed first (402 billing, 403 pre-discount) and the chosen one comes back here. A submit
     * sets the consultation's card and keeps a copy with the submitted values for printing.
     */
    private void openCard(boolean billing, String code) {
        if (TextUtil.isEmpty(code)) {
            Intent intent = new Intent(this, DlgListCard.class);
            intent.putExtra("telecom", carrier);
            intent.putExtra("mode", ListMode.LIST_CARD_MOB);
            intent.putExtra("showButton", false);
            startActivityForResult(intent, billing ? 402 : 403);
            return;
        }
        // A known code skips the list and opens the card's detail dialog directly.
        CardDetailDialog dialog = new CardDetailDialog(this, carrier, networkCarrier, code, true);
        dialog.setSubmitListener((type, id, title, total, option, months, monthly) -> {
            // A new dialog holds the submitted option, months, monthly price and total, so
            // printing repeats exactly what was submitted.
            CardDetailDialog copy = new CardDetailDialog(this, carrier, networkCarrier, id, true);
            copy.setCardName(option);
            copy.setMonths(months);
            copy.setThisPrice(monthly);
            copy.setDiscount(total);
            if (billing) {
                consultItem.setBillingCardCode(id);
                consultItem.setBillingCardName(title);
                consultItem.setBillingCardAmount(total);
                billingCard = copy;
            } else {
                consultItem.setPreCardCode(id);
                consultItem.setPreCardName(title);
                consultItem.setPreCardAmount(total);
                preCard = copy;
            }
            refreshViews();
        });
        dialog.show();
    }

    /**
     * The card's print copy: the one of its last submit, else the saved card's; null for no card.
     */
    private CardDetailDialog printCopy(String code, CardDetailDialog submitted) {
        if (TextUtil.isEmpty(code)) {
            return null;
        }
        // Without a submit on this screen, such as for a card from a saved consultation, a new
        // dialog is built from the code alone.
        return submitted != null ? submitted : new CardDetailDialog(this, carrier, networkCarrier, code, true);
    }

    /**
     * An amount in won, such as "1,100,000원", with VAT added when asked.
     */
    static String formatWon(ActPhoneDetail activity, int amount, boolean withVat) {
        // VAT is a tenth by integer division: 100,000 gives 110,000, and 99,999 gives 99,999 +
        // 9,999 = 109,998. The activity argument isn't read, so callers may pass null.
        return TextUtil.formatNumber("" + (withVat ? amount + amount / 10 : amount)) + "원";
    }

    /**
     * Looks up a promotion code; the listener gets null when the code is unknown.
     */
    static void loadCodeItem(ActPhoneDetail activity, String code, CodeItemListener listener) {
        PhoneOptionRequest request = new PhoneOptionRequest(activity, PhoneOptionRequest.Type.CODE_VIEW) {
            @Override
            public void onResult(int resultCode, ApiResponse response) {
                // A Y result is taken to carry the code item first in its list.
                listener.onLoaded(response.getResult().equals("Y") ? (CodeItem) response.getList().get(0) : null);
            }
        };
        request.addParam("code", code);
        request.request(false, false);
    }

    /**
     * Loads today's data of plan idx for the consulted device; the callback gets null when it
     * can't be loaded.
     */
    void loadPlan(boolean showProgress, String idx, boolean primary, boolean optional, String extra, PlanCallback callback) {
        ListApiRequest request = new ListApiRequest(this, AppConfig.getApiUrl(this), ListApiRequest.Mode.YOGUM_SANGDAM) {
            @Override
            public void onResult(int code, ApiResponse response) {
                LinePlan item = null;
                // Failures other than a lost connection stay silent, but the callback runs in
                // every case, so callers must handle null.
                if (response.getResult().equals("Y")) {
                    item = (LinePlan) response.getList().get(0);
                    // The optional flag and the extra text are stamped onto the loaded plan, so
                    // callers get them back with it.
                    item.setOptional(optional);
                    item.setExtra(extra);
                } else if (response.getMessage().equals(ApiResponse.CONNECTION_FAILED)) {
                    Toaster.show(ActPhoneDetail.this, response.getMessage());
                }
                callback.onPlanLoaded(item);
            }
        };
        // The carrier code, the plan idx and the consulted model select that plan's data for this
        // device.
        request.addParam("ETONG", carrier.getCode());
        request.addParam("IDX", idx);
        request.addParam("MODEL", consultItem.getModelCode());
        request.request(showProgress, false);
    }

    /**
     * Drops the bundle and its discount.
     */
    void resetCombinedDiscount() {
        consultItem.setBundleName("");
        consultItem.setBundleDiscount(0);
        // Clearing the bundle also hides the discount, the line count and the internet and WiFi
        // line, because refreshViews shows those only when a bundle is present.
        bundle = null;
        refreshViews();
    }

    /**
     * Redraws every row from consultItem, the compare row's tag, the compare product's tag and the
     * bundle. It keeps no state of its own, so it is safe to call after any change and as often as
     * needed.
     */
    void refreshViews() {
        show(R.id.tv_phone_carrier, carrier.getLabel() + (networkCarrier == null ? "" : " (" + networkCarrier.getLabel() + ")"));
        show(R.id.tv_phone_price, "출고가 " + formatWon(this, consultItem.getPhonePrice(), false)
                + " / 공시지원금 " + formatWon(this, consultItem.getSupportAmount(), false)
                + (TextUtil.isEmpty(consultItem.getSavedOption()) ? "" : " / " + consultItem.getSavedOption()));
        // Any discount other than GONGSI and CHOICE20 is shown as the 25% selective contract.
        show(R.id.tv_phone_discount, consultItem.getDiscount() == Discount.GONGSI ? "공시지원"
                : consultItem.getDiscount() == Discount.CHOICE20 ? "선택약정 20%" : "선택약정 25%");
        show(R.id.tv_phone_plan, planText(consultItem.getPriceDetail()));
        show(R.id.tv_phone_compare, planText((LinePlan) compareView.getTag())
                + (comparePrimaryInfo == null ? "" : "\n" + comparePrimaryInfo + " / " + compareSecondaryInfo));
        ProductDetail product = (ProductDetail) compareChoiceView.getTag();
        show(R.id.tv_phone_compare_product, product == null ? "없음" : product.getName());
        AddOn insurance = consultItem.getAddOn();
        show(R.id.tv_phone_insurance, insurance == null ? "없음"
                : insurance.getName() + " - " + consultItem.getAddOnName() + " " + consultItem.getAddOnSummary());
        for (int i = 0; i < addOnViews.length; i++) {
            // Rows and add-ons are matched by position. Rows beyond the consultation's add-ons are
            // hidden, and add-ons beyond the rows are not shown.
            AddOn addOn = i < consultItem.getAddOns().size() ? consultItem.getAddOns().get(i) : null;
            addOnViews[i].setVisibility(addOn == null ? View.GONE : View.VISIBLE);
            if (addOn != null) {
                ((TextView) addOnViews[i].findViewById(R.id.tv_detail_addon_name)).setText(addOn.getName());
                ((TextView) addOnViews[i].findViewById(R.id.tv_detail_service_date)).setText(addOn.getServiceDate());
            }
        }
        show(R.id.tv_phone_billing_card, "청구 할인 카드 " + cardText(consultItem.getBillingCardName(), consultItem.getBillingCardAmount()));
        show(R.id.tv_phone_pre_card, "선 할인 카드 " + cardText(consultItem.getPreCardName(), consultItem.getPreCardAmount()));
        String text = orNone(consultItem.getBundleName());
        if (bundle != null) {
            text += " / 할인 " + formatWon(this, consultItem.getBundleDiscount(false), false) + " / " + bundle.getLineCount() + "회선";
        }
        // A PriceSumBundle adds a second line with its internet and WiFi products, each "없음" when
        // missing.
        if (bundle instanceof PriceSumBundle) {
            CableItem net = ((PriceSumBundle) bundle).getNetItem();
            CableItem wifi = ((PriceSumBundle) bundle).getWifiItem();
            text += "\n인터넷 " + (net == null ? "없음" : net.getName()) + " / WiFi " + (wifi == null ? "없음" : wifi.getName());
        }
        show(R.id.tv_phone_bundle, text);
    }

    /**
     * A plan's name and its two promotion slots; "없음" for no plan.
     */
    private static String planText(LinePlan plan) {
        // A plan with an empty name counts as no plan, the same as null.
        if (plan == null || TextUtil.isEmpty(plan.getPlanName())) {
            return "없음";
        }
        return plan.getPlanName() + "\n공시지원 프로모션 " + promotion(plan.getSubsidyPromoName(), plan.getSubsidyPromoAmount())
                + "\n선택약정 프로모션 " + promotion(plan.getContractPromoName(), plan.getContractPromoAmount());
    }

    private static String promotion(String name, int amount) {
        // Shows "없음" only when both the name and the amount are empty. An empty name with 5,000
        // gives "5,000원" after the trim, and a name with 0 gives the name followed by "0원".
        return TextUtil.isEmpty(name) && amount == 0 ? "없음" : (name + " " + formatWon(null, amount, false)).trim();
    }

    private static String cardText(String name, int amount) {
        // The amount is appended only when it is non-zero, so a card with 15,000 reads as its name
        // followed by "15,000원".
        return orNone(name) + (amount == 0 ? "" : " " + formatWon(null, amount, false));
    }

    private static String orNone(String text) {
        return TextUtil.isEmpty(text) ? "없음" : text;
    }

    private void show(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
