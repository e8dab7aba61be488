package sjw.core.monkeysphone;

import sjw.core.monkeysphone.listener.SelectionListener;
import sjw.core.monkeysphone.model.CableItemView;
import sjw.core.monkeysphone.model.ProductDetail;

class SavedCompareProductListener implements SelectionListener {
    final SavedComparePlanCallback view;
    final CableItemView compareItem;

    SavedCompareProductListener(SavedComparePlanCallback view, CableItemView compareItem) {
        this.view = view;
        this.compareItem = compareItem;
    }

    @Override // sjw.core.monkeysphone.listener.SelectionListener
    public void onSelected(ProductDetail plan) {
        // Tags the choice view and marks the detail saved before both resolveSlot calls. Both calls
        // use the same compare item, with the second flag true and then false.
        this.view.phoneLoader.activity.compareChoiceView.setTag(plan);
        this.view.phoneLoader.detailSaved = true;
        SavedPhoneLoader.resolveSlot(this.view.phoneLoader, false, true, this.compareItem);
        SavedPhoneLoader.resolveSlot(this.view.phoneLoader, false, false, this.compareItem);
    }
}
