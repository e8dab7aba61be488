/*
 * Builds a simple message dialog whose OK and cancel buttons both close it after running the
 * listener stored for them. The setters return the dialog so calls can be chained. The many alias
 * names all forward to setOkListener or setCancelListener.
 */
package sjw.core.monkeysphone.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import sjw.core.monkeysphone.R;

/**
 * A message with OK, and Cancel once a cancel listener is set (also null). Each button runs its
 * listener, then dismisses.
 */
public class MessageDialog extends Dialog {
    private final TextView messageView;
    private final View cancelButton;
    /**
     * May stay null; the OK button then only dismisses.
     */
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    public MessageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_message);
        messageView = findViewById(R.id.tv_message);
        cancelButton = findViewById(R.id.btn_message_cancel);
        findViewById(R.id.btn_message_ok).setOnClickListener(v -> {
            if (okListener != null) okListener.onClick(v);
            dismiss();
        });
        // Runs the listener before dismiss, so the listener still sees the dialog showing.
        cancelButton.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onClick(v);
            dismiss();
        });
    }

    public MessageDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public MessageDialog setOkListener(View.OnClickListener listener) {
        okListener = listener;
        return this;
    }

    public MessageDialog setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        // Only the cancel setters make this button visible, so a dialog never given one shows OK
        // alone.
        cancelButton.setVisibility(View.VISIBLE);
        return this;
    }

    public MessageDialog setPositiveListener(View.OnClickListener listener) {
        return setOkListener(listener);
    }

    public MessageDialog setNegativeListener(View.OnClickListener listener) {
        return setCancelListener(listener);
    }

    public MessageDialog setPositiveButtonListener(View.OnClickListener listener) {
        return setOkListener(listener);
    }

    public MessageDialog setNegativeButtonListener(View.OnClickListener listener) {
        return setCancelListener(listener);
    }

    public MessageDialog setButton(View.OnClickListener listener) {
        return setOkListener(listener);
    }

    public MessageDialog setButtonListener(View.OnClickListener listener) {
        return setOkListener(listener);
    }

    /**
     * Replaces any OK listener set earlier.
     */
    public void show(View.OnClickListener listener) {
        setOkListener(listener);
        show();
    }

    /**
     * Same as show(listener); no cancel button appears unless one was set.
     */
    public void showConfirm(View.OnClickListener listener) {
        show(listener);
    }
}
