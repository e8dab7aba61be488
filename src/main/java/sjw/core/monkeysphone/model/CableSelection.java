package sjw.core.monkeysphone.model;

import android.os.Parcel;

/**
 * The price-sum bundle state of the cable screen.
 */
public class CableSelection extends BundlePlan {
    protected boolean plus;
    /** The internet product of the bundle and its WiFi option; null for none. */
    protected CableItem netItem;
    protected CableItem wifiItem;

    public CableSelection() {
    }

    public CableSelection(CableSelection selection) {
        super(selection);
        plus = selection.plus;
        netItem = selection.netItem;
        wifiItem = selection.wifiItem;
    }

    protected CableSelection(Parcel in) {
        super(in);
        plus = in.readInt() != 0;
        netItem = in.readParcelable(CableItem.class.getClassLoader());
        wifiItem = in.readParcelable(CableItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(plus ? 1 : 0);
        dest.writeParcelable(netItem, flags);
        dest.writeParcelable(wifiItem, flags);
    }

    public static final Creator<CableSelection> CREATOR = new Creator<CableSelection>() {
        @Override
        public CableSelection createFromParcel(Parcel in) {
            return new CableSelection(in);
        }

        @Override
        public CableSelection[] newArray(int size) {
            return new CableSelection[size];
        }
    };

    /**
     * The "플러스" variant of the bundle is chosen.
     */
    public boolean isPlus() {
        return plus;
    }

    /**
     * A premium bundle of one line.
     */
    public boolean isSingleLine() {
        return getPlanType() == PlanType.PREMIUM && getLineCount() == 1;
    }

    public CableItem getNetItem() {
        return netItem;
    }

    public CableItem getWifiItem() {
        return wifiItem;
    }

    public void setItems(CableItem net, CableItem wifi) {
        netItem = net;
        wifiItem = wifi;
    }
}
