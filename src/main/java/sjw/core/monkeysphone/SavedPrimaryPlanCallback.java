/*
 * Receives today's primary line plan for a saved phone and records on the shared SavedPhoneLoader
 * whether its device price and subsidy differ from the stored info. It then resolves the two
 * primary promotion slots in turn. When no plan arrives, it marks both primary slots done and
 * unchanged and asks applyDetail to publish with no detail.
 */
package sjw.core.monkeysphone;

import sjw.core.monkeysphone.callback.PlanCallback;
import sjw.core.monkeysphone.model.LinePlan;

/**
 * Today's primary plan. Its device prices are compared with the stored ones, then both promotion
 * slots are resolved.
 */
class SavedPrimaryPlanCallback implements PlanCallback {
    /**
     * The loader whose flags, prices and saved info every callback of the saved-phone flow reads
     * and writes.
     */
    final SavedPhoneLoader loader;

    SavedPrimaryPlanCallback(SavedPhoneLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onPlanLoaded(LinePlan item) {
        // Without today's plan both primary slots are done and nothing counts as changed.
        if (item == null) {
            this.loader.primaryFirstDone = true;
            this.loader.primarySecondDone = true;
            this.loader.primaryFirstChanged = false;
            this.loader.primarySecondChanged = false;
            SavedPhoneLoader.applyDetail(this.loader, true, null);
            return;
        }
        // The price flags are set before either slot is resolved, so they are in place whichever
        // slot finishes and triggers publishing first.
        this.loader.currentPrice = item.getReleasePrice();
        this.loader.currentSubsidy = item.getSubsidy();
        this.loader.priceChanged = this.loader.currentPrice != this.loader.savedInfo.getReleasePrice();
        this.loader.subsidyChanged = this.loader.currentSubsidy != this.loader.savedInfo.getSubsidy();
        // Both calls pass true for the primary plan and differ only in the third argument, one
        // call per slot.
        SavedPhoneLoader.resolveSlot(this.loader, true, true, item);
        SavedPhoneLoader.resolveSlot(this.loader, true, false, item);
    }
}
