/*
 * Reads two model names and refuses to compare when either is blank after trimming. Otherwise it
 * rebuilds each half of the screen with a new PhoneSpecView, which loads that model's
 * specification, and shows a toast for any model the server has no data for.
 */
package sjw.core.monkeysphone;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;
import sjw.core.monkeysphone.widget.PhoneSpecView;

/**
 * Two devices' specifications side by side, by their model names.
 */
public class ActCompareSpec extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_compare_spec);
        findViewById(R.id.btn_compare_spec).setOnClickListener(v -> {
            String first = ((EditText) findViewById(R.id.et_compare_model1)).getText().toString().trim();
            String second = ((EditText) findViewById(R.id.et_compare_model2)).getText().toString().trim();
            if (TextUtil.isEmpty(first) || TextUtil.isEmpty(second)) {
                Toaster.show(this, "비교할 모델명 두 개를 입력해 주세요.");
                return;
            }
            showSpec(R.id.fl_compare_spec1, first);
            showSpec(R.id.fl_compare_spec2, second);
        });
    }

    private void showSpec(int containerId, final String model) {
        ViewGroup container = findViewById(containerId);
        // Clearing the container first makes a second comparison replace the earlier view instead
        // of stacking a new one beside it.
        container.removeAllViews();
        // Each view gets half the window's width, so the two columns fit side by side.
        PhoneSpecView view = new PhoneSpecView(this, model, getWindow().getDecorView().getWidth() / 2, false);
        container.addView(view);
        view.loadSpec(true, (code, spec) -> {
            // Any result code other than Y, including a missing one, counts as no specification.
            if (!"Y".equals(spec.getResultCode())) Toaster.show(this, model + " : 사양 정보가 없습니다.");
        });
    }
}
