/*
 * Adds up the three remaining balances once, at construction, and then prorates that sum linearly
 * by the months already used.
 */
package sjw.core.monkeysphone.carrier;

/**
 * What a wired customer pays back on leaving a 36-month contract early: the discounts still
 * owed (internet, TV and phone balances) shrink evenly over the term.
 */
public class BillCalculator {
    private static final int MONTHS = 36;

    private final int balance;

    public BillCalculator(Carrier carrier, int internetBalance, int tvBalance, int phoneBalance) {
        // A negative sum is clamped to 0, so the penalty is never negative.
        balance = Math.max(0, internetBalance + tvBalance + phoneBalance);
    }

    /**
     * The charge after the given months of use.
     */
    public int getPenalty(int months) {
        // Multiplying before dividing keeps precision. For example, 360,000 after 12 months gives
        // 360000 × 24 / 36 = 240,000, and from 36 months on the result is 0.
        return balance * Math.max(0, MONTHS - months) / MONTHS;
    }
}
