/*
 * Holds one plan as the phone screen assembles it and turns its amounts into the monthly figures
 * shown. setPriceDetail loads a LinePlan and copies its name, code, price and allowances into this
 * object; the discount kind, card and bundle values then feed getMonthlyDiscount, getMonthlyFee
 * and calculateCardDiscount, which all subtract from price and add VAT last through vat. The
 * promotion setters write through to the loaded LinePlan, so setPriceDetail must come first. The
 * copy constructor gives each screen its own Plan but shares the LinePlan, device, insurance and
 * carriers with the original.
 */
package sjw.core.monkeysphone.model;

import java.util.ArrayList;

import sjw.core.monkeysphone.carrier.Carrier;

/**
 * A working copy of a mobile plan with its device and prices, as the phone screen chose them.
 * Amounts are in won before VAT unless a getter's flag asks for VAT (10 %, integer division).
 * Text getters return "" rather than null.
 */
public class Plan {
    private Carrier carrier;
    private Carrier baseCarrier;
    private String planName = "";
    private String planCode = "";
    private String modelCode = "";
    private String deviceCode = "";
    private String companyName = "";
    private String deviceName = "";
    private String deviceStorage = "";
    private String lineName = "";
    private String gradeName = "";
    private String openDate = "";
    /** The monthly plan price. */
    private int price;
    /** The device's factory price (출고가). */
    private int phonePrice;
    /**
     * Defaults are the subsidy (GONGSI) discount and a 24-month agreement until a screen sets
     * otherwise.
     */
    private Discount discount = Discount.GONGSI;
    private int contractMonths = 24;
    private int installmentMonths;
    private int paymentType;
    private int supportAmount;
    private int extraSupport;
    private int extraAmount;
    private String dataAllowance = "";
    private String voiceAllowance = "";
    private String messageAllowance = "";
    /**
     * Only getMonthlyFee reads this flag; calculateCardDiscount takes its own card flag instead.
     */
    private boolean cardDiscountApplied;
    private String cardCompany = "";
    private int cardMonths;
    private int cardDiscount;
    private int otherFee;
    private int basketDiscount;
    private int additionalCharge;
    private int promotionAmount;
    private String promotionCode = "";
    private String promotionName = "";
    private boolean basketPlan;
    private String basketName = "";
    private boolean special;
    /**
     * Read through getContract, which maps null to SMARTPHONE.
     */
    private DeviceCategory contract = DeviceCategory.SMARTPHONE;
    private String bundleName = "";
    /**
     * Never null here: it starts empty, and setAddOns and the copy constructor both build new
     * lists.
     */
    private ArrayList<AddOn> addOns = new ArrayList<>();
    private String customerPayment = "";
    private String otherPayment = "";
    private String phoneNumber = "";
    private String welfareDiscountName = "";
    private String welfareType = "";
    private int feeDiscount;
    private int addOnFee;
    private int serviceFee;
    private int monthlyPrice;
    private int planFee;
    private String planDescription = "";
    private int bundleDiscount;
    private int contractDiscount;
    private int extraDiscount;
    private int installmentFee;
    private int installmentInterest;
    private boolean ltePlusDiscount;
    private boolean course;
    /**
     * A fresh ContractItem for each new Plan; the copy constructor shares it rather than copying
     * it.
     */
    private ContractItem device = new ContractItem();
    /** The primary plan's data as loaded for the phone screen, with its two promotion slots. */
    private LinePlan priceDetail;
    private String planInfo = "";
    /** 청구 할인 카드 and 선 할인 카드 */
    private String billingCardCode = "";
    private String billingCardName = "";
    private int billingCardAmount;
    private String preCardCode = "";
    private String preCardName = "";
    private int preCardAmount;
    /** The insurance (보험) and its product. */
    private AddOn addOn;
    private String addOnName = "";
    private String addOnSummary = "";
    private String savedOption = "";

    public Plan() {
    }

