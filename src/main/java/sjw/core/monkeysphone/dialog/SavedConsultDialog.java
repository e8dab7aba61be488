/*
 * Loads the signed-in member's saved consultations from the server and shows them as tappable
 * rows, handing the tapped record back to the caller. The constructor fixes the kind, phone or
 * cable, and sets the layout. onCreate runs when the dialog is first shown: it sets the title,
 * then sends a list request keyed by the stored user id, and the reply fills the rows. The
 * listener is read at tap time, so it must be set before the user can tap a row.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.model.TelecomItem;
import sjw.core.monkeysphone.net.LoadRequest;
import sjw.core.monkeysphone.util.PrefUtil;

/**
 * The signed-in member's saved consultations, phone or cable, newest first: one row per record,
 * "고객명 (전화) 날짜"; a tap hands the record to the listener and closes the list.
 */
public class SavedConsultDialog extends Dialog {
    public interface OnSelectListener {
        void onSelect(Object item);
    }

    private final Activity activity;
    private final boolean phone;
    private OnSelectListener listener;

    public SavedConsultDialog(Activity activity, boolean phone) {
        super(activity);
        this.activity = activity;
        this.phone = phone;
        // The no-title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_choice2);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_dlg_title)).setText(phone ? "상세상담 불러오기" : "유선상담 불러오기");
        findViewById(R.id.btn_dlg_close).setOnClickListener(v -> dismiss());
        final TextView empty = (TextView) findViewById(R.id.tv_choice_empty);
        final LinearLayout list = (LinearLayout) findViewById(R.id.ll_choice_list);
        // The anonymous subclass receives the reply and builds the rows, so the list stays empty
        // until the reply arrives.
        LoadRequest request = new LoadRequest(activity, phone, LoadRequest.Mode.list) {
            @Override
            public void onResponse(int code, ApiResponse response) {
                // Old rows are cleared first so that a repeated reply does not list the same
                // records twice.
                list.removeAllViews();
                // Any result other than "Y" adds no rows, which leaves the empty-state text
                // showing.
                if ("Y".equals(response.getResult())) {
                    for (final Object item : response.getList()) {
                        // Every element of the reply list must be a TelecomItem, or this cast
                        // throws.
                        TelecomItem record = (TelecomItem) item;
                        View row = getLayoutInflater().inflate(R.layout.item_dlg_list, list, false);
                        ((TextView) row.findViewById(R.id.tv_list_item_title)).setText(
                                record.getCustomerName() + " (" + record.getCustomerPhone() + ") " + record.getRegDate());
                        row.setOnClickListener(v -> {
                            // The listener receives the list element as it came in. With no
                            // listener set, a tap only closes the dialog.
                            if (listener != null) listener.onSelect(item);
                            dismiss();
                        });
                        list.addView(row);
                    }
                }
                // The empty text shows exactly when no row was added, whether the list came back
                // empty or the result was not "Y".
                empty.setVisibility(list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
            }
        };
        request.addParam("m_id", PrefUtil.getUserId(activity));
        request.execute(true, true);
    }
}
