/*
 * UI-thread step that updates the phone detail screen after stored bundle loading. It recalculates
 * the bundle, applies the stored bundle discount to the consult item, then redraws.
 */
package sjw.core.monkeysphone;

class SavedBundleRefresh implements Runnable {
    final SavedPhoneCheck parent;

    SavedBundleRefresh(SavedPhoneCheck parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Posted to the UI thread by finish(). A null bundle skips recalculation, but views still
        // refresh.
        if (this.parent.task.activity.bundle != null) {
            this.parent.task.activity.bundle.recalculate();
        }
        // Set before refreshViews, so the redrawn values include the stored discount.
        this.parent.task.activity.consultItem.setBundleDiscount(this.parent.task.savedInfo.getBundleDiscount());
        this.parent.task.activity.refreshViews();
    }
}
