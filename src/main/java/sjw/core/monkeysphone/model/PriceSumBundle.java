/*
 * Computes the monthly discounts of a price-sum family bundle on top of BundlePlan's lines. The
 * setters only record the internet product, TV and TV플러스 choices. update() then rebuilds the
 * per-line, internet and TV discounts from those choices and the plan prices. The discount getters
 * read only what the last update() stored, so a caller must call update() after changing any
 * setting. The copy and Parcel constructors restore the settings and then run update(), so a
 * restored bundle's discounts are recomputed rather than carried over.
 */
package sjw.core.monkeysphone.model;

import android.os.Parcel;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * The price-sum family bundle (요금합산) of the cable screen: up to five mobile lines with the
 * internet product (and its WiFi) they are joined with, the TV option and the SK TV플러스 benefit.
 * The discounts are recomputed by update():
 * <ul>
 * <li>no discount without an internet product or a mobile line;</li>
 * <li>mobile lines: 3,000원 a month for every full 30,000원 of the lines' summed monthly fees, at
 * most 15,000원, split evenly over the lines or all on the chosen line (CHOICE); a premium
 * bundle (PREMIUM) instead takes 25 % off each line but the main one;</li>
 * <li>internet: 5,500원; TV: 1,000원 when TV joins and TV플러스 is on;</li>
 * <li>TV플러스 adds 2,000원 (1,000원 on the reduced, unlimited-plan choice) to the main line's
 * discount.</li>
 * </ul>
 * Amounts are before VAT. A premium bundle holds only lines of 77,000원 and more.
 */
public class PriceSumBundle extends BundlePlan {
    /**
     * Every full STEP of the summed fees earns STEP_DISCOUNT, capped at MAX_LINE_DISCOUNT.
     * Example: 95,000원 holds three steps and gives 9,000원.
     */
    public static final int STEP = 30000;
    public static final int STEP_DISCOUNT = 3000;
    public static final int MAX_LINE_DISCOUNT = 15000;
    public static final int NET_DISCOUNT = 5500;
    public static final int TV_DISCOUNT = 1000;
    public static final int PREMIUM_MIN_PRICE = 77000;

    // No field initialisers: BundlePlan's constructor runs update() before they would be set.
    protected boolean plus;
    /** The internet product of the bundle and its WiFi option; null for none. */
    protected CableItem netItem;
    protected CableItem wifiItem;
    protected boolean internetIncluded;
    protected boolean tvFlag;
    /** TV플러스 is chosen, and on its reduced (unlimited-plan) amount. */
    protected boolean enabled;
    protected boolean unlimited;
    /**
     * Has one entry per plan slot, parallel to plans and prices. update() replaces the whole array
     * on each call.
     */
    protected int[] lineDiscounts;
    protected int netDiscount;
    protected int tvDiscount;

    public PriceSumBundle() {
        update();
    }

    /**
     * The bundle named name of the carrier with the lines' plans; a name holding "프리미엄" is a
     * premium bundle.
     */
    public PriceSumBundle(Carrier carrier, String name, int[] months, LinePlan[] lines) {
        super(carrier, name, months, lines);
        // The premium split is set before update(), so the first computation already uses the
        // quarter-price rule.
        if (name != null && name.contains("프리미엄")) setDiscountType(DiscountSplit.PREMIUM);
        update();
    }

