/*
 * Edits one LG family bundle held in refresher. Every setter writes to refresher and then redraws
 * all the rows from it. Tapping a row starts a picker from the host activity: code 400 for a
 * line's plan, with the line kept in selectedIndex, and code 401 for an internet line, with the
 * index in the "position" extra. The host must pass the pick back through setPlanAt or
 * setNetProducts. OK hands the listener a new LgEasyFamilyBundle built from refresher; cancel
 * hands null; both dismiss.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.LinePlan;
import sjw.core.monkeysphone.model.LgEasyFamilyBundle;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.model.ListMode;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * The LG 참 쉬운 가족결합 editor: five mobile lines and three internet products (with WiFi) of a
 * LgEasyFamilyBundle, with each one's monthly discount. A line opens the plan list (result 400 to the
 * activity), an internet row the product choice (result 401); the activity hands the picks back
 * through setPlanAt and setNetProducts. OK hands a copy of the state to the listener, cancel null.
 */
public class LgEasyDialog extends Dialog {
    public interface OnSelectListener {
        void onSelected(LgEasyFamilyBundle info);
    }

    /**
     * There are always five mobile lines. setItems ignores lines past the fifth and fills missing
     * ones with null.
     */
    private static final int LINES = 5;

    private final Activity activity;
    private final LgEasyFamilyBundle refresher = new LgEasyFamilyBundle();
    private OnSelectListener listener;
    /**
     * This hides every discount amount and the total, not the rows.
     */
    private boolean priceHidden;
    /**
     * Only openPlanList sets this, so it names the line of the last 400 request. The 401 request
     * carries its index as "position" instead.
     */
    private int selectedIndex;

