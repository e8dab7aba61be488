/*
 * Finishes one promotion slot when the stored code differs from the plan detail's code. The item
 * loaded for the stored code is applied to the detail, the slot's done and changed flags are set
 * on the loader, and applyDetail is asked to publish. Which plan, which slot, the detail and the
 * loader are all read from the SavedPromoItemListener that started this lookup.
 */
package sjw.core.monkeysphone;

import sjw.core.monkeysphone.model.CodeItem;

/**
 * The stored code differs from the detail's. The stored item is applied and the slot counts as
 * done and changed. The item kept in SavedPromoItemListener stays the detail's own.
 */
class SavedPromoChangedListener implements CodeItemListener {
    /**
     * Source of all context for this callback; its kept item is left untouched here.
     */
    final SavedPromoItemListener itemListener;

    SavedPromoChangedListener(SavedPromoItemListener listener) {
        itemListener = listener;
    }

    @Override
    public void onLoaded(CodeItem item) {
        // The third argument is true only for the second slot, matching the other promotion
        // listeners.
        itemListener.priceDetail.applyItem(item, false, !itemListener.firstSlot);
        // Four branches pick the flag pair for primary or secondary plan and first or second slot;
        // each sets both flags to true.
        if (itemListener.primaryPlan) {
            if (itemListener.firstSlot) {
                itemListener.phoneLoader.primaryFirstDone = true;
                itemListener.phoneLoader.primaryFirstChanged = true;
            } else {
                itemListener.phoneLoader.primarySecondDone = true;
                itemListener.phoneLoader.primarySecondChanged = true;
            }
        } else if (itemListener.firstSlot) {
            itemListener.phoneLoader.secondaryFirstDone = true;
            itemListener.phoneLoader.secondaryFirstChanged = true;
        } else {
            itemListener.phoneLoader.secondarySecondDone = true;
            itemListener.phoneLoader.secondarySecondChanged = true;
        }
        SavedPhoneLoader.applyDetail(itemListener.phoneLoader, itemListener.primaryPlan, itemListener.priceDetail);
    }
}
