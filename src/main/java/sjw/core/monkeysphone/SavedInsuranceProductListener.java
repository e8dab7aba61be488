/*
 * Finishes the insurance step of SavedPhoneLoader once the insurance product detail arrives. The
 * detail becomes the add-on choice view's tag, its name and formatted summary go into the consult
 * item, and the loader's completion check runs again.
 */
package sjw.core.monkeysphone;

import sjw.core.monkeysphone.listener.SelectionListener;
import sjw.core.monkeysphone.model.ProductDetail;
import sjw.core.monkeysphone.util.PriceCalculator;

class SavedInsuranceProductListener implements SelectionListener {
    final SavedInsuranceCallback parent;

    SavedInsuranceProductListener(SavedInsuranceCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSelected(ProductDetail choice) {
        // A null choice still tags the view but leaves add-on name and summary unchanged.
        // insuranceDone is set either way so checkComplete can proceed.
        this.parent.phoneLoader.activity.addOnChoiceView.setTag(choice);
        if (choice != null) {
            this.parent.phoneLoader.activity.consultItem.setAddOnName(choice.getName());
            // The summary is built from the whole detail, so a user-defined detail that
            // loadProduct built with price -1 is formatted here too.
            this.parent.phoneLoader.activity.consultItem.setAddOnSummary(PriceCalculator.format(choice));
        }
        this.parent.phoneLoader.insuranceDone = true;
        this.parent.phoneLoader.checkComplete();
    }
}
