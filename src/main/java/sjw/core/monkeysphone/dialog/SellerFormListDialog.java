/*
 * Blank-form list dialog variant that reports itself as a seller form, so its FormRequest is built
 * with the seller flag true.
 */
package sjw.core.monkeysphone.dialog;

import android.content.Context;

import sjw.core.monkeysphone.carrier.Carrier;

class SellerFormListDialog extends FormListPrintDialog {
    public SellerFormListDialog(Context context, Carrier mainCarrier, Carrier baseCarrier) {
        super(context, mainCarrier, baseCarrier);
    }

    @Override
    protected boolean isSellerForm() {
        return true;
    }

}