    /**
     * Copies field by field. Only the add-on list is rebuilt as a new list (empty when other's is
     * null), so adding or removing add-ons on one Plan leaves the other alone; the AddOn objects
     * themselves, device, priceDetail, addOn and the carriers stay shared, so changing them
     * through one Plan shows in both. Passing null throws NullPointerException at the first field
     * read.
     */
    public Plan(Plan other) {
        carrier = other.carrier;
        baseCarrier = other.baseCarrier;
        planName = other.planName;
        planCode = other.planCode;
        modelCode = other.modelCode;
        deviceCode = other.deviceCode;
        companyName = other.companyName;
        deviceName = other.deviceName;
        deviceStorage = other.deviceStorage;
        lineName = other.lineName;
        gradeName = other.gradeName;
        openDate = other.openDate;
        price = other.price;
        phonePrice = other.phonePrice;
        discount = other.discount;
        contractMonths = other.contractMonths;
        installmentMonths = other.installmentMonths;
        paymentType = other.paymentType;
        supportAmount = other.supportAmount;
        extraSupport = other.extraSupport;
        extraAmount = other.extraAmount;
        dataAllowance = other.dataAllowance;
        voiceAllowance = other.voiceAllowance;
        messageAllowance = other.messageAllowance;
        cardDiscountApplied = other.cardDiscountApplied;
        cardCompany = other.cardCompany;
        cardMonths = other.cardMonths;
        cardDiscount = other.cardDiscount;
        otherFee = other.otherFee;
        basketDiscount = other.basketDiscount;
        additionalCharge = other.additionalCharge;
        promotionAmount = other.promotionAmount;
        promotionCode = other.promotionCode;
        promotionName = other.promotionName;
        basketPlan = other.basketPlan;
        basketName = other.basketName;
        special = other.special;
        contract = other.contract;
        bundleName = other.bundleName;
        addOns = other.addOns == null ? new ArrayList<>() : new ArrayList<>(other.addOns);
        customerPayment = other.customerPayment;
        otherPayment = other.otherPayment;
        phoneNumber = other.phoneNumber;
        welfareDiscountName = other.welfareDiscountName;
        welfareType = other.welfareType;
        feeDiscount = other.feeDiscount;
        addOnFee = other.addOnFee;
        serviceFee = other.serviceFee;
        monthlyPrice = other.monthlyPrice;
        planFee = other.planFee;
        planDescription = other.planDescription;
        bundleDiscount = other.bundleDiscount;
        contractDiscount = other.contractDiscount;
        extraDiscount = other.extraDiscount;
        installmentFee = other.installmentFee;
        installmentInterest = other.installmentInterest;
        ltePlusDiscount = other.ltePlusDiscount;
        course = other.course;
        device = other.device;
        priceDetail = other.priceDetail;
        planInfo = other.planInfo;
        billingCardCode = other.billingCardCode;
        billingCardName = other.billingCardName;
        billingCardAmount = other.billingCardAmount;
        preCardCode = other.preCardCode;
        preCardName = other.preCardName;
        preCardAmount = other.preCardAmount;
        addOn = other.addOn;
        addOnName = other.addOnName;
        addOnSummary = other.addOnSummary;
        savedOption = other.savedOption;
    }

    /**
     * Turns a null field into "" so text getters never return null, even after a setter stored
     * null.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * Adds 10 % VAT by integer division, rounding the tax down: 55,000 gives 60,500 and 12,345
     * gives 12,345 + 1,234 = 13,579. Negative amounts truncate toward zero, so -1,005 gives
     * -1,105.
     */
    private static int vat(int amount, boolean withVat) {
        return withVat ? amount + amount / 10 : amount;
    }

    public Carrier getCarrier() {
        return carrier;
    }

    /**
     * The network an MVNO runs on.
     */
    public Carrier getBaseCarrier() {
        return baseCarrier;
    }

    public void setCarrier(Carrier carrier) {
        this.carrier = carrier;
    }

    public void setBaseCarrier(Carrier carrier) {
        baseCarrier = carrier;
    }

    /**
     * Returns the Carrier object itself, as getCarrier does, not a text code.
     */
    public Carrier getCarrierCode() {
        return getCarrier();
    }

    public String getPlanName() {
        return text(planName);
    }

    public String getName() {
        return getPlanName();
    }

    public String getPlanCode() {
        return text(planCode);
    }

