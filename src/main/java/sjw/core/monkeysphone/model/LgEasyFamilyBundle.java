/*
 * Holds the bundle's lines and internet products in fixed arrays and keeps two derived discount
 * arrays in step with them. Every setter that replaces a line or product calls refresh(), and so
 * do the copy and Parcel constructors, so after any of these calls the discount arrays match the
 * items. The Parcel carries only the item arrays and the split type, and the discounts are rebuilt
 * on reading.
 */
package sjw.core.monkeysphone.model;

import android.os.Parcel;
import android.os.Parcelable;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * The LG family bundle (참 쉬운 가족결합) state of the cable screen: up to ten mobile lines and up to
 * three internet products, each with its WiFi option. The discounts, recomputed by refresh(), need
 * an internet product:
 * <ul>
 * <li>each line whose plan may join (isApplicable) gets 5,500원 a month on a plan of 69,000원 or
 * more, 3,300원 on one of 33,000원 or more;</li>
 * <li>each internet product gets 2,200원, 3,300원 or 5,500원 for one, two, or three and more such
 * lines.</li>
 * </ul>
 * Amounts are before VAT.
 */
public class LgEasyFamilyBundle implements Parcelable {
    /** The key a plan's bundle list names this bundle by. */
    public static final String KEY = "LGEASY";
    /**
     * Indexed by the number of joining lines, capped at 3; index 0 gives no discount.
     */
    private static final int[] NET_DISCOUNTS = {0, 2200, 3300, 5500};

    protected LinePlan[] mobileItems = new LinePlan[10];
    protected CableItem[] internetItems = new CableItem[3];
    protected CableItem[] wifiItems = new CableItem[3];
    protected DiscountSplit planType = DiscountSplit.ALL;
    /**
     * Derived values that are never parcelled. When refresh() rebuilds them, their sizes follow
     * the item arrays.
     */
    private transient int[] lineDiscounts = new int[10];
    private transient int[] netDiscounts = new int[3];

    public LgEasyFamilyBundle() {
    }

    public LgEasyFamilyBundle(LgEasyFamilyBundle bundle) {
        // clone() copies only the arrays, so both bundles share the same LinePlan and CableItem
        // objects.
        mobileItems = bundle.mobileItems.clone();
        internetItems = bundle.internetItems.clone();
        wifiItems = bundle.wifiItems.clone();
        planType = bundle.planType;
        refresh();
    }

    protected LgEasyFamilyBundle(Parcel in) {
        // The read order, three typed arrays and then the split type, must match writeToParcel.
        mobileItems = in.createTypedArray(LinePlan.CREATOR);
        internetItems = in.createTypedArray(CableItem.CREATOR);
        wifiItems = in.createTypedArray(CableItem.CREATOR);
        planType = (DiscountSplit) in.readSerializable();
        refresh();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(mobileItems, flags);
        dest.writeTypedArray(internetItems, flags);
        dest.writeTypedArray(wifiItems, flags);
        dest.writeSerializable(planType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LgEasyFamilyBundle> CREATOR = new Creator<LgEasyFamilyBundle>() {
        @Override
        public LgEasyFamilyBundle createFromParcel(Parcel in) {
            return new LgEasyFamilyBundle(in);
        }

        @Override
        public LgEasyFamilyBundle[] newArray(int size) {
            return new LgEasyFamilyBundle[size];
        }
    };

    /**
     * A plan may join the bundle: its bundle list names it.
     */
    public static boolean isApplicable(LinePlan plan) {
        return plan != null && !TextUtil.isEmpty(plan.getPlanCode()) && plan.isAvailable(Carrier.LG, KEY);
    }

    /**
     * An internet product counts only when it has a non-empty code. A null slot, or an item with
     * an empty code, is ignored.
     */
    private static boolean filled(CableItem item) {
        return item != null && !TextUtil.isEmpty(item.getCode());
    }

    /**
     * Recomputes the discounts after a change.
     */
    public void refresh() {
        // Starts from zeroed arrays, so when there is no internet product every discount stays 0.
        lineDiscounts = new int[mobileItems.length];
        netDiscounts = new int[internetItems.length];
        boolean net = false;
        for (CableItem item : internetItems) net |= filled(item);
        if (!net) return;
        int lines = 0;
        for (int i = 0; i < mobileItems.length; i++) {
            if (!isApplicable(mobileItems[i])) continue;
            // Counts every joining line, even one under 33,000원 that gets 0 itself. Example:
            // joining lines at 75,000원, 50,000원 and 20,000원 get 5,500, 3,300 and 0. lines is then
            // 3, so each internet product gets NET_DISCOUNTS[3], which is 5,500원.
            lines++;
            int price = mobileItems[i].getPrice();
            lineDiscounts[i] = price >= 69000 ? 5500 : price >= 33000 ? 3300 : 0;
        }
        for (int i = 0; i < internetItems.length; i++) {
            if (filled(internetItems[i])) netDiscounts[i] = NET_DISCOUNTS[Math.min(lines, 3)];
        }
    }

    /**
     * The monthly discount of the first n lines.
     */
    public int[] getLineDiscounts(int n) {
        // A larger n pads with zeros and a smaller n truncates; with n = 12 the last two entries
        // are 0. A negative n throws.
        int[] out = new int[n];
        System.arraycopy(lineDiscounts, 0, out, 0, Math.min(n, lineDiscounts.length));
        return out;
    }

    /**
     * The monthly discount of each internet product.
     */
    public int[] getNetDiscounts() {
        return netDiscounts.clone();
    }

    public BundleEntry[] getMobileItems() {
        // Returns the live array. A plan placed through it does not change the discounts until
        // refresh() runs.
        return mobileItems;
    }

    public BundleEntry[] getLines() {
        return getMobileItems();
    }

    /**
     * The mobile lines' plans, null for none.
     */
    public LinePlan[] getItems() {
        // A shallow copy: replacing an entry leaves the bundle unchanged, but the LinePlan objects
        // themselves are shared.
        return mobileItems.clone();
    }

    public LinePlan[] getPlans(int n) {
        LinePlan[] out = new LinePlan[n];
        System.arraycopy(mobileItems, 0, out, 0, Math.min(n, mobileItems.length));
        return out;
    }

    public void setPlanAt(int index, LinePlan plan) {
        // index must be 0 to 9, or the array store throws.
        mobileItems[index] = plan;
        refresh();
    }

    /**
     * The internet products of the bundle, up to 3, null for none.
     */
    public CableItem[] getInternetItems() {
        return internetItems;
    }

    public CableItem[] getWifiItems() {
        return wifiItems;
    }

    public CableItem[] getWiredItems() {
        return getInternetItems();
    }

    public CableItem[] getPartners() {
        return getInternetItems();
    }

    public void setNetMain(CableItem item, int index) {
        internetItems[index] = item;
        refresh();
    }

    public void setNetSub(CableItem item, int index) {
        wifiItems[index] = item;
        refresh();
    }

    public void setMainItems(CableItem[] items) {
        // Keeps a copy of the passed array; its length then sets the length of the net discount
        // array.
        internetItems = items.clone();
        refresh();
    }

    public void setSubItems(CableItem[] items) {
        wifiItems = items.clone();
        refresh();
    }

    /**
     * Drops the internet and WiFi products.
     */
    public void reset() {
        // The mobile lines are kept. With no internet product left, refresh() sets every discount
        // to 0.
        internetItems = new CableItem[3];
        wifiItems = new CableItem[3];
        refresh();
    }

    public DiscountSplit getPlanType() {
        return planType;
    }

    public DiscountSplit getDiscountType() {
        return getPlanType();
    }
}
