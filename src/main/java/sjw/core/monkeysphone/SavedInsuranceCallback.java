package sjw.core.monkeysphone;

import sjw.core.monkeysphone.model.AddOn;

class SavedInsuranceCallback implements ItemCallback {
    final SavedPhoneLoader fromSaved;

    SavedInsuranceCallback(SavedPhoneLoader fromSaved) {
        this.fromSaved = fromSaved;
    }

    @Override // sjw.core.monkeysphone.ItemCallback
    public void onAddOn(AddOn addon) {
        // With no add-on, this step is done at once. Otherwise it is stored and its detail loaded,
        // and SavedInsuranceProductListener marks the step done.
        if (addon == null) {
            this.fromSaved.insuranceDone = true;
            this.fromSaved.checkComplete();
            return;
        }
        this.fromSaved.activity.consultItem.setAddOn(addon);
        this.fromSaved.loadProduct(true, this.fromSaved.savedInfo.isInsuranceUserDefined(), this.fromSaved.savedInfo.getInsuranceProductIdx(),
                this.fromSaved.savedInfo.getInsuranceUserValue(), new SavedInsuranceProductListener(this));
    }
}
