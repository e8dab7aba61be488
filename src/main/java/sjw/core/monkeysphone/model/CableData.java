/*
 * Holds every wired product of the cable order in the slot arrays and lists inherited from
 * BundleInfo, plus its own TV플러스, card and IoT promotion fields. The private helpers at, put,
 * putAll, countOf, feeSum and nameHas do the slot work. An out-of-range index reads as null and a
 * write to one is dropped, and a slot counts only when it is filled, meaning non-null with a
 * non-empty code. Most public methods are aliases that forward to one getter or setter per kind,
 * so each screen and dialog can use its own names. prepare compacts the TV slots and must run
 * before code that reads only slot 0; resetSelection and the clear methods empty the order.
 */
package sjw.core.monkeysphone.model;

import android.os.Parcel;

import java.util.ArrayList;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * The wired order of the cable screen: the bundle item, the products per kind in fixed slots
 * (internet 3 with a WiFi option per line, TV 5 with a set-top box per TV, phone 3 with a terminal
 * per phone), the IoT plans and terminals, the billing-discount card, the TV플러스 values and the
 * IoT promotions entered by hand. Slots may hold null; a product without a code is no product.
 */
public class CableData extends BundleInfo {
    /** The TV플러스 amount put on a mobile line, and the TV discount, with their row labels. */
    private int prepaidCount;
    /**
     * Starts empty; setLabel and clearDiscounts write both labels together.
     */
    private String prepaidLabel = "";
    private int tvDiscountAmount;
    private String tvDiscountLabel = "";
    /** The billing-discount card (청구할인카드) and its condition text. */
    private DiscountCard notice;
    /**
     * Kept non-null by setNoticeCondition, which turns null into "".
     */
    private String noticeCondition = "";
    /** The monthly IoT plan / terminal promotion entered by hand: applied value and value entered. */
    private int iotFeePromo;
    /**
     * The value entered by hand, while iotFeePromo is the applied one that getFeeManualTotal
     * returns; setFeeManualAmount writes both, and the single setters let them differ.
     */
    private int iotFeePromoInput;
    private int iotTerPromo;
    /**
     * The same entered and applied pair for the IoT terminal promotion, read back through
     * getDeviceManualAmount and getDeviceManualTotal.
     */
    private int iotTerPromoInput;
    /**
     * Months of the two hand-entered IoT promotions; only stored and returned here, and zeroed by
     * resetSelection.
     */
    private int feeManualMonths;
    private int deviceManualMonths;

    public CableData() {
    }

    /**
     * A deep copy: new slot arrays of copied items.
     */
    public CableData(CableData data) {
        // The bundle item is copied through its copy constructor; null stays null.
        baseItem = data.baseItem == null ? null : new CableItem(data.baseItem);
        // Each array is rebuilt at the same length with copied items, so editing a slot of the
        // copy leaves the source's slot alone.
        internetItems = copy(data.internetItems);
        wifiItems = copy(data.wifiItems);
        tvItems = copy(data.tvItems);
        setTopBoxItems = copy(data.setTopBoxItems);
        phoneItems = copy(data.phoneItems);
        deviceItems = copy(data.deviceItems);
        // The IoT lists become new lists of copied entries, so adding to or removing from the copy
        // does not change the source.
        packages = new ArrayList<>();
        for (IotPlan item : data.packages) packages.add(new IotPlan(item));
        options = new ArrayList<>();
        for (CableOptionItem item : data.options) options.add(new CableOptionItem(item));
        prepaidCount = data.prepaidCount;
        prepaidLabel = data.prepaidLabel;
        tvDiscountAmount = data.tvDiscountAmount;
        tvDiscountLabel = data.tvDiscountLabel;
        // The card object is shared with the source, not copied.
        notice = data.notice;
        noticeCondition = data.noticeCondition;
        iotFeePromo = data.iotFeePromo;
        iotFeePromoInput = data.iotFeePromoInput;
        iotTerPromo = data.iotTerPromo;
        iotTerPromoInput = data.iotTerPromoInput;
        feeManualMonths = data.feeManualMonths;
        deviceManualMonths = data.deviceManualMonths;
    }

