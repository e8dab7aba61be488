/*
 * Asks the server for a service's help pages. The request type chooses both the path,
 * more/category or more/list, and whether items parse as strings or ContentItems. The service type
 * is always sent as SERVICE.
 */
package sjw.core.monkeysphone.network;

import android.content.Context;

import sjw.core.monkeysphone.api.BaseRequest;
import sjw.core.monkeysphone.model.ContentItem;

/**
 * The help pages of a service: its categories (CATEGORY, names) and the content of one category
 * (ALL, with CATEGORY), as ContentItems.
 */
public class ServerRequest extends BaseRequest {
    public enum RequestType {
        CATEGORY, ALL
    }

    public enum ServiceType {
        PHONE, CABLE, PRINT
    }

    private final RequestType requestType;

    public ServerRequest(Context context, RequestType requestType, ServiceType serviceType) {
        super(context);
        this.requestType = requestType;
        // Sent as the constant name: PHONE, CABLE or PRINT.
        addParam("SERVICE", serviceType.name());
    }

    @Override
    protected String getPath() {
        return requestType == RequestType.CATEGORY ? "more/category" : "more/list";
    }

    @Override
    protected Class<?> getItemClass() {
        return requestType == RequestType.CATEGORY ? String.class : ContentItem.class;
    }
}
