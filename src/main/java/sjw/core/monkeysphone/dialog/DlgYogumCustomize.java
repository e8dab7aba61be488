/*
 * Loads the customisable plans of one carrier and category with a single request on open and adds
 * a row per plan. The empty message shows only when no row was added. A tap closes the dialog with
 * the plan's id.
 */
package sjw.core.monkeysphone.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.ListApiRequest;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.MobilePlan;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.UrlBuilder;

/**
 * The customisable plans (맞춤형/선택형) of a carrier in a category, the internal-call variants
 * or the others; a tap returns the plan as type "customize" with its idx.
 * Extras: telecom, cate, isInternal.
 */
public class DlgYogumCustomize extends DlgBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_yogum_customize);
        getWindow().setLayout(TextUtil.getScreenWidth(this, getWindowManager()) - getResources().getDimensionPixelSize(R.dimen.all100),
                TextUtil.getScreenHeight(this, getWindowManager()) - getResources().getDimensionPixelSize(R.dimen.all40));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.btn_dlg_close).setOnClickListener(v -> finish());

        Carrier carrier = (Carrier) getIntent().getSerializableExtra("telecom");
        String cate = getIntent().getStringExtra("cate");
        final TextView message = findViewById(R.id.tv_customize_message);
        final LinearLayout list = findViewById(R.id.ll_customize_items);
        ((TextView) findViewById(R.id.tv_customize_title)).setText(cate + " 요금제 선택");

        // Plans come from the sangdam URL built on the base URL, in YOGUM_LIST mode.
        ListApiRequest request = new ListApiRequest(this, UrlBuilder.sangdamUrl(UrlBuilder.getBaseUrl(this)), ListApiRequest.Mode.YOGUM_LIST) {
            @Override
            public void onResponse(int code, ApiResponse response) {
                for (Object item : response.getList()) list.addView(createItemView((MobilePlan) item));
                // A "Y" result with no plans reads as none registered; any other result shows the
                // server's message.
                message.setText(response.getResult().equals("Y") ? "등록된 요금제가 없습니다." : response.getMessage());
                // The message shows only when the list has no rows, whatever its text.
                message.setVisibility(list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
            }
        };
        request.addParam("ETONG", carrier.getCode());
        request.addParam("MODE", "customize");
        request.addParam("CATE", cate);
        // A missing isInternal extra sends "N".
        request.addParam("INTERNAL", getIntent().getBooleanExtra("isInternal", false) ? "Y" : "N");
        request.execute(true, true);
    }

    private View createItemView(final MobilePlan item) {
        View view = View.inflate(this, R.layout.item_dlg_list, null);
        ((TextView) view.findViewById(R.id.tv_list_item_title)).setText(item.getName() + "  " + TextUtil.formatNumber("" + (item.getPrice() + item.getPrice() / 10)) + "원");
        view.setOnClickListener(v -> {
            // The plan's getId goes back as "idx", with type "customize" so the caller can tell
            // this pick apart.
            setResult(RESULT_OK, new Intent().putExtra("type", "customize").putExtra("idx", item.getId()));
            finish();
        });
        // Each row gets a fixed height of all40 and the full width.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.all40)));
        return view;
    }
}
