/*
 * Restores a saved phone consultation into ActPhoneDetail. run starts every lookup at once (two
 * plans, insurance, add-ons and two cards) and checks the bundle name inline, while the callback
 * classes write their results back into these package-private fields. Each plan group resolves its
 * two promotion slots through resolveItem before applyPriceDetail publishes it, and every finished
 * part calls checkComplete. When all done flags are set, SavedPhoneCheck is posted to the UI
 * thread to compare stored and current values, and the loading dialog is hidden.
 */
package sjw.core.monkeysphone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import sjw.core.monkeysphone.api.PhoneOptionRequest;
import sjw.core.monkeysphone.api.ApiRequest;
import sjw.core.monkeysphone.api.ProductRequest;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.listener.SelectionListener;
import sjw.core.monkeysphone.model.PriceMode;
import sjw.core.monkeysphone.model.CodeItem;
import sjw.core.monkeysphone.model.PhoneInfo;
import sjw.core.monkeysphone.model.LinePlan;
import sjw.core.monkeysphone.model.ProductDetail;
import sjw.core.monkeysphone.util.LoadingDialog;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * Loads every saved part of a phone (two plans, insurance, add-ons, two cards and the bundle)
 * while a loading dialog shows. Each part sets its own done flag, and checkComplete waits for all
 * of them.
 */
class SavedPhoneLoader implements Runnable {
    int x;
    int y;
    /**
     * The screen being restored. Its consultItem, compareView and carrier are read and written by
     * this loader and its callbacks.
     */
    final ActPhoneDetail activity;
    /**
     * The stored phone record: the source of every idx, code and amount to look up, and the
     * baseline the changed flags compare against.
     */
    final PhoneInfo savedInfo;
    /**
     * One done flag per part. The primary and secondary group flags are set by applyPriceDetail
     * only after both of their slot flags are set.
     */
    boolean primaryDone;
    boolean primaryFirstDone;
    boolean primarySecondDone;
    boolean secondaryDone;
    boolean secondaryFirstDone;
    boolean secondarySecondDone;
    boolean insuranceDone;
    boolean addOnsDone;
    boolean firstCardDone;
    boolean secondCardDone;
    boolean bundleDone;
    boolean insuranceChanged;
    boolean addOnsChanged;
    /**
     * Start from the stored idx or name in the constructor; run and checkBundle may set them to
     * true, and SavedPhoneCheck and SavedPhoneTodayValues read them.
     */
    boolean secondCardValid;
    boolean firstCardValid;
    boolean bundleMatched;
    // Whether the loaded value differs from the one stored with the phone.
    boolean primaryFirstChanged;
    boolean primarySecondChanged;
    boolean secondaryFirstChanged;
    boolean secondarySecondChanged;
    boolean firstCardChanged;
    boolean secondCardChanged;
    LoadingDialog loadingDialog;
    /**
     * The item found for each promotion slot. SavedPhoneTodayValues copies a slot's code, name and
     * amount into the screen when that slot's changed flag is set.
     */
    CodeItem primaryFirstItem;
    CodeItem primarySecondItem;
    CodeItem secondaryFirstItem;
    CodeItem secondarySecondItem;
    // The checks after loading: each notice sets its flag once it closes.
    boolean basicChecked;
    boolean priceChecked;
    // Today's factory price and subsidy of the device, and whether they differ from the stored ones.
    boolean priceChanged;
    boolean subsidyChanged;
    /**
     * Read by the price notice in SavedPhoneCheck and copied into the consult item by
     * SavedPhoneTodayPrice.
     */
    int currentPrice;
    int currentSubsidy;
    boolean detailSaved;
    // The add-on services and their products that have answered; products may answer on the
    // add-on thread.
    int addOnAnswers;
    final AtomicInteger productAnswers = new AtomicInteger();

    SavedPhoneLoader(ActPhoneDetail activity, PhoneInfo phoneInfo) {
        this.activity = activity;
        savedInfo = phoneInfo;
        primaryDone = false;
        primaryFirstDone = false;
        primarySecondDone = false;
        secondaryDone = false;
        secondaryFirstDone = false;
        secondarySecondDone = false;
        insuranceDone = false;
        addOnsDone = false;
        firstCardDone = false;
        secondCardDone = false;
        bundleDone = false;
        insuranceChanged = false;
        addOnsChanged = false;
        // A phone with no stored card or bundle name starts out valid or matched. Only a stored
        // value needs checking.
        secondCardValid = TextUtil.isEmpty(savedInfo.getSecondCardIdx());
        firstCardValid = TextUtil.isEmpty(savedInfo.getFirstCardIdx());
        bundleMatched = TextUtil.isEmpty(savedInfo.getBundleName());
        primaryFirstChanged = false;
        primarySecondChanged = false;
        secondaryFirstChanged = false;
        secondarySecondChanged = false;
        firstCardChanged = false;
        secondCardChanged = false;
        // Created once here and only ever shown or hidden through setLoading.
        loadingDialog = new LoadingDialog(ActPhoneDetail.context);
        // An untouched slot therefore holds an empty CodeItem rather than null.
        primaryFirstItem = new CodeItem();
        primarySecondItem = new CodeItem();
        secondaryFirstItem = new CodeItem();
        secondarySecondItem = new CodeItem();
    }

