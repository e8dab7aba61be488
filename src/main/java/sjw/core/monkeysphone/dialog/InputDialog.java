/*
 * Collects one or more texts, keeping each EditText and its required flag at the same index in two
 * parallel lists. OK checks the required inputs in the order they were added, and only then calls
 * the listener, which has to dismiss the dialog itself. Cancel runs the optional cancel action
 * before dismissing.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;

/**
 * Asks for one or more texts. OK hands them to the listener, which closes the dialog itself;
 * cancel runs the cancel action and closes it.
 */
public class InputDialog extends Dialog {
    public interface InputListener {
        void onInput(Dialog source, String[] values);
    }

    /**
     * Index i here and in required describe the same input and give values[i] in submit.
     */
    private final ArrayList<EditText> inputs = new ArrayList<>();
    private final ArrayList<Boolean> required = new ArrayList<>();
    private InputListener listener;
    private Runnable cancelAction;

    public InputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_input);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.btn_dlg_ok).setOnClickListener(v -> submit());
        findViewById(R.id.btn_dlg_cancel).setOnClickListener(v -> {
            // The cancel action runs before dismiss, so it sees the dialog still showing.
            if (cancelAction != null) cancelAction.run();
            dismiss();
        });
    }

    private void submit() {
        // With no inputs added, the listener gets an empty array.
        String[] values = new String[inputs.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = inputs.get(i).getText().toString();
            // The first empty required input stops the check with a toast. The listener is not
            // called and the dialog stays open.
            if (required.get(i) && TextUtil.isEmpty(values[i])) {
                Toaster.show(getContext(), "내용을 입력해 주세요.");
                return;
            }
        }
        // With no listener set, OK does nothing visible and the dialog stays open.
        if (listener != null) listener.onInput(this, values);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_dlg_title)).setText(title);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.tv_input_message)).setText(message);
    }

    /**
     * A fixed line shown above the inputs.
     */
    public void setInputText(String text) {
        // The line stays hidden until this is called.
        TextView view = (TextView) findViewById(R.id.tv_input_text);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    public void addInput(String value, String hint, int inputType, boolean required, boolean unused) {
        // maxLength 0 means no length cap.
        addInput(value, hint, inputType, required, 0, unused, false, false);
    }

    /**
     * One input line; a required one must not be left empty, and a maxLength above 0 caps it.
     */
    public void addInput(String value, String hint, int inputType, boolean required, int maxLength, boolean unused1, boolean unused2,
                         boolean unused3) {
        EditText edit = new EditText(getContext());
        edit.setText(value);
        edit.setHint(hint);
        edit.setInputType(inputType);
        // This replaces the EditText's filters with the single length cap.
        if (maxLength > 0) edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        ((LinearLayout) findViewById(R.id.ll_input)).addView(edit, new LinearLayout.LayoutParams(-1, -2));
        inputs.add(edit);
        this.required.add(required);
    }

    public void setInput(String value, String hint, int inputType, boolean required, boolean unused) {
        // This adds another input rather than replacing an earlier one.
        addInput(value, hint, inputType, required, unused);
    }

    public void setInputListener(InputListener listener) {
        this.listener = listener;
    }

    public void setListener(InputListener listener) {
        // Same as setInputListener; a later call replaces the earlier listener.
        setInputListener(listener);
    }

    public void setShowCancelButton(boolean show) {
        // Only the button is hidden; the cancel action stays set but cannot be triggered by it.
        findViewById(R.id.btn_dlg_cancel).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setCancelAction(Runnable cancelAction) {
        this.cancelAction = cancelAction;
    }
}
