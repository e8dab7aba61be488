package sjw.core.monkeysphone.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The LG family bundle (참 쉬운 가족결합) state of the cable screen.
 */
public class CableRefresher implements Parcelable {

    public CableRefresher() {
    }

    public CableRefresher(CableRefresher refresher) {
    }

    protected CableRefresher(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
}
