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
            this.fromSaved.bohumDone = true;
            this.fromSaved.finishIfComplete();
            return;
        }
        this.fromSaved.activity.consultItem.setAddOn(addon);
        this.fromSaved.loadDetail(true, this.fromSaved.item.getAddOnType(), this.fromSaved.item.getAddOnCode(),
                this.fromSaved.item.getAddOnName(), new ActPhoneDetail$29$5$1(this));
    }
}
