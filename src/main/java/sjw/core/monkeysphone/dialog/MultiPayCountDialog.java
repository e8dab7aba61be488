/*
 * Lets the user pick a count from seven buttons and reports it through OnCountSelectedListener
 * before closing. The constructor sizes the window. onCreate wires the close button and binds
 * buttons two to seven with a day-bonus label, an icon and sizes taken from the screen height,
 * leaving the first button as laid out. The button at position i reports i + 1.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.util.TextUtil;

public class MultiPayCountDialog extends Dialog {
    OnCountSelectedListener listener;
    /**
     * Six icons, one per button after the first; bindCountItem indexes them by months - 1.
     */
    int[] countIcons = new int[]{R.drawable.btn_pay_multi1, R.drawable.btn_pay_multi2, R.drawable.btn_pay_multi3, R.drawable.btn_pay_multi4, R.drawable.btn_pay_multi5, R.drawable.btn_pay_multi6};

    public MultiPayCountDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_multipay_count);

        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.all24);
        getWindow().getAttributes().width = TextUtil.getScreenWidth(context, getWindow().getWindowManager()) - margin * 2;
        getWindow().getAttributes().height = TextUtil.getScreenHeight(context, getWindow().getWindowManager()) - margin * 2;

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * months is the button position, 1 to 6, so e.g. months 3 shows +15 followed by the day
     * suffix, with the third icon.
     */
    private void bindCountItem(int months, ViewGroup layout) {
        TextView text = (TextView) layout.findViewById(R.id.tv_multipay_count_plusdate);
        ImageView star = (ImageView) layout.findViewById(R.id.iv_multipay_img);

        String dateString = "+" + (months * 5) + "일";
        int iconId = countIcons[months - 1];
        text.setText(dateString);
        star.setImageResource(iconId);

        // Sizes come from a seventh of the screen height: on a 2100px screen height is 300, so the
        // bottom background strip is 99px tall and the star a 300px square, both aligned to the
        // bottom.
        int height = TextUtil.getScreenHeight(getContext(), getWindow().getWindowManager()) / 7;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * 0.33f));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.findViewById(R.id.tv_multipay_count_background).setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(height, height);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.findViewById(R.id.iv_multipay_count_star).setLayoutParams(params2);
    }

    protected void selectCount(int count) {
        // The listener is optional; the dialog closes after a choice whether or not one is set.
        if (listener != null) listener.onSelected(count);
        dismiss();
    }

    public void setListener(OnCountSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View[] views = new View[]{
                findViewById(R.id.btn_multipay_one),
                findViewById(R.id.btn_multipay2),
                findViewById(R.id.btn_multipay3),
                findViewById(R.id.btn_multipay4),
                findViewById(R.id.btn_multipay5),
                findViewById(R.id.btn_multipay6),
                findViewById(R.id.btn_multipay7)
        };
        findViewById(R.id.btn_dlg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Bound index i uses months = i, so the seven buttons report counts 1 to 7 and the six
        // icons cover positions 1 to 6.
        for (int i = 0; i < views.length; i++) {
            if (i > 0) { // 첫 번째(1개) 항목은 동적으로 바인딩하지 않음
                bindCountItem(i, (ViewGroup) views[i]);
            }
            // The anonymous listener needs a final copy of the loop index.
            final int finalI = i;
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectCount(finalI + 1);
                }
            });
        }
    }

    public interface OnCountSelectedListener {
        void onSelected(int count);
    }
}
