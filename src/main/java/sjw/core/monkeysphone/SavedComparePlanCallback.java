/*
 * Handles the compare plan of a stored consultation. It copies the plan's primary and secondary
 * info into the activity. It then loads the compare product through SavedPhoneLoader.loadProduct
 * with the stored compare flag, index and value, and passes the plan and product to
 * SavedCompareProductListener. With no plan, the compare part is closed at once through
 * applyDetail.
 */
package sjw.core.monkeysphone;

import sjw.core.monkeysphone.callback.PlanCallback;
import sjw.core.monkeysphone.model.LinePlan;

class SavedComparePlanCallback implements PlanCallback {
    final SavedPhoneLoader phoneLoader;

    SavedComparePlanCallback(SavedPhoneLoader phoneLoader) {
        this.phoneLoader = phoneLoader;
    }

    @Override
    public void onPlanLoaded(LinePlan item) {
        // A null item clears the compare info and both compare promotion flags. It also marks
        // both compare slots done, then returns early.
        this.phoneLoader.activity.comparePrimaryInfo = item == null ? null : item.getPrimaryInfo();
        this.phoneLoader.activity.compareSecondaryInfo = item == null ? null : item.getSecondaryInfo();
        if (item == null) {
            this.phoneLoader.secondaryFirstDone = true;
            this.phoneLoader.secondarySecondDone = true;
            this.phoneLoader.secondaryFirstChanged = false;
            this.phoneLoader.secondarySecondChanged = false;
            // applyDetail runs with false and null because there is no compare item to apply.
            SavedPhoneLoader.applyDetail(this.phoneLoader, false, null);
            return;
        }
        // A fixed contract promotion on the stored item is carried onto the compare item, with the
        // same amount, before its detail loads.
        if (this.phoneLoader.savedInfo.isContractPromoFixed()) {
            item.setContractPromoFixed(true);
            item.setContractPromoAmount(this.phoneLoader.savedInfo.getContractPromoAmount());
        }
        // Passes true as the first argument where the add-on loader passes false, and uses the
        // compare-specific stored flag, index and value.
        this.phoneLoader.loadProduct(true, this.phoneLoader.savedInfo.isCompareUserDefined(), this.phoneLoader.savedInfo.getCompareProductIdx(),
                this.phoneLoader.savedInfo.getCompareUserValue(), new SavedCompareProductListener(this, item));
    }
}
