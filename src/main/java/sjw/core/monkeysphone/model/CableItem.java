/*
 * Describes one wired product with its list price, per-condition prices, manual promotions and
 * install fee, and carries it between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel form one wire format, and their field order must match exactly. Nullable
 * Integer fields keep "not set" apart from zero, and their getters turn that into 0 or the list
 * price. Many getters are aliases, and all the name variants end in getDisplayName(boolean).
 */
package sjw.core.monkeysphone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

import sjw.core.monkeysphone.util.TextUtil;

/**
 * One wired product: internet, WiFi, TV, set-top box, phone, phone terminal, IoT or the bundle
 * item. An empty code means no product.
 */
public class CableItem implements Parcelable {
    protected String idx = "";
    protected String code = "";
    protected String name = "";
    protected String fullName = "";
    protected String info = "";
    protected String typeCode = "";
    protected CableType type;
    protected String description = "";
    protected String detail = "";
    protected int price;
    /**
     * Price under a bundle condition, keyed by the condition's text.
     */
    protected Map<String, Integer> prices = new LinkedHashMap<>();
    /**
     * newPrice, oldPrice and amount are boxed so that null means never set. They travel through
     * writeValue and readValue so that null survives a parcel round trip.
     */
    protected Integer newPrice;
    protected Integer oldPrice;
    protected int monthlyPrice;
    protected int unitPrice;
    protected String discountName = "";
    protected int discount;
    protected Integer amount;
    /**
     * One-time install fee.
     */
    protected int fee;

    public CableItem() {
    }

    /**
     * The prices map gets a fresh LinkedHashMap, so editing the copy's prices leaves the source
     * alone, and a null map becomes empty. All other fields are strings, enums or boxed numbers
     * and are shared as they are.
     */
    public CableItem(CableItem item) {
        idx = item.idx;
        code = item.code;
        name = item.name;
        fullName = item.fullName;
        info = item.info;
        typeCode = item.typeCode;
        type = item.type;
        description = item.description;
        detail = item.detail;
        price = item.price;
        prices = item.prices == null ? new LinkedHashMap<>() : new LinkedHashMap<>(item.prices);
        newPrice = item.newPrice;
        oldPrice = item.oldPrice;
        monthlyPrice = item.monthlyPrice;
        unitPrice = item.unitPrice;
        discountName = item.discountName;
        discount = item.discount;
        amount = item.amount;
        fee = item.fee;
    }

