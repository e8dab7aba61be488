/*
 * Blank-form list dialog variant that reports itself as a non-seller form, so its FormRequest is
 * built with the seller flag false.
 */
package sjw.core.monkeysphone.dialog;

import android.content.Context;

import sjw.core.monkeysphone.carrier.Carrier;

class FormListDialog extends FormListPrintDialog {
    public FormListDialog(Context context, Carrier mainCarrier, Carrier baseCarrier) {
        super(context, mainCarrier, baseCarrier);
    }

    @Override
    protected boolean isSellerForm() {
        return false;
    }

}
