/*
 * Shows a white ListView of strings with the platform's one-line item layout and closes after a
 * pick.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A plain list to pick one entry from; a pick calls the listener and closes the list.
 */
public class ItemListDialog extends Dialog {
    private final ListView listView;

    public ItemListDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        listView = new ListView(context);
        listView.setBackgroundColor(0xffffffff);
        setContentView(listView);
    }

    public void setItems(ArrayList<String> items) {
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // The caller's listener runs first and then the dialog closes. A later call to this method
        // replaces the wrapper.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            listener.onItemClick(parent, view, position, id);
            dismiss();
        });
    }
}
