package sjw.core.monkeysphone;

import sjw.core.monkeysphone.callback.PlanCallback;
import sjw.core.monkeysphone.model.CableItemView;

class SavedComparePlanCallback implements PlanCallback {
    final SavedPhoneLoader modeAdd;

    SavedComparePlanCallback(SavedPhoneLoader modeAdd) {
        this.modeAdd = modeAdd;
    }

    @Override // sjw.core.monkeysphone.listener.PlanCallback
    public void onPlanLoaded(CableItemView item) {
        // A null item clears the compare info and both compare promotion flags. It also marks
        // phone and sim as cleared, then returns early.
        this.modeAdd.activity.comparePrimaryInfo = item == null ? null : item.getPrimaryInfo();
        this.modeAdd.activity.compareSecondaryInfo = item == null ? null : item.getSecondaryInfo();
        if (item == null) {
            this.modeAdd.secondaryFirstDone = true;
            this.modeAdd.secondarySecondDone = true;
            this.modeAdd.secondaryFirstChanged = false;
            this.modeAdd.secondarySecondChanged = false;
            SavedPhoneLoader.access$300(this.modeAdd, false, null);
            return;
        }
        // A fixed contract promotion on the stored item is carried onto the compare item, with the
        // same amount, before its detail loads.
        if (this.modeAdd.savedInfo.isContractPromoFixed()) {
            item.setContractPromoFixed(true);
            item.setContractPromoAmount(this.modeAdd.savedInfo.getContractPromoAmount());
        }
        this.modeAdd.loadProduct(true, this.modeAdd.savedInfo.isCompareUserDefined(), this.modeAdd.savedInfo.getCompareProductIdx(),
                this.modeAdd.savedInfo.getCompareUserValue(), new SavedCompareProductListener(this, item));
    }
}
