/*
 * Lists wired products or views one. The endpoint is chosen from the mode and the item class from
 * the cable type, and the carrier's code is always posted as ETONG.
 */
package sjw.core.monkeysphone.api;

import android.content.Context;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.CableOptionItem;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.model.IotPlan;

/**
 * The wired products of a carrier: a list by TYPE (and CABLE_IDX, the product whose options are
 * listed) or one product by IDX (VIEW, TYPE MAIN or SUB). May be made and sent on any thread.
 */
public abstract class ApiCall extends BaseRequest {
    public enum RequestMode {
        LIST, VIEW
    }

    private final RequestMode mode;
    private final CableType type;

    public ApiCall(Context context, Carrier carrier, RequestMode mode, CableType type) {
        super(context);
        this.mode = mode;
        this.type = type;
        // Other parameters such as TYPE, IDX or CABLE_IDX are added by the caller before execute.
        addParam("ETONG", carrier.getCode());
    }

    @Override
    protected String getPath() {
        return mode == RequestMode.LIST ? "cable/list" : "cable/view";
    }

    @Override
    protected Class<?> getItemClass() {
        // IoT packages build IotPlan items, IoT hubs build CableOptionItem, and every other type
        // builds CableItem. The package check runs first.
        return CableType.isIotPackage(type) ? IotPlan.class : CableType.isIotHub(type) ? CableOptionItem.class : CableItem.class;
    }
}
