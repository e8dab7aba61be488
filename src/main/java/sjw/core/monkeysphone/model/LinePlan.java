/*
 * Holds one mobile line's plan data and two promotion slots: the first for a subsidy promotion,
 * the second for a contract promotion. All state passes through one Parcel layout, written by
 * writeToParcel and restored by read(), and the copy constructor reuses that pair to make a deep
 * copy. Text getters turn null into an empty string through text(). Many getters are aliases that
 * forward to one stored value, so a change to a field shows under every name.
 */
package sjw.core.monkeysphone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * The plan chosen for one mobile line (회선): its fees and amounts, the plan group and the bundles
 * it may join, the line's number and promotions. An empty plan code is an empty line.
 */
public class LinePlan implements Parcelable, BundleEntry {
    private String idx = "";
    private String name = "";
    /** The monthly fee before VAT. */
    private int price;
    /** The fee shown as 기본료, VAT included. */
    private int basePrice;
    private int amount;
    private int secondAmount;
    private boolean monthly;
    private boolean firstLine;
    private boolean useSecondAmount;
    private String label = "";
    /** The plan's group, such as "5G". */
    private String group = "";
    /** The names and type codes of the bundles the plan may join. */
    private String[] bundles = new String[0];
    private String extra = "";
    private String number = "";
    private String primaryInfo = "";
    private String secondaryInfo = "";
    private String subsidyPromoCode = "";
    private String subsidyPromoName = "";
    private int subsidyPromoAmount;
    private String contractPromoCode = "";
    private String contractPromoName = "";
    private int contractPromoAmount;
    private boolean contractPromoFixed;
    /** A customised plan, set by the screen that loaded it. */
    private boolean optional;
    private String rateCode = "";
    /** Today's factory price (출고가) and public subsidy (공시지원금) of the consulted device. */
    private int releasePrice;
    private int subsidy;
    /** A promotion slot's amount entered by hand (no code), and each slot's saved option. */
    private boolean firstManual;
    private boolean secondManual;
    private String firstOption = "";
    private String secondOption = "";

    public LinePlan() {
    }

    public LinePlan(LinePlan item) {
        // Copies by writing this plan to a fresh Parcel and reading it back, so the copy gets its
        // own bundles array and shares no mutable state with the source. A field survives the copy
        // only if both writeToParcel and read() handle it. setDataPosition(0) rewinds the Parcel
        // so reading starts at the first value written, and recycle() returns the Parcel to the
        // pool.
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        read(parcel);
        parcel.recycle();
    }

    protected LinePlan(Parcel in) {
        read(in);
    }

    /**
     * Must read each value in the order and type that writeToParcel writes it. A value out of
     * place shifts every later read and puts wrong data into each following field.
     */
    private void read(Parcel in) {
        idx = in.readString();
        name = in.readString();
        price = in.readInt();
        basePrice = in.readInt();
        amount = in.readInt();
        secondAmount = in.readInt();
        // The seven flags travel as one boolean array, indexed in the order writeToParcel builds
        // it: monthly, firstLine, useSecondAmount, contractPromoFixed, optional, firstManual,
        // secondManual.
        boolean[] flags = in.createBooleanArray();
        monthly = flags[0];
        firstLine = flags[1];
        useSecondAmount = flags[2];
        contractPromoFixed = flags[3];
        optional = flags[4];
        firstManual = flags[5];
        secondManual = flags[6];
        label = in.readString();
        group = in.readString();
        bundles = in.createStringArray();
        extra = in.readString();
        number = in.readString();
        primaryInfo = in.readString();
        secondaryInfo = in.readString();
        subsidyPromoCode = in.readString();
        subsidyPromoName = in.readString();
        subsidyPromoAmount = in.readInt();
        contractPromoCode = in.readString();
        contractPromoName = in.readString();
        contractPromoAmount = in.readInt();
        rateCode = in.readString();
        releasePrice = in.readInt();
        subsidy = in.readInt();
        firstOption = in.readString();
        secondOption = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idx);
        dest.writeString(name);
        dest.writeInt(price);
        dest.writeInt(basePrice);
        dest.writeInt(amount);
        dest.writeInt(secondAmount);
        // A new flag must be appended to this array and read at the matching index in read().
        dest.writeBooleanArray(new boolean[]{monthly, firstLine, useSecondAmount, contractPromoFixed, optional, firstManual, secondManual});
        dest.writeString(label);
        dest.writeString(group);
        dest.writeStringArray(bundles);
        dest.writeString(extra);
        dest.writeString(number);
        dest.writeString(primaryInfo);
        dest.writeString(secondaryInfo);
        dest.writeString(subsidyPromoCode);
        dest.writeString(subsidyPromoName);
        dest.writeInt(subsidyPromoAmount);
        dest.writeString(contractPromoCode);
        dest.writeString(contractPromoName);
        dest.writeInt(contractPromoAmount);
        dest.writeString(rateCode);
        dest.writeInt(releasePrice);
        dest.writeInt(subsidy);
        dest.writeString(firstOption);
        dest.writeString(secondOption);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LinePlan> CREATOR = new Creator<LinePlan>() {
        @Override
        public LinePlan createFromParcel(Parcel in) {
            return new LinePlan(in);
        }

        @Override
        public LinePlan[] newArray(int size) {
            return new LinePlan[size];
        }
    };