    protected CableData(Parcel in) {
        // BundleInfo reads its own fields first; the fields below follow writeToParcel's order,
        // which both methods must keep the same.
        super(in);
        prepaidCount = in.readInt();
        prepaidLabel = in.readString();
        tvDiscountAmount = in.readInt();
        tvDiscountLabel = in.readString();
        notice = (DiscountCard) in.readSerializable();
        noticeCondition = in.readString();
        iotFeePromo = in.readInt();
        iotFeePromoInput = in.readInt();
        iotTerPromo = in.readInt();
        iotTerPromoInput = in.readInt();
        feeManualMonths = in.readInt();
        deviceManualMonths = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields are written first, to match the parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(prepaidCount);
        dest.writeString(prepaidLabel);
        dest.writeInt(tvDiscountAmount);
        dest.writeString(tvDiscountLabel);
        dest.writeSerializable(notice);
        dest.writeString(noticeCondition);
        dest.writeInt(iotFeePromo);
        dest.writeInt(iotFeePromoInput);
        dest.writeInt(iotTerPromo);
        dest.writeInt(iotTerPromoInput);
        dest.writeInt(feeManualMonths);
        dest.writeInt(deviceManualMonths);
    }

    public static final Creator<CableData> CREATOR = new Creator<CableData>() {
        @Override
        public CableData createFromParcel(Parcel in) {
            return new CableData(in);
        }

        @Override
        public CableData[] newArray(int size) {
            return new CableData[size];
        }
    };

    /**
     * Same length as the source; empty slots stay null.
     */
    private static CableItem[] copy(CableItem[] items) {
        CableItem[] out = new CableItem[items.length];
        for (int i = 0; i < items.length; i++) out[i] = items[i] == null ? null : new CableItem(items[i]);
        return out;
    }

    private static boolean filled(CableItem item) {
        // Only a non-null item whose code is not empty is filled; an item with a name but no code
        // is skipped by every count, sum and search below.
        return item != null && !TextUtil.isEmpty(item.getCode());
    }

    private static int countOf(CableItem[] items) {
        int n = 0;
        for (CableItem item : items) if (filled(item)) n++;
        return n;
    }

    private static CableItem at(CableItem[] items, int index) {
        // Reading outside the array gives null instead of throwing; for example, getTv(7) and
        // getNet(-1) are null.
        return index >= 0 && index < items.length ? items[index] : null;
    }

    private static void put(CableItem[] items, int index, CableItem item) {
        // A write outside the array is dropped silently.
        if (index >= 0 && index < items.length) items[index] = item;
    }

    private static void putAll(CableItem[] target, CableItem[] items) {
        // The target keeps its length: a shorter source leaves the rest null, a longer one is cut,
        // and null empties every slot. For example, three internet slots given two items end with
        // slot 2 null. The write is in place, so callers already holding the array see the change.
        for (int i = 0; i < target.length; i++) target[i] = items != null && i < items.length ? items[i] : null;
    }

    private static boolean nameHas(CableItem[] items, String[] keywords) {
        for (CableItem item : items) {
            if (!filled(item)) continue;
            // Returns on the first filled item whose name contains any keyword.
            for (String keyword : keywords) if (item.getName().contains(keyword)) return true;
        }
        return false;
    }

    private static int feeSum(CableItem[] items) {
        int sum = 0;
        // Reads each item's fee field directly; empty slots add nothing.
        for (CableItem item : items) if (filled(item)) sum += item.fee;
        return sum;
    }

    // ---- the bundle (결합 상품)

    /**
     * The chosen bundle item; null or an item without a name for none.
     */
    public CableItem getBundle() {
        return baseItem;
    }

    public boolean hasBundle() {
        // Tests the name, unlike filled, which tests the code.
        return baseItem != null && !TextUtil.isEmpty(baseItem.getName());
    }

    public void setBundle(CableItem item) {
        baseItem = item;
    }

    /**
     * The bundle joins mobile lines: its type code names a mode other than the plain one.
     */
    public boolean isMobileUnion() {
        // Any mode other than PriceMode.TYPE_NORMAL counts as a mobile-line bundle; getMobileCount
        // turns this into one extra line.
        return hasBundle() && PriceMode.fromCode(baseItem.getTypeCode()) != PriceMode.TYPE_NORMAL;
    }

