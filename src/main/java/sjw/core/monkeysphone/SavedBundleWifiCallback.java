/*
 * Handles the WIFI answer to the request made by SavedBundleNetCallback. Its first returned item
 * is paired with the NET item captured in the previous step.
 */
package sjw.core.monkeysphone;

import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.ResultCallback;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.PriceSumBundle;

/**
 * Last step of the NET then WIFI chain. It stores both items together and always calls finish(),
 * whatever the result.
 */
class SavedBundleWifiCallback implements ResultCallback {
    final SavedBundleNetCallback request;
    final CableItem netItem;

    SavedBundleWifiCallback(SavedBundleNetCallback request, CableItem netItem) {
        this.request = request;
        this.netItem = netItem;
    }

    @Override
    public void onResult(int code, ApiResponse apiResponse) {
        // On a non-"Y" result, the NET-only selection from the previous step stays in place.
        if (apiResponse.getResult().equals("Y")) {
            CableItem cableItem = (CableItem) apiResponse.getList().get(0);
            ((PriceSumBundle) this.request.loader.parent.task.activity.bundle).setItems(this.netItem, cableItem);
        }
        this.request.loader.finish();
    }
}
