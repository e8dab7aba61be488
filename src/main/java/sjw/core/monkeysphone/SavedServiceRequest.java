/*
 * Looks up an add-on or insurance product for the saved-phone flow. The first listed AddOn, or
 * null, is passed to an ItemCallback from onResult on the main thread.
 */
package sjw.core.monkeysphone;

import android.content.Context;

import sjw.core.monkeysphone.api.PhoneOptionRequest;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.model.AddOn;

class SavedServiceRequest extends PhoneOptionRequest {
    final SavedPhoneLoader owner;
    /**
     * Receives the AddOn, which is null on any non-"Y" result.
     */
    final ItemCallback callback;

    SavedServiceRequest(SavedPhoneLoader owner, Context context, PhoneOptionRequest.Type mode, ItemCallback callback) {
        super(context, mode);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, ApiResponse apiResponse) {
        // Only a "Y" result yields an add-on, read as the first list element. Any other result
        // passes null to the callback.
        AddOn addOn = apiResponse.getResult().equals("Y") ? (AddOn) apiResponse.getList().get(0) : null;
        // With a null callback the result is dropped.
        if (this.callback != null) {
            this.callback.onAddOn(addOn);
        }
    }
}
