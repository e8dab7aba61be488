/*
 * Builds a PrintStyle from four radio groups when OK is pressed and passes it on, while Cancel
 * just closes. Each group decides between two values: its one named button gives the first value,
 * and any other choice gives the second.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.RadioGroup;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.model.PrintStyle;

/**
 * The print style of filled-in forms: typeface, text size, guide marks and their scope. OK hands
 * the choice to the listener.
 */
public class PrintConfigDialog extends Dialog {
    public interface OnConfigSelectedListener {
        void onConfigSelected(PrintStyle config);
    }

    private OnConfigSelectedListener listener;

    public PrintConfigDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_print_config);
        // The window's own background is made transparent, so only what the layout draws is
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.btn_dlg_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_dlg_ok).setOnClickListener(v -> {
            PrintStyle config = new PrintStyle();
            // Example: if no font button is checked, the id is -1 rather than the free button's
            // id, so the style gets GOTHIC.
            config.setFontType(checked(R.id.rg_print_config_font, R.id.rb_print_config_free) ? PrintStyle.FontType.FREE : PrintStyle.FontType.GOTHIC);
            config.setTextSize(checked(R.id.rg_print_config_size, R.id.rb_print_config_big) ? PrintStyle.TextSize.BIG : PrintStyle.TextSize.SMALL);
            config.setGuideType(checked(R.id.rg_print_config_guide, R.id.rb_print_config_guide_none) ? PrintStyle.GuideType.NONE : PrintStyle.GuideType.PEN);
            config.setGuideScope(checked(R.id.rg_print_config_scope, R.id.rb_print_config_scope_none) ? PrintStyle.GuideScope.NONE : PrintStyle.GuideScope.ALL);
            // The dialog closes after OK whether or not a listener is set.
            if (listener != null) listener.onConfigSelected(config);
            dismiss();
        });
    }

    private boolean checked(int group, int button) {
        // getCheckedRadioButtonId gives -1 when nothing is checked, and -1 never equals a button
        // id.
        return ((RadioGroup) findViewById(group)).getCheckedRadioButtonId() == button;
    }

    public void setOnConfigSelectedListener(OnConfigSelectedListener listener) {
        this.listener = listener;
    }
}
