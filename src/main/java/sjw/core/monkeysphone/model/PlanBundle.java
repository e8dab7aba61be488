/*
 * Wraps one wired-bundle selection: a BundleInfo that describes the chosen plan and its internet,
 * Wi-Fi, TV, set-top box, phone and device slots, plus discount arrays and DiscountItem groups for
 * each category. All of these are supplied once through the constructor. Slot getters and totals
 * delegate to the info and return an empty CableItem, zero, false or null when info is null. The
 * hasXAt checks turn any lookup failure into false. The sum methods add DiscountItem amounts
 * filtered by enabled and selected flags, and the carrier tests classify SKT/SKB and LG plans by
 * substrings of the base plan title.
 */
package sjw.core.monkeysphone.model;

import java.util.ArrayList;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.carrier.Carrier;

public class PlanBundle extends BaseBundle {

    String tag;

    /**
     * Replaced by the constructor's planInfo argument, which may be null; that is why most
     * accessors check info before delegating.
     */
    private BundleInfo info = new BundleInfo();
    
    /**
     * Each category pairs an int[] returned as is by its getter with a list of DiscountItem groups
     * walked by the sum methods; all are kept by reference as passed, with no copy.
     */
    private int[] internetSlotDiscounts;
    private ArrayList<ArrayList<DiscountItem>> internetDiscountGroups;

    private int[] wifiSlotDiscounts;
    private ArrayList<ArrayList<DiscountItem>> wifiDiscountGroups;

    private int[] tvSlotDiscounts;
    private ArrayList<ArrayList<DiscountItem>> tvDiscountGroups;
    
    private int[] setTopBoxSlotDiscounts;
    private ArrayList<ArrayList<DiscountItem>> setTopBoxDiscountGroups;
    
    private int[] phoneSlotDiscounts;
    private ArrayList<ArrayList<DiscountItem>> phoneDiscountGroups;

    private int[] deviceSlotDiscounts;
    private ArrayList<ArrayList<DiscountItem>> deviceDiscountGroups;

    private BundleEntry[] items;
    /**
     * Discount groups for the mobile lines, one inner list per line by index; read by sumGroupAt
     * and getMobileCharge, and not included in sumAll.
     */
    ArrayList<ArrayList<DiscountItem>> groups;

    public PlanBundle(Carrier carrier, Carrier base, String key, String value, String info, String summary, BundleInfo planInfo, PriceSumBundle plan,
                      LgEasyFamilyBundle familyBundle, int[] internetSlotDiscounts, ArrayList<ArrayList<DiscountItem>> internetDiscountGroups, int[] wifiSlotDiscounts, ArrayList<ArrayList<DiscountItem>> wifiDiscountGroups,
                      int[] tvSlotDiscounts, ArrayList<ArrayList<DiscountItem>> tvDiscountGroups,
                      int[] setTopBoxSlotDiscounts, ArrayList<ArrayList<DiscountItem>> setTopBoxDiscountGroups,
                      int[] phoneSlotDiscounts, ArrayList<ArrayList<DiscountItem>> phoneDiscountGroups,
                      int[] deviceSlotDiscounts, ArrayList<ArrayList<DiscountItem>> deviceDiscountGroups, BundleEntry[] items, ArrayList<ArrayList<DiscountItem>> groups) {
        // The strings, price plan and family bundle go to BaseBundle; only planInfo and the
        // discount data are kept in this class.
        super(carrier, base, key, value, info, summary, plan, familyBundle);

        this.info = planInfo;
        this.internetSlotDiscounts = internetSlotDiscounts;
        this.internetDiscountGroups = internetDiscountGroups;
        this.wifiSlotDiscounts = wifiSlotDiscounts;
        this.wifiDiscountGroups = wifiDiscountGroups;
        this.tvSlotDiscounts = tvSlotDiscounts;
        this.tvDiscountGroups = tvDiscountGroups;
        this.setTopBoxSlotDiscounts = setTopBoxSlotDiscounts;
        this.setTopBoxDiscountGroups = setTopBoxDiscountGroups;
        this.phoneSlotDiscounts = phoneSlotDiscounts;
        this.phoneDiscountGroups = phoneDiscountGroups;
        this.deviceSlotDiscounts = deviceSlotDiscounts;
        this.deviceDiscountGroups = deviceDiscountGroups;
        this.items = items;
        this.groups = groups;
    }

