/*
 * Picks one of three view endpoints and the matching item class from the type.
 */
package sjw.core.monkeysphone.api;

import android.content.Context;

import sjw.core.monkeysphone.model.AddOn;
import sjw.core.monkeysphone.model.CodeItem;

/**
 * Look-ups of the phone consultation's parts: an insurance product (BOHUM_VIEW, by ins_idx), an
 * add-on service (BUGA_VIEW, by sd_idx), both AddOn items, and a promotion code (CODE_VIEW, by
 * code, a CodeItem). May be made and sent on any thread.
 */
public abstract class PhoneOptionRequest extends BaseRequest {
    public enum Type {
        BOHUM_VIEW, BUGA_VIEW, CODE_VIEW
    }

    private final Type type;

    public PhoneOptionRequest(Context context, Type type) {
        super(context);
        this.type = type;
    }

    @Override
    protected String getPath() {
        // Any type other than BOHUM_VIEW or BUGA_VIEW goes to code/view.
        return type == Type.BOHUM_VIEW ? "bohum/view" : type == Type.BUGA_VIEW ? "buga/view" : "code/view";
    }

    @Override
    protected Class<?> getItemClass() {
        // Code look-ups build CodeItem; insurance and add-on look-ups both build AddOn.
        return type == Type.CODE_VIEW ? CodeItem.class : AddOn.class;
    }
}
