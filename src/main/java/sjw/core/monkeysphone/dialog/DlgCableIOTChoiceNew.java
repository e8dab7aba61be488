/*
 * Loads five IoT product kinds from the carrier in parallel and draws the rows only when all five
 * have answered. A shared counter, pending, tracks the outstanding calls. Each loaded item takes
 * the quantity and payment of a default with the same code. The row buttons change the item
 * objects in place and rebind their row. OK then keeps only items with a quantity above zero.
 */
package sjw.core.monkeysphone.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.api.ApiCall;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.IotProduct;
import sjw.core.monkeysphone.model.CableOptionItem;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.model.IotPlan;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * The carrier's IoT (스마트홈) plans and terminals, opened for a result: each row has a quantity
 * stepper and a 할부 / 일시납 switch; the items chosen before (extras default_yogum, default_danmal)
 * come preselected. OK returns the plans (result_yogum) and terminals (result_danmal) with a
 * quantity; a list with nothing chosen is not sent.
 */
public class DlgCableIOTChoiceNew extends DlgBase {
    /**
     * Responses are sorted into plans or terminals by the class of each item, not by which of
     * these types was requested.
     */
    private static final CableType[] PLAN_TYPES = {CableType.IOT_FEE, CableType.IOT_PACKAGE};
    private static final CableType[] TERMINAL_TYPES = {CableType.IOT_TER, CableType.IOT_HUB, CableType.IOT_HUB_PACKAGE};

    private final ArrayList<IotPlan> plans = new ArrayList<>();
    private final ArrayList<CableOptionItem> terminals = new ArrayList<>();
    private ArrayList<IotPlan> defaultPlans;
    private ArrayList<CableOptionItem> defaultTerminals;
    /**
     * Raised before each call and lowered in every response, failed or not. With 2 plan types and
     * 3 terminal types it reaches 5, and the rows are drawn at the fifth answer.
     */
    private int pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_iot_choice);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Carrier carrier = (Carrier) getIntent().getSerializableExtra("telecom");
        defaultPlans = getIntent().getParcelableArrayListExtra("default_yogum");
        defaultTerminals = getIntent().getParcelableArrayListExtra("default_danmal");
        ((TextView) findViewById(R.id.tv_dlg_title)).setText((carrier == Carrier.SKT || carrier == Carrier.SKB ? "스마트홈" : "IOT") + " 상품 선택");
        findViewById(R.id.btn_dlg_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.btn_dlg_ok).setOnClickListener(v -> confirm());
        for (CableType type : PLAN_TYPES) load(carrier, type);
        for (CableType type : TERMINAL_TYPES) load(carrier, type);
    }

    private void load(Carrier carrier, CableType type) {
        pending++;
        ApiCall call = new ApiCall(this, carrier, ApiCall.RequestMode.LIST, type) {
            @Override
            public void onResponse(int code, ApiResponse response) {
                // A result other than "Y" adds nothing but still counts down below, so the other
                // types are still shown.
                if ("Y".equals(response.getResult())) {
                    for (Object item : response.getList()) {
                        if (item instanceof IotPlan) plans.add(preselect((IotPlan) item, defaultPlans));
                        else terminals.add(preselect((CableOptionItem) item, defaultTerminals));
                    }
                }
                // The rows are built once, so the containers never get duplicate rows.
                if (--pending == 0) showItems();
            }
        };
        call.addParam("TYPE", type.name());
        call.execute(false, true);
    }

    /**
     * The item with the quantity and payment of the same item chosen before, if any.
     */
    private static <T extends IotProduct> T preselect(T item, ArrayList<T> defaults) {
        if (defaults != null) {
            for (T chosen : defaults) {
                // Items match on code. If the defaults hold the same code twice, the last one's
                // quantity and payment win.
                if (chosen != null && chosen.getCode().equals(item.getCode())) {
                    item.setQuantity(chosen.getQuantity());
                    item.setLumpSum(chosen.isLumpSum());
                }
            }
        }
        return item;
    }

    private void showItems() {
        addRows((LinearLayout) findViewById(R.id.ll_iot_plans), plans);
        addRows((LinearLayout) findViewById(R.id.ll_iot_terminals), terminals);
        ((TextView) findViewById(R.id.tv_iot_message)).setText(plans.isEmpty() && terminals.isEmpty() ? "등록된 상품이 없습니다." : "");
    }

    private void addRows(LinearLayout container, ArrayList<? extends IotProduct> items) {
        for (final IotProduct item : items) {
            final View row = getLayoutInflater().inflate(R.layout.item_iot_choice, container, false);
            ((TextView) row.findViewById(R.id.tv_iot_name)).setText(item.getName());
            bind(row, item);
            row.findViewById(R.id.btn_iot_minus).setOnClickListener(v -> {
                // The quantity never drops below zero. An item at zero is left out by confirm.
                item.setQuantity(Math.max(0, item.getQuantity() - 1));
                bind(row, item);
            });
            row.findViewById(R.id.btn_iot_plus).setOnClickListener(v -> {
                item.setQuantity(item.getQuantity() + 1);
                bind(row, item);
            });
            row.findViewById(R.id.btn_iot_lumpsum).setOnClickListener(v -> {
                item.setLumpSum(!item.isLumpSum());
                bind(row, item);
            });
            container.addView(row);
        }
    }

    private static void bind(View row, IotProduct item) {
        // The lump-sum state shows getRentalPrice and the installment state shows getPrice. Each
        // tap of the switch rebinds, so the shown price follows it.
        int price = item.isLumpSum() ? item.getRentalPrice() : item.getPrice();
        ((TextView) row.findViewById(R.id.tv_iot_price)).setText(TextUtil.formatNumber("" + price) + "원");
        ((TextView) row.findViewById(R.id.tv_iot_count)).setText(String.valueOf(item.getQuantity()));
        TextView payment = (TextView) row.findViewById(R.id.btn_iot_lumpsum);
        payment.setText(item.isLumpSum() ? "일시납" : "할부");
        // The selected state drives the switch's look, and its text tells 일시납 from 할부.
        payment.setSelected(item.isLumpSum());
    }

    private void confirm() {
        ArrayList<IotPlan> chosenPlans = chosen(plans);
        ArrayList<CableOptionItem> chosenTerminals = chosen(terminals);
        Intent intent = new Intent();
        // Both extras are optional: with nothing chosen the caller gets RESULT_OK with neither
        // list in the intent.
        if (!chosenPlans.isEmpty()) intent.putParcelableArrayListExtra("result_yogum", chosenPlans);
        if (!chosenTerminals.isEmpty()) intent.putParcelableArrayListExtra("result_danmal", chosenTerminals);
        setResult(RESULT_OK, intent);
        finish();
    }

    private static <T extends IotProduct> ArrayList<T> chosen(ArrayList<T> items) {
        ArrayList<T> out = new ArrayList<>();
        // Items are returned in load order, the same objects the rows edited.
        for (T item : items) if (item.getQuantity() > 0) out.add(item);
        return out;
    }
}
