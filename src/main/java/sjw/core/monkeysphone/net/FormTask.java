/*
 * Requests form/view and parses each reply item as a PrintStyle. It adds no parameters of its own.
 */
package sjw.core.monkeysphone.net;

import android.content.Context;

import sjw.core.monkeysphone.api.BaseRequest;
import sjw.core.monkeysphone.model.PrintStyle;

/**
 * The member's print style (VIEW, by m_idx), as a PrintStyle.
 */
public class FormTask extends BaseRequest {
    public enum Mode {
        VIEW
    }

    public FormTask(Context context, Mode mode) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "form/view";
    }

    @Override
    protected Class<?> getItemClass() {
        return PrintStyle.class;
    }
}
