/*
 * RecyclerView adapter that copies ContentItems into its own list and binds each one to an
 * item_more_content row. The row shows the item's title and text. setSelectable decides at bind
 * time whether rows are clickable, and nothing reaches the view until refresh is called.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import sjw.core.monkeysphone.model.ContentItem;

/**
 * Rows of ContentItems: a title and its text; selectable rows show a pressed state.
 */
public class ContentListAdapter extends RecyclerView.Adapter<ContentListAdapter.Row> {
    private final Activity activity;
    /**
     * The adapter's own copy, so later changes to the caller's list do not show until setItems
     * runs again.
     */
    private final ArrayList<ContentItem> items = new ArrayList<>();
    private boolean selectable = true;

    public ContentListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Applies only to rows bound afterwards; call refresh() to update rows already on screen.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Replaces the contents without notifying the view, so call refresh() next. Every element must
     * be a ContentItem, or the cast throws midway and leaves only the items copied so far.
     */
    public void setItems(ArrayList list) {
        items.clear();
        for (Object item : list) items.add((ContentItem) item);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(activity.getLayoutInflater().inflate(R.layout.item_more_content, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        row.title.setText(items.get(position).getTitle());
        row.content.setText(items.get(position).getContent());
        row.itemView.setClickable(selectable);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up both TextViews once when the row is created, so binding only sets text.
     */
    static class Row extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;

        Row(View view) {
            super(view);
            title = view.findViewById(R.id.tv_more_content_title);
            content = view.findViewById(R.id.tv_more_content_text);
        }
    }
}
