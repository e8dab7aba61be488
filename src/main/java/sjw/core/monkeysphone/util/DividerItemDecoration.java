/*
 * Draws a solid divider of fixed colour and pixel height under every list row except the last. It
 * reserves the space in the item offsets and paints it in onDraw.
 */
package sjw.core.monkeysphone.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of one colour and height below each row of a list but the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;

    public DividerItemDecoration(int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 3 items, position 2 gets no bottom offset and positions 0 and 1 get height.
        boolean last = parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Uses the same last-item test as the offsets, so no rectangle is drawn where no space
            // was reserved.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) continue;
            // Spans the list width inside its horizontal padding, from the row's bottom down by
            // height.
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }
}
