/*
 * Dismiss listener for the price notice of SavedPhoneCheck. It sets the loader's priceChecked flag
 * and calls finishIfReady, which starts the bundle loading once basicChecked is set too.
 */
package sjw.core.monkeysphone;

import android.content.DialogInterface;

/**
 * The price dialog closed, whichever way: the price check is done.
 */
class SavedPhonePriceDismiss implements DialogInterface.OnDismissListener {
    final SavedPhoneCheck parent;

    SavedPhonePriceDismiss(SavedPhoneCheck parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.parent.task.priceChecked = true;
        this.parent.finishIfReady();
    }
}
