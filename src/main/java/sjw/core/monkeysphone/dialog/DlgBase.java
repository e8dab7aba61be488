/*
 * Gives the dialog-styled activities a context field that points at themselves and drops the
 * window title before any subclass calls setContentView.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the screens shown as dialogs (dialog theme, no title); the subclass sets the content.
 */
public class DlgBase extends Activity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
