/*
 * Handles the NET answer to the request made in SavedBundleLoader.run. It writes the returned
 * cable item into the activity's PriceSumBundle with no WIFI item. It then either continues to the
 * WIFI request, passing the new NET item along, or ends the chain through finish().
 */
package sjw.core.monkeysphone;

import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.ResultCallback;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.PriceSumBundle;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.util.Toaster;

/**
 * First step of the chain: stores the NET item alone, then fetches the WIFI item if one was
 * selected.
 */
class SavedBundleNetCallback implements ResultCallback {
    final SavedBundleLoader loader;
    final CableItem wifiItem;

    SavedBundleNetCallback(SavedBundleLoader loader, CableItem wifiItem) {
        this.loader = loader;
        this.wifiItem = wifiItem;
    }

    @Override
    public void onResult(int code, ApiResponse apiResponse) {
        if (apiResponse.getResult().equals("Y")) {
            // Only the first returned item is used.
            CableItem cableItem = (CableItem) apiResponse.getList().get(0);
            ((PriceSumBundle) this.loader.parent.task.activity.bundle).setItems(cableItem, null);
            if (this.wifiItem != null) {
                // Returns without finish(); the WIFI callback calls it, so finish runs once per
                // chain.
                this.loader.sendRequest(CableType.WIFI, this.wifiItem.getIdx(), true,
                        new SavedBundleWifiCallback(this, cableItem));
                return;
            }
        } else {
            // On failure, shows the server message and still finishes.
            Toaster.show(ActPhoneDetail.context, apiResponse.getMessage());
        }
        // Reached when there is no WIFI item to fetch or when the NET result failed.
        this.loader.finish();
    }
}
