/*
 * Last step of restoring the compare side: receives the product loaded for the stored compare plan
 * and resolves the compare slots with that plan.
 */
package sjw.core.monkeysphone;

import sjw.core.monkeysphone.listener.SelectionListener;
import sjw.core.monkeysphone.model.LinePlan;
import sjw.core.monkeysphone.model.ProductDetail;

class SavedCompareProductListener implements SelectionListener {
    final SavedComparePlanCallback compareCallback;
    final LinePlan compareItem;

    SavedCompareProductListener(SavedComparePlanCallback compareCallback, LinePlan compareItem) {
        this.compareCallback = compareCallback;
        this.compareItem = compareItem;
    }

    @Override
    public void onSelected(ProductDetail product) {
        // Tags the choice view and marks the detail saved before both resolveSlot calls. Both calls
        // use the same compare item, with the second flag true and then false.
        this.compareCallback.phoneLoader.activity.compareChoiceView.setTag(product);
        this.compareCallback.phoneLoader.detailSaved = true;
        SavedPhoneLoader.resolveSlot(this.compareCallback.phoneLoader, false, true, this.compareItem);
        SavedPhoneLoader.resolveSlot(this.compareCallback.phoneLoader, false, false, this.compareItem);
    }
}
