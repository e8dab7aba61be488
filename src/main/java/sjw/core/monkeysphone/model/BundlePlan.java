/*
 * Holds a bundle of five mobile line slots and keeps two parallel arrays in step: plans holds the
 * display rows (PlanItem), and items holds the LinePlan each row was made from. months holds each
 * slot's contract length. Lines enter through applyItem and its aliases, which build a row with
 * the bundle's current option. update must run after that to refill prices and to move the main
 * line to a filled slot. The object passes between screens as a Parcelable, and the parcel
 * constructor rebuilds the rows from items after reading them.
 */
package sjw.core.monkeysphone.model;

import android.os.Parcel;
import android.os.Parcelable;

import sjw.core.monkeysphone.carrier.Carrier;

/**
 * A mobile-line bundle (결합) of up to five lines: its carrier, name, main line and discount
 * targets.
 */
public class BundlePlan implements Parcelable {
    /** The LG family bundle, a price-sum bundle of the mobile lines; the forms call it basic. */
    public static final String PLAN_NAME = "LG 가족결합";
    /**
     * Holds the same text as PLAN_NAME.
     */
    public static final String BASIC_NAME = PLAN_NAME;
    public static final String BUNDLE_LABEL = "요금합산(인터넷)";

    protected Carrier carrier;
    protected String group = "";
    /**
     * Index of the main line slot; -1 means none, and update replaces it whenever its slot is
     * empty.
     */
    protected int mainIndex = -1;
    /**
     * Slot indexes are read up to the first -1; the default holds only the terminator, so no line
     * is a discount target.
     */
    protected int[] discountTargets = new int[]{-1};
    /**
     * Five slots, index 0 to 4; items, months and prices are indexed the same way.
     */
    protected PlanItem[] plans = new PlanItem[5];
    /**
     * Passed to every PlanItem that applyItem and prepareItems build; changing it alters only rows
     * built afterwards.
     */
    protected String option = "";
    /**
     * Null until update fills it with one price per slot, 0 for an empty slot.
     */
    protected int[] prices;
    protected DiscountSplit discountType = DiscountSplit.ALL;
    /** The plan of each line slot as it was applied, and its contract months. */
    protected LinePlan[] items = new LinePlan[5];
    /**
     * Default contract months per slot; applyItem overwrites a slot's value even when it empties
     * the slot.
     */
    protected int[] months = {24, 24, 24, 24, 24};

    public BundlePlan() {
    }

    /**
     * The bundle named group of carrier with the lines' plans and contract months.
     */
    public BundlePlan(Carrier carrier, String group, int[] months, LinePlan[] items) {
        this.carrier = carrier;
        this.group = group;
        // months must hold at least five entries, since each of the five slots reads months[i];
        // items may be shorter, and slots past its end are emptied.
        for (int i = 0; i < plans.length; i++) {
            // Rows here are built with the default empty option, because only carrier and group
            // have been set so far.
            applyItem(i, i < items.length ? items[i] : null, months[i]);
        }
        // Fills prices and picks the main line from the slots just applied.
        update();
    }

    /**
     * The arrays are cloned, so replacing a slot on the copy leaves the source alone, but the
     * PlanItem and LinePlan objects inside are shared.
     */
    public BundlePlan(BundlePlan plan) {
        carrier = plan.carrier;
        group = plan.group;
        mainIndex = plan.mainIndex;
        discountTargets = plan.discountTargets.clone();
        plans = plan.plans.clone();
        option = plan.option;
        prices = plan.prices == null ? null : plan.prices.clone();
        discountType = plan.discountType;
        items = plan.items.clone();
        months = plan.months.clone();
    }

