/*
 * A dialog that shows one image per drawable, stacked at full width in the given order. setOptions
 * then binds a listener to each image by index.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sjw.core.monkeysphone.R;

/**
 * A choice shown as one image button per drawable, in order, under an optional title.
 */
public class CompareTypeDialog extends Dialog {
    private final TextView titleView;
    private final ImageView[] options;

    public CompareTypeDialog(Context context, int[] drawableIds) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_compare_type);
        titleView = findViewById(R.id.tv_compare_type_title);
        LinearLayout container = findViewById(R.id.ll_compare_type_container);
        // Images are created once in the constructor; the listeners are bound later.
        options = new ImageView[drawableIds.length];
        for (int i = 0; i < drawableIds.length; i++) {
            options[i] = new ImageView(context);
            options[i].setImageResource(drawableIds[i]);
            // Keeps each image's aspect ratio when it is stretched to the full width.
            options[i].setAdjustViewBounds(true);
            container.addView(options[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * A click on image i runs listeners[i]; with dismissOnClick the dialog then closes.
     */
    public void setOptions(final View.OnClickListener[] listeners, final boolean dismissOnClick) {
        // Pairs images and listeners by index; any extra image or listener is left unbound.
        for (int i = 0; i < options.length && i < listeners.length; i++) {
            // Copied into a final local so each lambda keeps its own listener.
            final View.OnClickListener listener = listeners[i];
            options[i].setOnClickListener(v -> {
                // Each entry must be non-null; a null entry throws when its image is clicked.
                listener.onClick(v);
                if (dismissOnClick) dismiss();
            });
        }
    }

    /**
     * Same as setOptions.
     */
    public void setItemListeners(View.OnClickListener[] listeners, boolean dismissOnClick) {
        setOptions(listeners, dismissOnClick);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }
}
