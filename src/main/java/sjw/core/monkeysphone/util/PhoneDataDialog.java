/*
 * Keeps two bundles in static fields so they outlive any single dialog, and mirrors them into
 * instance fields that the getters read. The setters write both copies. restore(), which the
 * constructor also runs, copies the statics back, so a new dialog starts with the last states set
 * anywhere. onCreate shows the phone customer's name and number, or a message that none is linked;
 * the move button opens ActPhoneDetail with the telecom values.
 */
package sjw.core.monkeysphone.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import sjw.core.monkeysphone.ActPhoneDetail;
import sjw.core.monkeysphone.R;

/**
 * The link between the cable and the phone consultation. It keeps the cable screen's state and
 * the phone screen's state (keys telecom, subTelecom, bSeller with bCustomer and bCustomerPhone)
 * for the whole process, shows the linked phone consultation's customer and opens it.
 */
public class PhoneDataDialog extends Dialog implements PhoneData {
    /**
     * Shared by every instance for the life of the process; null until set.
     */
    private static Bundle detailStore;
    private static Bundle phoneStore;

    private final Activity activity;
    private Bundle detailBundle;
    private Bundle phoneBundle;

    public PhoneDataDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_phone_data);
        restore();
    }

    /**
     * The phone consultation's state; null for none.
     */
    public void setPhoneData(Bundle bundle) {
        phoneStore = bundle;
        phoneBundle = bundle;
    }

    /**
     * The cable consultation's state.
     */
    public void setDetailData(Bundle bundle) {
        detailStore = bundle;
        detailBundle = bundle;
    }

    @Override
    public void restore() {
        detailBundle = detailStore;
        phoneBundle = phoneStore;
    }

    @Override
    public Bundle getDetailBundle() {
        return detailBundle;
    }

    @Override
    public Bundle getSubBundle() {
        return phoneBundle;
    }

    private String customer(String key) {
        // Reads the customer values from the nested "bSeller" bundle; a missing phone state or a
        // missing bSeller gives null.
        Bundle seller = phoneBundle == null ? null : phoneBundle.getBundle("bSeller");
        return seller == null ? null : seller.getString(key);
    }

    @Override
    public String getSavedName() {
        return customer("bCustomer");
    }

    @Override
    public String getSavedPhone() {
        return customer("bCustomerPhone");
    }

    private static String nz(String s) {
        // Keeps "null" from being printed when a value is missing.
        return s == null ? "" : s;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = findViewById(R.id.tv_phone_data_message);
        View move = findViewById(R.id.btn_phone_data_move);
        // Checked once, when the dialog is first created, so a phone state set after that does not
        // update the text.
        if (phoneBundle == null) {
            message.setText("연동된 상세상담이 없습니다.");
            move.setVisibility(View.GONE);
        } else {
            message.setText("고객명: " + nz(getSavedName()) + "\n연락처: " + nz(getSavedPhone()));
            move.setOnClickListener(v -> {
                Intent intent = new Intent(activity, ActPhoneDetail.class);
                // Passes PhoneData's class name as the "activity" extra, along with the two
                // telecom values read from the phone state.
                intent.putExtra("activity", PhoneData.class.getName());
                intent.putExtra("telecom", phoneBundle.getSerializable("telecom"));
                intent.putExtra("subTelecom", phoneBundle.getSerializable("subTelecom"));
                activity.startActivity(intent);
                dismiss();
            });
        }
        findViewById(R.id.btn_dlg_close).setOnClickListener(v -> dismiss());
    }
}