    public String getModelCode() {
        return text(modelCode);
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getDeviceCode() {
        return text(deviceCode);
    }

    /**
     * The device's name.
     */
    public String getCompanyName() {
        return text(companyName);
    }

    public String getDeviceName() {
        return text(deviceName);
    }

    public String getDeviceStorage() {
        return text(deviceStorage);
    }

    public String getLineName() {
        return text(lineName);
    }

    /**
     * The membership grade (마스터, 클래식).
     */
    public String getGradeName() {
        return text(gradeName);
    }

    public String getOpenDate() {
        return text(openDate);
    }

    /**
     * The monthly plan price before VAT.
     */
    public int getPrice() {
        return price;
    }

    /**
     * The device's factory price.
     */
    public int getPhonePrice() {
        return phonePrice;
    }

    public void setPhonePrice(int price) {
        phonePrice = price;
    }

    /**
     * Factory price under a second name; reads and writes the same field as getPhonePrice and
     * setPhonePrice.
     */
    public int getReleasePrice() {
        return getPhonePrice();
    }

    public void setReleasePrice(int price) {
        setPhonePrice(price);
    }

    /**
     * Returns the same field as getPhonePrice.
     */
    public int getLineCount() {
        return getPhonePrice();
    }

    public Discount getDiscount() {
        return discount;
    }

    /**
     * Nothing is cached, so changing the discount kind changes getMonthlyDiscount and every fee
     * built on it at once.
     */
    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    /**
     * isGongsi and isChoiceDiscount test disjoint discount values, so at most one of them is true;
     * any other Discount value makes both false.
     */
    public boolean isGongsi() {
        return discount == Discount.GONGSI;
    }

    public boolean isChoiceDiscount() {
        return discount == Discount.CHOICE20 || discount == Discount.CHOICE25;
    }

    /**
     * True only for CHOICE20; CHOICE25 and GONGSI both give false.
     */
    public boolean isTwentyPercentRate() {
        return discount == Discount.CHOICE20;
    }

    /**
     * The months of the agreement; 0 is none (무약정).
     */
    public int getContractMonths() {
        return contractMonths;
    }

    public void setContractMonths(int months) {
        contractMonths = months;
    }

    public int getInstallmentMonths() {
        return installmentMonths;
    }

    public void setInstallmentMonths(int months) {
        installmentMonths = months;
    }

    /**
     * 0 is payment in installments.
     */
    public void setPaymentType(int type) {
        paymentType = type;
    }

    /**
     * The public subsidy (공시지원금).
     */
    public int getSupportAmount() {
        return supportAmount;
    }

    public void setSupportAmount(int amount) {
        supportAmount = amount;
    }

    /**
     * Second name for the public subsidy; same field as getSupportAmount.
     */
    public int getSubsidy() {
        return getSupportAmount();
    }

    public void setSubsidy(int amount) {
        setSupportAmount(amount);
    }

    /**
     * The additional subsidy (추가지원금).
     */
    public int getExtraSupport() {
        return extraSupport;
    }

    public int getExtraAmount() {
        return extraAmount;
    }

    public String getDataAllowance() {
        return text(dataAllowance);
    }

    public String getVoiceAllowance() {
        return text(voiceAllowance);
    }

    /**
     * A text without digits (무제한) is unlimited.
     */
    public String getMessageAllowance() {
        return text(messageAllowance);
    }

    public void setCardDiscountApplied(boolean applied) {
        cardDiscountApplied = applied;
    }

    public String getCardCompany() {
        return text(cardCompany);
    }

    public int getCardMonths() {
        return cardMonths;
    }

    /**
     * The monthly discount of the partner card.
     */
    public int getCardDiscount() {
        return cardDiscount;
    }

    /**
     * The selective discount per month: 20 % or 25 % of the plan price; 0 with the subsidy.
     */
    public int getMonthlyDiscount() {
        // Multiplies before dividing, then truncates: 55,000 gives 11,000 at 20 % and 33,000 gives
        // 8,250 at 25 %; 33,333 at 20 % gives 666,660 / 100 = 6,666.
        if (discount == Discount.CHOICE20) return price * 20 / 100;
        if (discount == Discount.CHOICE25) return price * 25 / 100;
        return 0;
    }

    /**
     * Returns the selective discount, not a fee; same value as getMonthlyDiscount.
     */
    public int getStandardFee() {
        return getMonthlyDiscount();
    }

    /**
     * The plan price with VAT.
     */
    public int getBaseFee() {
        // Ignores the selective discount; 55,000 gives 60,500.
        return vat(price, true);
    }

    /**
     * The plan price less the selective discount.
     */
    public int getBaseFeeTotal(boolean withVat) {
        // VAT is added after the discount: 55,000 with CHOICE25 gives 55,000 - 13,750 = 41,250, or
        // 45,375 with VAT.
        return vat(price - getMonthlyDiscount(), withVat);
    }

    /**
     * What is paid per month for the plan: the price less the selective discount and, when
     * applied, the card discount.
     */
    public int getMonthlyFee(boolean withVat) {
        // The card discount counts only while cardDiscountApplied is set. Nothing clamps the
        // result, so a card discount larger than the remaining price gives a negative fee, unlike
        // calculateCardDiscount.
        return vat(price - getMonthlyDiscount() - (cardDiscountApplied ? cardDiscount : 0), withVat);
    }

    /**
     * The monthly charge after the discounts whose flags are set: the card, bundle, promotion and
     * extra discounts.
     */
    public int calculateCardDiscount(boolean withVat, boolean card, boolean bundle, boolean promotion, boolean extra) {
        // Each flag adds one subtraction regardless of stored state, so card here does not look at
        // cardDiscountApplied. Example: price 69,000 with CHOICE25 (17,250), card 10,000 and
        // bundle 5,500 leaves 36,250, or 39,875 with VAT.
        int fee = price - getMonthlyDiscount() - (card ? cardDiscount : 0) - (bundle ? bundleDiscount : 0)
                - (promotion ? promotionAmount : 0) - (extra ? extraDiscount : 0);
        // Clamped to 0 before VAT so stacked discounts never yield a negative charge.
        return vat(Math.max(0, fee), withVat);
    }

    public int getOtherFee() {
        return otherFee;
    }

    public int getBasketDiscount() {
        return basketDiscount;
    }

    public int getAdditionalCharge() {
        return additionalCharge;
    }

    /**
     * The promotion amount with optional VAT; calculateCardDiscount also subtracts it when its
     * promotion flag is set.
     */
    public int getPromotionAmount(boolean withVat) {
        return vat(promotionAmount, withVat);
    }

    /**
     * The promotion's code; the same promotion whatever the discount kind.
     */
    public String getPromotionCode(boolean gongsi) {
        return text(promotionCode);
    }

    /**
     * The flag is not read here either; the stored name is returned.
     */
    public String getPromotionName(boolean gongsi) {
        return text(promotionName);
    }

    public boolean isBasketPlan() {
        return basketPlan;
    }

    /**
     * The carrier argument is not read; the stored basket name is returned for any carrier.
     */
    public String getBasketName(Carrier carrier) {
        return text(basketName);
    }

    public boolean isSpecial() {
        return special;
    }

    public DeviceCategory getContract() {
        // Null reads as SMARTPHONE, so callers never see a null category.
        return contract == null ? DeviceCategory.SMARTPHONE : contract;
    }

    /**
     * The mobile bundle (결합) the plan is in; "" for none.
     */
    public String getBundleName() {
        return text(bundleName);
    }

    public String getCombinationName() {
        return getBundleName();
    }

    public void setBundleName(String name) {
        bundleName = name;
    }

    /**
     * Returns the live list, so changes made through it skip the null filtering of setAddOns.
     */
    public ArrayList<AddOn> getAddOns() {
        return addOns;
    }

    /**
     * The add-on services in the order they were saved; entries that could not be loaded (null)
     * are left out.
     */
    public void setAddOns(ArrayList<AddOn> addOns) {
        // Copying first leaves the caller's list untouched, and removeIf then drops nulls from the
        // copy: [a, null, b] becomes [a, b]. A null list throws NullPointerException from the
        // ArrayList constructor.
        this.addOns = new ArrayList<>(addOns);
        this.addOns.removeIf(addOn -> addOn == null);
    }

    /**
     * Texts ending in "원".
     */
    public String getCustomerPayment() {
        return text(customerPayment);
    }

    public String getOtherPayment() {
        return text(otherPayment);
    }

    /**
     * How the USIM is paid (선납, 분납).
     */
    public String getPhoneNumber() {
        return text(phoneNumber);
    }

    public String getWelfareDiscountName() {
        return text(welfareDiscountName);
    }

    public String getWelfareType() {
        return text(welfareType);
    }

    public int getFeeDiscount() {
        return feeDiscount;
    }

    public int getAddOnFee(boolean withVat) {
        return vat(addOnFee, withVat);
    }

    public int getServiceFee(boolean withVat) {
        return vat(serviceFee, withVat);
    }

    /**
     * A stored figure, not derived from price or any discount.
     */
    public int getMonthlyPrice() {
        return monthlyPrice;
    }

    /**
     * planFee is separate from price: the discount math never reads it.
     */
    public int getPlanFee(boolean withVat) {
        return vat(planFee, withVat);
    }

    /**
     * The same fee; the second flag, passed by the KT service form, changes nothing here.
     */
    public int getPlanFee(boolean withVat, boolean discounted) {
        return getPlanFee(withVat);
    }

    /**
     * The planCode argument is not read; the stored description is returned.
     */
    public String getPlanDescription(String planCode) {
        return text(planDescription);
    }

    /**
     * Same VAT rule as the other flagged getters; 5,500 gives 6,050.
     */
    public int getBundleDiscount(boolean withVat) {
        return vat(bundleDiscount, withVat);
    }

    public void setBundleDiscount(int discount) {
        bundleDiscount = discount;
    }

    public int getContractDiscount(boolean withVat) {
        return vat(contractDiscount, withVat);
    }

    public int getExtraDiscount(boolean withVat) {
        return vat(extraDiscount, withVat);
    }

    public int getInstallmentFee(boolean withVat) {
        return vat(installmentFee, withVat);
    }

    public int getInstallmentInterest(boolean withVat) {
        return vat(installmentInterest, withVat);
    }

    public boolean hasLtePlusDiscount() {
        return ltePlusDiscount;
    }

    /**
     * A course (코스) can be chosen for the plan.
     */
    public boolean supportsCourse() {
        return course;
    }

    /**
     * The device; an Android device unless one is given.
     */
    public ContractItem getDevice() {
        return device;
    }

    /**
     * Sets the primary plan's data: its name, code, monthly price and allowances become the plan's
     * (voice and messages are its primary info, "voice / messages"; data is its secondary info).
     */
    public void setPriceDetail(LinePlan detail) {
        // priceDetail is stored before the copies so getRateCode and the promotion setters see the
        // new plan; a null detail is stored and then throws NullPointerException at getPlanName.
        priceDetail = detail;
        planName = detail.getPlanName();
        planCode = detail.getPlanCode();
        price = detail.getPrice();
        // Example: "100분 / 100건" gives voice "100분" and messages "100건"; text without " / "
        // becomes the voice and leaves messages ""; parts after the second are dropped.
        String[] voiceAndMessages = detail.getPrimaryInfo().split(" / ");
        voiceAllowance = voiceAndMessages[0];
        messageAllowance = voiceAndMessages.length > 1 ? voiceAndMessages[1] : "";
        dataAllowance = detail.getSecondaryInfo();
    }

    /**
     * The primary plan's data; null before a plan is loaded.
     */
    public LinePlan getPriceDetail() {
        return priceDetail;
    }

    /**
     * Returns "" until setPriceDetail has run.
     */
    public String getRateCode() {
        return priceDetail == null ? "" : priceDetail.getRateCode();
    }

    public String getPlanInfo() {
        return text(planInfo);
    }

    public void setPlanInfo(String info) {
        planInfo = info;
    }

    // The two promotion slots are the primary plan's.
    public void setSubsidyPromoCode(String code) {
        // Throws NullPointerException before setPriceDetail has run; it writes into the LinePlan
        // that copies of this Plan share, so every copy sees the change. The five setters below
        // work the same way.
        priceDetail.setSubsidyPromoCode(code);
    }

    public void setSubsidyPromoName(String name) {
        priceDetail.setSubsidyPromoName(name);
    }

    public void setSubsidyPromoAmount(int amount) {
        priceDetail.setSubsidyPromoAmount(amount);
    }

    public void setContractPromoCode(String code) {
        priceDetail.setContractPromoCode(code);
    }

    public void setContractPromoName(String name) {
        priceDetail.setContractPromoName(name);
    }

    public void setContractPromoAmount(int amount) {
        priceDetail.setContractPromoAmount(amount);
    }

    /**
     * The card codes, names and amounts are plain fields with no link to cardCompany or
     * cardDiscount, which are what the fee math reads.
     */
    public String getBillingCardCode() {
        return text(billingCardCode);
    }

    public void setBillingCardCode(String code) {
        billingCardCode = code;
    }

    public String getBillingCardName() {
        return text(billingCardName);
    }

    public void setBillingCardName(String name) {
        billingCardName = name;
    }

    public int getBillingCardAmount() {
        return billingCardAmount;
    }

    public void setBillingCardAmount(int amount) {
        billingCardAmount = amount;
    }

    public String getPreCardCode() {
        return text(preCardCode);
    }

    public void setPreCardCode(String code) {
        preCardCode = code;
    }

    public String getPreCardName() {
        return text(preCardName);
    }

    public void setPreCardName(String name) {
        preCardName = name;
    }

    public int getPreCardAmount() {
        return preCardAmount;
    }

    public void setPreCardAmount(int amount) {
        preCardAmount = amount;
    }

    /**
     * The insurance; null for none.
     */
    public AddOn getAddOn() {
        return addOn;
    }

    /**
     * The caller's AddOn is held, not copied, and Plan copies share it.
     */
    public void setAddOn(AddOn addOn) {
        this.addOn = addOn;
    }

    /**
     * The insurance's product and its summary.
     */
    public String getAddOnName() {
        return text(addOnName);
    }

    public void setAddOnName(String name) {
        addOnName = name;
    }

    public String getAddOnSummary() {
        return text(addOnSummary);
    }

    public void setAddOnSummary(String summary) {
        addOnSummary = summary;
    }

    public String getSavedOption() {
        return text(savedOption);
    }

    public void setSavedOption(String option) {
        savedOption = option;
    }
}