    public CableItem getUnion() { return getBundle(); }
    public CableItem getUnionItem() { return getBundle(); }
    public CableItem getCombination() { return getBundle(); }
    public CableItem getMainItem() { return getBundle(); }
    public CableItem getBaseItem() { return getBundle(); }
    public boolean hasUnion() { return hasBundle(); }
    public boolean hasCombination() { return hasBundle(); }
    public boolean hasMainItem() { return hasBundle(); }
    public boolean hasSelection() { return hasBundle(); }
    public void setUnionItem(CableItem item) { setBundle(item); }

    // ---- internet and its WiFi option (3 lines)

    public CableItem[] getNetItems() {
        return internetItems;
    }

    public CableItem getNet(int index) {
        return at(internetItems, index);
    }

    public int getNetCount() {
        return countOf(internetItems);
    }

    public boolean hasNet() {
        return getNetCount() > 0;
    }

    /**
     * Stores the item of internet line index; the flag tells a pick by the user from a copy, and
     * changes nothing stored.
     */
    public void setNet(int index, CableItem item, boolean userPick) {
        put(internetItems, index, item);
    }

    public void setNetItems(CableItem[] items, boolean userPick) {
        // Replaces the whole set through putAll, keeping the same array object.
        putAll(internetItems, items);
    }

    /**
     * The name of the internet product of line index, "" for none.
     */
    public String getNetName(int index, boolean full) {
        CableItem item = getNet(index);
        // full is passed on to CableItem.getNameText; an out-of-range index also gives "".
        return item == null ? "" : item.getNameText(full);
    }

    public CableItem[] getNetMainItems() { return getNetItems(); }
    public CableItem getNetItem(int index) { return getNet(index); }
    @Override public CableItem getInternetItem(int index) { return getNet(index); }
    public int getInternetCount() { return getNetCount(); }
    public boolean hasInternet() { return hasNet(); }
    public boolean hasNetMain() { return hasNet(); }
    public boolean isNetSelected() { return hasNet(); }
    public boolean isNetShown() { return hasNet(); }
    public void setNetMain(int index, CableItem item, boolean userPick) { setNet(index, item, userPick); }
    public void setInternetItem(int index, CableItem item, boolean userPick) { setNet(index, item, userPick); }
    public void setMainMobile(int index, CableItem item, boolean userPick) { setNet(index, item, userPick); }
    public void setInternetItems(CableItem[] items, boolean userPick) { setNetItems(items, userPick); }

    public CableItem getWifi(int index) {
        return at(wifiItems, index);
    }

    public int getWifiCount() {
        return countOf(wifiItems);
    }

    public boolean hasWifi() {
        return getWifiCount() > 0;
    }

    public void setWifi(int index, CableItem item, boolean userPick) {
        put(wifiItems, index, item);
    }

    public void setWifiItems(CableItem[] items, boolean userPick) {
        putAll(wifiItems, items);
    }

    public CableItem[] getNetSubItems() { return getWifiItems(); }
    public CableItem getWifiItem(int index) { return getWifi(index); }
    public boolean hasNetSub() { return hasWifi(); }
    public boolean isWifiSelected() { return hasWifi(); }
    public boolean isWifiShown() { return hasWifi(); }
    public void setNetSub(int index, CableItem item, boolean userPick) { setWifi(index, item, userPick); }
    public void setWifiItem(int index, CableItem item, boolean userPick) { setWifi(index, item, userPick); }
    public void setSubMobile(int index, CableItem item, boolean userPick) { setWifi(index, item, userPick); }

    // ---- TV and its set-top box (5 lines)

    public CableItem getTv(int index) {
        return at(tvItems, index);
    }

    public int getTvCount() {
        return countOf(tvItems);
    }

    public boolean hasTv() {
        return getTvCount() > 0;
    }

    public void setTv(int index, CableItem item, boolean userPick) {
        put(tvItems, index, item);
    }

    public CableItem[] getTvMainItems() { return getTvItems(); }
    @Override public CableItem getTvItem(int index) { return getTv(index); }
    public boolean hasTvMain() { return hasTv(); }
    public boolean isTvSelected() { return hasTv(); }
    public boolean isHomeExtra() { return hasTv(); }
    public void setTvMain(int index, CableItem item, boolean userPick) { setTv(index, item, userPick); }

    public CableItem[] getSettopItems() {
        return setTopBoxItems;
    }

