/*
 * Builds the form requests on BaseRequest. The mode picks the path under form/ and the class each
 * reply item is parsed into. The seller flag is always sent, as Y or N.
 */
package sjw.core.monkeysphone.net;

import android.content.Context;

import sjw.core.monkeysphone.api.BaseRequest;
import sjw.core.monkeysphone.model.PrintItem;

/**
 * The carriers' forms: the blank forms (FORM_LIST), the form groups (FORM_GROUP, labels) and the
 * forms to fill in for a group and the consultation's options (FORM_AUTO). The seller flag picks
 * the mobile shop's forms over the wired ones.
 */
public class FormRequest extends BaseRequest {
    public enum Mode {
        FORM_LIST, FORM_GROUP, FORM_AUTO
    }

    private final Mode mode;

    public FormRequest(Context context, boolean sellerForm, Mode mode) {
        super(context);
        this.mode = mode;
        addParam("seller", sellerForm ? "Y" : "N");
    }

    @Override
    protected String getPath() {
        // Every mode other than FORM_LIST and FORM_GROUP, which here means only FORM_AUTO, goes to
        // form/auto.
        switch (mode) {
            case FORM_LIST:
                return "form/list";
            case FORM_GROUP:
                return "form/group";
            default:
                return "form/auto";
        }
    }

    @Override
    protected Class<?> getItemClass() {
        // Groups come back as plain strings; both form lists parse into PrintItems.
        return mode == Mode.FORM_GROUP ? String.class : PrintItem.class;
    }
}
