/*
 * Carries the seller's form choices between screens as a Parcelable. Each choice has a getter and
 * a setter, except type and idx, which can only be read and are either blank or taken from a
 * parcel. Enum values travel as Serializable and strings as plain strings, in one fixed order that
 * the parcel constructor and writeToParcel must share.
 */
package sjw.core.monkeysphone.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The seller's choices for auto-filled forms: join type, card pre-discount, device and USIM
 * numbers, seller address, previous carrier, number-transfer authentication and course.
 */
public class PrintChoices implements Parcelable {
    /**
     * How a number transfer is authenticated; the middle three take the last 4 digits.
     */
    public enum CertType {
        /**
         * Each constant carries the Korean label getLabel returns. NONE means no authentication is
         * chosen.
         */
        NONE("선택 안함"), DANMALNUM("단말기 일련번호"), CARDNUM("신용카드 번호"), ACCOUNTNUM("계좌 번호"), GIRO("지로");

        private final String label;

        CertType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * The choices start as Config.NONE, CertType.NONE and blank strings, but course starts null,
     * so readers must allow a missing course.
     */
    private Config joinType = Config.NONE;
    private boolean cardApplied;
    private String deviceNumber = "";
    private String usimNumber = "";
    private String sellerAddress = "";
    private String prevTelecom = "";
    private CertType certType = CertType.NONE;
    private String certNumber = "";
    private PlanCourse course;
    private String type = "";
    private String idx = "";

    public PrintChoices() {
    }

    /**
     * Must read in the order writeToParcel writes. A field added to one side but not the other
     * shifts every later read. A null course written as Serializable comes back null.
     */
    protected PrintChoices(Parcel in) {
        joinType = (Config) in.readSerializable();
        cardApplied = in.readInt() != 0;
        deviceNumber = in.readString();
        usimNumber = in.readString();
        sellerAddress = in.readString();
        prevTelecom = in.readString();
        certType = (CertType) in.readSerializable();
        certNumber = in.readString();
        course = (PlanCourse) in.readSerializable();
        type = in.readString();
        idx = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(joinType);
        dest.writeInt(cardApplied ? 1 : 0);
        dest.writeString(deviceNumber);
        dest.writeString(usimNumber);
        dest.writeString(sellerAddress);
        dest.writeString(prevTelecom);
        dest.writeSerializable(certType);
        dest.writeString(certNumber);
        dest.writeSerializable(course);
        dest.writeString(type);
        dest.writeString(idx);
    }

    /**
     * No file descriptors are written, so the flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable. createFromParcel goes through the protected constructor, and
     * newArray makes an empty typed array.
     */
    public static final Creator<PrintChoices> CREATOR = new Creator<PrintChoices>() {
        @Override
        public PrintChoices createFromParcel(Parcel in) {
            return new PrintChoices(in);
        }

        @Override
        public PrintChoices[] newArray(int size) {
            return new PrintChoices[size];
        }
    };

    public Config getJoinType() {
        return joinType;
    }

    public void setJoinType(Config joinType) {
        this.joinType = joinType;
    }

    public boolean isCardApplied() {
        return cardApplied;
    }

    public void setCardApplied(boolean cardApplied) {
        this.cardApplied = cardApplied;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getUsimNumber() {
        return usimNumber;
    }

    public void setUsimNumber(String usimNumber) {
        this.usimNumber = usimNumber;
    }

    public String getSellerAddress() {
        return sellerAddress;
    }

    public void setSellerAddress(String sellerAddress) {
        this.sellerAddress = sellerAddress;
    }

    public String getPrevTelecom() {
        return prevTelecom;
    }

    public void setPrevTelecom(String prevTelecom) {
        this.prevTelecom = prevTelecom;
    }

    public CertType getCertType() {
        return certType;
    }

    public void setCertType(CertType certType) {
        this.certType = certType;
    }

    /**
     * The number is stored as given, with no check on its length or digits.
     */
    public String getCertNumber() {
        return certNumber;
    }

    public void setCertNumber(String certNumber) {
        this.certNumber = certNumber;
    }

    public PlanCourse getCourse() {
        return course;
    }

    public void setCourse(PlanCourse course) {
        this.course = course;
    }

    /**
     * type and idx have no setters; they stay blank unless read from a parcel.
     */
    public String getType() {
        return type;
    }

    public String getIdx() {
        return idx;
    }
}
