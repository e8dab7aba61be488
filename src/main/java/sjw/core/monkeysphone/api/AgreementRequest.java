/*
 * Requests a stored image for one agreement type from the agreement endpoint. The caller reads the
 * image URL from the reply's message.
 */
package sjw.core.monkeysphone.api;

import android.content.Context;

/**
 * The URL of a stored image, in the reply's message: a carrier's TV channel schedule (ETONG,
 * TYPE), the main notice or the subsidy (공시지원금) notice.
 */
public abstract class AgreementRequest extends BaseRequest {
    public enum AgreementType {
        CABLE_TV_PLAN, MAIN, GONGSI
    }

    public AgreementRequest(Context context, AgreementType type) {
        super(context);
        // The enum constant's name is sent unchanged. For example, GONGSI posts MODE=GONGSI.
        addParam("MODE", type.name());
    }

    @Override
    protected String getPath() {
        return "agreement";
    }
}
