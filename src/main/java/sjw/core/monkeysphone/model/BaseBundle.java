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
    protected String key;
    protected String value;
    protected String info;
    protected String summary;
    private final CableSelection selection;
    private final LgEasyFamilyBundle familyBundle;
    /** The seller's print choices and the course, both set by the print chooser. */
    private PaymentKind paymentKind;
    private PlanCourse planType;

    public BaseBundle(Carrier carrier, Carrier base, String key, String value, String info, String summary, CableSelection plan,
                      LgEasyFamilyBundle familyBundle) {
        this.carrier = carrier;
        this.baseCarrier = base;
        this.key = key;
        this.value = value;
        this.info = info;
        this.summary = summary;
        this.selection = plan;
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
        return key == null ? "" : key;
    }

    /**
     * The customer's name.
     */
    public String getPhoneNumber() {
        return value == null ? "" : value;
    }

    /**
     * The customer's phone number.
     */
    public String getAccountNumber() {
        return info == null ? "" : info;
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
        String[] parts = summary == null ? new String[0] : summary.split("-");
        if (parts.length != 3) {
            parts = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date()).split("-");
        }
        return parts[index];
    }

    public String getSerialNumber() {
        return datePart(0);
    }

    public String getSerialSuffix() {
        return datePart(1);
    }

    public String getDateText() {
        return datePart(2);
    }

    /**
     * The network the carrier runs on.
     */
    @Override
    public Carrier getSubCarrier() {
        return getBaseCarrier();
    }

    @Override
    public PaymentKind getPaymentKind() {
        return paymentKind;
    }

    @Override
    public void setPaymentKind(PaymentKind paymentKind) {
        this.paymentKind = paymentKind;
    }

    /**
     * The course set, else the seller's.
     */
    @Override
    public PlanCourse getPlanType() {
        return planType == null && paymentKind != null ? paymentKind.getCourse() : planType;
    }

    @Override
    public void setPlanType(PlanCourse planType) {
        this.planType = planType;
    }

    @Override
    public Config getJoinType() {
        return paymentKind == null || paymentKind.getJoinType() == null ? Config.NONE : paymentKind.getJoinType();
    }

    @Override
    public boolean isCardApplied() {
        return paymentKind != null && paymentKind.isCardApplied();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    @Override
    public String getDeviceNumber() {
        return paymentKind == null ? "" : text(paymentKind.getDeviceNumber());
    }

    @Override
    public String getUsimNumber() {
        return paymentKind == null ? "" : text(paymentKind.getUsimNumber());
    }

    @Override
    public String getSellerAddress() {
        return paymentKind == null ? "" : text(paymentKind.getSellerAddress());
    }

    @Override
    public String getPreviousCarrier() {
        return paymentKind == null ? "" : text(paymentKind.getPrevTelecom());
    }

    @Override
    public PaymentKind.PaymentMethod getPaymentMethod() {
        return paymentKind == null || paymentKind.getCertType() == null ? PaymentKind.PaymentMethod.NONE : paymentKind.getCertType();
    }

    @Override
    public String getPaymentNumber() {
        return paymentKind == null ? "" : text(paymentKind.getCertNumber());
    }
}
