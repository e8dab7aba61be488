/*
 * Immutable value holder read through package-private final fields; it has no logic.
 */
package sjw.core.monkeysphone;

/**
 * One row of the purchase table. price is per device; unitPrice per coupon or per month. Coupon
 * rows give the number of coupons as expireMonth, with year and day -1.
 */
class PaymentPlan {
    final String title;
    final int basePrice;
    final int discountPercent;
    final int price;
    final int unitPrice;
    final int expireYear;
    final int expireMonth;
    final int expireDay;

    /**
     * Arguments are stored in field order exactly as given, with no checks or derived values.
     */
    PaymentPlan(String title, int basePrice, int discountPercent, int price, int unitPrice, int expireYear, int expireMonth, int expireDay) {
        this.title = title;
        this.basePrice = basePrice;
        this.discountPercent = discountPercent;
        this.price = price;
        this.unitPrice = unitPrice;
        this.expireYear = expireYear;
        this.expireMonth = expireMonth;
        this.expireDay = expireDay;
    }
}