    /**
     * Only SKT or SKB plans can be plus. The extra name is tested first, then the plan name, then
     * whether the current selection is a PriceSumBundle reporting isPlus; the first hit wins, and
     * other carriers give false.
     */
    public boolean isPlus() {
        boolean isPlus = false;
        if (carrier == Carrier.SKT || carrier == Carrier.SKB) {
            if (info.getExtraName().contains("플러스")) {
                isPlus = true;
            } else if (info.getName().contains("플러스")) {
                isPlus = true;
            } else if (getSelection() != null && getSelection() instanceof PriceSumBundle && ((PriceSumBundle) getSelection()).isPlus()) {
                isPlus = true;
            }
        }
        return isPlus;
    }

    /**
     * An LG plan is standard when it is available, is not basic, family or home, and its title
     * differs from BundlePlan.BASIC_NAME.
     */
    public boolean isLgStandard() {
        return !isLgBasic() && !isLgFamily() && getCarrier() == Carrier.LG && isAvailable() && !isLgHome() && !getTitle().equals(BundlePlan.BASIC_NAME);
    }

    public boolean isLgHome() {
        // Upper-casing lets a title written as Home match HOME; any title containing the digit 2
        // is excluded, so HOME2 is not a home plan.
        String packName = getTitle().toUpperCase();
        return getCarrier() == Carrier.LG && isAvailable() && (packName.contains("홈") || packName.contains("HOME")) && !packName.contains("2");
    }

    public boolean isLgBasic() {
        return getCarrier() == Carrier.LG && isAvailable() && getTitle().equals(BundlePlan.BASIC_NAME);
    }

    public boolean isLgFamily() {
        // Both words 쉬운 and 가족 must appear in the title, in any order.
        return carrier == Carrier.LG && isAvailable() && getTitle().contains("쉬운") && getTitle().contains("가족");
    }

    public String getTag() {
        return tag;
    }

    /**
     * Adds amounts across every inner list. Disabled items never count; with includeSelected an
     * enabled item must also be selected. Example: enabled-selected 3000, enabled-unselected 2000
     * and disabled 1000 give 3000 with true and 5000 with false. A null outer list throws
     * NullPointerException in the for-each, so callers holding nullable groups must guard first.
     */
    public int sumEntries(ArrayList<ArrayList<DiscountItem>> bundleItems, boolean includeSelected) {
        int sum = 0;
        for (ArrayList<DiscountItem> groups : bundleItems) {
            for (int i=0; i < groups.size(); i++) {
                if (groups.get(i).isEnabled() && (!includeSelected || groups.get(i).isSelected())) {
                    sum += groups.get(i).getAmount();
                }
            }
        }
        return sum;
    }

    public int sumPrimary(boolean includeSelected) {
        // Sums the internet groups only; internetDiscountGroups must be non-null here.
        return sumEntries(internetDiscountGroups, includeSelected);
    }

    /**
     * The flag chooses the slot type. True sums items whose phone slot at the same index is
     * NET_TELL; false sums those whose slot is TELL. Items are matched to slots by position within
     * each group. includeVolume limits the sum to selected items.
     */
    public int sumTellEntries(boolean includeSelected, boolean includeVolume) {
        int sum = 0;
        for (ArrayList<DiscountItem> groups : phoneDiscountGroups) {
            for (int i=0; i < groups.size(); i++) {
                // Info phone slot i is paired with item i of each phone group, and a null slot
                // skips the pair. Example with includeVolume false: slots NET_TELL and TELL with
                // amounts 500 and 300 give 500 when includeSelected is true and 300 when it is
                // false.
                if (info.getPhoneSlot(i) != null && ((includeSelected && (info.getPhoneSlot(i).getType() == CableType.NET_TELL))
                        || (!includeSelected && (info.getPhoneSlot(i).getType() == CableType.TELL)) )) {
                    if (!includeVolume || groups.get(i).isSelected()) {
                        sum += groups.get(i).getAmount();
                    }
                }
            }
        }
        return sum;
    }

    public BundleInfo getInfo() {
        return info;
    }

    public boolean hasInternetAt(int index) {
        boolean isEmpty = false;
        boolean isError = false;
        // Any exception while fetching the slot or its value, such as a null info or slot, counts
        // as absent, so the result is true only for a slot whose value TextUtil.isEmpty rejects as
        // empty.
        try {
            isEmpty = TextUtil.isEmpty(info.getInternetSlot(index).getValue());
        } catch (Exception e) {
            isError = true;
        }
        return !isError && !isEmpty;

    }

