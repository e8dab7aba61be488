/*
 * Completes a promotion slot for which the plan detail carries no code but the saved phone stores
 * one. The item loaded for the stored code is applied to the detail, the slot's done and changed
 * flags are set on the shared loader, and the slot's kept item is set to null before applyDetail
 * is called. Unlike SavedPromoChangedListener, it holds its own loader, detail and slot flags
 * instead of reading them from another listener.
 */
package sjw.core.monkeysphone;

import sjw.core.monkeysphone.model.CodeItem;
import sjw.core.monkeysphone.model.LinePlan;

/**
 * Used when the detail has no item code but a code is stored. The stored item is applied, the slot
 * counts as done and changed, and its kept item is cleared.
 */
class SavedPromoStoredListener implements CodeItemListener {
    final SavedPhoneLoader phoneLoader;
    final LinePlan priceDetail;
    final boolean firstSlot;
    final boolean primaryPlan;

    SavedPromoStoredListener(SavedPhoneLoader loader, LinePlan detail, boolean first, boolean primary) {
        phoneLoader = loader;
        priceDetail = detail;
        firstSlot = first;
        primaryPlan = primary;
    }

    @Override
    public void onLoaded(CodeItem item) {
        // The last argument is true for the second slot.
        priceDetail.applyItem(item, false, !firstSlot);
        // Each branch sets done and changed to true for one slot and nulls that slot's kept item,
        // so the loader keeps no item of the detail's own for it.
        if (primaryPlan) {
            if (firstSlot) {
                phoneLoader.primaryFirstDone = true;
                phoneLoader.primaryFirstChanged = true;
                phoneLoader.primaryFirstItem = null;
            } else {
                phoneLoader.primarySecondDone = true;
                phoneLoader.primarySecondChanged = true;
                phoneLoader.primarySecondItem = null;
            }
        } else if (firstSlot) {
            phoneLoader.secondaryFirstDone = true;
            phoneLoader.secondaryFirstChanged = true;
            phoneLoader.secondaryFirstItem = null;
        } else {
            phoneLoader.secondarySecondDone = true;
            phoneLoader.secondarySecondChanged = true;
            phoneLoader.secondarySecondItem = null;
        }
        // The detail is published only once both slots of the group are done.
        SavedPhoneLoader.applyDetail(phoneLoader, primaryPlan, priceDetail);
    }
}