    /**
     * Reads fields in the order writeToParcel writes them; a change to one must be mirrored in the
     * other.
     */
    protected BundlePlan(Parcel in) {
        carrier = (Carrier) in.readSerializable();
        group = in.readString();
        mainIndex = in.readInt();
        discountTargets = in.createIntArray();
        plans = (PlanItem[]) in.readSerializable();
        option = in.readString();
        prices = in.createIntArray();
        discountType = (DiscountSplit) in.readSerializable();
        items = in.createTypedArray(LinePlan.CREATOR);
        months = in.createIntArray();
        // Replaces each read row whose slot has a LinePlan with a fresh one built from it and the
        // read option; mainIndex and prices stay as read, since update is not called.
        prepareItems();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(carrier);
        dest.writeString(group);
        dest.writeInt(mainIndex);
        dest.writeIntArray(discountTargets);
        dest.writeSerializable(plans);
        dest.writeString(option);
        dest.writeIntArray(prices);
        dest.writeSerializable(discountType);
        dest.writeTypedArray(items, flags);
        dest.writeIntArray(months);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BundlePlan> CREATOR = new Creator<BundlePlan>() {
        @Override
        public BundlePlan createFromParcel(Parcel in) {
            return new BundlePlan(in);
        }

        @Override
        public BundlePlan[] newArray(int size) {
            return new BundlePlan[size];
        }
    };

    /**
     * Whether a plan may join the bundle; no plan is refused.
     */
    public static boolean isCombinable(Carrier carrier, String group, String planCode) {
        return true;
    }

    public static boolean isAllowed(Carrier carrier, String bundleTypeCode, String bundleGroup) {
        return isCombinable(carrier, bundleGroup, bundleTypeCode);
    }

    public Carrier getCarrier() {
        return carrier;
    }

    public void setCarrier(Carrier carrier) {
        this.carrier = carrier;
    }

    public String getGroup() {
        return group;
    }

    public String getName() {
        return getGroup();
    }

    /**
     * The line that is the customer's own (본인); -1 for none.
     */
    public int getMainIndex() {
        return mainIndex;
    }

    public void setMainIndex(int index) {
        mainIndex = index;
    }

    public int getSelectedIndex() {
        return getMainIndex();
    }

    public void setSelectedIndex(int index) {
        setMainIndex(index);
    }

    /**
     * The lines that get the discount, ended by -1.
     */
    public void setDiscountTargets(int[] targets) {
        discountTargets = targets;
    }

    /**
     * Example: targets {2, 0, -1, 3} make slots 2 and 0 targets but not 3, because the scan stops
     * at the first -1; an array with no -1 is scanned to its end.
     */
    public boolean isDiscountTarget(int index) {
        for (int target : discountTargets) {
            if (target == -1) break;
            if (target == index) return true;
        }
        return false;
    }

    public boolean isSelected(int index) {
        return isDiscountTarget(index);
    }

    public int[] getSelectedIndexes() {
        return discountTargets;
    }

    /**
     * The plan of line slot index (0 to 4); null when empty.
     */
    public PlanItem getItem(int index) {
        return plans[index];
    }

    /**
     * A row made from a line's plan brings that plan along, so rows that change places keep
     * their plans.
     */
    public void setItem(int index, PlanItem item) {
        // Keeps items in step with plans, so getItems and prepareItems see the LinePlan behind
        // each row.
        plans[index] = item;
        items[index] = item == null ? null : item.linePlan;
    }

    /**
     * Puts a line's plan into slot index with its contract months; null or a plan without a code
     * empties the slot.
     */
    public void applyItem(int index, LinePlan item, int months) {
        // The months are stored first and even for an emptied slot; a LinePlan with an empty code
        // gives null, so it never becomes a row. Prices and mainIndex change only when update runs
        // afterwards.
        this.months[index] = months;
        setItem(index, item == null || item.getPlanCode().isEmpty() ? null : new PlanItem(item, option));
    }

    public void select(int index, LinePlan item, int months) {
        applyItem(index, item, months);
    }

    public void setPlan(int index, LinePlan item, int months) {
        applyItem(index, item, months);
    }

    public void setPlanAt(int index, LinePlan item) {
        // Uses the default contract of 24 months.
        applyItem(index, item, 24);
    }

    /**
     * The lines' plans, null for an empty slot.
     */
    public LinePlan[] getItems() {
        // A copy of the array, so replacing its entries does not touch the bundle; the LinePlan
        // objects are shared.
        return items.clone();
    }

    /**
     * Makes each slot's row again from the plan applied to it.
     */
    public void prepareItems() {
        for (int i = 0; i < items.length; i++) {
            // Slots with no LinePlan keep whatever row plans already holds.
            if (items[i] != null) plans[i] = new PlanItem(items[i], option);
        }
    }

    public boolean isSlotEmpty(int index) {
        // Empty means no row, or a row whose code is empty.
        return plans[index] == null || plans[index].getCode().isEmpty();
    }

    public PlanItem getMember(int index) {
        return getItem(index);
    }

    public PlanItem[] getPlans() {
        return plans;
    }

    public void setPlans(PlanItem[] plans) {
        this.plans = plans;
    }

    public PlanItem[] getMembers() {
        return getPlans();
    }

    /**
     * The number of filled line slots.
     */
    public int getLineCount() {
        int count = 0;
        for (PlanItem item : plans) {
            // Counts rows with a non-empty name, while isSlotEmpty tests the code instead.
            if (item != null && !item.getName().isEmpty()) count++;
        }
        return count;
    }

    public int getMemberCount() {
        return getLineCount();
    }

    /**
     * The option text of the bundle, handed to each of its lines.
     */
    public String getOption() {
        return option;
    }

    /**
     * The monthly price of each line slot before VAT; may be null.
     */
    public int[] getPrices() {
        return prices;
    }

    public int[] getFees() {
        return getPrices();
    }

    /**
     * Recomputes after a change: each line's price, and the main line, which moves to the first
     * filled slot when its own is empty.
     */
    public void update() {
        // A new array on each call, so an array fetched earlier from getPrices keeps the old
        // values.
        prices = new int[plans.length];
        for (int i = 0; i < plans.length; i++) {
            prices[i] = plans[i] == null ? 0 : plans[i].getPrice();
        }
        // mainIndex must be -1 or a slot index from 0 to 4 here, since isSlotEmpty indexes plans
        // with it.
        if (mainIndex < 0 || isSlotEmpty(mainIndex)) {
            mainIndex = -1;
            // Walks from the last slot down, so the lowest filled slot is assigned last and wins.
            // With slots 1 and 3 filled and slot 0 empty, it sets 3 then 1, leaving mainIndex 1;
            // with no slot filled it stays -1.
            for (int i = plans.length - 1; i >= 0; i--) {
                if (!isSlotEmpty(i)) mainIndex = i;
            }
        }
    }

    public void refresh() {
        update();
    }

    public void recalculate() {
        update();
    }

    public DiscountSplit getDiscountType() {
        return discountType;
    }

    public void setDiscountType(DiscountSplit type) {
        discountType = type;
    }

    public DiscountSplit getPlanType() {
        return getDiscountType();
    }

    public DiscountSplit getBundleType() {
        return getDiscountType();
    }

    public DiscountSplit getType() {
        return getDiscountType();
    }

    public boolean isMemberSelected(int index) {
        return isSelected(index);
    }
}
