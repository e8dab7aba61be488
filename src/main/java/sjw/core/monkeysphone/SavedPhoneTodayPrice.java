/*
 * Positive action of the price notice. It copies the loader's currentPrice and currentSubsidy into
 * the consult item; SavedPhonePriceDismiss marks the check done when the notice closes.
 */
package sjw.core.monkeysphone;

class SavedPhoneTodayPrice implements Runnable {
    final SavedPhoneCheck parent;

    SavedPhoneTodayPrice(SavedPhoneCheck parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Applies the current price and subsidy, each only when flagged as changed.
        if (this.parent.task.priceChanged) {
            this.parent.task.activity.consultItem.setReleasePrice(this.parent.task.currentPrice);
        }
        if (this.parent.task.subsidyChanged) {
            this.parent.task.activity.consultItem.setSubsidy(this.parent.task.currentSubsidy);
        }
    }
}
