/*
 * Computes device installment amounts. Each public entry point derives a principal from prices and
 * deductions. value() then turns that principal into the principal itself, the fee or the monthly
 * payment, using fee() for the interest.
 */
package sjw.core.monkeysphone.util;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.Config;
import sjw.core.monkeysphone.model.Discount;
import sjw.core.monkeysphone.model.Plan;
import sjw.core.monkeysphone.model.ProductDetail;

public final class PriceCalculator {

    /**
     * MONTH_HALBU: the monthly installment; HALBU_PRICE: the installment principal; SUSU: the fee.
     */
    public enum PriceType {
        MONTH_HALBU, HALBU_PRICE, SUSU
    }

    /** The installment interest, 5.9 % a year. */
    static final double YEARLY_RATE = 0.059;

    private PriceCalculator() {
    }

    /**
     * The installment fee of equal monthly payments at the yearly rate on the declining balance.
     */
    static int fee(int principal, int months) {
        // A zero or negative principal or month count gives no fee.
        if (principal <= 0 || months <= 0) {
            return 0;
        }
        double rate = YEARLY_RATE / 12;
        // Equal-payment formula: for 1,000,000 over 24 months the monthly rate is about 0.004917,
        // the payment about 44,275 and the fee about 62,608.
        double payment = principal * rate / (1 - Math.pow(1 + rate, -months));
        // Rounded to the nearest whole amount.
        return (int) Math.round(payment * months - principal);
    }

    private static int value(int principal, int months, PriceType type) {
        // A negative principal, as when the subsidies exceed the price, counts as 0.
        principal = Math.max(0, principal);
        if (type == PriceType.HALBU_PRICE) {
            return principal;
        }
        if (type == PriceType.SUSU) {
            return fee(principal, months);
        }
        // Integer division truncates, so 1,062,608 over 24 months gives 44,275; 0 months gives 0
        // instead of dividing by zero.
        return months <= 0 ? 0 : (principal + fee(principal, months)) / months;
    }

    /**
     * A contract's device amounts: the principal is the factory price less both subsidies when
     * the subsidy is taken and not paid out to the customer (prepaid), over the plan's months.
     */
    public static int calculate(Carrier carrier, Config joinType, String deviceCode, Plan plan, PriceType type, boolean prepaid) {
        int principal = plan.getPhonePrice();
        // Example: a price of 1,000,000 with support 300,000 and extra support 45,000 gives a
        // principal of 655,000; when prepaid, the full price stays.
        if (plan.isGongsi() && !prepaid) {
            principal -= plan.getSupportAmount() + plan.getExtraSupport();
        }
        return value(principal, plan.getInstallmentMonths(), type);
    }

    /**
     * The device amounts under the given discount, over the plan's months or 24.
     */
    public static int calculate(Carrier carrier, Carrier baseCarrier, Discount discount, Plan plan, PriceType type) {
        int principal = plan.getPhonePrice();
        if (discount == Discount.GONGSI) {
            principal -= plan.getSupportAmount() + plan.getExtraSupport();
        }
        // A plan with 0 installment months is spread over 24.
        return value(principal, plan.getInstallmentMonths() == 0 ? 24 : plan.getInstallmentMonths(), type);
    }

    /**
     * The amounts of a device bought in installments: the net price less what is prepaid and the
     * four further deductions.
     */
    public static int calculateInstallment(Carrier carrier, Config joinType, Discount discount, int months, int prepaid, int netPrice,
                                           int deduction1, int deduction2, int deduction3, int deduction4, PriceType type, boolean vat) {
        // Example: net 900,000, prepaid 100,000 and deductions of 50,000, 0, 0 and 0 give a
        // principal of 750,000.
        return value(netPrice - prepaid - deduction1 - deduction2 - deduction3 - deduction4, months, type);
    }

    /**
     * A product's summary: its monthly price, such as "월 5,000원", and its months; a user-defined
     * product (price -1) shows its months only.
     */
    public static String format(ProductDetail detail) {
        String months = ServiceDateUtil.format(detail);
        // A negative price skips the amount; trim drops stray spaces, such as the trailing one
        // when months is empty.
        return detail.getPrice() < 0 ? months : ("월 " + TextUtil.formatNumber("" + detail.getPrice()) + "원 " + months).trim();
    }
}