    public CableItem getSettop(int index) {
        return at(setTopBoxItems, index);
    }

    public int getSettopCount() {
        return countOf(setTopBoxItems);
    }

    public boolean hasSettop() {
        return getSettopCount() > 0;
    }

    public void setSettop(int index, CableItem item, boolean userPick) {
        put(setTopBoxItems, index, item);
    }

    public CableItem[] getTvSubItems() { return getSettopItems(); }
    public CableItem getSettopItem(int index) { return getSettop(index); }
    public boolean hasTvSub() { return hasSettop(); }
    public boolean isSettopShown() { return hasSettop(); }
    public void setTvSub(int index, CableItem item, boolean userPick) { setSettop(index, item, userPick); }

    // ---- phone (TELL or NET_TELL) and its terminal (TELL_WORKSTATION or CPG), 3 lines

    public CableItem[] getTellItems() {
        return phoneItems;
    }

    public CableItem getTell(int index) {
        return at(phoneItems, index);
    }

    public int getTellCount() {
        return countOf(phoneItems);
    }

    public boolean hasTell() {
        return getTellCount() > 0;
    }

    public void setTell(int index, CableItem item, boolean userPick) {
        put(phoneItems, index, item);
    }

    /**
     * The kind of the phone of line index; null when the line is empty.
     */
    public CableType getTellType(int index) {
        CableItem item = getTell(index);
        // A filled phone slot gives its item's type; an empty or code-less slot gives null, as
        // does an index outside the array.
        return filled(item) ? item.getType() : null;
    }

    public CableType[] getTellTypes() {
        return typesOf(phoneItems);
    }

    private static CableType[] typesOf(CableItem[] items) {
        // Parallel to the slot array: same length, with null where the slot is not filled.
        CableType[] types = new CableType[items.length];
        for (int i = 0; i < items.length; i++) types[i] = filled(items[i]) ? items[i].getType() : null;
        return types;
    }

    public CableItem[] getTellMainItems() { return getTellItems(); }
    public CableType[] getTellMainTypes() { return getTellTypes(); }
    public CableItem getPhone(int index) { return getTell(index); }
    public CableItem getTellItem(int index) { return getTell(index); }
    @Override public CableItem getPhoneItem(int index) { return getTell(index); }
    /**
     * In this class, getItem, getItemCount and getLineCount refer to the phone slots.
     */
    public CableItem getItem(int index) { return getTell(index); }
    public CableType getItemType(int index) { return getTellType(index); }
    public int getPhoneCount() { return getTellCount(); }
    public int getItemCount() { return getTellCount(); }
    public int getLineCount() { return getTellCount(); }
    public boolean hasPhone() { return hasTell(); }
    public boolean hasTellMain() { return hasTell(); }
    public boolean isTellSelected() { return hasTell(); }
    public boolean isTellShown() { return hasTell(); }
    public void setTellMain(int index, CableItem item, boolean userPick) { setTell(index, item, userPick); }

    public CableItem[] getTellWorkstationItems() {
        return deviceItems;
    }

    public CableItem getTellWorkstation(int index) {
        return at(deviceItems, index);
    }

    public int getTellWorkstationCount() {
        return countOf(deviceItems);
    }

    public boolean hasTellWorkstation() {
        return getTellWorkstationCount() > 0;
    }

    public void setTellWorkstation(int index, CableItem item, boolean userPick) {
        put(deviceItems, index, item);
    }

    public CableType[] getTellWorkstationTypes() {
        return typesOf(deviceItems);
    }

    public CableItem[] getTellWorkItems() { return getTellWorkstationItems(); }
    public CableItem[] getPhoneWorkstationItems() { return getTellWorkstationItems(); }
    public CableItem[] getTellSubItems() { return getTellWorkstationItems(); }
    public CableType[] getTellSubTypes() { return getTellWorkstationTypes(); }
    public CableItem getPhoneDevice(int index) { return getTellWorkstation(index); }
    public CableItem getWorkstationItem(int index) { return getTellWorkstation(index); }
    public CableItem getPhoneWorkstationItem(int index) { return getTellWorkstation(index); }
    public int getPhoneDeviceCount() { return getTellWorkstationCount(); }
    public boolean hasPhoneDevice() { return hasTellWorkstation(); }
    public boolean hasTellSub() { return hasTellWorkstation(); }
    public boolean isTellWorkShown() { return hasTellWorkstation(); }
    public void setTellSub(int index, CableItem item, boolean userPick) { setTellWorkstation(index, item, userPick); }

