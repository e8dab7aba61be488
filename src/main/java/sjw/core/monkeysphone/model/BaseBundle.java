/*
 * Base for printable bundle consultations. It keeps the carriers, the seller and customer texts,
 * the date and two optional bundle states given at construction, and answers the PrintInfo
 * questions. There are no screen-side values for the transfer and device fields, so each of those
 * getters reads only the seller's PrintChoices and returns "" or NONE until setPrintChoices is
 * called. A course set through setPlanType takes precedence over the seller's.
 */
package sjw.core.monkeysphone.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sjw.core.monkeysphone.carrier.Carrier;

/**
 * What a printed bundle carries besides its products: the carriers, the seller and customer texts
 * and the mobile bundle states.
 */
public abstract class BaseBundle implements PrintInfo {
    protected Carrier carrier;
    protected Carrier baseCarrier;
    protected String sellerName;
    protected String customerName;
    protected String customerPhone;
    protected String dateText;
    /**
     * The field is typed as PriceSumBundle but is handed out as a BundlePlan by getSelection.
     */
    private final PriceSumBundle selection;
    private final LgEasyFamilyBundle familyBundle;
    /** The seller's print choices and the course, both set by the print chooser. */
    private PrintChoices printChoices;
    /**
     * The course is null until setPlanType is called, and getPlanType then falls back to the
     * seller's course.
     */
    private PlanCourse course;

    public BaseBundle(Carrier carrier, Carrier base, String sellerName, String customerName, String customerPhone, String dateText, PriceSumBundle selection,
                      LgEasyFamilyBundle familyBundle) {
        this.carrier = carrier;
        this.baseCarrier = base;
        this.sellerName = sellerName;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        this.dateText = dateText;
        this.selection = selection;
        this.familyBundle = familyBundle;
    }

    public Carrier getCarrier() {
        return carrier;
    }

    public Carrier getBaseCarrier() {
        return baseCarrier;
    }

    /**
     * The price-sum bundle state; may be null.
     */
    public BundlePlan getSelection() {
        return selection;
    }

    /**
     * The LG family bundle state; may be null.
     */
    public LgEasyFamilyBundle getFamilyBundle() {
        return familyBundle;
    }

    /**
     * The seller's name.
     */
    public String getCustomerName() {
        return sellerName == null ? "" : sellerName;
    }

    /**
     * The customer's name.
     */
    public String getPhoneNumber() {
        return customerName == null ? "" : customerName;
    }

    /**
     * The customer's phone number.
     */
    public String getCustomerPhoneNumber() {
        return customerPhone == null ? "" : customerPhone;
    }

    /**
     * No e-mail is taken.
     */
    public String getEmail() {
        return "";
    }

    /**
     * Year, month or day of the date text (yyyy-MM-dd); today when it is not such a date.
     */
    private String datePart(int index) {
        // A null date text becomes an empty array, so it takes the same today fallback as
        // malformed text. For example, text without dashes splits into one part, and today is
        // used.
        String[] parts = dateText == null ? new String[0] : dateText.split("-");
        if (parts.length != 3) {
            parts = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date()).split("-");
        }
        return parts[index];
    }

    public String getDateYear() {
        return datePart(0);
    }

    public String getDateMonth() {
        return datePart(1);
    }

    public String getDateDay() {
        return datePart(2);
    }

    /**
     * The network the carrier runs on.
     */
    @Override
    public Carrier getSubCarrier() {
        // Returns the base carrier, so the forms treat it as the network this carrier runs on.
        return getBaseCarrier();
    }

    @Override
    public PrintChoices getPrintChoices() {
        return printChoices;
    }

    @Override
    public void setPrintChoices(PrintChoices printChoices) {
        this.printChoices = printChoices;
    }

    /**
     * The course set, else the seller's.
     */
    @Override
    public PlanCourse getPlanType() {
        // A null result means neither a course nor a seller's course has been set.
        return course == null && printChoices != null ? printChoices.getCourse() : course;
    }

    @Override
    public void setPlanType(PlanCourse course) {
        this.course = course;
    }

    @Override
    public Config getJoinType() {
        // Never null: when there are no choices, or the choice has no join type, the answer is
        // NONE.
        return printChoices == null || printChoices.getJoinType() == null ? Config.NONE : printChoices.getJoinType();
    }

    @Override
    public boolean isCardApplied() {
        // Returns false while no print choices are set.
        return printChoices != null && printChoices.isCardApplied();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    @Override
    public String getDeviceNumber() {
        return printChoices == null ? "" : text(printChoices.getDeviceNumber());
    }

    @Override
    public String getUsimNumber() {
        return printChoices == null ? "" : text(printChoices.getUsimNumber());
    }

    @Override
    public String getSellerAddress() {
        return printChoices == null ? "" : text(printChoices.getSellerAddress());
    }

    @Override
    public String getPreviousCarrier() {
        return printChoices == null ? "" : text(printChoices.getPrevTelecom());
    }

    @Override
    public PrintChoices.CertType getTransferCertType() {
        // Never null: a missing choice or a missing cert type reads as NONE.
        return printChoices == null || printChoices.getCertType() == null ? PrintChoices.CertType.NONE : printChoices.getCertType();
    }

    @Override
    public String getTransferCertNumber() {
        return printChoices == null ? "" : text(printChoices.getCertNumber());
    }
}
