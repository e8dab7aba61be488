/*
 * One TextWatcher registered on both customer fields of a consultation form. Any edit in either
 * field reads both fields and passes their current text to the listener. attach must run before
 * clear. refresh stays silent until attach and setListener have both run.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Watches the customer name and phone fields of a consultation form and reports both on every
 * change.
 */
public class CustomerInputWatcher implements TextWatcher {
    public interface Listener {
        void onChanged(String customer, String phone);
    }

    private final Activity activity;
    private EditText nameInput;
    private EditText phoneInput;
    private Listener listener;

    public CustomerInputWatcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Watches the form's et_userform_customer and et_userform_customer_phone.
     */
    public void attach(View root) {
        nameInput = root.findViewById(R.id.et_userform_customer);
        phoneInput = root.findViewById(R.id.et_userform_customer_phone);
        nameInput.addTextChangedListener(this);
        phoneInput.addTextChangedListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Reports the current values.
     */
    public void refresh() {
        // nameInput is null until attach, which sets both fields together, so this one check also
        // guards phoneInput.
        if (listener != null && nameInput != null) {
            listener.onChanged(nameInput.getText().toString(), phoneInput.getText().toString());
        }
    }

    /**
     * Empties both fields.
     */
    public void clear() {
        // Each setText fires afterTextChanged, so the listener hears twice: first an empty name
        // with the old phone, then both empty. This throws if attach has not run.
        nameInput.setText("");
        phoneInput.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * All reporting happens here, after the edit is applied; the other two callbacks are
     * deliberately empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        refresh();
    }
}
