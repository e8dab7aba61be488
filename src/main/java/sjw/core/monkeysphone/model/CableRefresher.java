package sjw.core.monkeysphone.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The LG family bundle (참 쉬운 가족결합) state of the cable screen.
 */
public class CableRefresher implements Parcelable {
    /** The mobile lines (up to 10, null for none); they are not parcelled. */
    protected BundleEntry[] mobileItems = new BundleEntry[10];
    protected CableItem[] internetItems = new CableItem[3];
    protected PlanType planType = PlanType.ALL;

    public CableRefresher() {
    }

    public CableRefresher(CableRefresher refresher) {
        mobileItems = refresher.mobileItems.clone();
        internetItems = refresher.internetItems.clone();
        planType = refresher.planType;
    }

    protected CableRefresher(Parcel in) {
        internetItems = in.createTypedArray(CableItem.CREATOR);
        planType = (PlanType) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(internetItems, flags);
        dest.writeSerializable(planType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CableRefresher> CREATOR = new Creator<CableRefresher>() {
        @Override
        public CableRefresher createFromParcel(Parcel in) {
            return new CableRefresher(in);
        }

        @Override
        public CableRefresher[] newArray(int size) {
            return new CableRefresher[size];
        }
    };

    public BundleEntry[] getMobileItems() {
        return mobileItems;
    }

    public BundleEntry[] getLines() {
        return getMobileItems();
    }

    /**
     * The internet products of the bundle, up to 3, null for none.
     */
    public CableItem[] getInternetItems() {
        return internetItems;
    }

    public CableItem[] getWiredItems() {
        return getInternetItems();
    }

    public CableItem[] getPartners() {
        return getInternetItems();
    }

    public PlanType getPlanType() {
        return planType;
    }

    public PlanType getDiscountType() {
        return getPlanType();
    }
}
