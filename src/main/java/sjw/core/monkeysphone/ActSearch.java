/*
 * Uses a bare TextView with the search title as its whole content; it loads nothing and has no
 * close button of its own.
 */
package sjw.core.monkeysphone;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The search: the code holds nothing of it but its menu button, so it shows its title.
 */
public class ActSearch extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("검색");
        setContentView(title);
    }
}
