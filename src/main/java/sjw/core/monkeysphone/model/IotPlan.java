/*
 * Extends the IoT product with a line count and keeps that count through every copy path: the copy
 * constructor, clone() and the Parcel round trip. Its own CREATOR hides the base one. A Parcel
 * written by an IotPlan must therefore be read back through IotPlan.CREATOR, or the trailing int
 * is never consumed. The base constructors do most of the copying and parcelling, and this class
 * adds or restores lineCount after them.
 */
package sjw.core.monkeysphone.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Adds a line count to the base IoT product data. The count travels with the object through the
 * Parcel and through clone().
 */
public class IotPlan extends IotProduct implements Parcelable {
    private int lineCount;

    public IotPlan() {
    }

    /**
     * The line count stays 0 when the object is built from a base instance.
     */
    public IotPlan(IotProduct data) {
        super(data);
    }

    /**
     * Copies the base fields through the IotProduct copy constructor, which shares the sub-item
     * list with the source, and then takes the line count.
     */
    public IotPlan(IotPlan info) {
        super(info);
        lineCount = info.lineCount;
    }

    /**
     * Reads must follow the order of writeToParcel: the base fields first, then lineCount.
     */
    public IotPlan(Parcel in) {
        super(in);
        lineCount = in.readInt();
    }

    public static final Creator<IotPlan> CREATOR = new Creator<IotPlan>() {
        @Override
        public IotPlan createFromParcel(Parcel in) {
            return new IotPlan(in);
        }

        @Override
        public IotPlan[] newArray(int size) {
            return new IotPlan[size];
        }
    };

    @Override
    public Object clone() {
        // Copies each field into a new instance instead of calling super.clone(). A field added to
        // the base class must also be added here, or copies will silently drop it.
        IotPlan info = new IotPlan();
        info.id = id;
        info.name = name;
        info.type = type;
        info.code = code;
        info.price = price;
        info.discount = discount;
        info.fee = fee;
        info.amount = amount;
        info.count = count;
        info.period = period;
        info.label = label;
        info.description = description;
        info.note = note;
        info.option = option;
        info.group = group;
        info.category = category;
        info.company = company;
        info.extra = extra;
        info.detail = detail;
        info.summary = summary;
        info.status = status;
        info.level = level;
        info.sortOrder = sortOrder;
        info.flag = flag;
        info.mode = mode;
        info.tag = tag;
        info.key = key;
        info.value = value;
        info.text = text;
        info.memo = memo;
        info.rentalPrice = rentalPrice;
        info.lineCount = lineCount;
        // subItems is never assigned above, so the copy keeps the empty list from its field
        // initializer.
        return info;
    }

    public void setLineCount(int count) {
        lineCount = count;
    }

    /**
     * lineCount is written last to match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(lineCount);
    }
}
