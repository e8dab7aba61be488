/*
 * Carries one payer's details between Android components as a Parcelable: writeToParcel flattens
 * the five strings, and the Parcel constructor, reached through CREATOR, rebuilds them in the same
 * order. getId/setId and setMail are second names for the idx and account fields, so both
 * spellings read and write the same state. Fields start null and pass through unchanged.
 */
package sjw.core.monkeysphone.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One payer of a purchase: the member idx, login account, name, phone and the end of the
 * payer's current pass ("yyyy-MM-dd").
 */
public class MemberInfo2 implements Parcelable {
    private String idx;
    private String account;
    private String name;
    private String phone;
    private String expireDate;

    public MemberInfo2() {
    }

    /**
     * Reads in exactly the order writeToParcel writes (idx, account, name, phone, expireDate);
     * Parcel strings carry no field names, so adding or moving a field in one method but not the
     * other shifts every later value.
     */
    protected MemberInfo2(Parcel in) {
        idx = in.readString();
        account = in.readString();
        name = in.readString();
        phone = in.readString();
        expireDate = in.readString();
    }

    public static final Creator<MemberInfo2> CREATOR = new Creator<MemberInfo2>() {
        @Override
        public MemberInfo2 createFromParcel(Parcel in) {
            return new MemberInfo2(in);
        }

        @Override
        public MemberInfo2[] newArray(int size) {
            return new MemberInfo2[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idx);
        dest.writeString(account);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(expireDate);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getId() {
        return getIdx();
    }

    public void setId(String id) {
        setIdx(id);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMail(String mail) {
        setAccount(mail);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
