package sjw.core.monkeysphone;

import sjw.core.monkeysphone.util.LoadingDialog;

class ActPhoneDetail$29$3$7$1 implements Runnable {
    final ActPhoneDetail$29$3$7 loader;
    final boolean visible;

    ActPhoneDetail$29$3$7$1(ActPhoneDetail$29$3$7 loader, boolean visible) {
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
        this.loader.loadingDialog.dismiss();
    }
}
