/*
 * Exercises the price arithmetic on fixed numbers: device installments under the two discount
 * kinds, mobile early-termination penalties and the shrinking wired penalty. plan builds a Plan
 * from JSON with a 1,000,000 device and 300,000 plus 45,000 of support, and price fixes carrier
 * and subscription kind so each assertion varies only plan, price type and prepaid flag.
 */
package sjw.core.monkeysphone.carrier;

import com.google.gson.Gson;

import org.junit.Test;

import sjw.core.monkeysphone.model.Config;
import sjw.core.monkeysphone.model.Discount;
import sjw.core.monkeysphone.model.Plan;
import sjw.core.monkeysphone.util.PriceCalculator;
import sjw.core.monkeysphone.util.PriceCalculator.PriceType;

import static org.junit.Assert.assertEquals;

public class CalculatorsTest {
    private static Plan plan(String discount, int months) {
        return new Gson().fromJson("{phonePrice: 1000000, supportAmount: 300000, extraSupport: 45000, discount: " + discount
                + ", installmentMonths: " + months + "}", Plan.class);
    }

    private static int price(Plan plan, PriceType type, boolean prepaid) {
        return PriceCalculator.calculate(Carrier.SKT, Config.NEW, "", plan, type, prepaid);
    }

    @Test
    public void deviceInstallmentsTakeTheSubsidiesAndInterest() {
        Plan gongsi = plan("GONGSI", 24);
        // Under GONGSI both subsidies come off the device: 1,000,000 − 300,000 − 45,000 = 655,000;
        // with prepaid set, or under CHOICE25, the full 1,000,000 stays.
        assertEquals(655000, price(gongsi, PriceType.HALBU_PRICE, false));
        // equal payments at 5.9 % a year: 41,012 of interest, 29,000 a month
        assertEquals(41012, price(gongsi, PriceType.SUSU, false));
        // (655,000 + 41,012) / 24 is 29,000.5, shown as 29,000; with zero months there is neither
        // a monthly payment nor interest.
        assertEquals(29000, price(gongsi, PriceType.MONTH_HALBU, false));
        assertEquals(1000000, price(gongsi, PriceType.HALBU_PRICE, true));
        assertEquals(1000000, price(plan("CHOICE25", 24), PriceType.HALBU_PRICE, false));
        assertEquals(0, price(plan("GONGSI", 0), PriceType.MONTH_HALBU, false));
        assertEquals(0, price(plan("GONGSI", 0), PriceType.SUSU, false));
        // The five-argument overload takes the discount as an argument; here a CHOICE20 plan with
        // zero months yields the same 29,000 as the 24-month GONGSI case.
        assertEquals(29000, PriceCalculator.calculate(Carrier.KT, null, Discount.GONGSI, plan("CHOICE20", 0), PriceType.MONTH_HALBU));
        // The same equal-payment interest on 69,000 over 36 months comes to 6,456.
        assertEquals(6456, PriceCalculator.calculateInstallment(Carrier.SKT, null, Discount.GONGSI, 36, 0, 69000, 0, 0, 0, 0,
                PriceType.SUSU, false));
    }

    @Test
    public void mobilePenaltiesReturnTheUnearnedSubsidyOrTheDiscountReceived() {
        PenaltyCalculator calculator = new PenaltyCalculator(Carrier.SKT, "", 240000, 40000, true);
        // On 240,000 the GONGSI penalty returns the unused share of 24 months (240,000 × 12/24 =
        // 120,000, × 6/24 = 60,000), while the CHOICE penalty grows by 10,000 per month used,
        // 120,000 then 180,000.
        assertEquals(120000, calculator.getGongsiPenalty12());
        assertEquals(60000, calculator.getGongsiPenalty18());
        assertEquals(120000, calculator.getChoicePenalty12());
        assertEquals(180000, calculator.getChoicePenalty18());
        assertEquals(60000, calculator.getTotalPenalty(true, 18));
        assertEquals(180000, calculator.getBonus(true, 18));
        PenaltyCalculator forms = new PenaltyCalculator(Carrier.KT, Config.NEW, "", 30000, "");
        assertEquals(120000, forms.getBonus(true, 12));
        assertEquals(0, forms.getBonus(false, 12));
    }

    @Test
    public void wiredPenaltyShrinksOverThirtySixMonths() {
        // 20,000 × 24/36 = 13,333 after 12 of 36 months; at 36 months nothing is left, and the
        // case with a negative last argument also comes out 0.
        assertEquals(13333, new BillCalculator(Carrier.SKT, 20000, 0, 0).getPenalty(12));
        assertEquals(0, new BillCalculator(Carrier.KT, 1000, 0, -5000).getPenalty(12));
        assertEquals(0, new BillCalculator(Carrier.LG, 20000, 100, 100).getPenalty(36));
    }
}
