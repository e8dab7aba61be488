/*
 * Abstract base for the consultation requests. The phone flag picks consult/phone or
 * consult/cable, the mode is sent as MODE, and the reply's item class follows from both.
 */
package sjw.core.monkeysphone.net;

import android.app.Activity;

import sjw.core.monkeysphone.api.BaseRequest;
import sjw.core.monkeysphone.model.CableInfo;
import sjw.core.monkeysphone.model.PhoneInfo;

/**
 * The saved consultations, of phones (PhoneInfo) or of wired services (CableInfo): one by its
 * index (view), the member's records, newest first (list, m_id), or a new record (save, m_id and
 * the record as JSON in data). The mode is sent as MODE.
 */
public abstract class LoadRequest extends BaseRequest {
    public enum Mode {
        view, list, save
    }

    private final boolean phone;
    private final Mode mode;

    public LoadRequest(Activity activity, boolean phone, Mode mode) {
        super(activity);
        this.phone = phone;
        this.mode = mode;
        // Sent as the enum name, which is lower case here: view, list or save.
        addParam("MODE", mode.name());
    }

    @Override
    protected String getPath() {
        return phone ? "consult/phone" : "consult/cable";
    }

    @Override
    protected Class<?> getItemClass() {
        // A save replies with strings; view and list replies parse as PhoneInfo or CableInfo,
        // depending on the phone flag.
        return mode == Mode.save ? String.class : phone ? PhoneInfo.class : CableInfo.class;
    }
}
