/*
 * Holds a wired order as fixed-size slot arrays per product kind, plus lists of IoT packages and
 * options, and is passed between components as a Parcelable. A slot counts as filled only when it
 * holds an item with a non-empty code. Counts, has and holds checks, name joins, sums and fees all
 * skip unfilled slots, so null or blank slots never change them. The array lengths cap the
 * products per kind: three internet, Wi-Fi, phone and device slots, and five TV and set-top box
 * slots.
 */
package sjw.core.monkeysphone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * The wired order behind a bundle: the bundle item, the products per kind in fixed slots, the IoT
 * packages and options. Slots may hold null.
 */
public class BundleInfo implements Parcelable {
    protected CableItem baseItem = new CableItem();
    /**
     * The slot getters index these arrays directly and throw past their length, while the index
     * getters return null there instead.
     */
    protected CableItem[] internetItems = new CableItem[3];
    protected CableItem[] wifiItems = new CableItem[3];
    protected CableItem[] tvItems = new CableItem[5];
    protected CableItem[] setTopBoxItems = new CableItem[5];
    protected CableItem[] phoneItems = new CableItem[3];
    protected CableItem[] deviceItems = new CableItem[3];
    protected ArrayList<IotPlan> packages = new ArrayList<>();
    protected ArrayList<CableOptionItem> options = new ArrayList<>();