    /**
     * The arrays whose items carry the promotions entered by hand (CableItem.applyPromo).
     */
    public CableItem[] getNetDiscounts() { return getNetItems(); }
    public CableItem[] getWifiDiscounts() { return getWifiItems(); }
    public CableItem[] getTvDiscounts() { return getTvItems(); }
    public CableItem[] getSettopDiscounts() { return getSettopItems(); }
    public CableItem[] getTellDiscounts() { return getTellItems(); }
    public CableItem[] getTellWorkDiscounts() { return getTellWorkstationItems(); }

    /**
     * Empties every slot of one kind's array.
     */
    public void removeItems(CableItem[] items) {
        // Nulls the slots in place, so every holder of the same array sees it emptied.
        for (int i = 0; i < items.length; i++) items[i] = null;
    }

    /**
     * An internet product's name contains one of the keywords.
     */
    public boolean hasAnyName(String[] keywords) {
        return nameHas(internetItems, keywords);
    }

    public boolean hasAnyTvName(String[] keywords) {
        return nameHas(tvItems, keywords);
    }

    /**
     * A phone product's code contains one of the keywords.
     */
    public boolean hasAnyCode(String[] keywords) {
        for (CableItem item : phoneItems) {
            if (!filled(item)) continue;
            // Searches codes, where hasAnyName searches names; only filled phone slots are tested.
            for (String keyword : keywords) if (item.getCode().contains(keyword)) return true;
        }
        return false;
    }

    /**
     * A phone line is of this kind.
     */
    public boolean hasType(CableType type) {
        // Only filled phone slots are tested; the terminal slots are not.
        for (CableItem item : phoneItems) if (filled(item) && item.getType() == type) return true;
        return false;
    }

    /**
     * Moves the filled TV lines, each with its set-top box, to the front in their order.
     */
    public void prepare() {
        // to trails i and counts the filled TVs moved so far; setTopBoxItems must be at least as
        // long as tvItems, since it is indexed alongside.
        int to = 0;
        for (int i = 0; i < tvItems.length; i++) {
            if (!filled(tvItems[i])) continue;
            // Each TV moves with the set-top box at its own index, so the pairs stay matched.
            CableItem tv = tvItems[i], settop = setTopBoxItems[i];
            // Clearing before writing matters when to equals i, because the pair is then written
            // back to its own slot. Example: TVs [A, null, B] with boxes [a, x, b] end as [A, B,
            // null] and [a, b, null]. A box whose TV slot is empty stays put unless a moved pair
            // lands on it, as happened to x here.
            tvItems[i] = null;
            setTopBoxItems[i] = null;
            tvItems[to] = tv;
            setTopBoxItems[to++] = settop;
        }
    }

    /**
     * The names of the TV products.
     */
    public String[] getPlanNames() {
        ArrayList<String> names = new ArrayList<>();
        // Follows slot order and skips empty slots, so the result may be shorter than the array.
        for (CableItem item : tvItems) if (filled(item)) names.add(item.getName());
        return names.toArray(new String[0]);
    }

    /**
     * The monthly list price of the TV products.
     */
    public int getPriceSum() {
        // Goes through the inherited getTotalPrice over the TV slots only; internet, phone and IoT
        // are not included.
        return getTotalPrice(tvItems);
    }

    public int getMonthlyFee() { return getPriceSum(); }

    /**
     * The code of the first TV product, "" for none.
     */
    public String getPlanCode() {
        // Reads slot 0 only, so a TV in a later slot is seen only after prepare moves it forward;
        // an item in slot 0 without a code gives its empty code.
        CableItem tv = getTv(0);
        return tv == null ? "" : tv.getCode();
    }

    /**
     * A mobile-line bundle counts one extra line in the wired discount rules.
     */
    public int getMobileCount() {
        // Only ever 1 or 0, however many lines the bundle joins.
        return isMobileUnion() ? 1 : 0;
    }

    public boolean hasExtraLine() {
        return getMobileCount() > 0;
    }

    // ---- IoT plans (요금제, 패키지) and terminals

