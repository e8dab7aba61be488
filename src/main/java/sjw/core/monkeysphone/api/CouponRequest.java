/*
 * Picks the list or the use endpoint from the coupon type. The caller adds every parameter, and
 * list items stay Strings, the default item class.
 */
package sjw.core.monkeysphone.api;

import android.content.Context;

/**
 * The member's unused coupons (COUPON_LIST, m_idx; list items are the coupon numbers) and the use
 * of coupons (COUPON_ARR_USE: m_idx, c_num_arr = a JSON array of coupon numbers, c_check).
 */
public class CouponRequest extends BaseRequest {
    public enum CouponType {
        COUPON_LIST, COUPON_ARR_USE
    }

    private final CouponType type;

    public CouponRequest(Context context, CouponType type) {
        super(context);
        this.type = type;
    }

    @Override
    protected String getPath() {
        // Any type other than COUPON_LIST maps to coupon/use.
        return type == CouponType.COUPON_LIST ? "coupon/list" : "coupon/use";
    }
}