    /**
     * Each part calls this when it finishes. The final UI step is posted and the dialog hidden
     * only once all eleven done flags are true. No done flag is ever reset, so any call after that
     * point posts the final step again.
     */
    final void checkComplete() {
        // The eleven flags are two plan groups, four promotion slots, insurance, add-ons, two
        // cards and the bundle.
        if (primaryDone && secondaryDone && insuranceDone && primaryFirstDone && primarySecondDone && addOnsDone
                && secondaryFirstDone && secondarySecondDone && firstCardDone && secondCardDone && bundleDone) {
            // SavedPhoneCheck shows dialogs, so it goes to the UI thread; the loading dialog is
            // hidden right after it is posted.
            activity.runOnUiThread(new SavedPhoneCheck(this));
            setLoading(false);
        }
    }

    /**
     * SKT, KT, and Hello on the KT network match against a string array. LG matches one fixed
     * name. Any other carrier gets an empty list, so the loop never runs and bundleMatched keeps
     * its initial value.
     */
    private void checkBundle(String s) {
        ArrayList list = new ArrayList<>();
        // Hello joins SKT and KT only when its network carrier is KT; Hello on any other network
        // falls into this branch and gets no names.
        if (activity.carrier != Carrier.SKT && activity.carrier != Carrier.KT
                && (activity.carrier != Carrier.Hello || activity.networkCarrier != Carrier.KT)) {
            if (activity.carrier == Carrier.LG) {
                list.add("한방에Yo");
            }
        } else {
            // SKT takes the SKT array and KT the KT array; the only remaining case, Hello on the
            // KT network, takes the Hello array.
            int arrayId = activity.carrier == Carrier.SKT ? R.array.gulhab_name_skt
                    : activity.carrier == Carrier.KT ? R.array.gulhab_name_kt : R.array.gulhab_name_hello;
            list = new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(arrayId)));
        }
        // The loop has no break and never sets false, so one exact match is enough. For LG the
        // list has one entry and the check runs once.
        for (int i = 0; i < list.size(); i++) {
            if (activity.carrier == Carrier.LG) {
                // For LG the bundle matches by its type, or by a name containing "한방에" plus "YO"
                // in any letter case.
                bundleMatched = PriceMode.TYPE_PRICESUM.ordinal() == PriceMode.fromName(savedInfo.getBundleName()).ordinal()
                        || PriceMode.TYPE_LGFAMILY.ordinal() == PriceMode.fromName(savedInfo.getBundleName()).ordinal()
                        || (savedInfo.getBundleName().contains("한방에")
                                && savedInfo.getBundleName().toUpperCase().contains("YO"));
            } else if (savedInfo.getBundleName().equals(list.get(i))) {
                bundleMatched = true;
            }
        }
        // The bundle step is done whether or not a name matched; a mismatch shows up later as a
        // bundle row in SavedPhoneCheck's notice.
        bundleDone = true;
        checkComplete();
    }

    /**
     * Static bridges let the callback classes reach the private methods.
     */
    static void applyDetail(SavedPhoneLoader loader, boolean primary, LinePlan detail) {
        loader.applyPriceDetail(primary, detail);
    }

    static void resolveSlot(SavedPhoneLoader loader, boolean primary, boolean first, LinePlan detail) {
        loader.resolveItem(primary, first, detail);
    }

    /**
     * Insurance lookups send "ins_idx"; every other type sends "sd_idx".
     */
    private void requestService(PhoneOptionRequest.Type type, String idx, ItemCallback listener) {
        PhoneOptionRequest request = new SavedServiceRequest(this, ActPhoneDetail.context, type, listener);
        // The same idx is sent under one of the two parameter names, and the listener receives the
        // result; for insurance that listener is SavedInsuranceCallback.
        request.addParam(type == PhoneOptionRequest.Type.BOHUM_VIEW ? "ins_idx" : "sd_idx", idx);
        request.request(false, false);
    }

    /**
     * Posted to the UI thread because callers include the add-on product thread.
     */
    private void setLoading(boolean show) {
        activity.runOnUiThread(new SavedPhoneLoadingToggle(this, show));
    }

    private void requestCard(boolean first, String idx) {
        // first tells SavedCardRequest which card slot the answer belongs to: true for the first
        // card, false for the second.
        ApiRequest request = new SavedCardRequest(this, ActPhoneDetail.context, ApiRequest.RequestType.CARD_VIEW, first);
        request.addParam("MODE", "CARD");
        // idx is the stored card idx; run calls this only when that idx is not empty.
        request.addParam("IDX", idx);
        request.request(true, true);
    }

    /**
     * A null detail becomes an empty one. Both slot callbacks of a group call this. It publishes
     * only when the second of them arrives, and runs checkComplete only then.
     */
    private void applyPriceDetail(boolean primary, LinePlan detail) {
        if (detail == null) {
            detail = new LinePlan();
        }
        // A slot counts as manual when it has no code and its amount is above zero. A zero or
        // negative amount is never manual.
        boolean firstManual = TextUtil.isEmpty(detail.getCode(false)) && detail.getAmount(false, false) > 0;
        boolean secondManual = TextUtil.isEmpty(detail.getCode(true)) && detail.getAmount(false, true) > 0;
        // Example: an empty first code with a first amount of 5000 is manual; the same slot with
        // amount 0 is not.
        detail.setFirstManual(firstManual);
        detail.setSecondManual(secondManual);
        // The manual flags and stored options are written into the detail even on calls that
        // return early below.
        detail.setFirstOption(savedInfo.getFirstOption());
        detail.setSecondOption(savedInfo.getSecondOption());
        if (primary) {
            // Both slots of the group must be resolved first.
            if (!primaryFirstDone || !primarySecondDone) {
                return;
            }
            // The primary group goes into the consult item along with the stored plan info; the
            // compare group becomes the compare view's tag, which SavedPhoneCheck later casts to
            // LinePlan.
            activity.consultItem.setPriceDetail(detail);
            activity.consultItem.setPlanInfo(savedInfo.getPlanInfo());
            primaryDone = true;
        } else {
            if (!secondaryFirstDone || !secondarySecondDone) {
                return;
            }
            activity.compareView.setTag(detail);
            secondaryDone = true;
        }
        checkComplete();
    }

    /**
     * With no idx and the user-defined flag set, a local detail is built without a request, using
     * price -1 and the value as period. If the listener is null, nothing is reported. An empty idx
     * that is not user-defined is still requested.
     */
    final void loadProduct(boolean showProgress, boolean userDefined, String idx, int value, SelectionListener listener) {
        if (TextUtil.isEmpty(idx) && userDefined) {
            ProductDetail detail = new ProductDetail();
            detail.setId("");
            detail.setName("사용자 설정");
            detail.setPrice(-1);
            detail.setPeriod(value);
            if (listener != null) {
                listener.onSelected(detail);
                return;
            }
        } else {
            // showProgress goes to the request, and the listener is handed to SavedProductRequest
            // unchanged.
            ProductRequest request = new SavedProductRequest(this, ActPhoneDetail.context,
                    ProductRequest.Type.VIEW, listener);
            request.addParam("pd_idx", idx);
            request.request(showProgress, false);
        }
    }

    // Compares the item code of the price detail with the one stored with the phone
    // and looks up whichever item is needed before the slot counts as resolved.
    private void resolveItem(boolean primary, boolean first, LinePlan detail) {
        // Picks the stored code and amount for the slot chosen by primary and first, and the
        // detail's own item code for that same slot.
        String itemCode;
        String code;
        int amount;
        // Example: primary false and first true read the secondary first code and amount and the
        // detail's first item code.
        if (first) {
            if (primary) {
                code = savedInfo.getPrimaryFirstCode();
                amount = savedInfo.getPrimaryFirstAmount();
            } else {
                code = savedInfo.getSecondaryFirstCode();
                amount = savedInfo.getSecondaryFirstAmount();
            }
            itemCode = detail.getFirstItemCode();
        } else {
            if (primary) {
                code = savedInfo.getPrimarySecondCode();
                amount = savedInfo.getPrimarySecondAmount();
            } else {
                code = savedInfo.getSecondarySecondCode();
                amount = savedInfo.getSecondarySecondAmount();
            }
            itemCode = detail.getSecondItemCode();
        }
        // There are three cases. With no code on either side, the slot resolves here. With only a
        // stored code, the stored item is loaded. When the detail has its own code, that item is
        // loaded and compared in SavedPromoItemListener.
        if (TextUtil.isEmpty(itemCode)) {
            if (TextUtil.isEmpty(code)) {
                // No code and a zero amount means the slot is unchanged.
                if (amount == 0) {
                    if (primary) {
                        if (first) {
                            primaryFirstDone = true;
                            primaryFirstChanged = false;
                        } else {
                            primarySecondDone = true;
                            primarySecondChanged = false;
                        }
                    } else if (first) {
                        secondaryFirstDone = true;
                        secondaryFirstChanged = false;
                    } else {
                        secondarySecondDone = true;
                        secondarySecondChanged = false;
                    }
                } else if (primary) {
                    if (first) {
                        detail.setFirstItemAmount(amount);
                        primaryFirstDone = true;
                        primaryFirstChanged = true;
                        primaryFirstItem = new CodeItem();
                    } else {
                        detail.setSecondItemAmount(amount);
                        primarySecondDone = true;
                        primarySecondChanged = true;
                        primarySecondItem = new CodeItem();
                    }
                } else if (first) {
                    detail.setFirstItemAmount(amount);
                    secondaryFirstDone = true;
                    secondaryFirstChanged = true;
                    secondaryFirstItem = new CodeItem();
                } else {
                    detail.setSecondItemAmount(amount);
                    secondarySecondDone = true;
                    secondarySecondChanged = true;
                    secondarySecondItem = new CodeItem();
                }
                // Reached by both the zero-amount case and the manual-amount case.
                applyPriceDetail(primary, detail);
                return;
            }
            // Only the stored code exists, so SavedPromoStoredListener receives the detail and
            // finishes the slot once the stored item has loaded.
            ActPhoneDetail.loadCodeItem(activity, code, new SavedPromoStoredListener(this, detail, first, primary));
            return;
        }
        // Both codes and the stored amount go to SavedPromoItemListener so it can set the slot's
        // item and changed flag.
        ActPhoneDetail.loadCodeItem(activity, itemCode, new SavedPromoItemListener(this, primary, first, code, detail, itemCode, amount));
    }

    @Override
    public void run() {
        // The dialog stays up until checkComplete sees every part done.
        setLoading(true);
        // The primary plan is loaded with true and the compare plan with false; both use the
        // screen's planOption and their own stored extra value.
        activity.loadPlan(false, savedInfo.getFirstPlanIdx(), true, activity.planOption, savedInfo.getFirstPlanExtra(),
                new SavedPrimaryPlanCallback(this));
        activity.loadPlan(false, savedInfo.getSecondPlanIdx(), false, activity.planOption,
                savedInfo.getSecondPlanExtra(), new SavedComparePlanCallback(this));
        requestService(PhoneOptionRequest.Type.BOHUM_VIEW, savedInfo.getInsuranceIdx(), new SavedInsuranceCallback(this));
        // This list is shared by every add-on callback, one entry per add-on index. With no add-on
        // indexes no callback runs, so the add-ons are done at once.
        ArrayList list = new ArrayList<>();
        // Example: three add-on idxs give a list of three nulls, and the callback for index i is
        // handed that same list and i.
        for (String idx : savedInfo.getAddOnIdxs()) {
            list.add(null);
        }
        for (int i = 0; i < savedInfo.getAddOnIdxs().length; i++) {
            requestService(PhoneOptionRequest.Type.BUGA_VIEW, savedInfo.getAddOnIdxs()[i], new SavedAddOnCallback(this, list, i));
        }
        if (savedInfo.getAddOnIdxs().length == 0) {
            addOnsDone = true;
        }
        // Without a first card there is nothing to request, so it counts as valid and done.
        if (TextUtil.isEmpty(savedInfo.getFirstCardIdx())) {
            firstCardValid = true;
            firstCardDone = true;
        } else {
            requestCard(true, savedInfo.getFirstCardIdx());
        }
        if (TextUtil.isEmpty(savedInfo.getSecondCardIdx())) {
            secondCardValid = true;
            secondCardDone = true;
        } else {
            requestCard(false, savedInfo.getSecondCardIdx());
        }
        // An empty bundle name returns without calling checkComplete. Completion then rests on a
        // later part.
        if (TextUtil.isEmpty(savedInfo.getBundleName())) {
            // bundleMatched was already true from the constructor in this case; it is set again
            // here.
            bundleMatched = true;
            bundleDone = true;
            return;
        }
        // checkBundle runs on this same thread and ends with its own checkComplete call.
        checkBundle(savedInfo.getBundleName());
    }
}
