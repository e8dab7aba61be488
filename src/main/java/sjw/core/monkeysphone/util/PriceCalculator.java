package sjw.core.monkeysphone.util;

public final class PriceCalculator {

    /**
     * MONTH_HALBU: the monthly installment; HALBU_PRICE: the installment principal; SUSU: the fee.
     */
    public enum PriceType {
        MONTH_HALBU, HALBU_PRICE, SUSU
    }

    private PriceCalculator() {
    }
}
