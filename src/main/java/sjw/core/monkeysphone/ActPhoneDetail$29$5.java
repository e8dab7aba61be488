package sjw.core.monkeysphone;

import sjw.core.monkeysphone.model.AddOn;

class ActPhoneDetail$29$5 implements ItemCallback {
    final ActPhoneDetail$29 fromSaved;

    ActPhoneDetail$29$5(ActPhoneDetail$29 fromSaved) {
        this.fromSaved = fromSaved;
    }

    @Override // sjw.core.monkeysphone.ItemCallback
    public void onAddOn(AddOn addon) {
        // With no add-on, this step is done at once. Otherwise it is stored and its detail loaded,
        // and $29$5$1 marks the step done.
        if (addon == null) {
            this.fromSaved.insuranceDone = true;
            this.fromSaved.checkComplete();
            return;
        }
        this.fromSaved.activity.consultItem.setAddOn(addon);
        this.fromSaved.loadProduct(true, this.fromSaved.val$phoneInfo.isInsuranceUserDefined(), this.fromSaved.val$phoneInfo.getInsuranceProductIdx(),
                this.fromSaved.val$phoneInfo.getInsuranceUserValue(), new ActPhoneDetail$29$5$1(this));
    }
}
