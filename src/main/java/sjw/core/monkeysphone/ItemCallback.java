/*
 * Single-method callback, so SavedAddOnCallback or a lambda can implement it.
 */
package sjw.core.monkeysphone;

import sjw.core.monkeysphone.model.AddOn;

/**
 * The answer to an insurance or add-on service look-up; null when it was not found.
 */
interface ItemCallback {
    void onAddOn(AddOn addOn);
}