    public ArrayList<IotPlan> getIotServices() {
        return packages;
    }

    public IotPlan getIotService(int index) {
        // ArrayList.get throws for an index outside the list.
        return packages.get(index);
    }

    public int getIotCount() {
        return packages.size();
    }

    public boolean hasIot() {
        return !packages.isEmpty();
    }

    /**
     * Sets the IoT plans; null empties them.
     */
    public void setIotServices(ArrayList<IotPlan> items) {
        // The given list is kept by reference, so later changes the caller makes to it show here.
        packages = items == null ? new ArrayList<IotPlan>() : items;
    }

    public ArrayList<CableOptionItem> getIotDevices() {
        return options;
    }

    public CableOptionItem getIotDevice(int index) {
        return options.get(index);
    }

    public boolean hasIotDevice() {
        return !options.isEmpty();
    }

    public void setIotDevices(ArrayList<CableOptionItem> items) {
        options = items == null ? new ArrayList<CableOptionItem>() : items;
    }

    /**
     * Empties one of the two IoT lists.
     */
    public void removeIotItems(ArrayList<?> items) {
        // Clears the given list in place; pass getIotServices() or getIotDevices() to empty this
        // order's own list.
        items.clear();
    }

    /**
     * An IoT package is chosen (its plan rows are titled "IOT 추가").
     */
    public boolean hasExtraIot() {
        // Null entries are skipped; only the IOT_PACKAGE type counts.
        for (IotPlan item : packages) if (item != null && item.getType() == CableType.IOT_PACKAGE) return true;
        return false;
    }

    public int getExtraCount() {
        // Counts every list entry, including null or code-less ones, unlike the slot counts.
        return packages.size() + options.size();
    }

    /**
     * The item as a product row: the item itself, or null when it has no code.
     */
    public static CableItem toCableItem(IotProduct item, int index, boolean flag) {
        // An item whose code is empty gives null, so it is never turned into a row.
        return filled(item) ? item : null;
    }

    public ArrayList<IotPlan> getIotItems() { return getIotServices(); }
    public ArrayList<IotPlan> getIotPlans() { return getIotServices(); }
    public ArrayList<IotPlan> getFeePromotions() { return getIotServices(); }
    /**
     * In this class, getItems refers to the IoT plan list.
     */
    public ArrayList<IotPlan> getItems() { return getIotServices(); }
    public IotPlan getIotItem(int index) { return getIotService(index); }
    public boolean hasIotService() { return hasIot(); }
    public boolean hasExtraMain() { return hasIot(); }
    public boolean isIotSelected() { return hasIot(); }
    public void setFeePromotions(ArrayList<IotPlan> items) { setIotServices(items); }
    public ArrayList<CableOptionItem> getIotTerminals() { return getIotDevices(); }
    public ArrayList<CableOptionItem> getIotSubItems() { return getIotDevices(); }
    public ArrayList<CableOptionItem> getDevicePromotions() { return getIotDevices(); }
    public ArrayList<CableOptionItem> getSubItems() { return getIotDevices(); }
    public CableOptionItem getIotTerminal(int index) { return getIotDevice(index); }
    public boolean hasIotTerminal() { return hasIotDevice(); }
    public boolean hasExtraSub() { return hasIotDevice(); }
    public void setDevicePromotions(ArrayList<CableOptionItem> items) { setIotDevices(items); }
    public void clearPromotions(ArrayList<?> items) { removeIotItems(items); }

    // ---- install fees (one-time, before VAT): the sum over the kind's products

    public int getNetInstallFee(Carrier carrier) {
        return feeSum(internetItems);
    }

    public int getWifiInstallFee(Carrier carrier) {
        return feeSum(wifiItems);
    }

    public int getTvInstallFee(Carrier carrier) {
        // Adds the set-top boxes to the TVs; for example, TVs at 10000 and boxes at 5000 give
        // 15000.
        return feeSum(tvItems) + feeSum(setTopBoxItems);
    }

    public int getTellInstallFee(Carrier carrier) {
        // Adds the terminals to the phones in the same way.
        return feeSum(phoneItems) + feeSum(deviceItems);
    }

    public int getIotInstallFee(Carrier carrier) {
        // The list is turned into an array for feeSum, so only entries with a code add their fee.
        return feeSum(packages.toArray(new CableItem[0]));
    }

