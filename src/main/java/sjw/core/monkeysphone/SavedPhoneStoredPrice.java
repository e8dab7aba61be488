/*
 * Negative action of the price notice. It copies the stored release price and subsidy back into
 * the consult item, each only when it changed. The dismiss listener, not this action, marks the
 * price check done.
 */
package sjw.core.monkeysphone;

class SavedPhoneStoredPrice implements Runnable {
    final SavedPhoneCheck parent;

    SavedPhoneStoredPrice(SavedPhoneCheck parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Restores the stored item's price and subsidy where flagged. The saved option is copied
        // in every case.
        if (this.parent.task.priceChanged) {
            this.parent.task.activity.consultItem.setReleasePrice(this.parent.task.savedInfo.getReleasePrice());
        }
        if (this.parent.task.subsidyChanged) {
            this.parent.task.activity.consultItem.setSubsidy(this.parent.task.savedInfo.getSubsidy());
        }
        this.parent.task.activity.consultItem.setSavedOption(this.parent.task.savedInfo.getSavedOption());
    }
}
