package sjw.core.monkeysphone.api;

import android.content.Context;

import sjw.core.monkeysphone.model.MemberInfo;

/**
 * Member look-ups: by account (GET_MEMBER_INFO), by member idx (MEMBER_VIEW), and the password
 * check before the profile is edited (PASSWORD_CHECK). Found members come as MemberInfo.
 */
public class MemberInfoRequest extends BaseRequest {
    public enum MemberRequestType {
        PASSWORD_CHECK, MEMBER_VIEW, GET_MEMBER_INFO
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
            default:
                return "member/info";
        }
    }

    @Override
    protected Class<?> getItemClass() {
        return type == MemberRequestType.PASSWORD_CHECK ? String.class : MemberInfo.class;
    }
}