    public int getIotExtraInstallFee(Carrier carrier) {
        return feeSum(options.toArray(new CableItem[0]));
    }

    /**
     * All install fees but the IoT terminals'.
     */
    public int getInstallFee(Carrier carrier) {
        // Example: internet 30000, WiFi 0, TV 15000, phone 0 and IoT plans 10000 give 55000; the
        // terminal fees come separately from getExtraInstallFee.
        return getNetInstallFee(carrier) + getWifiInstallFee(carrier) + getTvInstallFee(carrier)
                + getTellInstallFee(carrier) + getIotInstallFee(carrier);
    }

    public int getExtraInstallFee(Carrier carrier) {
        return getIotExtraInstallFee(carrier);
    }

    /**
     * Passes null as the carrier; the sums above are built from the items alone.
     */
    public int getInstallCharge() { return getInstallFee(null); }
    public int getExtraCharge() { return getExtraInstallFee(null); }

    // ---- IoT promotions: entered by hand (ResultInputDialog, a saved record) and per item

    public void setIotFeePromo(int amount) {
        iotFeePromo = amount;
    }

    public void setIotFeePromoInput(int amount) {
        iotFeePromoInput = amount;
    }

    public void setIotTerPromo(int amount) {
        iotTerPromo = amount;
    }

    public void setIotTerPromoInput(int amount) {
        iotTerPromoInput = amount;
    }

    /**
     * The IoT plan promotion entered; setting it also applies it.
     */
    public int getFeeManualAmount() {
        return iotFeePromoInput;
    }

    public void setFeeManualAmount(int amount) {
        // Writes the entered and the applied value together, while setIotFeePromo and
        // setIotFeePromoInput each write one.
        iotFeePromoInput = amount;
        iotFeePromo = amount;
    }

    public int getDeviceManualAmount() {
        return iotTerPromoInput;
    }

    public void setDeviceManualAmount(int amount) {
        iotTerPromoInput = amount;
        iotTerPromo = amount;
    }

    public int getFeeManualMonths() {
        return feeManualMonths;
    }

    public void setFeeManualMonths(int months) {
        feeManualMonths = months;
    }

    public int getDeviceManualMonths() {
        return deviceManualMonths;
    }

    public void setDeviceManualMonths(int months) {
        deviceManualMonths = months;
    }

    /**
     * The applied monthly IoT plan promotion.
     */
    public int getFeeManualTotal() {
        return iotFeePromo;
    }

    public int getDeviceManualTotal() {
        return iotTerPromo;
    }

    /**
     * The promotions the IoT plans carry: each discount times its quantity.
     */
    public int getFeePromotionTotal() {
        return promotionTotal(packages);
    }

    public int getDevicePromotionTotal() {
        return promotionTotal(options);
    }

    private static int promotionTotal(ArrayList<? extends IotProduct> items) {
        int sum = 0;
        // A quantity below 1 counts as 1: a discount of 1000 with quantity 0 adds 1000, and with
        // quantity 3 adds 3000; null entries add nothing.
        for (IotProduct item : items) if (item != null) sum += item.getDiscount() * Math.max(1, item.getQuantity());
        return sum;
    }

    public int getIotExtraDiscount() { return getFeeManualTotal(); }
    public int getBasicFee() { return getFeeManualTotal(); }
    public int getBasicFeeSale() { return getFeeManualTotal(); }
    /**
     * Returns the applied hand-entered plan promotion as stored.
     */
    public int getFirstIotGroupPrice(boolean withVat, boolean lumpSum) { return getFeeManualTotal(); }
    public int getIotTerminalExtraDiscount() { return getDeviceManualTotal(); }
    public int getAddFee() { return getDeviceManualTotal(); }
    public int getAddFeeSale() { return getDeviceManualTotal(); }
    public int getSecondIotGroupPrice(boolean withVat, boolean lumpSum) { return getDeviceManualTotal(); }

    // ---- TV플러스 (SK): the amount on a mobile line and the TV discount

    public int getPrepaidCount() {
        return prepaidCount;
    }

    public void setPrepaidCount(int amount) {
        prepaidCount = amount;
    }

    public String getPrepaidLabel() {
        return prepaidLabel;
    }

