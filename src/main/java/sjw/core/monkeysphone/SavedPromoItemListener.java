package sjw.core.monkeysphone;

import sjw.core.monkeysphone.model.CodeItem;
import sjw.core.monkeysphone.model.CableItemView;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * Handles the item loaded from the detail's own code. That item is kept for the slot before it is
 * compared with the stored code.
 */
class SavedPromoItemListener implements CodeItemListener {
    final SavedPhoneLoader this$1;
    final boolean val$primary;
    final boolean val$first;
    final String val$code;
    final CableItemView val$detail;
    final String val$itemCode;
    final int val$amount;

    SavedPromoItemListener(SavedPhoneLoader loader, boolean primary, boolean first, String code, CableItemView detail,
            String itemCode, int amount) {
        this$1 = loader;
        val$primary = primary;
        val$first = first;
        val$code = code;
        val$detail = detail;
        val$itemCode = itemCode;
        val$amount = amount;
    }

    @Override
    public void onLoaded(CodeItem item) {
        if (val$primary) {
            if (val$first) {
                this$1.primaryFirstItem = item;
            } else {
                this$1.primarySecondItem = item;
            }
        } else if (val$first) {
            this$1.secondaryFirstItem = item;
        } else {
            this$1.secondarySecondItem = item;
        }
        boolean codeEmpty = TextUtil.isEmpty(val$code);
        boolean sameAmount = false;
        // With no stored code, the detail's item is removed via applyItem(null) and the slot
        // counts as changed.
        if (codeEmpty) {
            val$detail.applyItem(null, false, !val$first);
            if (val$primary) {
                if (val$first) {
                    this$1.primaryFirstDone = true;
                    this$1.primaryFirstChanged = true;
                } else {
                    this$1.primarySecondDone = true;
                    this$1.primarySecondChanged = true;
                }
            } else if (val$first) {
                this$1.secondaryFirstDone = true;
                this$1.secondaryFirstChanged = true;
            } else {
                this$1.secondarySecondDone = true;
                this$1.secondarySecondChanged = true;
            }
        } else {
            // A different stored code needs its own lookup.
            if (!val$code.equals(val$itemCode)) {
                ActPhoneDetail.access$1100(this$1.activity, val$code, new SavedPromoChangedListener(this));
                return;
            }
            // With the same code, the slot is unchanged only if the amounts match. For example,
            // stored 3000 and item "3000" means unchanged. getAmount must hold a decimal int, or
            // parseInt throws.
            if (item != null && val$amount == Integer.parseInt(item.getAmount())) {
                sameAmount = true;
            }
            if (val$primary) {
                if (val$first) {
                    this$1.primaryFirstDone = true;
                    this$1.primaryFirstChanged = !sameAmount;
                } else {
                    this$1.primarySecondDone = true;
                    this$1.primarySecondChanged = !sameAmount;
                }
            } else if (val$first) {
                this$1.secondaryFirstDone = true;
                this$1.secondaryFirstChanged = !sameAmount;
            } else {
                this$1.secondarySecondDone = true;
                this$1.secondarySecondChanged = !sameAmount;
            }
        }
        SavedPhoneLoader.access$300(this$1, val$primary, val$detail);
    }
}
