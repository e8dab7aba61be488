/*
 * Maps each pass request type to its pay endpoint. checkPayment runs PAY_CHECK for the signed-in
 * member behind a spinner that cannot be cancelled and reports through PayCheckListener whether
 * the member has paid.
 */
package sjw.core.monkeysphone.api;

import android.app.Activity;
import android.content.Context;

import sjw.core.monkeysphone.util.PrefUtil;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * The pass requests: the member's paid period, the card payment page, and the registration of a
 * card payment, a coupon purchase or a bank-deposit request. List items are Strings.
 */
public class PayCheckRequest extends BaseRequest {
    public enum RequestType {
        PAY_CHECK, URL_VIEW, URL_VIEW_COUPON, PAY_UPDATE, PAY_COUPON, PAY_DEPOSIT, PAY_DEPOSIT_COUPON
    }

    /**
     * Dates are "yyyy-MM-dd"; null when not paid.
     */
    public interface PayCheckListener {
        void onResult(boolean paid, String startDate, String endDate);
    }

    private final RequestType type;

    public PayCheckRequest(Context context, RequestType type) {
        super(context);
        this.type = type;
    }

    /**
     * The gate of the paid menus: asks whether the signed-in member holds a pass. A connection
     * failure is no answer, so it offers a retry instead of reporting the member unpaid.
     */
    public static void checkPayment(final Activity activity, final PayCheckListener listener) {
        // Overrides onResponse, so onResult is never called for this request.
        PayCheckRequest request = new PayCheckRequest(activity, RequestType.PAY_CHECK) {
            @Override
            public void onResponse(int code, ApiResponse response) {
                if (response.getResult().equals("Y")) {
                    // A "Y" reply carries the start date at list index 0 and the end date at index
                    // 1.
                    listener.onResult(true, response.getList().get(0).toString(), response.getList().get(1).toString());
                } else if (response.getMessage().equals(ApiResponse.CONNECTION_FAILED)) {
                    // The retry builds and sends a fresh request with the same activity and
                    // listener.
                    TextUtil.retryNetwork(activity, () -> checkPayment(activity, listener));
                } else {
                    listener.onResult(false, null, null);
                }
            }
        };
        request.addParam("m_idx", PrefUtil.getMemberIdx(activity));
        // The spinner is shown but cannot be cancelled, so the answer is never dropped.
        request.execute(true, false);
    }

    @Override
    protected String getPath() {
        switch (type) {
            case URL_VIEW:
                return "pay/url";
            case URL_VIEW_COUPON:
                return "pay/url_coupon";
            case PAY_UPDATE:
                return "pay/update";
            case PAY_COUPON:
                return "pay/coupon";
            case PAY_DEPOSIT:
                return "pay/deposit";
            case PAY_DEPOSIT_COUPON:
                return "pay/deposit_coupon";
            // PAY_CHECK takes this default branch.
            default:
                return "pay/check";
        }
    }
}
