package sjw.core.monkeysphone;

import android.content.DialogInterface;

/**
 * The price dialog closed, whichever way: the price check is done.
 */
class ActPhoneDetail$29$3$5 implements DialogInterface.OnDismissListener {
    final ActPhoneDetail$29$3 parent;

    ActPhoneDetail$29$3$5(ActPhoneDetail$29$3 parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.parent.task.priceChecked = true;
        this.parent.finishIfReady();
    }
}
