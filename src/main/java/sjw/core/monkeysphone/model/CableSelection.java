package sjw.core.monkeysphone.model;

import android.os.Parcel;

/**
 * The price-sum bundle state of the cable screen.
 */
public class CableSelection extends BundlePlan {
    protected boolean plus;

    public CableSelection() {
    }

    public CableSelection(CableSelection selection) {
        super(selection);
        plus = selection.plus;
    }

    protected CableSelection(Parcel in) {
        super(in);
        plus = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(plus ? 1 : 0);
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
}
