/*
 * Keeps a list of text macros as one JSON array string in preferences and shows them as tappable
 * rows. Every change goes through load, edit and save, and save redraws, so the rows always mirror
 * the stored array rather than an in-memory copy. The same row tap either picks a macro for the
 * listener or, in settings mode, asks to delete it.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.PrefUtil;

/**
 * The memo macros, texts kept in the preference "memoMacros" as a JSON array. Normally a tap on a
 * macro hands its text to the listener (which closes the dialog); in settings mode macros are
 * added from the input field and a tap deletes one after a confirmation.
 */
public class MacroDialog extends Dialog {
    public static final String KEY = "memoMacros";

    private final Activity activity;
    private final boolean settingsMode;
    private InputDialog.InputListener listener;

    public MacroDialog(Activity activity, boolean settingsMode) {
        super(activity);
        this.activity = activity;
        this.settingsMode = settingsMode;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_macro);
    }

    public void setOnResultListener(InputDialog.InputListener listener) {
        this.listener = listener;
    }

    private ArrayList<String> load() {
        ArrayList<String> macros = new ArrayList<>();
        try {
            String saved = PrefUtil.getString(activity, KEY);
            // An empty stored value is read as an empty array. If parsing fails, the entries read
            // before the failure are kept and the rest are lost.
            JSONArray array = new JSONArray(saved.isEmpty() ? "[]" : saved);
            for (int i = 0; i < array.length(); i++) macros.add(array.getString(i));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return macros;
    }

    private void save(ArrayList<String> macros) {
        PrefUtil.putString(activity, KEY, new JSONArray(macros).toString());
        showMacros();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_dlg_title)).setText(settingsMode ? "매크로 설정" : "매크로");
        findViewById(R.id.ll_macro_input).setVisibility(settingsMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_dlg_close).setOnClickListener(v -> dismiss());
        final EditText input = (EditText) findViewById(R.id.et_macro_input);
        findViewById(R.id.btn_macro_add).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // The text is trimmed and blank input is ignored; duplicates are stored as separate
            // entries.
            if (text.isEmpty()) return;
            ArrayList<String> macros = load();
            macros.add(text);
            input.setText("");
            save(macros);
        });
        showMacros();
    }

    private void showMacros() {
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_macro_list);
        // The old rows are cleared first, or each redraw after a save would append a second copy
        // of the list.
        list.removeAllViews();
        final ArrayList<String> macros = load();
        for (int i = 0; i < macros.size(); i++) {
            final int index = i;
            View row = getLayoutInflater().inflate(R.layout.item_dlg_list, list, false);
            ((TextView) row.findViewById(R.id.tv_list_item_title)).setText(macros.get(i));
            row.setOnClickListener(v -> {
                if (settingsMode) {
                    new MessageDialog(activity).setMessage("매크로를 삭제하시겠습니까?")
                            .setOkListener(ok -> {
                                // This removes by the index captured when the row was drawn from
                                // this same list. The index stays valid because save redraws the
                                // rows and captures new indexes after every change.
                                macros.remove(index);
                                save(macros);
                            }).setCancelListener(null).show();
                } else if (listener != null) {
                    // Passes this dialog and a one-element array holding the macro's text; closing
                    // the dialog is left to the listener.
                    listener.onInput(this, new String[]{macros.get(index)});
                }
            });
            list.addView(row);
        }
        // The empty-state label is shown only when no macro was loaded.
        findViewById(R.id.tv_macro_empty).setVisibility(macros.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