    public BundleInfo() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing the order on only
     * one side mixes up the fields.
     */
    protected BundleInfo(Parcel in) {
        baseItem = in.readTypedObject(CableItem.CREATOR);
        internetItems = in.createTypedArray(CableItem.CREATOR);
        wifiItems = in.createTypedArray(CableItem.CREATOR);
        tvItems = in.createTypedArray(CableItem.CREATOR);
        setTopBoxItems = in.createTypedArray(CableItem.CREATOR);
        phoneItems = in.createTypedArray(CableItem.CREATOR);
        deviceItems = in.createTypedArray(CableItem.CREATOR);
        packages = in.createTypedArrayList(IotPlan.CREATOR);
        options = in.createTypedArrayList(CableOptionItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Typed writes keep null markers, so empty slots and a null base item come back as null.
        dest.writeTypedObject(baseItem, flags);
        dest.writeTypedArray(internetItems, flags);
        dest.writeTypedArray(wifiItems, flags);
        dest.writeTypedArray(tvItems, flags);
        dest.writeTypedArray(setTopBoxItems, flags);
        dest.writeTypedArray(phoneItems, flags);
        dest.writeTypedArray(deviceItems, flags);
        dest.writeTypedList(packages);
        dest.writeTypedList(options);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BundleInfo> CREATOR = new Creator<BundleInfo>() {
        @Override
        public BundleInfo createFromParcel(Parcel in) {
            return new BundleInfo(in);
        }

        @Override
        public BundleInfo[] newArray(int size) {
            return new BundleInfo[size];
        }
    };

    private static boolean filled(CableItem item) {
        // Null items, and items whose code TextUtil.isEmpty reports as empty, count as empty
        // slots.
        return item != null && !TextUtil.isEmpty(item.getCode());
    }

    /**
     * Returns the number of filled slots; for example, [A, null, an item with a blank code] counts
     * 1.
     */
    private static int count(CableItem[] items) {
        int n = 0;
        for (CableItem item : items) {
            if (filled(item)) n++;
        }
        return n;
    }

    private static CableItem at(CableItem[] items, int index) {
        // Returns null for an index past the array instead of throwing; for example,
        // getInternetItem(4) is null because there are only three internet slots.
        return index < items.length ? items[index] : null;
    }

    /**
     * The install fee the server sends on the first product of the kind; 0 when none.
     */
    private static int feeOf(CableItem[] items) {
        for (CableItem item : items) {
            // Only the first filled slot's fee is returned, and later fees are not added. Example:
            // [null, A with fee 30, B with fee 20] gives 30.
            if (filled(item)) return item.fee;
        }
        return 0;
    }

    /**
     * The bundle (결합) item.
     */
    public CableItem getBasePlan() {
        return baseItem;
    }

    public String getName() {
        return baseItem == null ? "" : baseItem.getName();
    }

    /**
     * The chosen option text of the bundle item, kept as its code.
     */
    public String getExtraName() {
        return baseItem == null ? "" : baseItem.getCode();
    }

    public boolean isAvailable() {
        // The bundle counts as chosen only when its item has a code.
        return filled(baseItem);
    }

    public CableItem[] getInternetItems() {
        return internetItems;
    }

    public CableItem[] getWifiItems() {
        return wifiItems;
    }

    public CableItem[] getTvItems() {
        return tvItems;
    }

    public CableItem[] getSetTopBoxItems() {
        return setTopBoxItems;
    }

    public CableItem[] getPhoneItems() {
        return phoneItems;
    }

    public CableItem[] getDeviceItems() {
        return deviceItems;
    }

    public CableItem getInternetItem(int index) {
        return at(internetItems, index);
    }

    public CableItem getTvItem(int index) {
        return at(tvItems, index);
    }

    public CableItem getPhoneItem(int index) {
        return at(phoneItems, index);
    }

    public CableItem getInternetSlot(int index) {
        return internetItems[index];
    }

    public CableItem getWifiSlot(int index) {
        return wifiItems[index];
    }

    public CableItem getTvSlot(int index) {
        return tvItems[index];
    }

    public CableItem getSetTopBoxSlot(int index) {
        return setTopBoxItems[index];
    }

    public CableItem getPhoneSlot(int index) {
        return phoneItems[index];
    }

    public CableItem getDeviceSlot(int index) {
        return deviceItems[index];
    }

    public boolean hasInternetItems() {
        return count(internetItems) > 0;
    }

    public boolean hasWifiItems() {
        return count(wifiItems) > 0;
    }

    public boolean hasTvItems() {
        return count(tvItems) > 0;
    }

    public boolean hasPhoneItems() {
        return count(phoneItems) > 0;
    }

    public boolean hasPackageItems() {
        return packages != null && !packages.isEmpty();
    }

    public boolean holdsInternet() {
        return hasInternetItems();
    }

    public boolean holdsTv() {
        return hasTvItems();
    }

    public boolean holdsPhone() {
        return hasPhoneItems();
    }

    /**
     * IoT is part of the order.
     */
    public boolean holdsIot() {
        // Options alone are enough: an order with no packages but one option still holds IoT.
        return hasPackageItems() || (options != null && !options.isEmpty());
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isFrozen() {
        return false;
    }

    public int getInternetTotal() {
        return count(internetItems);
    }

    public int getWifiTotal() {
        return count(wifiItems);
    }

    public int getSetTopBoxTotal() {
        return count(setTopBoxItems);
    }

    public int getPhoneTotal() {
        return count(phoneItems);
    }

    public int getTvTotal() {
        return count(tvItems);
    }

    public ArrayList<IotPlan> getPlanItems() {
        return packages;
    }

    public ArrayList<IotPlan> getPackages() {
        return getPlanItems();
    }

    public ArrayList<CableOptionItem> getGroupItems() {
        return options;
    }

    public ArrayList<CableOptionItem> getOptions() {
        return getGroupItems();
    }

    /**
     * Some IoT package or option name contains one of the keywords.
     */
    public boolean hasOption(String... keywords) {
        // Packages and options are both CableItem kinds, so they are searched together, packages
        // first.
        ArrayList<CableItem> items = new ArrayList<>();
        if (packages != null) items.addAll(packages);
        if (options != null) items.addAll(options);
        for (CableItem item : items) {
            for (String keyword : keywords) {
                // The first name that contains any keyword ends the search. With no keywords, or
                // with no named items, the result is false.
                if (item != null && item.getName() != null && item.getName().contains(keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Names of the first max products, joined by sep.
     */
    public String joinNames(CableItem[] items, int max, String sep) {
        StringBuilder names = new StringBuilder();
        int n = 0;
        for (CableItem item : items) {
            // max counts filled slots only, and this check comes before the skip, so reaching max
            // ends the loop. Example: [A, null, B, C] with max 2 and ", " gives "A, B"; max 0
            // gives "".
            if (n == max) break;
            if (!filled(item)) continue;
            if (n++ > 0) names.append(sep);
            names.append(item.getName());
        }
        return names.toString();
    }

    public int getTotalPrice(CableItem[] items) {
        int sum = 0;
        for (CableItem item : items) {
            // Unfilled slots add nothing, so an array of only empty slots sums to 0.
            if (filled(item)) sum += item.getPrice();
        }
        return sum;
    }

    public int getTotalDiscount(CableItem[] items) {
        int sum = 0;
        for (CableItem item : items) {
            if (filled(item)) sum += item.getDiscount();
        }
        return sum;
    }

    public int getInternetFee(Carrier carrier) {
        return feeOf(internetItems);
    }

    public int getWifiFee(Carrier carrier) {
        return feeOf(wifiItems);
    }

    public int getTvFee(Carrier carrier) {
        return feeOf(tvItems);
    }

    public int getPhoneFee(Carrier carrier) {
        return feeOf(phoneItems);
    }

    public int getPackageFee(Carrier carrier) {
        // The list is turned into an array so that feeOf's first-filled rule applies; a null list
        // gives 0.
        return packages == null ? 0 : feeOf(packages.toArray(new CableItem[0]));
    }

    public int getPackageOptionFee(Carrier carrier) {
        return options == null ? 0 : feeOf(options.toArray(new CableItem[0]));
    }
}