    /**
     * Turns null into "", so the text getters never return null, even after a setter has stored
     * null.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * The plan's code (its idx); "" for an empty line.
     */
    public String getPlanCode() {
        // idx is the plan code; getCode, getItem and getPlanIdx all return this same value.
        return text(idx);
    }

    public String getCode() {
        return getPlanCode();
    }

    public String getItem() {
        return getPlanCode();
    }

    public String getPlanIdx() {
        return getPlanCode();
    }

    public String getPlanName() {
        return text(name);
    }

    public String getName() {
        return getPlanName();
    }

    /**
     * The name shown for the plan under a carrier.
     */
    public String getDisplayName(Carrier carrier) {
        // The carrier is not used; every carrier gets the plain plan name.
        return getPlanName();
    }

    public String getPlanName(Carrier carrier) {
        return getDisplayName(carrier);
    }

    public String getLabel() {
        // Falls back to the plan name when no label is set, so the result is empty only when both
        // are empty.
        return TextUtil.isEmpty(label) ? getPlanName() : label;
    }

    /**
     * Unlike getLabel(), this ignores the stored label and returns the display name.
     */
    public String getLabel(Carrier carrier) {
        return getDisplayName(carrier);
    }

    public String getNumber() {
        return text(number);
    }

    public int getPrice() {
        return price;
    }

    public int getPlanPrice() {
        return getPrice();
    }

    public int getBasePrice() {
        return basePrice;
    }

    public int getAmount() {
        return amount;
    }

    public int getSecondAmount() {
        return secondAmount;
    }

    public boolean usesSecondAmount() {
        return useSecondAmount;
    }

    public boolean isMonthly() {
        return monthly;
    }

    public boolean isFirstLine() {
        return firstLine;
    }

    public String getBundleGroup() {
        return text(group);
    }

    public String getGroup() {
        return getBundleGroup();
    }

    /**
     * Whether the plan may join the bundle named by key (a bundle name or type code); any plan
     * may when there is no key.
     */
    @Override
    public boolean isAvailable(Carrier carrier, String key) {
        // && binds before ||, so this reads: no key, or a non-null bundle list that holds the key
        // exactly. Example: bundles {"LGEASY"} matches the key "LGEASY" but not "lgeasy", and a
        // null list matches only an empty key. The carrier is not consulted.
        return TextUtil.isEmpty(key) || bundles != null && Arrays.asList(bundles).contains(key);
    }

    /**
     * isCombinable, supportsBundle and matches are other names for isAvailable and give the same
     * result.
     */
    public boolean isCombinable(Carrier carrier, String key) {
        return isAvailable(carrier, key);
    }

    public boolean supportsBundle(Carrier carrier, String key) {
        return isAvailable(carrier, key);
    }

    public boolean matches(Carrier carrier, String key) {
        return isAvailable(carrier, key);
    }

