/*
 * One dialog class in two modes, fixed by the constructor used. The mode picks the layout and the
 * branch taken in onCreate. In detail mode, subclasses override the set methods and call
 * addSection, which needs the content view already set by the constructor, so sections can be
 * added before show. In save mode, setCableInfo must be called before show. The OK button then
 * sends the record as JSON through LoadRequest, with the signature file as Base64 when it exists.
 * The dialog stays open unless the server answers with "Y".
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.model.IotProduct;
import sjw.core.monkeysphone.model.CableInfo;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.net.LoadRequest;
import sjw.core.monkeysphone.util.PrefUtil;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;

/**
 * A cable consultation dialog in one of two roles. The save dialog (CableDialog(activity, phone))
 * shows the record's customer and date and saves it for the signed-in member, with the signature
 * image when the record has one. The detail dialog (CableDialog(activity)) lists amounts in titled
 * sections; its subclasses fill them.
 */
public class CableDialog extends Dialog {
    /**
     * Takes the activity results that arrive while the dialog is shown.
     */
    public interface ResultHandler {
        /**
         * Only called by whatever code forwards activity results to the dialog.
         */
        void handleActivityResult(int requestCode, int resultCode, Intent data);
    }

    protected final Activity activity;
    /**
     * Chooses between the detail and save layouts and their onCreate branches.
     */
    private final boolean saveMode;
    /**
     * Passed on to the LoadRequest that saves the record.
     */
    private boolean phone;
    /**
     * Read in onCreate and save; in save mode it must be set before show, or onCreate throws
     * NullPointerException.
     */
    private CableInfo cableInfo;

    public CableDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        saveMode = false;
        init(R.layout.dlg_cable_amount);
    }

    public CableDialog(Activity activity, boolean phone) {
        super(activity);
        this.activity = activity;
        this.phone = phone;
        saveMode = true;
        init(R.layout.dlg_cable_save);
    }

    private void init(int layout) {
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        // Removes the default window background so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Empty defaults; in this document, only the subclasses fill sections.
     */
    public void setItems(CableType type, String title, CableItem[] items) {
    }

    public void setSubItems(CableType type, String title, CableItem[] items) {
    }

    public void setItemGroup(CableType type, String title1, IotProduct[] items1, String title2, IotProduct[] items2) {
    }

    /**
     * Adds a titled section of (name, amount text) rows; a section without rows is left out.
     */
    protected void addSection(String title, String[][] rows) {
        // A section without rows is never added, not even its title.
        if (rows.length == 0) return;
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_cable_amount_container);
        // Inflated with the container as parent but not attached, so it gets the container's
        // layout params; it is added at the end.
        View section = getLayoutInflater().inflate(R.layout.item_cable_amount, container, false);
        ((TextView) section.findViewById(R.id.tv_cable_amount_title)).setText(title);
        LinearLayout list = (LinearLayout) section.findViewById(R.id.ll_cable_amount_rows);
        for (String[] row : rows) {
            View line = getLayoutInflater().inflate(R.layout.item_cable_discountinfo_price, list, false);
            ((TextView) line.findViewById(R.id.tv_cable_discountinfo_info_title)).setText(row[0]);
            ((TextView) line.findViewById(R.id.tv_cable_discountinfo_info_content)).setText(row[1]);
            list.addView(line);
        }
        container.addView(section);
    }

    /**
     * The record the save dialog saves.
     */
    public void setCableInfo(CableInfo info) {
        cableInfo = info;
    }

    /**
     * Returns a handler that ignores every result.
     */
    public ResultHandler getResultHandler() {
        return (requestCode, resultCode, data) -> {
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Detail mode wires only the close button.
        if (!saveMode) {
            findViewById(R.id.btn_dlg_close).setOnClickListener(v -> dismiss());
            return;
        }
        ((TextView) findViewById(R.id.tv_dlg_title)).setText("저장하기");
        ((TextView) findViewById(R.id.tv_cable_save_summary)).setText("고객명: " + cableInfo.getCustomerName()
                + "\n연락처: " + cableInfo.getCustomerPhone() + "\n청약일: " + cableInfo.getDate());
        findViewById(R.id.btn_dlg_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_dlg_ok).setOnClickListener(v -> save());
    }

    private void save() {
        LoadRequest request = new LoadRequest(activity, phone, LoadRequest.Mode.save) {
            // Runs the save mode's reply handling.
            @Override
            public void onResponse(int code, ApiResponse response) {
                // Only the result "Y" counts as success; any other result shows the server's
                // message and leaves the dialog open.
                if ("Y".equals(response.getResult())) {
                    Toaster.show(activity, "저장되었습니다.");
                    dismiss();
                } else {
                    Toaster.show(activity, response.getMessage());
                }
            }
        };
        request.addParam("m_id", PrefUtil.getUserId(activity));
        // The whole record is serialized with Gson, using its field names as the JSON keys.
        request.addParam("data", new Gson().toJson(cableInfo));
        // An empty path or a path that is not an existing file sends no sign parameter.
        File sign = TextUtil.isEmpty(cableInfo.getSignPath()) ? null : new File(cableInfo.getSignPath());
        if (sign != null && sign.isFile()) {
            try (InputStream in = new FileInputStream(sign)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Reads until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                // NO_WRAP keeps the Base64 text on one line with no line breaks.
                request.addParam("sign", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        request.execute(true, true);
    }
}
