/*
 * Drives a consultation screen's header view. init wires the refresh and carrier buttons, and they
 * look up their listeners only when clicked. setTelecom shows a carrier's label and logo. setUser
 * shows the seller and phone and keeps the phone for getPhone. The buttons do nothing until init
 * has been called.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.dialog.TelecomSelectDialog;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * The header of a consultation screen (view_header): the carrier's logo and name, which open the
 * carrier choice, a refresh button, and the seller with the phone on the form.
 */
public class HeaderBar {
    private final Activity activity;
    private final View header;
    /**
     * When false, the carrier dialog opens in cable mode.
     */
    private final boolean phoneMode;
    private Runnable refreshListener;
    private TelecomSelectDialog.OnTelecomSelectListener telecomListener;
    /**
     * Never null: it starts as "" and setUser stores "" for a null phone.
     */
    private String phone = "";

    public HeaderBar(Activity activity, View header, boolean phoneMode) {
        this.activity = activity;
        this.header = header;
        this.phoneMode = phoneMode;
    }

    public void init() {
        // The field is read on each click, so the listener may be set before or after init.
        header.findViewById(R.id.btn_header_refresh).setOnClickListener(v -> {
            if (refreshListener != null) refreshListener.run();
        });
        header.findViewById(R.id.btn_header_telecom).setOnClickListener(v -> {
            // A new dialog is made for each click and gets the listener set at that moment.
            TelecomSelectDialog dialog = new TelecomSelectDialog(activity);
            dialog.setCableMode(!phoneMode);
            dialog.setListener(telecomListener);
            dialog.show();
        });
    }

    public void setOnRefreshListener(Runnable listener) {
        refreshListener = listener;
    }

    public void setOnTelecomChangeListener(TelecomSelectDialog.OnTelecomSelectListener listener) {
        telecomListener = listener;
    }

    public void setTelecom(Carrier carrier) {
        ((TextView) header.findViewById(R.id.tv_header_telecom)).setText(carrier == null ? "" : carrier.getLabel());
        ImageView logo = header.findViewById(R.id.iv_header_logo);
        if (carrier == null) logo.setImageDrawable(null);
        else logo.setImageResource(carrier.getLogoRes());
    }

    /**
     * Shows the seller and the phone, "김판매 (01011112222)".
     */
    public void setUser(String sellerName, String phone) {
        // Examples: seller "A" with a null phone shows "A"; with phone "0101" it shows "A (0101)";
        // a null seller and empty phone show "".
        this.phone = phone == null ? "" : phone;
        ((TextView) header.findViewById(R.id.tv_header_user)).setText(
                (sellerName == null ? "" : sellerName) + (TextUtil.isEmpty(this.phone) ? "" : " (" + this.phone + ")"));
    }

    /**
     * Same effect as setUser.
     */
    public void setValue(String sellerName, String phone) {
        setUser(sellerName, phone);
    }

    public String getPhone() {
        return phone;
    }
}