    public String getExtra() {
        return text(extra);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getRateCode() {
        return text(rateCode);
    }

    public int getReleasePrice() {
        return releasePrice;
    }

    public int getSubsidy() {
        return subsidy;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public String getPrimaryInfo() {
        return text(primaryInfo);
    }

    public String getSecondaryInfo() {
        return text(secondaryInfo);
    }

    public void setContractPromoFixed(boolean fixed) {
        contractPromoFixed = fixed;
    }

    public void setSubsidyPromoCode(String code) {
        subsidyPromoCode = code;
    }

    public void setSubsidyPromoName(String name) {
        subsidyPromoName = name;
    }

    public void setSubsidyPromoAmount(int amount) {
        subsidyPromoAmount = amount;
    }

    public void setContractPromoCode(String code) {
        contractPromoCode = code;
    }

    public void setContractPromoName(String name) {
        contractPromoName = name;
    }

    public void setContractPromoAmount(int amount) {
        contractPromoAmount = amount;
    }

    public String getSubsidyPromoCode() {
        return text(subsidyPromoCode);
    }

    public String getSubsidyPromoName() {
        return text(subsidyPromoName);
    }

    public int getSubsidyPromoAmount() {
        return subsidyPromoAmount;
    }

    public String getContractPromoCode() {
        return text(contractPromoCode);
    }

    public String getContractPromoName() {
        return text(contractPromoName);
    }

    public int getContractPromoAmount() {
        return contractPromoAmount;
    }

    /**
     * The code of the subsidy promotion (first slot) or of the contract promotion (second).
     */
    public String getCode(boolean second) {
        // false picks the subsidy slot and true the contract slot. Either code is "" when its slot
        // is empty.
        return second ? getContractPromoCode() : getSubsidyPromoCode();
    }

    public String getFirstItemCode() {
        return getCode(false);
    }

    public String getSecondItemCode() {
        return getCode(true);
    }

    public int getAmount(boolean withVat, boolean second) {
        int amount = second ? contractPromoAmount : subsidyPromoAmount;
        // Adds 10 % VAT with integer division, which drops fractions of a won: 10,005 gives 10,005
        // + 1,000 = 11,005. A negative amount rounds toward zero in the same way.
        return withVat ? amount + amount / 10 : amount;
    }

    public void setFirstItemAmount(int amount) {
        setSubsidyPromoAmount(amount);
    }

    public void setSecondItemAmount(int amount) {
        setContractPromoAmount(amount);
    }

    /**
     * Puts a promotion code into the first or second slot; null empties the slot. The middle flag,
     * passed by the phone screen, changes nothing here.
     */
    public void applyItem(CodeItem item, boolean flag, boolean second) {
        // A null item clears the slot to "", "" and 0. For an item, the amount text is parsed as
        // an int. CodeItem gives "0" for an empty amount, but text that is not a plain integer,
        // such as "1,000", throws NumberFormatException before any field is assigned, so the slot
        // is left unchanged.
        String code = item == null ? "" : item.getCode();
        String name = item == null ? "" : item.getName();
        int amount = item == null ? 0 : Integer.parseInt(item.getAmount());
        // Only the chosen slot's code, name and amount change. The manual flags and saved options
        // of both slots keep their values.
        if (second) {
            contractPromoCode = code;
            contractPromoName = name;
            contractPromoAmount = amount;
        } else {
            subsidyPromoCode = code;
            subsidyPromoName = name;
            subsidyPromoAmount = amount;
        }
    }

    public void setFirstManual(boolean manual) {
        firstManual = manual;
    }

    public void setSecondManual(boolean manual) {
        secondManual = manual;
    }

    public void setFirstOption(String option) {
        firstOption = option;
    }

    public void setSecondOption(String option) {
        secondOption = option;
    }

    /**
     * getLineNumber and getLinePlanName serve the BundleEntry interface by forwarding to getNumber
     * and getDisplayName.
     */
    @Override
    public String getLineNumber() {
        return getNumber();
    }

    @Override
    public String getLinePlanName(Carrier carrier) {
        return getDisplayName(carrier);
    }
}