    public void setPrepaidLabel(String label) {
        prepaidLabel = label;
    }

    public int getTvDiscountAmount() {
        return tvDiscountAmount;
    }

    public void setTvDiscountAmount(int amount) {
        tvDiscountAmount = amount;
    }

    public String getTvDiscountLabel() {
        return tvDiscountLabel;
    }

    public void setTvDiscountLabel(String label) {
        tvDiscountLabel = label;
    }

    /**
     * Sets both TV플러스 labels.
     */
    public void setLabel(String label) {
        // Both labels share one text; clearDiscounts uses this to blank them.
        prepaidLabel = label;
        tvDiscountLabel = label;
    }

    public void setFirstCount(int amount) { setPrepaidCount(amount); }
    public void setFirstLabel(String label) { setPrepaidLabel(label); }
    public void setSecondCount(int amount) { setTvDiscountAmount(amount); }
    public void setSecondLabel(String label) { setTvDiscountLabel(label); }

    /**
     * Drops the TV플러스 values.
     */
    public void clearDiscounts() {
        prepaidCount = 0;
        tvDiscountAmount = 0;
        setLabel("");
    }

    /**
     * Drops every promotion: those entered on the products and the IoT ones.
     */
    public void clearPromotions() {
        // Walks all six slot arrays and drops the promotion entered on every non-null item, filled
        // or not.
        for (CableItem[] items : new CableItem[][]{internetItems, wifiItems, tvItems, setTopBoxItems, phoneItems, deviceItems}) {
            for (CableItem item : items) {
                if (item != null) {
                    item.newPrice = null;
                    item.oldPrice = null;
                }
            }
        }
        // Both the entered and the applied IoT values go to 0; the months and TV플러스 values are
        // left alone.
        iotFeePromo = 0;
        iotFeePromoInput = 0;
        iotTerPromo = 0;
        iotTerPromoInput = 0;
    }

    // ---- the billing-discount card

    public DiscountCard getNotice() {
        return notice;
    }

    public void setNotice(DiscountCard notice) {
        this.notice = notice;
    }

    public boolean hasNotice() {
        // A card without a name counts as no card, so its row is not shown.
        return notice != null && !TextUtil.isEmpty(notice.getName());
    }

    public String getNoticeCondition() {
        return noticeCondition;
    }

    public void setNoticeCondition(String condition) {
        noticeCondition = condition == null ? "" : condition;
    }

    /**
     * The card row is shown.
     */
    public boolean isDetailShown() {
        return hasNotice();
    }

    public DiscountCard getCard() { return getNotice(); }
    public String getCardItems() { return getNoticeCondition(); }

    /**
     * Empties the whole order: products, bundle, card, IoT, promotions and TV플러스 values.
     */
    public void resetSelection() {
        // The bundle becomes a new item rather than null.
        baseItem = new CableItem();
        // The six slot arrays are emptied in place and keep their lengths, while the IoT lists
        // below are replaced, so lists fetched before the reset keep their old entries.
        for (CableItem[] items : new CableItem[][]{internetItems, wifiItems, tvItems, setTopBoxItems, phoneItems, deviceItems}) {
            removeItems(items);
        }
        packages = new ArrayList<>();
        options = new ArrayList<>();
        notice = null;
        noticeCondition = "";
        // Runs after the slots are emptied, so it finds no products and in effect clears only the
        // IoT promotions.
        clearPromotions();
        clearDiscounts();
        feeManualMonths = 0;
        deviceManualMonths = 0;
    }

    // ---- the penalty dialog's names: net / WiFi, TV / set-top, phone / terminal

    public int netSlotCount() { return getNetCount(); }
    /**
     * Each forwards to the slot getter of its kind, so an empty or out-of-range slot gives the
     * same null.
     */
    public CableItem netSlotItem(int index) { return getNet(index); }
    public CableItem wifiSlotItem(int index) { return getWifi(index); }
    public int tvSlotCount() { return getTvCount(); }
    public CableItem tvSlotItem(int index) { return getTv(index); }
    public CableItem settopSlotItem(int index) { return getSettop(index); }
    public int tellSlotCount() { return getTellCount(); }
    public CableItem tellSlotItem(int index) { return getTell(index); }
    public CableItem tellWorkstationSlotItem(int index) { return getTellWorkstation(index); }
}
