/*
 * Posts the signed-in member's idx to member/partner; the partner name comes back in the reply's
 * message.
 */
package sjw.core.monkeysphone.api;

import android.content.Context;

import sjw.core.monkeysphone.util.PrefUtil;

/**
 * The business partner of the signed-in member, in the reply's message; a member without one is
 * refused.
 */
public class BusinessNameRequest extends BaseRequest {

    public BusinessNameRequest(Context context) {
        super(context);
        // The member idx is read from preferences once, at construction.
        addParam("m_idx", PrefUtil.getMemberIdx(context));
    }

    @Override
    protected String getPath() {
        return "member/partner";
    }
}
