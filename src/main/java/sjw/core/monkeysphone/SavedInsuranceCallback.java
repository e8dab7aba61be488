/*
 * Receives the stored insurance answer for SavedPhoneLoader, puts it into the consult item, and
 * chains a product lookup whose listener finishes the insurance step. It shares the loader's
 * insuranceDone flag and checkComplete with every other part of the load.
 */
package sjw.core.monkeysphone;

import sjw.core.monkeysphone.model.AddOn;

class SavedInsuranceCallback implements ItemCallback {
    final SavedPhoneLoader phoneLoader;

    SavedInsuranceCallback(SavedPhoneLoader phoneLoader) {
        this.phoneLoader = phoneLoader;
    }

    @Override
    public void onAddOn(AddOn addon) {
        // With no add-on, this step is done at once. Otherwise it is stored and its detail loaded,
        // and SavedInsuranceProductListener marks the step done.
        if (addon == null) {
            this.phoneLoader.insuranceDone = true;
            this.phoneLoader.checkComplete();
            return;
        }
        this.phoneLoader.activity.consultItem.setAddOn(addon);
        // The stored user-defined flag, product idx and user value decide inside loadProduct
        // whether a local detail is built or a product request goes out.
        this.phoneLoader.loadProduct(true, this.phoneLoader.savedInfo.isInsuranceUserDefined(), this.phoneLoader.savedInfo.getInsuranceProductIdx(),
                this.phoneLoader.savedInfo.getInsuranceUserValue(), new SavedInsuranceProductListener(this));
    }
}
