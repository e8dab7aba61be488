/*
 * Restores the bundle part of a stored consultation onto the phone detail screen. run() puts the
 * stored bundle plan into the activity, fills its selected slot with the consult item's current
 * codes and recalculates. For a price-sum bundle with a coded NET item it then starts a chain:
 * sendRequest, then SavedBundleNetCallback, then SavedBundleWifiCallback. That chain replaces the
 * bundle's cable items with the server's answers. Dialog changes and onDone go through
 * runOnUiThread, and SavedBundleLoadingToggle shows or hides one shared LoadingDialog.
 */
package sjw.core.monkeysphone;

import java.util.ArrayList;
import java.util.Arrays;

import sjw.core.monkeysphone.api.ApiCall;
import sjw.core.monkeysphone.api.ResultCallback;
import sjw.core.monkeysphone.model.BundlePlan;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.PriceSumBundle;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.model.PlanItem;
import sjw.core.monkeysphone.util.LoadingDialog;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;

/**
 * Background loader for the stored bundle. Every path must reach finish() once so onDone runs on
 * the UI thread.
 */
class SavedBundleLoader implements Runnable {
    /**
     * Null until the first toggle creates it on the UI thread; afterwards the same dialog is
     * reused.
     */
    LoadingDialog loadingDialog;
    final SavedPhoneCheck parent;
    final Runnable onDone;

    SavedBundleLoader(SavedPhoneCheck parent, Runnable onDone) {
        this.parent = parent;
        this.onDone = onDone;
    }

    /**
     * itemIdx is sent as IDX. NET maps to TYPE "MAIN", and every other type maps to "SUB".
     */
    final void sendRequest(CableType planType, String itemIdx, boolean withProgress, ResultCallback callback) {
        // Built from the static ActPhoneDetail.context and the activity's current carrier.
        ApiCall call = new SavedBundleItemCall(this, ActPhoneDetail.context, this.parent.task.activity.carrier,
                ApiCall.RequestMode.VIEW, planType, callback);
        call.addParam("IDX", itemIdx);
        call.addParam("TYPE", planType == CableType.NET ? "MAIN" : "SUB");
        call.execute(withProgress, false);
    }

    public void finish() {
        if (this.onDone != null) {
            // The loading dialog is hidden only when onDone is set.
            this.parent.task.activity.runOnUiThread(this.onDone);
            // From a worker thread both runnables are queued in order, so onDone runs before the
            // dismiss.
            setLoading(false);
        }
    }

    public void setLoading(boolean visible) {
        // Always posted to the UI thread because run() executes on a worker thread.
        this.parent.task.activity.runOnUiThread(new SavedBundleLoadingToggle(this, visible));
    }

    @Override
    public void run() {
        // When both a bundle plan and an easy combination exist, the bundle plan is handled.
        if (this.parent.task.savedInfo.getBundlePlan() != null || this.parent.task.savedInfo.getEasyCombination() != null) {
            if (this.parent.task.savedInfo.getBundlePlan() != null) {
                BundlePlan plan = this.parent.task.savedInfo.getBundlePlan();
                // The copy keeps the replacement out of the plan's current array; setPlans then
                // receives a new array.
                ArrayList<PlanItem> list = new ArrayList<>(Arrays.asList(plan.getPlans()));
                // The selected slot gets the consult item's current plan and rate codes. With no slot
                // selected (-1) the plans stay as they are.
                if (plan.getSelectedIndex() >= 0 && plan.getSelectedIndex() < list.size()) {
                    // Example: plans [A, B, C] with selected index 1 become [A, new item with the
                    // plan's name and option plus the consult item's plan and rate codes, C].
                    list.set(plan.getSelectedIndex(), new PlanItem(plan.getName(),
                            this.parent.task.activity.consultItem.getPlanCode(),
                            this.parent.task.activity.consultItem.getRateCode(), plan.getOption()));
                }
                plan.setPlans(list.toArray(new PlanItem[list.size()]));
                // The activity now holds the stored plan object itself, so edits made on screen
                // change that object.
                this.parent.task.activity.bundle = plan;
                // Runs after setPlans so the totals reflect the replaced slot.
                this.parent.task.activity.bundle.recalculate();
                if (this.parent.task.activity.bundle != null && this.parent.task.activity.bundle instanceof PriceSumBundle) {
                    CableItem netItem = ((PriceSumBundle) this.parent.task.activity.bundle).getNetItem();
                    CableItem wifiItem = ((PriceSumBundle) this.parent.task.activity.bundle).getWifiItem();
                    // Only a NET item with a non-empty code starts the request chain. The return
                    // skips finish() because the chain's callbacks call it.
                    if (netItem != null && !TextUtil.isEmpty(netItem.getCode())) {
                        // The dialog shown here stays up until finish() at the end of the chain
                        // dismisses it.
                        setLoading(true);
                        // wifiItem is captured now; when null, the chain stops after the NET step.
                        sendRequest(CableType.NET, netItem.getIdx(), false, new SavedBundleNetCallback(this, wifiItem));
                        return;
                    }
                }
            } else {
                if (this.parent.task.savedInfo.getEasyCombination() == null) {
                    return;
                }
                // For an easy combination, only a toast is shown; nothing is loaded before
                // finish().
                Toaster.show(ActPhoneDetail.context,
                        "\ucc38 \uc26c\uc6b4 \uacb0\ud569 \uc800\uc7a5\ud55c \ub0b4\uc6a9 \ubd88\ub7ec\uc624\uae30");
            }
        }
        // Reached when there is no bundle, the bundle is not a PriceSumBundle, or its NET item is
        // missing or has no code.
        finish();
    }
}