    /**
     * Copies the settings only; update() computes the discounts afresh. The internet and WiFi
     * items are shared with selection, not cloned.
     */
    public PriceSumBundle(PriceSumBundle selection) {
        super(selection);
        plus = selection.plus;
        netItem = selection.netItem;
        wifiItem = selection.wifiItem;
        internetIncluded = selection.internetIncluded;
        tvFlag = selection.tvFlag;
        enabled = selection.enabled;
        unlimited = selection.unlimited;
        update();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them after BundlePlan's own part.
     * Changing one side without the other misreads every later field.
     */
    protected PriceSumBundle(Parcel in) {
        super(in);
        plus = in.readInt() != 0;
        netItem = in.readParcelable(CableItem.class.getClassLoader());
        wifiItem = in.readParcelable(CableItem.class.getClassLoader());
        internetIncluded = in.readInt() != 0;
        tvFlag = in.readInt() != 0;
        enabled = in.readInt() != 0;
        unlimited = in.readInt() != 0;
        update();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(plus ? 1 : 0);
        dest.writeParcelable(netItem, flags);
        dest.writeParcelable(wifiItem, flags);
        dest.writeInt(internetIncluded ? 1 : 0);
        dest.writeInt(tvFlag ? 1 : 0);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(unlimited ? 1 : 0);
    }

    public static final Creator<PriceSumBundle> CREATOR = new Creator<PriceSumBundle>() {
        @Override
        public PriceSumBundle createFromParcel(Parcel in) {
            return new PriceSumBundle(in);
        }

        @Override
        public PriceSumBundle[] newArray(int size) {
            return new PriceSumBundle[size];
        }
    };

    /**
     * The "플러스" variant of the bundle is chosen.
     */
    public boolean isPlus() {
        return plus;
    }

    /**
     * A premium bundle of one line.
     */
    public boolean isSingleLine() {
        return getPlanType() == DiscountSplit.PREMIUM && getLineCount() == 1;
    }

    public CableItem getNetItem() {
        return netItem;
    }

    public CableItem getWifiItem() {
        return wifiItem;
    }

    public void setNetProducts(CableItem net, CableItem wifi) {
        netItem = net;
        wifiItem = wifi;
    }

    /**
     * These are other names for the net and WiFi accessors and setter; they read and write the
     * same two fields.
     */
    public void setItems(CableItem net, CableItem wifi) { setNetProducts(net, wifi); }
    public CableItem getInternetItem() { return getNetItem(); }
    public CableItem getFirstItem() { return getNetItem(); }
    public CableItem getSecondItem() { return getWifiItem(); }

    /**
     * An internet product joins the bundle, such as one inside a TV product.
     */
    public void setInternetIncluded(boolean included) {
        internetIncluded = included;
    }

    /**
     * An internet product counts when it is flagged as included or when netItem has a non-blank
     * code. A netItem whose code is blank counts as no internet.
     */
    private boolean hasInternet() {
        return internetIncluded || netItem != null && !TextUtil.isEmpty(netItem.getCode());
    }

    /**
     * TV joins the bundle.
     */
    public void setTvFlag(boolean tv) {
        // Like the other setters, this only records the choice; the discounts change on the next
        // update().
        tvFlag = tv;
    }

    public boolean isTvFlag() {
        return tvFlag;
    }

    /**
     * TV플러스 is chosen.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The reduced TV플러스 of an unlimited plan.
     */
    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    public boolean isReducedTvPlus() {
        return unlimited;
    }

    public boolean hasTvPlus() {
        // TV플러스 applies only when it is chosen and the main line index is not negative.
        return enabled && getTvPlusLine() >= 0;
    }

    /**
     * The line the TV플러스 amount is put on: the main line.
     */
    public int getTvPlusLine() {
        return getSelectedIndex();
    }

    @Override
    public void update() {
        super.update();
        // Every call starts the discounts from zero. A bundle that has lost its internet product
        // or all of its lines therefore ends with no discount at all.
        lineDiscounts = new int[plans.length];
        netDiscount = 0;
        tvDiscount = 0;
        int lines = getLineCount();
        if (lines == 0 || !hasInternet()) return;
        // A premium bundle gives every filled slot except the main one a quarter of its price,
        // rounded down. Example: an 88,000원 line gets 22,000원 and the main line gets nothing.
        if (getPlanType() == DiscountSplit.PREMIUM) {
            for (int i = 0; i < plans.length; i++) {
                if (!isSlotEmpty(i) && i != mainIndex) lineDiscounts[i] = prices[i] / 4;
            }
        } else {
            int sum = 0;
            // Sums every entry of prices, empty slots included. Example: 50,000 + 45,000 + 40,000
            // = 135,000원 holds 4 full steps, which gives 12,000원, under the 15,000원 cap.
            for (int price : prices) sum += price;
            int total = Math.min(MAX_LINE_DISCOUNT, sum / STEP * STEP_DISCOUNT);
            // The chosen target is used only when one is set and its slot is filled. Otherwise the
            // whole amount falls to the main line.
            int target = discountTargets.length > 0 && discountTargets[0] >= 0 && !isSlotEmpty(discountTargets[0])
                    ? discountTargets[0] : mainIndex;
            if (getPlanType() == DiscountSplit.CHOICE) {
                lineDiscounts[target] = total;
            } else {
                // The even split uses integer division. 12,000원 over three lines gives 4,000원
                // each, while 10,000원 over three gives 3,333원 each and the remaining won is
                // dropped.
                for (int i = 0; i < plans.length; i++) {
                    if (!isSlotEmpty(i)) lineDiscounts[i] = total / lines;
                }
            }
        }
        // Added after the split, so it stacks on the main line's share: 2,000원, or 1,000원 when
        // unlimited is set.
        if (hasTvPlus()) lineDiscounts[getTvPlusLine()] += unlimited ? 1000 : 2000;
        netDiscount = NET_DISCOUNT;
        // The TV discount needs both TV in the bundle and TV플러스 chosen; TV alone gives 0.
        tvDiscount = tvFlag && enabled ? TV_DISCOUNT : 0;
    }

    /**
     * Each line's monthly discount, a copy.
     */
    public int[] getLineDiscounts() {
        // Returns a clone, so callers cannot change the stored discounts.
        return lineDiscounts.clone();
    }

    public int getNetDiscount() {
        return netDiscount;
    }

    public int getTvDiscount() {
        return tvDiscount;
    }

    /**
     * The bundle's whole monthly discount.
     */
    public int getDiscountTotal() {
        // Example: three lines at 4,000원, plus 2,000원 TV플러스 on the main line, 5,500원 internet and
        // 1,000원 TV, total 20,500원.
        int sum = netDiscount + tvDiscount;
        for (int d : lineDiscounts) sum += d;
        return sum;
    }

    /**
     * The discounts as text, e.g. "모바일 6,000원, 인터넷 5,500원, TV 1,000원".
     */
    public String getDiscountDetail() {
        int mobile = 0;
        for (int d : lineDiscounts) mobile += d;
        // The mobile sum includes the TV플러스 amount, because update() adds it to a line's discount.
        return "모바일 " + TextUtil.formatNumber("" + mobile) + "원, 인터넷 " + TextUtil.formatNumber("" + netDiscount)
                + "원, TV " + TextUtil.formatNumber("" + tvDiscount) + "원";
    }

    /**
     * The lines meet the bundle's terms: every line of a premium bundle has a plan of at least
     * 77,000원.
     */
    public boolean isValid() {
        // A non-premium bundle has no price floor. A premium one fails at its first filled slot
        // priced below PREMIUM_MIN_PRICE.
        if (getPlanType() != DiscountSplit.PREMIUM) return true;
        for (int i = 0; i < plans.length; i++) {
            if (!isSlotEmpty(i) && prices[i] < PREMIUM_MIN_PRICE) return false;
        }
        return true;
    }
}
