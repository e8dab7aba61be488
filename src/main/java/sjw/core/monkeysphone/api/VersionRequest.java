/*
 * Asks the server's app/version path for the newest version and leaves the rest of the request to
 * BaseRequest.
 */
package sjw.core.monkeysphone.api;

import android.content.Context;

/**
 * The newest released version of the app, as the first list item.
 */
public class VersionRequest extends BaseRequest {

    public VersionRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "app/version";
    }
}
