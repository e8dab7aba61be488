/*
 * Adds to a CableItem a quantity, a period, a lump-sum flag and price, many free-form string
 * fields and a list of package sub-items. The object can be copied field by field or sent through
 * a Parcel. The Parcel constructor reads back exactly the sequence that writeToParcel writes after
 * the CableItem part. Many getters are aliases: the quantity, the lump-sum flag and the cable type
 * each have several names that return one stored value.
 */
package sjw.core.monkeysphone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An IoT plan or device item: a wired product with a quantity and a lump-sum flag.
 */
public class IotProduct extends CableItem implements Parcelable {
    protected String id = "";
    protected int count;
    protected int period;
    protected String label = "";
    protected String note = "";
    protected String option = "";
    protected String group = "";
    protected String category = "";
    protected String company = "";
    protected String extra = "";
    protected String summary = "";
    protected String status = "";
    protected int level;
    protected int sortOrder;
    /**
     * Paid at once (일시납) rather than in installments.
     */
    protected boolean flag;
    protected String mode = "";
    protected String tag = "";
    protected String key = "";
    protected String value = "";
    protected String text = "";
    protected String memo = "";
    /** The price when paid at once (일시납). */
    protected int rentalPrice;
    /** The devices inside an IoT package; not parcelled. */
    protected ArrayList<CableSubItem> subItems = new ArrayList<>();

    public IotProduct() {
    }

    public IotProduct(IotProduct item) {
        super(item);
        // Shares the source's list rather than copying it, so a sub-item added or removed through
        // either object shows in both.
        subItems = item.subItems;
        id = item.id;
        count = item.count;
        period = item.period;
        label = item.label;
        note = item.note;
        option = item.option;
        group = item.group;
        category = item.category;
        company = item.company;
        extra = item.extra;
        summary = item.summary;
        status = item.status;
        level = item.level;
        sortOrder = item.sortOrder;
        flag = item.flag;
        mode = item.mode;
        tag = item.tag;
        key = item.key;
        value = item.value;
        text = item.text;
        memo = item.memo;
        rentalPrice = item.rentalPrice;
    }

    public IotProduct(Parcel in) {
        // Reads must stay in step with writeToParcel: first the CableItem part, then each field
        // below in the same order and type. One field out of place shifts every later read.
        // subItems is not read, so an object built from a Parcel has an empty list.
        super(in);
        id = in.readString();
        count = in.readInt();
        period = in.readInt();
        label = in.readString();
        note = in.readString();
        option = in.readString();
        group = in.readString();
        category = in.readString();
        company = in.readString();
        extra = in.readString();
        summary = in.readString();
        status = in.readString();
        level = in.readInt();
        sortOrder = in.readInt();
        // The flag travels as an int, 1 for true and 0 for false, because writeToParcel writes it
        // with writeInt.
        flag = in.readInt() != 0;
        mode = in.readString();
        tag = in.readString();
        key = in.readString();
        value = in.readString();
        text = in.readString();
        memo = in.readString();
        rentalPrice = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written after the CableItem part and mirrored by the Parcel constructor. IotPlan appends
        // its line count after the last int here.
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeInt(count);
        dest.writeInt(period);
        dest.writeString(label);
        dest.writeString(note);
        dest.writeString(option);
        dest.writeString(group);
        dest.writeString(category);
        dest.writeString(company);
        dest.writeString(extra);
        dest.writeString(summary);
        dest.writeString(status);
        dest.writeInt(level);
        dest.writeInt(sortOrder);
        dest.writeInt(flag ? 1 : 0);
        dest.writeString(mode);
        dest.writeString(tag);
        dest.writeString(key);
        dest.writeString(value);
        dest.writeString(text);
        dest.writeString(memo);
        dest.writeInt(rentalPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IotProduct> CREATOR = new Creator<IotProduct>() {
        @Override
        public IotProduct createFromParcel(Parcel in) {
            return new IotProduct(in);
        }

        @Override
        public IotProduct[] newArray(int size) {
            return new IotProduct[size];
        }
    };

    public CableType getCableType() {
        return getType();
    }

    public int getQuantity() {
        return count;
    }

    public int getCount() {
        return getQuantity();
    }

    /**
     * The lump-sum amount lives in the inherited amount field, so this value and getAmount are the
     * same.
     */
    public void setLumpSumAmount(int amount) {
        setAmount(amount);
    }

    public int getLumpSumAmount() {
        return getAmount();
    }

    /**
     * A free item adds nothing to the base price.
     */
    public boolean isFree() {
        // Compares the inherited price to exactly 0, so a negative price does not count as free.
        return getPrice() == 0;
    }

    /**
     * isSecondary, isPromotion, isLumpSum and isRental all read the same flag, so setLumpSum(true)
     * turns all four on together.
     */
    public boolean isSecondary() {
        return flag;
    }

    public boolean isPromotion() {
        return isSecondary();
    }

    public boolean isLumpSum() {
        return isSecondary();
    }

    public boolean isRental() {
        return isSecondary();
    }

    public void setLumpSum(boolean lumpSum) {
        flag = lumpSum;
    }

    public void setQuantity(int quantity) {
        count = quantity;
    }

    public int getRentalPrice() {
        return rentalPrice;
    }

    public CableType getProductType() {
        return getType();
    }

    public ArrayList<CableSubItem> getIotPackage() {
        return getSubItems();
    }

    public ArrayList<CableSubItem> getSubItems() {
        // A null list gives a new empty list that is not stored, so items added to it are lost.
        // When the field is set, the live list itself is returned.
        return subItems == null ? new ArrayList<CableSubItem>() : subItems;
    }
}