    public LgEasyDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_lg_easy);
        setCanceledOnTouchOutside(false);
    }

    public void setPriceHidden(boolean hidden) {
        priceHidden = hidden;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public int getProductCount() {
        return LINES;
    }

    /**
     * The lines' plans, null for none.
     */
    public void setItems(LinePlan[] lines) {
        for (int i = 0; i < LINES; i++) refresher.setPlanAt(i, i < lines.length ? lines[i] : null);
        redraw();
    }

    public void setPlanAt(int index, LinePlan plan) {
        refresher.setPlanAt(index, plan);
        redraw();
    }

    public LinePlan[] getPlans(int n) {
        return refresher.getPlans(n);
    }

    /**
     * The internet and WiFi products per line.
     */
    public void setSelection(CableItem[] internet, CableItem[] wifi) {
        refresher.setMainItems(internet);
        refresher.setSubItems(wifi);
        redraw();
    }

    public void clearSelection() {
        refresher.reset();
        redraw();
    }

    public void setNetProducts(CableItem main, CableItem sub, int index) {
        refresher.setNetMain(main, index);
        refresher.setNetSub(sub, index);
        redraw();
    }

    public CableItem[] getMainItems() {
        // The array clone lets the caller replace entries without touching the state, but the
        // CableItem objects themselves are shared.
        return refresher.getInternetItems().clone();
    }

    public CableItem[] getSubItems() {
        return refresher.getWifiItems().clone();
    }

    /**
     * The line whose plan list was opened last.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int[] getLineDiscounts(int n) {
        return refresher.getLineDiscounts(n);
    }

    public int[] getNetDiscounts() {
        return refresher.getNetDiscounts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_dlg_title)).setText("참 쉬운 가족결합");
        findViewById(R.id.btn_dlg_ok).setOnClickListener(v -> close(new LgEasyFamilyBundle(refresher)));
        findViewById(R.id.btn_dlg_cancel).setOnClickListener(v -> close(null));
        redraw();
    }

    private void close(LgEasyFamilyBundle result) {
        if (listener != null) listener.onSelected(result);
        dismiss();
    }

    private void redraw() {
        LinearLayout lines = (LinearLayout) findViewById(R.id.ll_lg_easy_lines);
        LinearLayout nets = (LinearLayout) findViewById(R.id.ll_lg_easy_nets);
        // Without the line container nothing is drawn. onCreate redraws once the dialog is
        // created.
        if (lines == null) return;
        lines.removeAllViews();
        nets.removeAllViews();
        int[] lineDiscounts = refresher.getLineDiscounts(LINES);
        LinePlan[] plans = refresher.getPlans(LINES);
        // The line and internet discounts are summed before the tenth is added once below.
        int total = 0;
        for (int i = 0; i < LINES; i++) {
            final int index = i;
            String name = plans[i] == null ? "요금제 선택" : plans[i].getDisplayName(Carrier.LG);
            // Row titles are numbered from 1, as in "1회선 요금제 선택".
            lines.addView(row(lines, (i + 1) + "회선 " + name, lineDiscounts[i], v -> openPlanList(index)));
            total += lineDiscounts[i];
        }
        int[] netDiscounts = refresher.getNetDiscounts();
        CableItem[] internet = refresher.getInternetItems();
        for (int i = 0; i < internet.length; i++) {
            final int index = i;
            // A null product or one with an empty code shows the "인터넷 선택" placeholder.
            String name = internet[i] == null || TextUtil.isEmpty(internet[i].getCode()) ? "인터넷 선택" : internet[i].getName();
            nets.addView(row(nets, (i + 1) + "회선 " + name, netDiscounts[i], v -> openProductChoice(index)));
            total += netDiscounts[i];
        }
        TextView totalText = (TextView) findViewById(R.id.tv_lg_easy_total);
        // The shown total is the sum plus a tenth in integer division: 11000 shows 12100원.
        totalText.setText("월 할인 합계 " + TextUtil.formatNumber("" + (total + total / 10)) + "원");
        totalText.setVisibility(priceHidden ? View.GONE : View.VISIBLE);
    }

    private View row(LinearLayout parent, String title, int discount, View.OnClickListener click) {
        View row = getLayoutInflater().inflate(R.layout.item_cable_discountinfo_price, parent, false);
        ((TextView) row.findViewById(R.id.tv_cable_discountinfo_info_title)).setText(title);
        TextView amount = (TextView) row.findViewById(R.id.tv_cable_discountinfo_info_content);
        // Each amount is shown negative with a tenth added: 5500 shows -6050원.
        amount.setText("-" + TextUtil.formatNumber("" + (discount + discount / 10)) + "원");
        amount.setVisibility(priceHidden ? View.GONE : View.VISIBLE);
        row.setOnClickListener(click);
        return row;
    }

    private void openPlanList(int index) {
        selectedIndex = index;
        Intent intent = new Intent(activity, DlgListYogum.class);
        intent.putExtra("mode", ListMode.LIST_YOGUM_SANGDAM);
        intent.putExtra("telecom", Carrier.LG);
        intent.putExtra("enableReset", true);
        // The result arrives in the host activity's onActivityResult, not in this dialog.
        activity.startActivityForResult(intent, 400);
    }

    /**
     * The product choice of internet line index, with its current internet and WiFi products.
     */
    private void openProductChoice(int index) {
        CableItem net = refresher.getInternetItems()[index];
        CableItem wifi = refresher.getWifiItems()[index];
        Intent intent = new Intent(activity, DlgCableChoice.class);
        intent.putExtra("telecom", Carrier.LG);
        intent.putExtra("position", index);
        // Empty codes are sent for products not chosen yet, so the choice opens with nothing
        // preset.
        intent.putExtra("firstMainIdx", net == null ? "" : net.getCode());
        intent.putExtra("firstMainType", CableType.NET.name());
        intent.putExtra("firstSubIdx", wifi == null ? "" : wifi.getCode());
        intent.putExtra("firstSubType", CableType.WIFI.name());
        // The second product slots are always sent empty, under the keys exactly as written here.
        intent.putExtra("secondMainIdx", "");
        intent.putExtra("SecondMainType", "");
        intent.putExtra("secondSubIdx", "");
        intent.putExtra("SecondSubType", "");
        activity.startActivityForResult(intent, 401);
    }
}
