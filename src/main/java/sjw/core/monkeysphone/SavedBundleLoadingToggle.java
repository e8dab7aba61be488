/*
 * UI-thread runnable that SavedBundleLoader.setLoading posts to show or dismiss the loader's
 * single LoadingDialog. The dialog is created on first use from ActPhoneDetail.context.
 */
package sjw.core.monkeysphone;

import sjw.core.monkeysphone.util.LoadingDialog;

class SavedBundleLoadingToggle implements Runnable {
    final SavedBundleLoader loader;
    final boolean visible;

    SavedBundleLoadingToggle(SavedBundleLoader loader, boolean visible) {
        this.loader = loader;
        this.visible = visible;
    }

    @Override
    public void run() {
        // Created on first use and reused, so a later dismiss acts on the same dialog that was
        // shown.
        if (this.loader.loadingDialog == null) {
            this.loader.loadingDialog = new LoadingDialog(ActPhoneDetail.context);
        }
        if (this.visible) {
            this.loader.loadingDialog.show();
            return;
        }
        // A dismiss that arrives before any show still creates the dialog, then dismisses it.
        this.loader.loadingDialog.dismiss();
    }
}
