/*
 * Holds one saved cable consultation in two stages. The constructor takes the customer, seller,
 * signature, wired products, charges, mobile plans and the manual fee and device figures. Setters
 * called afterwards attach the price-sum discount, family bundle, selected index, promotions and
 * IoT package. The lIdx, regDate, telecom, subTelecom, customerName and customerPhone values go
 * into fields of TelecomItem. Arrays and lists are kept as passed rather than copied, and only
 * getSignUrl guards against null; every other getter returns its field unchanged.
 */
package sjw.core.monkeysphone.model;

import java.util.ArrayList;

import sjw.core.monkeysphone.carrier.Carrier;

/**
 * A saved cable consultation: the customer, seller and signature, the wired products per kind, the
 * install charges, the mobile lines' plans, the IoT plans and terminals with their promotions, the
 * LG 한방에YO options and the bundle states. The server assigns lIdx and regDate when it is saved.
 */
public class CableInfo extends TelecomItem {
    /**
     * The "" defaults never survive, because the only constructor assigns every one of these. A
     * null argument therefore leaves a null here, and only signUrl is turned back into "" on read.
     */
    private String userId = "";
    private String title = "";
    private String date = "";
    private String sellerName = "";
    private String memo = "";
    private String signPath = "";
    private String signUrl = "";
    private SavedCableItem bundle;
    /**
     * These empty-array defaults are likewise replaced by the constructor's arguments, which are
     * stored without copying. A caller that later writes into its array changes this record too,
     * and a null argument makes the getter return null.
     */
    private SavedCableItem[] net = new SavedCableItem[0];
    private SavedCableItem[] wifi = new SavedCableItem[0];
    private SavedCableItem[] tell = new SavedCableItem[0];
    private CableType[] tellTypes = new CableType[0];
    private SavedCableItem[] tellWork = new SavedCableItem[0];
    private CableType[] tellWorkTypes = new CableType[0];
    private SavedCableItem[] tv = new SavedCableItem[0];
    private SavedCableItem[] settop = new SavedCableItem[0];
    /**
     * The two charges, the four manual amount and month ints and the four option flags are set
     * only by the constructor; no setter exists for them.
     */
    private int installCharge;
    private int extraCharge;
    /**
     * plans follows the same rule as the product arrays: it is stored as passed, not copied.
     */
    private MobilePlan[] plans = new MobilePlan[0];
    private int feeManualAmount;
    private int deviceManualAmount;
    private int feeManualMonths;
    private int deviceManualMonths;
    private boolean primaryOption;
    private boolean secondaryOption;
    private boolean extraOptionA;
    private boolean extraOptionB;
    /** The price-sum bundle (PriceSumBundle) as saved. */
    private String discountDetail = "";
    private int discountTotal;
    private boolean allFamily;
    private int memberCount;
    /**
     * Starts at -1 and keeps that value until setSelectedIndex is called, so readers must handle
     * -1 as well as real indexes.
     */
    private int selectedIndex = -1;
    private boolean premium;
    /**
     * Null until setRefresher is called; getRefresher returns whatever is held, null included.
     */
    private LgEasyFamilyBundle refresher;
    /**
     * Starts empty, but setFeePromotions swaps in the caller's own list, which may be null.
     */
    private ArrayList<IotPlan> feePromotions = new ArrayList<>();
    private int feePromotionTotal;
    /**
     * feeManualTotal is separate from feeManualAmount. The total comes through setFeePromotions
     * and the amount only through the constructor, and nothing keeps them in step.
     */
    private int feeManualTotal;
    private ArrayList<CableOptionItem> devicePromotions = new ArrayList<>();
    private int devicePromotionTotal;
    private int deviceManualTotal;
    private ArrayList<CableSubItem> iotPackage = new ArrayList<>();

    /**
     * Arguments are positional and many neighbours share a type, such as the six SavedCableItem
     * arrays and the four manual amount and month ints. Swapping two of them still compiles and
     * silently stores values in the wrong fields. The discount, family, promotion and IoT fields
     * are not taken here and stay at their defaults until the matching setters run.
     */
    public CableInfo(String userId, String lIdx, String title, String regDate, Carrier telecom, Carrier subTelecom,
                     String customerName, String customerPhone, String date, String sellerName, String memo,
                     String signPath, String signUrl, SavedCableItem bundle, SavedCableItem[] net, SavedCableItem[] wifi,
                     SavedCableItem[] tell, CableType[] tellTypes, SavedCableItem[] tellWork, CableType[] tellWorkTypes,
                     SavedCableItem[] tv, SavedCableItem[] settop, int installCharge, int extraCharge, MobilePlan[] plans,
                     int feeManualAmount, int deviceManualAmount, int feeManualMonths, int deviceManualMonths,
                     boolean primaryOption, boolean secondaryOption, boolean extraOptionA, boolean extraOptionB) {
        this.userId = userId;
        this.lIdx = lIdx;
        this.title = title;
        this.regDate = regDate;
        this.telecom = telecom;
        this.subTelecom = subTelecom;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        this.date = date;
        this.sellerName = sellerName;
        this.memo = memo;
        this.signPath = signPath;
        this.signUrl = signUrl;
        this.bundle = bundle;
        this.net = net;
        this.wifi = wifi;
        this.tell = tell;
        this.tellTypes = tellTypes;
        this.tellWork = tellWork;
        this.tellWorkTypes = tellWorkTypes;
        this.tv = tv;
        this.settop = settop;
        this.installCharge = installCharge;
        this.extraCharge = extraCharge;
        this.plans = plans;
        this.feeManualAmount = feeManualAmount;
        this.deviceManualAmount = deviceManualAmount;
        this.feeManualMonths = feeManualMonths;
        this.deviceManualMonths = deviceManualMonths;
        this.primaryOption = primaryOption;
        this.secondaryOption = secondaryOption;
        this.extraOptionA = extraOptionA;
        this.extraOptionB = extraOptionB;
    }

