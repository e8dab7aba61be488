/*
 * Picks its endpoint and item class from the request type, or, for subclasses, posts to a full URL
 * they supply.
 */
package sjw.core.monkeysphone.api;

import android.content.Context;

import sjw.core.monkeysphone.model.CardDetail;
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
    /**
     * Null when built from a request type; then getUrl falls back to the base URL plus the type's
     * path.
     */
    private final String url;

    public ApiRequest(Context context, RequestType requestType) {
        super(context);
        this.requestType = requestType;
        this.url = null;
    }

    /**
     * A request that posts to its own full URL instead of a type's path.
     */
    protected ApiRequest(Context context, String url) {
        super(context);
        // With no type, getPath and getItemClass take their non-CARD_VIEW branches unless a
        // subclass overrides them.
        this.requestType = null;
        this.url = url;
    }

    @Override
    protected String getUrl() {
        return url == null ? super.getUrl() : url;
    }

    @Override
    protected String getPath() {
        // Any type other than CARD_VIEW, including null, maps to the spec endpoint.
        return requestType == RequestType.CARD_VIEW ? "api/card" : "api/spec";
    }

    @Override
    protected Class<?> getItemClass() {
        // Spec replies build PhoneSpecView.PhoneSpec items; card replies build CardDetail.
        return requestType == RequestType.CARD_VIEW ? CardDetail.class : PhoneSpecView.PhoneSpec.class;
    }
}
