/*
 * Loads the member's coupon numbers into a multiple-choice list and lets the member tick some.
 * After a confirmation showing the count, the ticked numbers are sent as one JSON array. Every use
 * response, success or failure, triggers a reload, so used coupons drop out. The coupons list is
 * shared by the adapter, the loader and the confirm step, so checked positions index straight into
 * it.
 */
package sjw.core.monkeysphone;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;

import java.util.ArrayList;

import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.CouponRequest;
import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.PrefUtil;
import sjw.core.monkeysphone.util.Toaster;

/**
 * 내쿠폰함: the member's unused coupons, to be checked and used together.
 */
public class ActCoupon extends BaseActivity {
    private ListView list;
    /**
     * Backs the adapter directly, so it is cleared and refilled in place and the adapter only
     * needs notifying.
     */
    private final ArrayList<String> coupons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_coupon);
        list = findViewById(R.id.lv_coupon);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, coupons));
        findViewById(R.id.btn_dlg_close).setOnClickListener(v -> finish());
        findViewById(R.id.btn_coupon_use).setOnClickListener(v -> confirmUse());
        loadCoupons();
    }

    private void loadCoupons() {
        CouponRequest request = new CouponRequest(this, CouponRequest.CouponType.COUPON_LIST) {
            @Override
            public void onResponse(int code, ApiResponse response) {
                coupons.clear();
                if (response.getResult().equals("Y")) coupons.addAll(response.getList());
                // Choices are cleared so that checked positions from before a reload do not land
                // on different coupons.
                list.clearChoices();
                ((ArrayAdapter) list.getAdapter()).notifyDataSetChanged();
                TextView message = findViewById(R.id.tv_coupon_message);
                // On success the text is the no-coupon message and on failure it is the server's
                // message. Either way it shows only when the list ended up empty, so a failure
                // shows the server's reason in place of the list.
                message.setText(response.getResult().equals("Y") ? "사용할 수 있는 쿠폰이 없습니다." : response.getMessage());
                message.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
        request.addParam("m_idx", PrefUtil.getMemberIdx(this));
        request.execute(true, false);
    }

    private void confirmUse() {
        final JSONArray numbers = new JSONArray();
        // Positions that were never checked are absent from the array and read as false.
        SparseBooleanArray checked = list.getCheckedItemPositions();
        // Walking every coupon position collects the ticked numbers in list order: ticks at 0 and
        // 2 of three coupons give a two-item array.
        for (int i = 0; i < coupons.size(); i++) {
            if (checked.get(i)) numbers.put(coupons.get(i));
        }
        if (numbers.length() == 0) {
            Toaster.show(this, "사용할 쿠폰을 선택해 주세요.");
            return;
        }
        new MessageDialog(this).setMessage("선택하신 쿠폰 " + numbers.length() + "장을 사용하시겠습니까?")
                .setOkListener(v -> use(numbers.toString())).setCancelListener(null).show();
    }

    private void use(String numbers) {
        CouponRequest request = new CouponRequest(this, CouponRequest.CouponType.COUPON_ARR_USE) {
            @Override
            public void onResponse(int code, ApiResponse response) {
                if (response.getResult().equals("Y")) {
                    Toaster.show(ActCoupon.this, "쿠폰 사용이 완료되었습니다.");
                } else {
                    new MessageDialog(ActCoupon.this).setMessage(response.getMessage()).setOkListener(null).show();
                }
                // The reload runs after both outcomes, so the list always reflects the server's
                // state after an attempt.
                loadCoupons();
            }
        };
        request.addParam("m_idx", PrefUtil.getMemberIdx(this));
        request.addParam("c_num_arr", numbers);
        request.addParam("c_check", "N");
        request.execute(true, true);
    }
}
