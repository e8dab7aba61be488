/*
 * Maps each member request type to its endpoint. Only MEMBER_VIEW and GET_MEMBER_INFO build
 * MemberInfo items; the rest return Strings, and the caller adds every parameter.
 */
package sjw.core.monkeysphone.api;

import android.content.Context;

import sjw.core.monkeysphone.model.MemberInfo;

/**
 * Member look-ups: by account (GET_MEMBER_INFO), by member idx (MEMBER_VIEW), the password check
 * before the profile is edited (PASSWORD_CHECK), the profile's save (MEMBER_UPDATE) and the approval
 * of a sign-in on another device by its code (LOGIN_CODE). Found members come as MemberInfo.
 */
public class MemberInfoRequest extends BaseRequest {
    public enum MemberRequestType {
        PASSWORD_CHECK, MEMBER_VIEW, GET_MEMBER_INFO, MEMBER_UPDATE, LOGIN_CODE
    }

    private final MemberRequestType type;

    public MemberInfoRequest(Context context, MemberRequestType type) {
        super(context);
        this.type = type;
    }

    @Override
    protected String getPath() {
        switch (type) {
            case PASSWORD_CHECK:
                return "member/password";
            case MEMBER_VIEW:
                return "member/view";
            case MEMBER_UPDATE:
                return "member/update";
            case LOGIN_CODE:
                return "member/logincode";
            // GET_MEMBER_INFO, and any type not listed above, goes to member/info.
            default:
                return "member/info";
        }
    }

    @Override
    protected Class<?> getItemClass() {
        // PASSWORD_CHECK, MEMBER_UPDATE and LOGIN_CODE replies keep the default String items.
        return type == MemberRequestType.MEMBER_VIEW || type == MemberRequestType.GET_MEMBER_INFO ? MemberInfo.class : String.class;
    }
}
