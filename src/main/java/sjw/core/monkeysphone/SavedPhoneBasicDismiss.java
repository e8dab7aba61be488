/*
 * Dismiss listener for the basic-info notice of SavedPhoneCheck; it sets basicChecked and lets
 * finishIfReady start the bundle loading once the price check is done too.
 */
package sjw.core.monkeysphone;

import android.content.DialogInterface;

/**
 * The basic-info dialog closed, whichever way: the basic check is done.
 */
class SavedPhoneBasicDismiss implements DialogInterface.OnDismissListener {
    final SavedPhoneCheck parent;

    SavedPhoneBasicDismiss(SavedPhoneCheck parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.parent.task.basicChecked = true;
        this.parent.finishIfReady();
    }
}
