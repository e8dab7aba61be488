package sjw.core.monkeysphone;

import sjw.core.monkeysphone.model.CableItemView;

/**
 * Runs when current values are applied after the basic-info dialog. It clears cards and copies
 * promotion slots for each flagged part.
 */
class ActPhoneDetail$29$3$1 implements Runnable {
    final ActPhoneDetail$29$3 parent;

    ActPhoneDetail$29$3$1(ActPhoneDetail$29$3 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        boolean hasSkt = this.parent.task.hasSkt;
        int defaultAmount = 0;
        // hasSkt stays false only when the stored item had a billing card code. That card is then
        // reset to empty code, empty name and amount 0.
        if (!hasSkt) {
            this.parent.task.activity.consultItem.setBillingCardCode("");
            this.parent.task.activity.consultItem.setBillingCardName("");
            this.parent.task.activity.consultItem.setBillingCardAmount(0);
        }
        if (!this.parent.task.hasMobile) {
            this.parent.task.activity.consultItem.setPreCardCode("");
            this.parent.task.activity.consultItem.setPreCardName("");
            this.parent.task.activity.consultItem.setPreCardAmount(0);
        }
        // For each changed promotion the matching slot is copied. A null slot writes empty code
        // and name and amount 0. Integer.parseInt throws NumberFormatException unless the amount
        // is a plain integer string.
        if (this.parent.task.promoChanged) {
            this.parent.task.activity.consultItem.setSubsidyPromoCode(
                    this.parent.task.savedSlotA == null ? "" : this.parent.task.savedSlotA.getCode());
            this.parent.task.activity.consultItem.setSubsidyPromoName(
                    this.parent.task.savedSlotA == null ? "" : this.parent.task.savedSlotA.getName());
            this.parent.task.activity.consultItem.setSubsidyPromoAmount(
                    this.parent.task.savedSlotA == null ? 0 : Integer.parseInt(this.parent.task.savedSlotA.getAmount()));
        }
        if (this.parent.task.contractPromoChanged) {
            this.parent.task.activity.consultItem.setContractPromoCode(
                    this.parent.task.savedSlotB == null ? "" : this.parent.task.savedSlotB.getCode());
            this.parent.task.activity.consultItem.setContractPromoName(
                    this.parent.task.savedSlotB == null ? "" : this.parent.task.savedSlotB.getName());
            this.parent.task.activity.consultItem.setContractPromoAmount(
                    this.parent.task.savedSlotB == null ? 0 : Integer.parseInt(this.parent.task.savedSlotB.getAmount()));
        }
        // $29$3.run clears both compare flags when the view's tag is null, so a set flag here
        // means the tag is a CableItemView.
        if (this.parent.task.comparePromoChanged && this.parent.task.activity.compareView != null) {
            ((CableItemView) this.parent.task.activity.compareView.getTag()).setSubsidyPromoCode(
                    this.parent.task.savedSlotC == null ? "" : this.parent.task.savedSlotC.getCode());
            ((CableItemView) this.parent.task.activity.compareView.getTag()).setSubsidyPromoName(
                    this.parent.task.savedSlotC == null ? "" : this.parent.task.savedSlotC.getName());
            ((CableItemView) this.parent.task.activity.compareView.getTag()).setSubsidyPromoAmount(
                    this.parent.task.savedSlotC == null ? 0 : Integer.parseInt(this.parent.task.savedSlotC.getAmount()));
        }
        if (this.parent.task.compareContractChanged && this.parent.task.activity.compareView != null) {
            ((CableItemView) this.parent.task.activity.compareView.getTag()).setContractPromoCode(
                    this.parent.task.savedSlotD == null ? "" : this.parent.task.savedSlotD.getCode());
            ((CableItemView) this.parent.task.activity.compareView.getTag()).setContractPromoName(
                    this.parent.task.savedSlotD == null ? "" : this.parent.task.savedSlotD.getName());
            ((CableItemView) this.parent.task.activity.compareView.getTag()).setContractPromoAmount(
                    this.parent.task.savedSlotD != null ? Integer.parseInt(this.parent.task.savedSlotD.getAmount()) : defaultAmount);
        }
        // hasName stays false only when the stored item had a combination code. In that case the
        // combined discount is reset.
        if (!this.parent.task.hasName) {
            this.parent.task.activity.resetCombinedDiscount();
        }
    }
}
