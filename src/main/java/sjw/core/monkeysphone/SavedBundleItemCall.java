/*
 * ApiCall that passes its result to the ResultCallback given at construction; this lets
 * SavedBundleLoader chain NET and WIFI requests through separate callback objects.
 */
package sjw.core.monkeysphone;

import android.content.Context;

import sjw.core.monkeysphone.api.ApiCall;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.ResultCallback;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.CableType;

class SavedBundleItemCall extends ApiCall {
    final SavedBundleLoader loader;
    final ResultCallback callback;

    SavedBundleItemCall(SavedBundleLoader loader, Context context, Carrier carrier, ApiCall.RequestMode mode,
            CableType type, ResultCallback callback) {
        super(context, carrier, mode, type);
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, ApiResponse apiResponse) {
        // With a null callback the result is dropped.
        if (this.callback != null) {
            this.callback.onResult(code, apiResponse);
        }
    }
}
