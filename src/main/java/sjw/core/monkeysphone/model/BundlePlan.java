package sjw.core.monkeysphone.model;

import android.os.Parcel;
import android.os.Parcelable;

import sjw.core.monkeysphone.carrier.Carrier;

/**
 * A mobile-line bundle (결합) of up to five lines: its carrier, name, main line and discount
 * targets.
 */
public class BundlePlan implements Parcelable {
    public static final String BASIC_NAME = "LG 기본결합";
    public static final String PLAN_NAME = "LG 가족결합";
    public static final String BUNDLE_LABEL = "요금합산(인터넷)";

    protected Carrier carrier;
    protected String group = "";
    protected int mainIndex = -1;
    protected int[] discountTargets = new int[]{-1};

    public BundlePlan() {
    }

    public BundlePlan(BundlePlan plan) {
        carrier = plan.carrier;
        group = plan.group;
        mainIndex = plan.mainIndex;
        discountTargets = plan.discountTargets.clone();
    }

    protected BundlePlan(Parcel in) {
        carrier = (Carrier) in.readSerializable();
        group = in.readString();
        mainIndex = in.readInt();
        discountTargets = in.createIntArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(carrier);
        dest.writeString(group);
        dest.writeInt(mainIndex);
        dest.writeIntArray(discountTargets);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BundlePlan> CREATOR = new Creator<BundlePlan>() {
        @Override
        public BundlePlan createFromParcel(Parcel in) {
            return new BundlePlan(in);
        }

        @Override
        public BundlePlan[] newArray(int size) {
            return new BundlePlan[size];
        }
    };

    /**
     * Whether a plan may join the bundle; no plan is refused.
     */
    public static boolean isCombinable(Carrier carrier, String group, String planCode) {
        return true;
    }

    public static boolean isAllowed(Carrier carrier, String bundleTypeCode, String bundleGroup) {
        return isCombinable(carrier, bundleGroup, bundleTypeCode);
    }

    public Carrier getCarrier() {
        return carrier;
    }

    public void setCarrier(Carrier carrier) {
        this.carrier = carrier;
    }

    public String getGroup() {
        return group;
    }

    public String getName() {
        return getGroup();
    }

    /**
     * The line that is the customer's own (본인); -1 for none.
     */
    public int getMainIndex() {
        return mainIndex;
    }

    public void setMainIndex(int index) {
        mainIndex = index;
    }

    public int getSelectedIndex() {
        return getMainIndex();
    }

    public void setSelectedIndex(int index) {
        setMainIndex(index);
    }

    /**
     * The lines that get the discount, ended by -1.
     */
    public void setDiscountTargets(int[] targets) {
        discountTargets = targets;
    }

    public boolean isDiscountTarget(int index) {
        for (int target : discountTargets) {
            if (target == -1) break;
            if (target == index) return true;
        }
        return false;
    }

    public boolean isSelected(int index) {
        return isDiscountTarget(index);
    }
}
