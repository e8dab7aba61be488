package sjw.core.monkeysphone;

import android.content.DialogInterface;

/**
 * The basic-info dialog closed, whichever way: the basic check is done.
 */
class ActPhoneDetail$29$3$2 implements DialogInterface.OnDismissListener {
    final ActPhoneDetail$29$3 parent;

    ActPhoneDetail$29$3$2(ActPhoneDetail$29$3 parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.parent.task.basicChecked = true;
        this.parent.finishIfReady();
    }
}