    public void setDiscountDetail(String detail) {
        discountDetail = detail;
    }

    public void setDiscountTotal(int total) {
        discountTotal = total;
    }

    public void setAllFamily(boolean allFamily) {
        this.allFamily = allFamily;
    }

    public void setMemberCount(int count) {
        memberCount = count;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setRefresher(LgEasyFamilyBundle refresher) {
        this.refresher = refresher;
    }

    /**
     * The two totals are stored as given and are not computed from items, so they can disagree
     * with the list if the caller passes mismatched values.
     */
    public void setFeePromotions(ArrayList<IotPlan> items, int promotionTotal, int manualTotal) {
        feePromotions = items;
        feePromotionTotal = promotionTotal;
        feeManualTotal = manualTotal;
    }

    /**
     * Same contract as setFeePromotions: the list is kept by reference and the totals are taken as
     * given.
     */
    public void setDevicePromotions(ArrayList<CableOptionItem> items, int promotionTotal, int manualTotal) {
        devicePromotions = items;
        devicePromotionTotal = promotionTotal;
        deviceManualTotal = manualTotal;
    }

    /**
     * Keeps the caller's list itself, so a later change to it shows in getIotPackage.
     */
    public void setIotPackage(ArrayList<CableSubItem> items) {
        iotPackage = items;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getMemo() {
        return memo;
    }

    public String getSignPath() {
        return signPath;
    }

    /**
     * The absolute URL of the saved signature image; "" for none.
     */
    public String getSignUrl() {
        // A null signUrl, which the constructor accepts, reads as "", so callers can test for an
        // empty string without a null check.
        return signUrl == null ? "" : signUrl;
    }

    public SavedCableItem getBundle() {
        return bundle;
    }

    public SavedCableItem[] getNet() {
        return net;
    }

    public SavedCableItem[] getWifi() {
        return wifi;
    }

    public SavedCableItem[] getTell() {
        return tell;
    }

    public CableType[] getTellTypes() {
        return tellTypes;
    }

    public SavedCableItem[] getTellWork() {
        return tellWork;
    }

    public CableType[] getTellWorkTypes() {
        return tellWorkTypes;
    }

    public SavedCableItem[] getTv() {
        return tv;
    }

    public SavedCableItem[] getSettop() {
        return settop;
    }

    public int getInstallCharge() {
        return installCharge;
    }

    public int getExtraCharge() {
        return extraCharge;
    }

    public MobilePlan[] getPlans() {
        return plans;
    }

    public int getFeeManualAmount() {
        return feeManualAmount;
    }

    public int getDeviceManualAmount() {
        return deviceManualAmount;
    }

    public int getFeeManualMonths() {
        return feeManualMonths;
    }

    public int getDeviceManualMonths() {
        return deviceManualMonths;
    }

    public boolean isPrimaryOption() {
        return primaryOption;
    }

    public boolean isSecondaryOption() {
        return secondaryOption;
    }

    public boolean isExtraOptionA() {
        return extraOptionA;
    }

    public boolean isExtraOptionB() {
        return extraOptionB;
    }

    public String getDiscountDetail() {
        return discountDetail;
    }

    public int getDiscountTotal() {
        return discountTotal;
    }

    public boolean isAllFamily() {
        return allFamily;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isPremium() {
        return premium;
    }

    public LgEasyFamilyBundle getRefresher() {
        return refresher;
    }

    public ArrayList<IotPlan> getFeePromotions() {
        return feePromotions;
    }

    public int getFeePromotionTotal() {
        return feePromotionTotal;
    }

    public int getFeeManualTotal() {
        return feeManualTotal;
    }

    public ArrayList<CableOptionItem> getDevicePromotions() {
        return devicePromotions;
    }

    public int getDevicePromotionTotal() {
        return devicePromotionTotal;
    }

    public int getDeviceManualTotal() {
        return deviceManualTotal;
    }

    public ArrayList<CableSubItem> getIotPackage() {
        return iotPackage;
    }
}
