package sjw.core.monkeysphone.net;

import android.app.Activity;

import sjw.core.monkeysphone.api.BaseRequest;
import sjw.core.monkeysphone.model.PhoneInfo;

/**
 * The saved consultations, of phones or of wired services: one by its index (view, a PhoneInfo
 * for phones). The mode is sent as MODE.
 */
public abstract class LoadRequest extends BaseRequest {
    public enum Mode {
        view
    }

    private final boolean phone;

    public LoadRequest(Activity activity, boolean phone, Mode mode) {
        super(activity);
        this.phone = phone;
        addParam("MODE", mode.name());
    }

    @Override
    protected String getPath() {
        return phone ? "consult/phone" : "consult/cable";
    }

    @Override
    protected Class<?> getItemClass() {
        return phone ? PhoneInfo.class : String.class;
    }
}
