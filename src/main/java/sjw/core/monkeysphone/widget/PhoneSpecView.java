/*
 * A frame view that asks the server for one device's specification and renders it as rows.
 * loadSpec sends a SPEC_VIEW request for the model; a good reply goes to showSpec, which stores it
 * as phoneData and inflates one label/value row per entry. The listener always hears back, on
 * success or failure. The action button stays hidden until setActionButton supplies a listener,
 * and setCaptureMode hides it while the view is captured.
 */
package sjw.core.monkeysphone.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.api.ApiRequest;
import sjw.core.monkeysphone.api.ApiResponse;

/**
 * A device's specification from the server, one label and value a row, with an optional action
 * button below that capture mode hides.
 */
public class PhoneSpecView extends FrameLayout {
    public interface OnSpecLoadedListener {
        void onLoaded(int requestCode, PhoneSpec spec);
    }

    /**
     * The SPEC_VIEW reply: the model, its name and the rows; the result code is the reply's.
     */
    public static class PhoneSpec {
        public static class Row {
            String label;
            String value;
        }

        private String modelName;
        private String title;
        /**
         * Starts empty, so a spec made after a failed load shows no rows.
         */
        private ArrayList<Row> rows = new ArrayList<>();
        /**
         * Set in loadSpec from the reply's overall result rather than from the item's own fields.
         */
        private transient String resultCode;

        public String getModelName() {
            return modelName;
        }

        public String getResultCode() {
            return resultCode;
        }
    }

    private final Activity activity;
    private final String model;
    private final int labelWidth;
    private final boolean showAction;
    private final Button actionButton;
    private PhoneSpec phoneData;

    /**
     * @param width the width the view is shown in; labels take a quarter of it
     */
    public PhoneSpecView(Activity activity, String model, int width, boolean showAction) {
        super(activity);
        this.activity = activity;
        this.model = model;
        // A width of 1080 gives labels a minimum of 270 px, so the values line up in one column.
        this.labelWidth = width / 4;
        this.showAction = showAction;
        inflate(activity, R.layout.view_phone_spec, this);
        actionButton = findViewById(R.id.btn_spec_action);
        // Hidden until setActionButton gives it a label and a listener.
        actionButton.setVisibility(GONE);
    }

    public void setActionButton(String label, View.OnClickListener listener) {
        actionButton.setText(label);
        actionButton.setOnClickListener(listener);
        actionButton.setVisibility(showAction ? VISIBLE : GONE);
    }

    public void setCaptureMode(boolean capture) {
        // Visible only outside capture, when showAction was requested and a listener was set, so
        // leaving capture restores exactly what setActionButton showed.
        actionButton.setVisibility(!capture && showAction && actionButton.hasOnClickListeners() ? VISIBLE : GONE);
    }

    /**
     * The loaded spec; null before a load succeeded.
     */
    public PhoneSpec getPhoneData() {
        return phoneData;
    }

    public void loadSpec(boolean showProgress, final OnSpecLoadedListener listener) {
        ApiRequest request = new ApiRequest(activity, ApiRequest.RequestType.SPEC_VIEW) {
            @Override
            public void onResponse(int code, ApiResponse response) {
                // A reply counts only when its result is "Y" and its list holds an item; the first
                // item is then cast to PhoneSpec.
                boolean ok = response.getResult().equals("Y") && !response.getList().isEmpty();
                PhoneSpec spec = ok ? (PhoneSpec) response.getList().get(0) : new PhoneSpec();
                // On failure, an empty spec carries the server's result code. The listener gets a
                // spec either way, but phoneData and the rows change only on success.
                spec.resultCode = ok ? "Y" : response.getResult();
                if (ok) showSpec(spec);
                if (listener != null) listener.onLoaded(code, spec);
            }
        };
        request.addParam("MODEL", model);
        request.execute(showProgress, true);
    }

    private void showSpec(PhoneSpec spec) {
        phoneData = spec;
        ((TextView) findViewById(R.id.tv_spec_title)).setText(spec.title);
        LinearLayout rows = findViewById(R.id.ll_spec_rows);
        // Clears earlier rows so a reload replaces them instead of appending.
        rows.removeAllViews();
        for (PhoneSpec.Row row : spec.rows) {
            View line = inflate(activity, R.layout.item_spec_row, null);
            TextView label = line.findViewById(R.id.tv_spec_label);
            label.setText(row.label);
            label.setMinWidth(labelWidth);
            ((TextView) line.findViewById(R.id.tv_spec_value)).setText(row.value);
            rows.addView(line);
        }
    }
}
