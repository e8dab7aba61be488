/*
 * Asks the server for the preview video list at the preview/list path and leaves everything else
 * about the request to BaseRequest.
 */
package sjw.core.monkeysphone.api;

import android.content.Context;

/**
 * The preview video addresses, in the order compare, phone, cable, search; "" when not ready.
 */
public class PreviewVideoRequest extends BaseRequest {

    public PreviewVideoRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "preview/list";
    }
}
