/*
 * Specialises the more-info dialog for one carrier. The flag given at construction picks the PHONE
 * or CABLE service type. Both the category request and the per-category request carry the carrier
 * code, plus the sub-carrier code when Carrier.hasSubCarrier reports one.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.network.ServerRequest;
import sjw.core.monkeysphone.network.ServerRequest.ServiceType;

public class EtongMoreDialog extends MoreDialog {
    Carrier etong;
    Carrier subEtong;

    ServiceType serviceType;

    public EtongMoreDialog(Activity activity, Carrier etong, Carrier subEtong, boolean mobile) {
        super(activity);

        this.etong = etong;
        this.subEtong = subEtong;
        // true selects PHONE and false selects CABLE; getRequestType returns this fixed value for
        // every request the dialog sends.
        this.serviceType = mobile ? ServiceType.PHONE : ServiceType.CABLE;
    }

    @Override
    public ServiceType getRequestType() {
        return serviceType;
    }

    @Override
    protected void addListParams(ServerRequest request) {
        request.addParam("ETONG", etong.getCode());
        if (Carrier.hasSubCarrier(etong)) {
            request.addParam("SUB_ETONG", subEtong.getCode());
        }
    }

    @Override
    protected void addDetailParams(ServerRequest request) {
        request.addParam("ETONG", etong.getCode());
        if (Carrier.hasSubCarrier(etong)) {
            request.addParam("SUB_ETONG", subEtong.getCode());
        }
    }
}
