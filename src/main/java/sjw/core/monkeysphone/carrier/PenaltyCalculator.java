/*
 * Works out early-leave penalties from two values fixed at construction: the subsidy amount, and
 * the monthly selective discount taken from the plan price. The month-taking getters prorate or
 * accumulate these. The 12- and 18-month getters, and getBonus, only call them with fixed
 * arguments. Every fee getter returns 0, so the total is only the subsidy or the choice part.
 */
package sjw.core.monkeysphone.carrier;

import sjw.core.monkeysphone.model.Config;

/**
 * What a mobile customer pays back on leaving a 24-month agreement early, after a number of
 * months: the unearned part of the public subsidy, or the selective discount received so far.
 * The selective discount is 25 % of the plan price given when gongsiSelected is set, else 20 %.
 * The plan agreement adds nothing, and no carrier fee (termination, device, USIM, change) is
 * charged.
 */
public class PenaltyCalculator {
    private static final int MONTHS = 24;

    private final int supportAmount;
    private final int monthlyDiscount;

    /**
     * For the forms: the monthly fee paid, before VAT, after the 25 % selective discount, so the
     * plan price is 4/3 of it.
     */
    public PenaltyCalculator(Carrier carrier, Config joinType, String openDate, int monthlyFee, String planCode) {
        // Turns the fee paid back into a plan price. For example, 33,000 gives 44,000, and its 25
        // % discount of 11,000 restores the 33,000 gap. The support amount is 0 here, so the
        // subsidy penalty of this form is always 0.
        this(carrier, "", 0, monthlyFee * 4 / 3, true);
    }

    /**
     * planPrice is the monthly plan price before VAT and before the selective discount.
     */
    public PenaltyCalculator(Carrier carrier, String modelCode, int supportAmount, int planPrice, boolean gongsiSelected) {
        this.supportAmount = supportAmount;
        // For example, 44,000 gives 11,000 a month at 25 % or 8,800 at 20 %. The multiplication
        // comes first so integer division only truncates the final result.
        this.monthlyDiscount = planPrice * (gongsiSelected ? 25 : 20) / 100;
    }

    public int getPenalty() {
        return 0;
    }

    public int getDevicePenalty() {
        return 0;
    }

    public int getUsimFee() {
        return 0;
    }

    public int getChangePenalty() {
        return 0;
    }

    /**
     * The subsidy not yet earned: support × (24 − months) / 24.
     */
    public int getGongsiPenalty(int months) {
        // For example, 240,000 after 6 months gives 240000 × 18 / 24 = 180,000; from 24 months on
        // it is 0.
        return supportAmount * Math.max(0, MONTHS - months) / MONTHS;
    }

    /**
     * The selective discount received in the months used.
     */
    public int getChoicePenalty(int months) {
        // Capped at 24 months, so 11,000 a month over 30 months gives 264,000.
        return monthlyDiscount * Math.min(months, MONTHS);
    }

    public int getPlanPenalty(int months) {
        return 0;
    }

    public int getTotalPenalty(boolean isGongsi, int months) {
        // isGongsi selects exactly one of the two penalties; the plan part adds 0.
        return (isGongsi ? getGongsiPenalty(months) : getChoicePenalty(months)) + getPlanPenalty(months);
    }

    /**
     * The amount printed at the 12- and 18-month rows of the forms.
     */
    public int getBonus(boolean isChoice, int months) {
        // Inverts isChoice, so true gives the selective-discount total and false gives the subsidy
        // total.
        return getTotalPenalty(!isChoice, months);
    }

    /**
     * The fixed-month getters below only call the month-taking versions with 12 or 18.
     */
    public int getGongsiPenalty12() {
        return getGongsiPenalty(12);
    }

    public int getGongsiPenalty18() {
        return getGongsiPenalty(18);
    }

    public int getChoicePenalty12() {
        return getChoicePenalty(12);
    }

    public int getChoicePenalty18() {
        return getChoicePenalty(18);
    }

    public int getPlanPenalty12() {
        return getPlanPenalty(12);
    }

    public int getPlanPenalty18() {
        return getPlanPenalty(18);
    }
}
