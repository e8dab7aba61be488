/*
 * Looks up bundle discounts from fixed tables. isSpecialPlan is an exact match against two KT
 * codes. getYoDiscount picks a table by the plan key and a row by the fee floor.
 */
package sjw.core.monkeysphone.carrier;

import java.util.Arrays;
import java.util.List;

/**
 * Discount rules of carriers' bundles: KT 한방에 HOME's TV plans that add 2,000원, and LG
 * 한방에YO's monthly discount of a mobile line by what joins it (internet and TV, internet, or TV)
 * and the line's plan fee. Amounts are before VAT.
 */
public final class CarrierRules {
    public static final String YO_BOTH = "YO_BOTH";
    public static final String YO_INTERNET = "YO_INTERNET";
    public static final String YO_TV = "YO_TV";

    /** KT TV product codes of 한방에 HOME's premium TV plans. */
    private static final List<String> SPECIAL_PLANS = Arrays.asList("2102", "2103");
    /** Plan fee floors, and the discount at each floor per kind. */
    private static final int[] FLOORS = {85000, 69000, 33000};
    /**
     * BOTH, INTERNET_ONLY and TV_ONLY run parallel to FLOORS: entry i is the discount for a fee at
     * or above FLOORS[i].
     */
    private static final int[] BOTH = {11000, 8800, 5500};
    private static final int[] INTERNET_ONLY = {5500, 4400, 3300};
    private static final int[] TV_ONLY = {5500, 4400, 2200};

    private CarrierRules() {
    }

    public static boolean isSpecialPlan(String planCode) {
        // An exact string match, so a code with spaces or a null code gives false.
        return SPECIAL_PLANS.contains(planCode);
    }

    /**
     * The YO discount of a line with a plan fee of amount; a line that is not the customer's own
     * (mainLine false) gets half.
     */
    public static int getYoDiscount(String planKey, boolean mainLine, int amount) {
        // An unknown or null planKey has no table and gets 0.
        int[] table = YO_BOTH.equals(planKey) ? BOTH : YO_INTERNET.equals(planKey) ? INTERNET_ONLY : YO_TV.equals(planKey) ? TV_ONLY : null;
        if (table == null) return 0;
        // FLOORS descend, so the first floor the fee reaches is the highest one it clears. For
        // example, YO_INTERNET at 70,000 passes 85,000, matches 69,000 and gives 4,400, or 2,200
        // for a line that is not the main one. Any fee below 33,000 gives 0.
        for (int i = 0; i < FLOORS.length; i++) {
            if (amount >= FLOORS[i]) return mainLine ? table[i] : table[i] / 2;
        }
        return 0;
    }
}
