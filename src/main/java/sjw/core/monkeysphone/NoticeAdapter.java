/*
 * Binds each element of a list to Android's built-in simple_list_item_1 row. Any object becomes
 * text through String.valueOf, and a null element shows as "null".
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One line per notice, showing the item's text.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.Holder> {
    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = view.findViewById(android.R.id.text1);
        }
    }

    private final Activity activity;
    /**
     * Only the reference is stored, so the caller's later changes to this list appear here once
     * the adapter is notified.
     */
    private final ArrayList items;

    public NoticeAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(String.valueOf(items.get(position)));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }
}
