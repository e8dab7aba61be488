/*
 * Uses the more-info dialog for the PRINT service with no extra request parameters, so categories
 * and their content are requested by service type and category name alone.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;

import sjw.core.monkeysphone.network.ServerRequest;
import sjw.core.monkeysphone.network.ServerRequest.ServiceType;

public class PrintMoreDialog extends MoreDialog {
    public PrintMoreDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void addListParams(ServerRequest request) {
    }

    @Override
    protected void addDetailParams(ServerRequest request) {
    }

    @Override
    protected ServiceType getRequestType() {
        return ServiceType.PRINT;
    }
}
