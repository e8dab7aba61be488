package sjw.core.monkeysphone;

import sjw.core.monkeysphone.model.CodeItem;
import sjw.core.monkeysphone.model.CableItemView;

/**
 * Used when the detail has no item code but a code is stored. The stored item is applied, the slot
 * counts as done and changed, and its kept item is cleared.
 */
class SavedPromoStoredListener implements CodeItemListener {
    final SavedPhoneLoader this$1;
    final CableItemView val$detail;
    final boolean val$first;
    final boolean val$primary;

    SavedPromoStoredListener(SavedPhoneLoader loader, CableItemView detail, boolean first, boolean primary) {
        this$1 = loader;
        val$detail = detail;
        val$first = first;
        val$primary = primary;
    }

    @Override
    public void onLoaded(CodeItem item) {
        // The last argument is true for the second slot.
        val$detail.applyItem(item, false, !val$first);
        if (val$primary) {
            if (val$first) {
                this$1.primaryFirstDone = true;
                this$1.primaryFirstChanged = true;
                this$1.primaryFirstItem = null;
            } else {
                this$1.primarySecondDone = true;
                this$1.primarySecondChanged = true;
                this$1.primarySecondItem = null;
            }
        } else if (val$first) {
            this$1.secondaryFirstDone = true;
            this$1.secondaryFirstChanged = true;
            this$1.secondaryFirstItem = null;
        } else {
            this$1.secondarySecondDone = true;
            this$1.secondarySecondChanged = true;
            this$1.secondarySecondItem = null;
        }
        // The detail is published only once both slots of the group are done.
        SavedPhoneLoader.access$300(this$1, val$primary, val$detail);
    }
}
