/*
 * Shows or hides the loader's loading dialog on the UI thread. setLoading posts one with show true
 * when run starts and one with false once checkComplete sees every part done.
 */
package sjw.core.monkeysphone;

class SavedPhoneLoadingToggle implements Runnable {
    final SavedPhoneLoader loader;
    final boolean show;

    SavedPhoneLoadingToggle(SavedPhoneLoader loader, boolean show) {
        this.loader = loader;
        this.show = show;
    }

    @Override
    public void run() {
        if (this.show) {
            this.loader.loadingDialog.show();
            return;
        }
        this.loader.loadingDialog.dismiss();
    }
}
