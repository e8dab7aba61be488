/*
 * Fills the shared choice layout with a fixed list of three rows and reports the amount pair of
 * the tapped row. LABELS and AMOUNTS run in parallel: row i shows LABELS[i] and reports
 * AMOUNTS[i]. They must therefore stay in the same order, and AMOUNTS must be at least as long as
 * LABELS, because the loop runs over LABELS.length.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import sjw.core.monkeysphone.R;

/**
 * The SK TV플러스 choice. Each choice carries the monthly amount put on a mobile line and the TV
 * discount, -1 for none: "미적용" (-1, -1), "TV플러스 무제한 요금제" (1000, 1000), "TV플러스" (2000,
 * 1000). A pick calls the listener and closes the dialog.
 */
public class TvPlusSelectDialog extends Dialog {
    public interface OnSelectListener {
        void onSelect(int lineAmount, int tvAmount);
    }

    private static final String[] LABELS = {"미적용", "TV플러스 무제한 요금제", "TV플러스"};
    /**
     * Each pair is {line amount, TV amount}, the same order in which onSelect takes them.
     */
    private static final int[][] AMOUNTS = {{-1, -1}, {1000, 1000}, {2000, 1000}};

    private OnSelectListener listener;

    public TvPlusSelectDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_choice2);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_dlg_title)).setText("TV플러스 선택");
        findViewById(R.id.btn_dlg_close).setOnClickListener(v -> dismiss());
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_choice_list);
        for (int i = 0; i < LABELS.length; i++) {
            // The pair is captured per row, so each click reports its own values; for example, the
            // third row reports 2000 and 1000.
            final int[] amounts = AMOUNTS[i];
            View row = getLayoutInflater().inflate(R.layout.item_dlg_list, list, false);
            ((TextView) row.findViewById(R.id.tv_list_item_title)).setText(LABELS[i]);
            row.setOnClickListener(v -> {
                // With no listener set, a tap only closes the dialog.
                if (listener != null) listener.onSelect(amounts[0], amounts[1]);
                dismiss();
            });
            list.addView(row);
        }
    }
}
