/*
 * Positive action of the basic-info notice in SavedPhoneCheck. It reads the loader's valid,
 * matched and changed flags. Invalid cards are blanked in the consult item. Changed promotion
 * slots take the code, name and amount of the item the loader found: for the primary plan they go
 * into the consult item, and for the compare plan into the compare view's LinePlan tag. An
 * unmatched bundle resets the combined discount, and parts whose flag passed keep their stored
 * values.
 */
package sjw.core.monkeysphone;

import sjw.core.monkeysphone.model.LinePlan;

/**
 * Runs when current values are applied after the basic-info dialog. It clears cards and copies
 * promotion slots for each flagged part.
 */
class SavedPhoneTodayValues implements Runnable {
    final SavedPhoneCheck parent;

    SavedPhoneTodayValues(SavedPhoneCheck parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // firstCardValid stays false only when the stored item had a billing card code. That card is then
        // reset to empty code, empty name and amount 0.
        if (!this.parent.task.firstCardValid) {
            this.parent.task.activity.consultItem.setBillingCardCode("");
            this.parent.task.activity.consultItem.setBillingCardName("");
            this.parent.task.activity.consultItem.setBillingCardAmount(0);
        }
        // The pre card follows the same rule with secondCardValid, which stays false only when the
        // stored pre card code was set.
        if (!this.parent.task.secondCardValid) {
            this.parent.task.activity.consultItem.setPreCardCode("");
            this.parent.task.activity.consultItem.setPreCardName("");
            this.parent.task.activity.consultItem.setPreCardAmount(0);
        }
        // For each changed promotion the matching slot is copied. A null slot writes empty code
        // and name and amount 0. Integer.parseInt throws NumberFormatException unless the amount
        // is a plain integer string.
        if (this.parent.task.primaryFirstChanged) {
            // Example: a primaryFirstItem with a code, a name and amount "3000" sets the subsidy
            // promotion's code and name and an amount of 3000.
            this.parent.task.activity.consultItem.setSubsidyPromoCode(
                    this.parent.task.primaryFirstItem == null ? "" : this.parent.task.primaryFirstItem.getCode());
            this.parent.task.activity.consultItem.setSubsidyPromoName(
                    this.parent.task.primaryFirstItem == null ? "" : this.parent.task.primaryFirstItem.getName());
            this.parent.task.activity.consultItem.setSubsidyPromoAmount(
                    this.parent.task.primaryFirstItem == null ? 0 : Integer.parseInt(this.parent.task.primaryFirstItem.getAmount()));
        }
        // The second primary slot fills the contract promotion fields of the consult item the same
        // way.
        if (this.parent.task.primarySecondChanged) {
            this.parent.task.activity.consultItem.setContractPromoCode(
                    this.parent.task.primarySecondItem == null ? "" : this.parent.task.primarySecondItem.getCode());
            this.parent.task.activity.consultItem.setContractPromoName(
                    this.parent.task.primarySecondItem == null ? "" : this.parent.task.primarySecondItem.getName());
            this.parent.task.activity.consultItem.setContractPromoAmount(
                    this.parent.task.primarySecondItem == null ? 0 : Integer.parseInt(this.parent.task.primarySecondItem.getAmount()));
        }
        // SavedPhoneCheck.run clears both compare flags when the view's tag is null, so a set flag here
        // means the tag is a LinePlan.
        if (this.parent.task.secondaryFirstChanged && this.parent.task.activity.compareView != null) {
            ((LinePlan) this.parent.task.activity.compareView.getTag()).setSubsidyPromoCode(
                    this.parent.task.secondaryFirstItem == null ? "" : this.parent.task.secondaryFirstItem.getCode());
            ((LinePlan) this.parent.task.activity.compareView.getTag()).setSubsidyPromoName(
                    this.parent.task.secondaryFirstItem == null ? "" : this.parent.task.secondaryFirstItem.getName());
            ((LinePlan) this.parent.task.activity.compareView.getTag()).setSubsidyPromoAmount(
                    this.parent.task.secondaryFirstItem == null ? 0 : Integer.parseInt(this.parent.task.secondaryFirstItem.getAmount()));
        }
        // The second compare slot fills the contract promotion fields of the compare plan's
        // LinePlan tag.
        if (this.parent.task.secondarySecondChanged && this.parent.task.activity.compareView != null) {
            ((LinePlan) this.parent.task.activity.compareView.getTag()).setContractPromoCode(
                    this.parent.task.secondarySecondItem == null ? "" : this.parent.task.secondarySecondItem.getCode());
            ((LinePlan) this.parent.task.activity.compareView.getTag()).setContractPromoName(
                    this.parent.task.secondarySecondItem == null ? "" : this.parent.task.secondarySecondItem.getName());
            ((LinePlan) this.parent.task.activity.compareView.getTag()).setContractPromoAmount(
                    this.parent.task.secondarySecondItem != null ? Integer.parseInt(this.parent.task.secondarySecondItem.getAmount()) : 0);
        }
        // bundleMatched stays false only when the stored item had a combination code. In that case the
        // combined discount is reset.
        if (!this.parent.task.bundleMatched) {
            this.parent.task.activity.resetCombinedDiscount();
        }
    }
}