    public boolean hasOption(String... keywords) {
        if (info == null) {
            return false;
        }
        return info.hasOption(keywords);
    }

    public int sumSecondary(boolean includeSelected) {
        // Sums the TV groups; like sumPrimary it needs them non-null.
        return sumEntries(tvDiscountGroups, includeSelected);
    }

    public CableItem getInternetSlot(int index) {
        if (info == null) {
            // Callers get a new CableItem, not null, when info is missing; the other slot getters
            // and getBasePlan follow the same pattern.
            return new CableItem();
        }
        return info.getInternetSlot(index);
    }

    public boolean isAvailable() {
        if (info == null) {
            return false;
        }
        return info.isAvailable();
    }

    public int sumAll(boolean includeSelected) {
        // Merges the non-null category lists in order: internet, Wi-Fi, TV, set-top box, phone,
        // device. The mobile groups field is left out. Only the outer lists are merged; the
        // DiscountItems are shared, not copied.
        ArrayList<ArrayList<DiscountItem>> groups = new ArrayList<>();
        if (internetDiscountGroups != null) {
            groups.addAll(internetDiscountGroups);
        }
        if (wifiDiscountGroups != null) {
            groups.addAll(wifiDiscountGroups);
        }
        if (tvDiscountGroups != null) {
            groups.addAll(tvDiscountGroups);
        }
        if (setTopBoxDiscountGroups != null) {
            groups.addAll(setTopBoxDiscountGroups);
        }
        if (phoneDiscountGroups != null) {
            groups.addAll(phoneDiscountGroups);
        }
        if (deviceDiscountGroups != null) {
            groups.addAll(deviceDiscountGroups);
        }

        int sum = 0;
        for (ArrayList<DiscountItem> itemJungle : groups) {
            for (int i=0; i < itemJungle.size(); i++) {
                // With includeSelected the item's checked field is read directly; disabled items
                // never count.
                if (itemJungle.get(i).isEnabled() && (!includeSelected || itemJungle.get(i).checked)) {
                    sum += itemJungle.get(i).getAmount();
                }
            }
        }
        return sum;
    }

    public CableItem getBasePlan() {
        if (info == null) {
            return new CableItem();
        }
        return info.getBasePlan();
    }

    public boolean hasWifiAt(int index) {
        // Same rule as hasInternetAt: any failure while reading the Wi-Fi slot gives false.
        boolean isEmpty = false;
        boolean isError = false;
        try {
            isEmpty = TextUtil.isEmpty(info.getWifiSlot(index).getValue());
        } catch (Exception e) {
            isError = true;
        }
        return !isError && !isEmpty;
    }

    public String getTitle() {
        // The empty-string fallback lets the carrier and title tests call contains and equals
        // without a null check on info or its base plan.
        if (info == null || info.getBasePlan() == null) {
            return "";
        }
        return info.getBasePlan().getTitle();
    }

    public CableItem getWifiSlot(int index) {
        if (info == null) {
            return new CableItem();
        }
        return info.getWifiSlot(index);
    }

    public boolean holdsInternet() {
        return info != null && info.holdsInternet();
    }

    public boolean hasTvAt(int index) {
        // Same rule as hasInternetAt, for the TV slot.
        boolean isEmpty = false;
        boolean isError = false;
        try {
            isEmpty = TextUtil.isEmpty(info.getTvSlot(index).getValue());
        } catch (Exception e) {
            isError = true;
        }
        return !isError && !isEmpty;
    }

    public CableItem getTvSlot(int index) {
        if (info == null) {
            return new CableItem();
        }
        return info.getTvSlot(index);
    }

    public boolean holdsTv() {
        return info != null && info.holdsTv();
    }

    public int getInternetTotal() {
        if (info == null) {
            return 0;
        }
        return info.getInternetTotal();
    }

    public boolean hasSetTopBoxAt(int index) {
        // Same rule as hasInternetAt, for the set-top box slot.
        boolean isEmpty = false;
        boolean isError = false;
        try {
            isEmpty = TextUtil.isEmpty(info.getSetTopBoxSlot(index).getValue());
        } catch (Exception e) {
            isError = true;
        }
        return !isError && !isEmpty;
    }

    public int getWifiTotal() {
        if (info == null) {
            return 0;
        }
        return info.getWifiTotal();
    }

    public CableItem getSetTopBoxSlot(int index) {
        if (info == null) {
            return new CableItem();
        }
        return info.getSetTopBoxSlot(index);
    }

