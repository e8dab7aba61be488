/*
 * Uses a bare TextView with the device-comparison title as its whole content, with no layout,
 * close button or data loading.
 */
package sjw.core.monkeysphone;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The total-cost comparison of devices: the code holds nothing of it but its place in the
 * compare menu, so it shows its title.
 */
public class ActCompareTotal extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("단말기 비교");
        setContentView(title);
    }
}
