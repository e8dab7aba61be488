/*
 * Fetches a product for the saved-phone flow. The first listed ProductDetail, or null, is handed
 * to a SelectionListener from onResult, which BaseRequest calls on the main thread.
 */
package sjw.core.monkeysphone;

import android.content.Context;

import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.ProductRequest;
import sjw.core.monkeysphone.listener.SelectionListener;
import sjw.core.monkeysphone.model.ProductDetail;

/**
 * Overrides onResult rather than onResponse, so the default onResponse forwards here.
 */
class SavedProductRequest extends ProductRequest {
    final SavedPhoneLoader owner;
    final SelectionListener listener;

    SavedProductRequest(SavedPhoneLoader owner, Context context, ProductRequest.Type type, SelectionListener listener) {
        super(context, type);
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResult(int code, ApiResponse apiResponse) {
        // Only a "Y" result yields a product; any other result passes null.
        ProductDetail detail = apiResponse.getResult().equals("Y") ? (ProductDetail) apiResponse.getList().get(0) : null;
        // A null listener means the result is dropped.
        if (this.listener != null) {
            this.listener.onSelected(detail);
        }
    }
}
