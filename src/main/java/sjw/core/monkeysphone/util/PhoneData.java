/*
 * Contract for the shared consultation state: two bundles and the customer read from the phone
 * bundle, reloaded through restore().
 */
package sjw.core.monkeysphone.util;

import android.os.Bundle;

/**
 * The state handed between the phone and the cable consultation: the cable screen's state, the
 * phone screen's state, and the customer saved in the latter.
 */
public interface PhoneData {
    /**
     * Reloads the stored states.
     */
    void restore();

    Bundle getDetailBundle();

    Bundle getSubBundle();

    /**
     * The customer's name in the phone state; null when none.
     */
    String getSavedName();

    String getSavedPhone();
}
