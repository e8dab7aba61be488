/*
 * Reads the liked plans of the YOGUM kind from DlgListBase and turns each stored JSON entry into a
 * MobilePlan with Gson. It adds one fixed-width column per plan to a horizontal container and
 * shows an empty message when nothing was liked.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import sjw.core.monkeysphone.api.ServiceKind;
import sjw.core.monkeysphone.dialog.DlgListBase;
import sjw.core.monkeysphone.model.MobilePlan;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * The plans liked in the plan lists, side by side: name, voice, SMS, data and the monthly fee
 * with VAT.
 */
public class ActCompareYogum extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_compare_yogum);
        findViewById(R.id.btn_dlg_close).setOnClickListener(v -> finish());

        LinearLayout columns = findViewById(R.id.ll_compare_container);
        // Only the values of the likes object, the stored plans, are used, and they are read in
        // the object's own order.
        for (JsonElement liked : DlgListBase.getLikes(this, ServiceKind.Type.YOGUM).asMap().values()) {
            MobilePlan plan = new Gson().fromJson(liked, MobilePlan.class);
            View column = View.inflate(this, R.layout.item_compare_yogum, null);
            ((TextView) column.findViewById(R.id.tv_compare_name)).setText(plan.getName());
            ((TextView) column.findViewById(R.id.tv_compare_voice)).setText(plan.getVoice());
            ((TextView) column.findViewById(R.id.tv_compare_sms)).setText(plan.getSms());
            ((TextView) column.findViewById(R.id.tv_compare_data)).setText(plan.getData());
            // Adds a tenth for VAT with integer division, then drops the units digit: 33,000 gives
            // 33,000 + 3,300 = 36,300, and 12,345 gives 12,345 + 1,234 = 13,579, cut to 13,570.
            int price = (plan.getPrice() + plan.getPrice() / 10) / 10 * 10;
            ((TextView) column.findViewById(R.id.tv_compare_price)).setText(TextUtil.formatNumber("" + price) + "원");
            columns.addView(column, new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.compare_column),
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The children are counted after the loop, so the empty message shows exactly when no
        // liked plan produced a column.
        findViewById(R.id.tv_compare_empty).setVisibility(columns.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
