package sjw.core.monkeysphone.api;

import android.content.Context;

import sjw.core.monkeysphone.model.CableDetail;
import sjw.core.monkeysphone.widget.PhoneSpecView;

/**
 * Detail look-ups: a card's discount terms (CARD_VIEW, by IDX) and a device's specification
 * (SPEC_VIEW, by MODEL).
 */
public class ApiRequest extends BaseRequest {
    public enum RequestType {
        CARD_VIEW, SPEC_VIEW
    }

    private final RequestType requestType;

    public ApiRequest(Context context, RequestType requestType) {
        super(context);
        this.requestType = requestType;
    }

    @Override
    protected String getPath() {
        return requestType == RequestType.CARD_VIEW ? "api/card" : "api/spec";
    }

    @Override
    protected Class<?> getItemClass() {
        return requestType == RequestType.CARD_VIEW ? CableDetail.class : PhoneSpecView.PhoneSpec.class;
    }
}
