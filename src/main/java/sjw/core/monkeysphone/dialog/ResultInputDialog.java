/*
 * Builds one numeric input row for each kind of product present in the cable data, in a fixed
 * order. On OK, every non-blank field becomes a DiscountCard named after its type's label. The
 * cards go to the listener keyed by type, together with the cash-customer check, and Cancel closes
 * without calling the listener.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.model.CableData;
import sjw.core.monkeysphone.model.DiscountCard;
import sjw.core.monkeysphone.model.CableType;

/**
 * The monthly promotions typed in by hand: one amount field per kind of product chosen (internet,
 * WiFi, TV, set-top box, the phone's kind, the terminal's kind, IoT plans, IoT terminals) and the
 * 현금고객 (cash customer) check. OK hands the filled fields, by kind, to the listener.
 */
public class ResultInputDialog extends Dialog {
    public interface OnConfirmListener {
        void onConfirm(HashMap<CableType, DiscountCard> notices, boolean isCashCustomer);
    }

    private final CableData data;
    /**
     * Insertion order keeps OK's reading order the same as the order of the rows; a type added
     * twice keeps only its later field in the map.
     */
    private final Map<CableType, EditText> fields = new LinkedHashMap<>();
    private OnConfirmListener listener;

    public ResultInputDialog(Activity activity, CableData data) {
        super(activity);
        this.data = data;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_result_input);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_dlg_title)).setText("프로모션 할인 입력");
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_result_input_container);
        if (data.hasNet()) addField(container, CableType.NET);
        if (data.hasWifi()) addField(container, CableType.WIFI);
        if (data.hasTv()) addField(container, CableType.TV);
        if (data.hasSettop()) addField(container, CableType.SETTOP);
        // The phone field uses the first line's type, or TELL when that type is null.
        if (data.hasTell()) addField(container, data.getTellType(0) == null ? CableType.TELL : data.getTellType(0));
        if (data.hasTellWorkstation()) {
            // Only the first workstation type names the field, with TELL_WORKSTATION used when it
            // is null.
            CableType type = data.getTellWorkstationTypes()[0];
            addField(container, type == null ? CableType.TELL_WORKSTATION : type);
        }
        if (data.hasIot()) addField(container, CableType.IOT_FEE);
        if (data.hasIotDevice()) addField(container, CableType.IOT_TER);
        final CheckBox cash = (CheckBox) findViewById(R.id.cb_result_input_cash);
        findViewById(R.id.btn_dlg_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_dlg_ok).setOnClickListener(v -> {
            HashMap<CableType, DiscountCard> notices = new HashMap<>();
            for (Map.Entry<CableType, EditText> field : fields.entrySet()) {
                String text = field.getValue().getText().toString().trim();
                // Blank fields are left out, so a kind with no input is absent from the map. For
                // example, net "5000" with TV left blank yields only a NET card.
                if (text.isEmpty()) continue;
                DiscountCard notice = new DiscountCard();
                notice.setName(field.getKey().getLabel());
                // The trimmed text is stored as typed; it is not parsed into a number.
                notice.setValue(text);
                notices.put(field.getKey(), notice);
            }
            // The listener is called even when every field is blank, in which case it gets an
            // empty map.
            if (listener != null) listener.onConfirm(notices, cash.isChecked());
            dismiss();
        });
    }

    private void addField(LinearLayout container, CableType type) {
        View row = getLayoutInflater().inflate(R.layout.item_result_input, container, false);
        ((TextView) row.findViewById(R.id.tv_result_input_label)).setText(type.getLabel());
        EditText input = (EditText) row.findViewById(R.id.et_result_input);
        // The number input type brings up a numeric keyboard.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        fields.put(type, input);
        container.addView(row);
    }
}
