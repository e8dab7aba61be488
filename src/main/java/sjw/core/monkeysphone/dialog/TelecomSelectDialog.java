/*
 * Offers a carrier choice in up to two steps inside one dialog, redrawing a single list each time.
 * onCreate shows the wired or the mobile set, depending on setCableMode, which must be called
 * before the dialog is first shown. In mobile mode, tapping a carrier with a sub-carrier redraws
 * the same list with the three network owners and remembers that carrier. A tap on a network then
 * reports the remembered carrier with that network as its sub-carrier. Any other tap reports the
 * tapped carrier with a null sub-carrier.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.carrier.Carrier;

/**
 * The carrier choice: the wired carriers (SKB, KT, LG) for a cable consultation, else the mobile
 * carriers, where an MVNO is followed by the network it runs on (its sub-carrier). The listener
 * gets the choice and closes the dialog; with no listener the dialog closes itself.
 */
public class TelecomSelectDialog extends Dialog {
    public interface OnTelecomSelectListener {
        void onSelect(DialogInterface dialog, Carrier telecom, Carrier subTelecom);
    }

    private static final Carrier[] CABLE = {Carrier.SKB, Carrier.KT, Carrier.LG};
    /**
     * These are the networks offered in the second step, once an MVNO has been tapped.
     */
    private static final Carrier[] NETWORKS = {Carrier.SKT, Carrier.KT, Carrier.LG};
    /** SK Broadband sells wired services only. */
    private static final Carrier[] MOBILE = {Carrier.SKT, Carrier.KT, Carrier.LG, Carrier.Hello, Carrier.UMobi,
            Carrier.MMobile, Carrier.SOne, Carrier.Telink};

    /**
     * Tap handlers read this flag as well as onCreate, so changing it while the dialog is open
     * changes what a tap does.
     */
    private boolean cableMode;
    private OnTelecomSelectListener listener;

    public TelecomSelectDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_telecom_select);
    }

    public void setCableMode(boolean cableMode) {
        this.cableMode = cableMode;
    }

    public void setListener(OnTelecomSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_dlg_close).setOnClickListener(v -> dismiss());
        showCarriers(cableMode ? CABLE : MOBILE, null);
    }

    /**
     * Lists carriers to pick; with an MVNO given, the networks it may run on.
     */
    private void showCarriers(Carrier[] carriers, final Carrier mvno) {
        ((TextView) findViewById(R.id.tv_dlg_title)).setText(mvno == null ? "통신사 선택" : mvno.getLabel() + " 망 선택");
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_telecom_list);
        // Clearing the list first lets the second step replace the first in place instead of
        // adding below it.
        list.removeAllViews();
        for (final Carrier carrier : carriers) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_telecom, list, false);
            row.setText(carrier.getLabel());
            row.setCompoundDrawablesWithIntrinsicBounds(carrier.getLogoRes(), 0, 0, 0);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setOnClickListener(v -> {
                // Only the first step of mobile mode can branch; in the second step mvno is set,
                // so every tap goes to the listener. Example: tapping an MVNO for which
                // Carrier.hasSubCarrier is true redraws the list with SKT, KT and LG, and tapping
                // KT then reports (that MVNO, KT).
                if (mvno == null && !cableMode && Carrier.hasSubCarrier(carrier)) {
                    showCarriers(NETWORKS, carrier);
                } else if (listener != null) {
                    // In the first step the tapped carrier is reported with a null sub-carrier. In
                    // the second step the remembered MVNO is the carrier and the tapped network is
                    // the sub-carrier. This branch does not dismiss the dialog; closing it is up
                    // to the listener.
                    listener.onSelect(this, mvno == null ? carrier : mvno, mvno == null ? null : carrier);
                } else {
                    dismiss();
                }
            });
            list.addView(row);
        }
    }
}
