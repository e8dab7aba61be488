/*
 * Checks one of two stored discount cards on the server and reports to SavedPhoneLoader. first
 * picks which set of valid, changed and done flags is written. Every answer, success or not, ends
 * with checkComplete so the loader can see whether all parts are done.
 */
package sjw.core.monkeysphone;

import android.content.Context;

import sjw.core.monkeysphone.api.ApiRequest;
import sjw.core.monkeysphone.api.ApiResponse;

/**
 * A stored discount card: it stays valid only while the server still offers it.
 */
class SavedCardRequest extends ApiRequest {
    final SavedPhoneLoader loader;
    final boolean first;

    SavedCardRequest(SavedPhoneLoader loader, Context context, ApiRequest.RequestType type, boolean first) {
        super(context, type);
        this.loader = loader;
        this.first = first;
    }

    @Override
    public void onResult(int code, ApiResponse apiResponse) {
        boolean valid = apiResponse.getResult().equals("Y");
        if (this.first) {
            this.loader.firstCardValid = valid;
            // changed is always the opposite of valid: an "N" result gives valid false and changed
            // true.
            this.loader.firstCardChanged = !valid;
            this.loader.firstCardDone = true;
        } else {
            this.loader.secondCardValid = valid;
            this.loader.secondCardChanged = !valid;
            this.loader.secondCardDone = true;
        }
        this.loader.checkComplete();
    }
}
