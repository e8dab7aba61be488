/*
 * Lists three fixed bundle options as rows. Each tap reports the option, its position and the
 * state of the two extras' check boxes to the listener, then closes the dialog. Rows that include
 * TV are disabled when setOptionEnabled(false) was called before the rows were built.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import sjw.core.monkeysphone.R;

/**
 * The LG 한방에YO options: what joins the mobile lines ("인터넷", "TV" or "인터넷+TV") and the two
 * extras, 대표 (+3,000원) and 기가 (+4,000원). A tap on an option hands it, its index and the extras
 * to the listener and closes the dialog. Only one option is picked at a time, whatever multiSelect
 * says.
 */
public class OptionDialog extends Dialog {
    public interface OnOptionSelectedListener {
        void onOptionSelected(String option, int index, boolean representative, boolean giga);
    }

    /**
     * The indexes reported to the listener follow this order: 0 is 인터넷, 1 is TV, 2 is 인터넷+TV.
     */
    private static final String[] OPTIONS = {"인터넷", "TV", "인터넷+TV"};

    private final int selectedIndex;
    /**
     * Read only in onCreate, so setOptionEnabled takes effect only when it is called before the
     * dialog is first shown.
     */
    private boolean tvEnabled = true;
    private OnOptionSelectedListener listener;

    public OptionDialog(Activity activity, boolean multiSelect, int selectedIndex) {
        super(activity);
        this.selectedIndex = selectedIndex;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_option);
    }

    /**
     * false disables the options with TV.
     */
    public void setOptionEnabled(boolean enabled) {
        tvEnabled = enabled;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_dlg_title)).setText("한방에YO 옵션");
        final CheckBox representative = (CheckBox) findViewById(R.id.cb_option_daepyo);
        final CheckBox giga = (CheckBox) findViewById(R.id.cb_option_giga);
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_option_list);
        for (int i = 0; i < OPTIONS.length; i++) {
            final int index = i;
            View row = getLayoutInflater().inflate(R.layout.item_dlg_list, list, false);
            ((TextView) row.findViewById(R.id.tv_list_item_title)).setText(OPTIONS[i]);
            // An index outside 0..2, such as -1, leaves every row unselected.
            row.setSelected(i == selectedIndex);
            // contains("TV") matches both "TV" and "인터넷+TV", so with tvEnabled false only the 인터넷
            // row stays enabled.
            row.setEnabled(tvEnabled || !OPTIONS[i].contains("TV"));
            row.setOnClickListener(v -> {
                if (!v.isEnabled()) return;
                if (listener != null) {
                    // The check boxes are read at tap time, so the user must tick them before
                    // choosing an option.
                    listener.onOptionSelected(OPTIONS[index], index, representative.isChecked(), giga.isChecked());
                }
                // The dialog closes even when no listener is set.
                dismiss();
            });
            list.addView(row);
        }
        findViewById(R.id.btn_dlg_close).setOnClickListener(v -> dismiss());
    }
}
