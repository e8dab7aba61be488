package sjw.core.monkeysphone;

import sjw.core.monkeysphone.model.CodeItem;

/**
 * The stored code differs from the detail's. The stored item is applied and the slot counts as
 * done and changed. The item kept in SavedPromoItemListener stays the detail's own.
 */
class SavedPromoChangedListener implements CodeItemListener {
    final SavedPromoItemListener this$2;

    SavedPromoChangedListener(SavedPromoItemListener listener) {
        this$2 = listener;
    }

    @Override
    public void onLoaded(CodeItem item) {
        this$2.val$detail.applyItem(item, false, !this$2.val$first);
        if (this$2.val$primary) {
            if (this$2.val$first) {
                this$2.this$1.primaryFirstDone = true;
                this$2.this$1.primaryFirstChanged = true;
            } else {
                this$2.this$1.primarySecondDone = true;
                this$2.this$1.primarySecondChanged = true;
            }
        } else if (this$2.val$first) {
            this$2.this$1.secondaryFirstDone = true;
            this$2.this$1.secondaryFirstChanged = true;
        } else {
            this$2.this$1.secondarySecondDone = true;
            this$2.this$1.secondarySecondChanged = true;
        }
        SavedPhoneLoader.access$300(this$2.this$1, this$2.val$primary, this$2.val$detail);
    }
}
