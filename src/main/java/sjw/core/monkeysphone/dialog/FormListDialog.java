package sjw.core.monkeysphone.dialog;

import android.content.Context;

import sjw.core.monkeysphone.carrier.Carrier;

class FormListDialog extends FormListPrintDialog {
    public FormListDialog(Context context, Carrier service1, Carrier service2) {
        super(context, service1, service2);
    }

    /**
     * Requests the plain, non-seller blank form list.
     */
    @Override
    protected boolean isSellerForm() {
        return false;
    }

}
