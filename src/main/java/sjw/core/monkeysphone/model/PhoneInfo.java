/*
 * Read-only view of one stored consultation: every field is private and read through getters, and
 * text fields start as "" so missing values read as empty, except easyCombination and bundlePlan,
 * which start null. Values come in pairs: the first/primary fields describe the plan in use and
 * the second/secondary ones the compare plan, each with a code and amount for two promotion slots.
 * Several getters are second names for one field, so code using either name reads the same value.
 */
package sjw.core.monkeysphone.model;

/**
 * A saved phone consultation as the server stores it: the device's prices, the primary and compare
 * plans with the codes and amounts of their two promotion slots, the insurance, the add-on services
 * with their products, the two discount cards and the bundle (결합).
 */
public class PhoneInfo extends TelecomItem {
    private String model = "";
    private int releasePrice;
    private int subsidy;
    private String savedOption = "";
    private String planInfo = "";
    private String firstPlanIdx = "";
    private String firstPlanExtra = "";
    private String secondPlanIdx = "";
    private String secondPlanExtra = "";
    private String firstOption = "";
    private String secondOption = "";
    /**
     * Promotion slots of the primary plan; the second slot's amount is also read as the contract
     * promotion through getContractPromoAmount.
     */
    private String primaryFirstCode = "";
    private int primaryFirstAmount;
    private String primarySecondCode = "";
    private int primarySecondAmount;
    /**
     * The same two promotion slots for the compare plan.
     */
    private String secondaryFirstCode = "";
    private int secondaryFirstAmount;
    private String secondarySecondCode = "";
    private int secondarySecondAmount;
    private boolean contractPromoFixed;
    private boolean compareUserDefined;
    private String compareProductIdx = "";
    private int compareUserValue;
    /**
     * insuranceIdx names the insurance; the flag, product and value fields after it repeat the
     * shape of the three compare fields above and of each add-on's entries in the arrays below.
     */
    private String insuranceIdx = "";
    private boolean insuranceUserDefined;
    private String insuranceProductIdx = "";
    private int insuranceUserValue;
    /** The add-on services; the three arrays below hold one entry per add-on. */
    private String[] addOnIdxs = new String[0];
    /**
     * productIdxs[i], userDefinedFlags[i] and userDefinedValues[i] belong to addOnIdxs[i]; all
     * four start as empty arrays rather than null, so a loop over them runs zero times when there
     * are no add-ons.
     */
    private String[] productIdxs = new String[0];
    private boolean[] userDefinedFlags = new boolean[0];
    private int[] userDefinedValues = new int[0];
    /** 청구 할인 카드 */
    private String firstCardIdx = "";
    private String billingCardName = "";
    /** 선 할인 카드 */
    private String secondCardIdx = "";
    private String preCardName = "";
    private String bundleName = "";
    private int bundleDiscount;
    /**
     * Declared as PriceSumBundle but returned by getBundlePlan as BundlePlan, so PriceSumBundle
     * must be assignable to BundlePlan.
     */
    private PriceSumBundle bundlePlan;
    private String easyCombination;

    /**
     * The device's model code.
     */
    public String getModelCode() {
        return model;
    }

    /**
     * The device's factory price (출고가) when it was saved.
     */
    public int getReleasePrice() {
        return releasePrice;
    }

    /**
     * The public subsidy (공시지원금) when it was saved.
     */
    public int getSubsidy() {
        return subsidy;
    }

    public String getSavedOption() {
        return savedOption;
    }

    public String getPlanInfo() {
        return planInfo;
    }

    public String getFirstPlanIdx() {
        return firstPlanIdx;
    }

    public String getFirstPlanExtra() {
        return firstPlanExtra;
    }

    /**
     * The compare plan.
     */
    public String getSecondPlanIdx() {
        return secondPlanIdx;
    }

    public String getSecondPlanExtra() {
        return secondPlanExtra;
    }

    public String getFirstOption() {
        return firstOption;
    }

    public String getSecondOption() {
        return secondOption;
    }

    public String getPrimaryFirstCode() {
        return primaryFirstCode;
    }

    public int getPrimaryFirstAmount() {
        return primaryFirstAmount;
    }

    public String getPrimarySecondCode() {
        return primarySecondCode;
    }

    public int getPrimarySecondAmount() {
        return primarySecondAmount;
    }

    /**
     * Returns the primary plan's second promotion amount, the same value as
     * getPrimarySecondAmount.
     */
    public int getContractPromoAmount() {
        return getPrimarySecondAmount();
    }

    public String getSecondaryFirstCode() {
        return secondaryFirstCode;
    }

    public int getSecondaryFirstAmount() {
        return secondaryFirstAmount;
    }

    public String getSecondarySecondCode() {
        return secondarySecondCode;
    }

    public int getSecondarySecondAmount() {
        return secondarySecondAmount;
    }

    /**
     * The contract promotion of the primary plan was fixed by hand and carries over to the compare
     * plan.
     */
    public boolean isContractPromoFixed() {
        return contractPromoFixed;
    }

    public boolean isCompareUserDefined() {
        return compareUserDefined;
    }

    public String getCompareProductIdx() {
        return compareProductIdx;
    }

    public int getCompareUserValue() {
        return compareUserValue;
    }

    public String getInsuranceIdx() {
        return insuranceIdx;
    }

    public boolean isInsuranceUserDefined() {
        return insuranceUserDefined;
    }

    public String getInsuranceProductIdx() {
        return insuranceProductIdx;
    }

    public int getInsuranceUserValue() {
        return insuranceUserValue;
    }

    /**
     * Returns the array itself, not a copy, so writing into it changes this object; the same holds
     * for the three array getters below.
     */
    public String[] getAddOnIdxs() {
        return addOnIdxs;
    }

    public String[] getProductIdxs() {
        return productIdxs;
    }

    public boolean[] getUserDefinedFlags() {
        return userDefinedFlags;
    }

    public int[] getUserDefinedValues() {
        return userDefinedValues;
    }

    public String getFirstCardIdx() {
        return firstCardIdx;
    }

    /**
     * Returns firstCardIdx, the billing card; its code and its index are one value.
     */
    public String getBillingCardCode() {
        return getFirstCardIdx();
    }

    public String getBillingCardName() {
        return billingCardName;
    }

    public String getSecondCardIdx() {
        return secondCardIdx;
    }

    /**
     * Returns secondCardIdx, the pre-discount card, under its code name.
     */
    public String getPreCardCode() {
        return getSecondCardIdx();
    }

    public String getPreCardName() {
        return preCardName;
    }

    public String getBundleName() {
        return bundleName;
    }

    /**
     * Returns bundleName, so the combination code and the bundle name are the same text.
     */
    public String getCombinationCode() {
        return getBundleName();
    }

    public int getBundleDiscount() {
        return bundleDiscount;
    }

    /**
     * The saved bundle of lines; null for none.
     */
    public BundlePlan getBundlePlan() {
        return bundlePlan;
    }

    /**
     * The LG "참 쉬운 결합" saved instead of a bundle plan; null for none.
     */
    public String getEasyCombination() {
        return easyCombination;
    }
}
