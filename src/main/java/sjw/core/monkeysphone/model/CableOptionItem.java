/*
 * Adds device-facing names to IotProduct: isPrepaid, getSubsidy and getName(boolean) just forward
 * to isSecondary, getDiscount and getDisplayName.
 */
package sjw.core.monkeysphone.model;

import android.os.Parcel;

/**
 * An IoT device or option item, such as a tracker or a hub.
 */
public class CableOptionItem extends IotProduct {

    public CableOptionItem() {
    }

    public CableOptionItem(CableOptionItem item) {
        super(item);
    }

    public CableOptionItem(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR, so that unparcelling yields a CableOptionItem and not a plain CableItem.
     */
    public static final Creator<CableOptionItem> CREATOR = new Creator<CableOptionItem>() {
        @Override
        public CableOptionItem createFromParcel(Parcel in) {
            return new CableOptionItem(in);
        }

        @Override
        public CableOptionItem[] newArray(int size) {
            return new CableOptionItem[size];
        }
    };

    public String getName(boolean full) {
        return getDisplayName(full);
    }

    /**
     * The plan or term text printed beside the device.
     */
    public String getPlanLabel() {
        return label;
    }

    @Override
    public int getUnitPrice() {
        // Returns price, not the unitPrice field, so a unitPrice value read from a parcel is never
        // seen through this getter.
        return getPrice();
    }

    public boolean isPrepaid() {
        return isSecondary();
    }

    public int getSubsidy() {
        return getDiscount();
    }
}
