/*
 * Shows the act_terms layout; its btn_dlg_close button finishes the activity, returning to
 * whatever screen opened it.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.os.Bundle;

/**
 * The terms of use, with a close button.
 */
public class ActTerms extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_terms);
        findViewById(R.id.btn_dlg_close).setOnClickListener(v -> finish());
    }
}