    public boolean holdsPhone() {
        if (info == null) {
            return false;
        }
        return info.holdsPhone();
    }

    public boolean hasPhoneAt(int index) {
        // Same rule as hasInternetAt, for the phone slot.
        boolean isEmpty = false;
        boolean isError = false;
        try {
            isEmpty = TextUtil.isEmpty(info.getPhoneSlot(index).getValue());
        } catch (Exception e) {
            isError = true;
        }
        return !isError && !isEmpty;
    }

    public CableItem getPhoneSlot(int index) {
        if (info == null) {
            return new CableItem();
        }
        return info.getPhoneSlot(index);
    }

    public boolean holdsIot() {
        if (info == null) {
            return false;
        }
        return info.holdsIot();
    }

    public ArrayList<IotPlan> getPlanItems() {
        if (info == null) {
            return null;
        }
        return info.getPlanItems();
    }

    public boolean hasDeviceAt(int index) {
        // Same rule as hasInternetAt, for the device slot.
        boolean isEmpty = false;
        boolean isError = false;
        try {
            isEmpty = TextUtil.isEmpty(info.getDeviceSlot(index).getValue());
        } catch (Exception e) {
            isError = true;
        }
        return !isError && !isEmpty;
    }

    public CableItem getDeviceSlot(int index) {
        if (info == null) {
            return new CableItem();
        }
        return info.getDeviceSlot(index);
    }

    public boolean isHidden() {
        if (info == null) {
            return false;
        }
        return info.isHidden();
    }

    /**
     * Adds every amount in the group at index, reading the amount field with no enabled or
     * selected filter. A null groups list gives 0; an index outside the list throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public int sumGroupAt(int index) {
        if (groups == null) {
            return 0;
        }
        int sum = 0;
        ArrayList<DiscountItem> datas = groups.get(index);
        for (int i=0; i < datas.size(); i++) {
            sum += datas.get(i).amount;
        }
        return sum;
    }

    public ArrayList<CableOptionItem> getGroupItems() {
        if (info == null) {
            return null;
        }
        return info.getGroupItems();
    }

    public int getPhoneTotal() {
        if (info == null) {
            return 0;
        }
        return info.getPhoneTotal();
    }

    /**
     * Returns the TV total, the same value that getTvCount gives.
     */
    public int getSummaryTotal() {
        if (info == null) {
            return 0;
        }
        return info.getTvTotal();
    }

    public int getSetTopBoxTotal() {
        if (info == null) {
            return 0;
        }
        return info.getSetTopBoxTotal();
    }

    public int[] getInternetSlotDiscounts() {
        return internetSlotDiscounts;
    }

    public int[] getWifiSlotDiscounts() {
        return wifiSlotDiscounts;
    }

    public int[] getTvSlotDiscounts() {
        return tvSlotDiscounts;
    }

    public int[] getSetTopBoxSlotDiscounts() {
        return setTopBoxSlotDiscounts;
    }

    public int[] getPhoneSlotDiscounts() {
        return phoneSlotDiscounts;
    }

    public int[] getDeviceSlotDiscounts() {
        return deviceSlotDiscounts;
    }

    public BundleEntry[] getItemArray() {
        return items;
    }

    /**
     * Available SKT or SKB plan whose title lacks the character 한; the empty title from getTitle
     * also passes this test.
     */
    public boolean isSktWithoutHan() {
        boolean isSkt = getCarrier() == Carrier.SKT || getCarrier() == Carrier.SKB;
        return isSkt && isAvailable() && !getTitle().contains("한");
    }

    /**
     * Scans the option items for one whose getName(true) contains 트래커, skipping null entries;
     * other carriers and a null or empty list give false.
     */
    public boolean hasTracker() {
        boolean isSkt = getCarrier() == Carrier.SKT || getCarrier() == Carrier.SKB;
        if (!isSkt) {
            return false;
        }
        ArrayList<CableOptionItem> itemSet = getGroupItems();
        if (itemSet == null || itemSet.isEmpty()) {
            return false;
        }
        for (int i=0; i < itemSet.size(); i++) {
            if (itemSet.get(i) == null) {
                continue;
            }
            if (itemSet.get(i).getName(true).contains("트래커")) {
                return true;
            }
        }
        return false;
    }

    public boolean isFrozen() {
        return info.isFrozen();
    }

    // The names the wired forms use for the members above.

    public ArrayList<CableOptionItem> getOptionList() {
        return getGroupItems();
    }

