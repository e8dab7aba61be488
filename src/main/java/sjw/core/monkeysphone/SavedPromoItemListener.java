/*
 * Resolves one promotion slot of a saved phone. It first records the item loaded for the detail's
 * own code on the shared loader, then decides from the stored code whether the slot changed. An
 * empty stored code clears the slot's item from the detail. A different stored code starts a
 * second lookup that SavedPromoChangedListener finishes. The same code compares amounts. Every
 * path that ends here sets the slot's done flag and calls applyDetail.
 */
package sjw.core.monkeysphone;

import sjw.core.monkeysphone.model.CodeItem;
import sjw.core.monkeysphone.model.LinePlan;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * Handles the item loaded from the detail's own code. That item is kept for the slot before it is
 * compared with the stored code.
 */
class SavedPromoItemListener implements CodeItemListener {
    final SavedPhoneLoader phoneLoader;
    final boolean primaryPlan;
    final boolean firstSlot;
    /**
     * The code saved with the phone, compared with detailCode, the code the plan detail carries.
     */
    final String storedCode;
    final LinePlan priceDetail;
    final String detailCode;
    /**
     * The amount saved with the phone, compared as an int with the loaded item's amount when the
     * codes match.
     */
    final int storedAmount;

    SavedPromoItemListener(SavedPhoneLoader loader, boolean primary, boolean first, String code, LinePlan detail,
            String itemCode, int amount) {
        phoneLoader = loader;
        primaryPlan = primary;
        firstSlot = first;
        storedCode = code;
        priceDetail = detail;
        detailCode = itemCode;
        storedAmount = amount;
    }

    @Override
    public void onLoaded(CodeItem item) {
        // The item is kept on every path, before the stored code is checked, so it stays set even
        // when a second lookup follows.
        if (primaryPlan) {
            if (firstSlot) {
                phoneLoader.primaryFirstItem = item;
            } else {
                phoneLoader.primarySecondItem = item;
            }
        } else if (firstSlot) {
            phoneLoader.secondaryFirstItem = item;
        } else {
            phoneLoader.secondarySecondItem = item;
        }
        // Stays false unless code and amount both match, so a null item on the same code counts as
        // changed.
        boolean sameAmount = false;
        // With no stored code, the detail's item is removed via applyItem(null) and the slot
        // counts as changed.
        if (TextUtil.isEmpty(storedCode)) {
            priceDetail.applyItem(null, false, !firstSlot);
            if (primaryPlan) {
                if (firstSlot) {
                    phoneLoader.primaryFirstDone = true;
                    phoneLoader.primaryFirstChanged = true;
                } else {
                    phoneLoader.primarySecondDone = true;
                    phoneLoader.primarySecondChanged = true;
                }
            } else if (firstSlot) {
                phoneLoader.secondaryFirstDone = true;
                phoneLoader.secondaryFirstChanged = true;
            } else {
                phoneLoader.secondarySecondDone = true;
                phoneLoader.secondarySecondChanged = true;
            }
        } else {
            // A different stored code needs its own lookup.
            if (!storedCode.equals(detailCode)) {
                // Returns without calling applyDetail, because SavedPromoChangedListener sets this
                // slot's flags and publishes once the stored item arrives.
                ActPhoneDetail.loadCodeItem(phoneLoader.activity, storedCode, new SavedPromoChangedListener(this));
                return;
            }
            // With the same code, the slot is unchanged only if the amounts match. For example,
            // stored 3000 and item "3000" means unchanged. getAmount must hold a decimal int, or
            // parseInt throws.
            if (item != null && storedAmount == Integer.parseInt(item.getAmount())) {
                sameAmount = true;
            }
            // Done is set on this path; changed is the negation of sameAmount. For example, stored
            // 3000 with item "2500" marks the slot changed.
            if (primaryPlan) {
                if (firstSlot) {
                    phoneLoader.primaryFirstDone = true;
                    phoneLoader.primaryFirstChanged = !sameAmount;
                } else {
                    phoneLoader.primarySecondDone = true;
                    phoneLoader.primarySecondChanged = !sameAmount;
                }
            } else if (firstSlot) {
                phoneLoader.secondaryFirstDone = true;
                phoneLoader.secondaryFirstChanged = !sameAmount;
            } else {
                phoneLoader.secondarySecondDone = true;
                phoneLoader.secondarySecondChanged = !sameAmount;
            }
        }
        // Reached only from the empty-code and same-code paths.
        SavedPhoneLoader.applyDetail(phoneLoader, primaryPlan, priceDetail);
    }
}