    protected CableItem(Parcel in) {
        idx = in.readString();
        code = in.readString();
        name = in.readString();
        fullName = in.readString();
        info = in.readString();
        typeCode = in.readString();
        String typeName = in.readString();
        // The enum is sent by name. Enum.valueOf throws IllegalArgumentException for a name not in
        // CableType, and null stands for no type.
        type = typeName == null ? null : CableType.valueOf(typeName);
        description = in.readString();
        detail = in.readString();
        price = in.readInt();
        // The map arrives as a count followed by that many key/int pairs, matching writeToParcel.
        // Entries go into the field's existing LinkedHashMap in the order they were sent.
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            prices.put(in.readString(), in.readInt());
        }
        newPrice = (Integer) in.readValue(Integer.class.getClassLoader());
        oldPrice = (Integer) in.readValue(Integer.class.getClassLoader());
        monthlyPrice = in.readInt();
        unitPrice = in.readInt();
        discountName = in.readString();
        discount = in.readInt();
        amount = (Integer) in.readValue(Integer.class.getClassLoader());
        fee = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idx);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(fullName);
        dest.writeString(info);
        dest.writeString(typeCode);
        dest.writeString(type == null ? null : type.name());
        dest.writeString(description);
        dest.writeString(detail);
        dest.writeInt(price);
        // A null map is written as size 0, so the reader always gets an empty map rather than
        // null.
        Map<String, Integer> p = prices == null ? new LinkedHashMap<>() : prices;
        dest.writeInt(p.size());
        for (Map.Entry<String, Integer> e : p.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeInt(e.getValue());
        }
        dest.writeValue(newPrice);
        dest.writeValue(oldPrice);
        dest.writeInt(monthlyPrice);
        dest.writeInt(unitPrice);
        dest.writeString(discountName);
        dest.writeInt(discount);
        dest.writeValue(amount);
        dest.writeInt(fee);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable.Creator that Android uses to rebuild CableItem objects and arrays of them.
     */
    public static final Creator<CableItem> CREATOR = new Creator<CableItem>() {
        @Override
        public CableItem createFromParcel(Parcel in) {
            return new CableItem(in);
        }

        @Override
        public CableItem[] newArray(int size) {
            return new CableItem[size];
        }
    };

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * getValue, getTitle, setTitle and getSubTitle are aliases for code, name and info.
     */
    public String getValue() {
        return getCode();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return getName();
    }

    public void setTitle(String title) {
        setName(title);
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getInfo() {
        return info;
    }

    public String getSubTitle() {
        return getInfo();
    }

    /**
     * Ignores the flag and returns name. getDisplayName(), getNameText, getTitle(boolean),
     * getLabel and getTypeLabel all route through this method, so overriding it changes all of
     * them at once.
     */
    public String getDisplayName(boolean full) {
        return getName();
    }

    public String getDisplayName() {
        return getDisplayName(true);
    }

    public String getNameText(boolean full) {
        return getDisplayName(full);
    }

    public String getTitle(boolean full) {
        return getDisplayName(full);
    }

    public String getLabel(boolean full) {
        return getDisplayName(full);
    }

    public String getTypeLabel(boolean full) {
        return getDisplayName(full);
    }

    /**
     * The server's kind code of the item.
     */
    public String getTypeCode() {
        return typeCode;
    }

    public CableType getType() {
        return type;
    }

    public void setType(CableType type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Monthly list price in won, before VAT.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * The price under a bundle condition; the list price when the item has none for it.
     */
    public int getPriceFor(PlanOption option) {
        // Walks the map in insertion order and returns the first entry whose key
        // PlanOption.fromLabel maps to the option. For example, with prices {"X": 25000}, the
        // result is 25000 if fromLabel("X") is the requested option, and price otherwise.
        if (prices != null) {
            for (Map.Entry<String, Integer> e : prices.entrySet()) {
                if (PlanOption.fromLabel(e.getKey()) == option) {
                    return e.getValue();
                }
            }
        }
        return getPrice();
    }

    /**
     * The monthly promotion entered by hand, on the bill after the bundle; 0 for none.
     */
    public int getNewPrice() {
        return newPrice == null ? 0 : newPrice;
    }

    /**
     * The monthly promotion entered by hand, on the bill before the bundle; 0 for none.
     */
    public int getOldPrice() {
        return oldPrice == null ? 0 : oldPrice;
    }

    /**
     * Stores a monthly promotion typed in as the promotion's value; a cash customer gets none after
     * the bundle.
     */
    public void applyPromo(DiscountCard promo, boolean cash) {
        // Integer.parseInt throws NumberFormatException when the value is empty or not a whole
        // number, and both prices are then left unchanged. Example: value "3000" gives oldPrice
        // 3000 and newPrice 3000, or newPrice 0 when cash is true.
        int value = Integer.parseInt(promo.getValue());
        oldPrice = value;
        newPrice = cash ? 0 : value;
    }

    public int getMonthlyPrice() {
        return monthlyPrice;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public String getDiscountName() {
        return TextUtil.isEmpty(discountName) ? "" : discountName;
    }

    public int getDiscount() {
        return discount;
    }

    public int getAmount() {
        // Falls back to the list price while amount is unset, so price 33000 with no amount gives
        // 33000. Once setAmount runs, even as setAmount(0), the stored value wins.
        return amount == null ? getPrice() : amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