    public ArrayList<IotPlan> getPackageList() {
        return getPlanItems();
    }

    public boolean hasPackageNamed(String... keywords) {
        return hasOption(keywords);
    }

    public int[] getInternetDiscounts() {
        return getInternetSlotDiscounts();
    }

    public int[] getWifiDiscounts() {
        return getWifiSlotDiscounts();
    }

    public int[] getTvDiscounts() {
        return getTvSlotDiscounts();
    }

    public int[] getSetTopBoxDiscounts() {
        return getSetTopBoxSlotDiscounts();
    }

    public int[] getPhoneDiscounts() {
        return getPhoneSlotDiscounts();
    }

    public int[] getDeviceDiscounts() {
        return getDeviceSlotDiscounts();
    }

    /**
     * Maps the charge names onto the sums: internet to sumPrimary, TV to sumSecondary.
     */
    public int getInternetCharge(boolean includeSelected) {
        return sumPrimary(includeSelected);
    }

    public int getTvCharge(boolean includeSelected) {
        return sumSecondary(includeSelected);
    }

    /**
     * netPhone becomes the slot-type flag of sumTellEntries and includeSelected becomes its
     * includeVolume, so (true, true) sums the selected items on NET_TELL slots.
     */
    public int getPhoneCharge(boolean netPhone, boolean includeSelected) {
        return sumTellEntries(netPhone, includeSelected);
    }

    /**
     * The discounts of the mobile lines.
     */
    public int getMobileCharge(boolean includeSelected) {
        // A null mobile group list gives 0 instead of the exception that sumEntries would throw.
        return groups == null ? 0 : sumEntries(groups, includeSelected);
    }

    /**
     * A line's price is the unfiltered amount total of its mobile discount group.
     */
    public int getLinePrice(int index) {
        return sumGroupAt(index);
    }

    public BundleEntry[] getMobileLines() {
        return getItemArray();
    }

    public boolean hasInternet(int index) {
        return hasInternetAt(index);
    }

    public CableItem getInternet(int index) {
        return getInternetSlot(index);
    }

    public boolean hasWifi(int index) {
        return hasWifiAt(index);
    }

    public CableItem getWifi(int index) {
        return getWifiSlot(index);
    }

    public boolean hasTv(int index) {
        return hasTvAt(index);
    }

    public CableItem getTv(int index) {
        return getTvSlot(index);
    }

    public boolean hasSetTopBox(int index) {
        return hasSetTopBoxAt(index);
    }

    public CableItem getSetTopBox(int index) {
        return getSetTopBoxSlot(index);
    }

    public boolean hasPhone(int index) {
        return hasPhoneAt(index);
    }

    public CableItem getPhone(int index) {
        return getPhoneSlot(index);
    }

    public boolean hasDevice(int index) {
        return hasDeviceAt(index);
    }

    public CableItem getDevice(int index) {
        return getDeviceSlot(index);
    }

    public boolean hasAnyInternet() {
        return holdsInternet();
    }

    public boolean hasAnyTv() {
        return holdsTv();
    }

    public boolean hasAnyPhone() {
        return holdsPhone();
    }

    public int getInternetCount() {
        return getInternetTotal();
    }

    public int getPhoneCount() {
        return getPhoneTotal();
    }

    public int getSetTopBoxCount() {
        return getSetTopBoxTotal();
    }

    /**
     * The number of TV items.
     */
    public int getTvCount() {
        return info == null ? 0 : info.getTvTotal();
    }

    public int getTvLineCount() {
        return getTvCount();
    }

    public CableItem getBundleProduct() {
        return getBasePlan();
    }

    /**
     * A null list from a missing info and an empty list both mean no package; hasIotOptions
     * applies the same rule to the option items.
     */
    public boolean hasIotPackage() {
        return getPlanItems() != null && !getPlanItems().isEmpty();
    }

    public boolean hasIotOptions() {
        return getGroupItems() != null && !getGroupItems().isEmpty();
    }

    /**
     * A bundle (결합) product is chosen.
     */
    public boolean hasMobileBundle() {
        return isAvailable();
    }

    /**
     * Reported whenever the plan is available, the same test hasMobileBundle uses.
     */
    public boolean hasBundleDiscount() {
        return isAvailable();
    }

    /**
     * No additional service is taken with a wired bundle.
     */
    public boolean hasAdditionalService() {
        return false;
    }

    /**
     * No welfare discount is taken with a wired bundle.
     */
    public String getWelfareType() {
        return "";
    }
}
