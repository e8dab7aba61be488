/*
 * A dialog with a title, stacked message lines and up to two buttons. Each button is shown only
 * once it is set.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import sjw.core.monkeysphone.R;

/**
 * A title, one line per message and up to two choices. A choice runs its action (when there is
 * one), then dismisses, so the dismiss listener follows either choice.
 */
public class ChoiceDialog extends Dialog {
    public ChoiceDialog(Context context, boolean cancelable) {
        super(context);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_choice);
        setCancelable(cancelable);
    }

    public void setHeader(String title) {
        ((TextView) findViewById(R.id.tv_dlg_title)).setText(title);
    }

    /**
     * Appends to the lines already there, so calling it twice adds both sets of messages.
     */
    public void setMessages(String[] messages) {
        LinearLayout lines = findViewById(R.id.ll_dlg_choice_message);
        for (String message : messages) {
            TextView line = new TextView(getContext());
            line.setText(message);
            lines.addView(line);
        }
    }

    public void setPositiveButton(String label, Runnable action) {
        setButton(R.id.btn_dlg_ok, label, action);
    }

    public void setNegativeButton(String label, Runnable action) {
        setButton(R.id.btn_dlg_cancel, label, action);
    }

    private void setButton(int id, String label, Runnable action) {
        TextView button = findViewById(id);
        button.setText(label);
        // Only made visible here, so an unset button keeps the visibility the layout gives it.
        button.setVisibility(View.VISIBLE);
        // A second call on the same button replaces its listener.
        button.setOnClickListener(v -> {
            if (action != null) action.run();
            dismiss();
        });
    }
}
