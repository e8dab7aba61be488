/*
 * Shows the customer centre screen: the close button finishes it, and the call button hands the
 * number from resources, prefixed with the tel: scheme, to the dialer.
 */
package sjw.core.monkeysphone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The customer centre's number, with a button that opens the dialer on it.
 */
public class ActCallCenter extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_call_center);
        findViewById(R.id.btn_dlg_close).setOnClickListener(v -> finish());
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call and no call permission is needed.
        findViewById(R.id.btn_call).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.call_center_number)))));
    }
}
