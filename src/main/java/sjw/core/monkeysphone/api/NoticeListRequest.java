/*
 * Posts the board's enum name as MODE to notice/list.
 */
package sjw.core.monkeysphone.api;

import android.content.Context;

/**
 * The notices of one board, sent as MODE: the main screen's short notices (simple_notice) and
 * the cable consultation's notices (cable_notice). List items are the notice texts.
 */
public class NoticeListRequest extends BaseRequest {
    public enum NoticeType {
        /**
         * The lower-case constant names are sent unchanged as the MODE value.
         */
        simple_notice, cable_notice
    }

    public NoticeListRequest(Context context, NoticeType type) {
        super(context);
        addParam("MODE", type.name());
    }

    @Override
    protected String getPath() {
        return "notice/list";
    }
}
