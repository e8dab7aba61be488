package sjw.core.monkeysphone;

class ActPhoneDetail$29$7 implements Runnable {
    final ActPhoneDetail$29 loader;
    final boolean show;

    ActPhoneDetail$29$7(ActPhoneDetail$29 loader, boolean show) {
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
