/*
 * Gathers everything the printed mobile sign-up forms read and answers the PrintInfo questions.
 * Most getters choose between two sources: the fields filled from the phone screen, and the
 * optional PrintChoices given later through setPrintChoices. The choices are read on every call,
 * so setting them later changes what the getters return. Join type, cert type and the text fields
 * prefer the seller's value; the course prefers this object's own value; the card flag takes the
 * seller's value outright. The date parts fall back to today.
 */
package sjw.core.monkeysphone.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * A mobile sign-up: the plan and customer of the phone screen plus the seller's print choices
 * (a PrintChoices). Where the seller chose a value it wins over the screen's. Text getters return
 * "" rather than null.
 */
public class Application implements PrintInfo {
    /**
     * The plan is never null after the no-arg constructor, and getPriceType reads it without a
     * check.
     */
    private Plan plan = new Plan();
    private boolean prepaid;
    private Carrier carrier;
    private Carrier subCarrier;
    /**
     * The join type defaults to NONE and is returned whenever the seller chose none.
     */
    private Config joinType = Config.NONE;
    private PlanCourse planType;
    /**
     * This is the screen-side cert type, returned only when the seller's is null or NONE.
     */
    private PrintChoices.CertType paymentMethod = PrintChoices.CertType.NONE;
    private String paymentNumber = "";
    private String previousCarrier = "";
    private String deviceNumber = "";
    private String usimNumber = "";
    private boolean cardApplied;
    private String sellerAddress = "";
    /**
     * The print choices stay null until setPrintChoices is called, and every getter that uses them
     * checks for null first.
     */
    private PrintChoices printChoices;
    /** The consultation date, yyyy-MM-dd; today when blank. */
    private String date = "";
    private boolean bonus;
    private boolean extraProduct;
    private BundlePlan bundle;
    private LgEasyFamilyBundle easyFamilyBundle;
    /** The form-selection flags OPTION1 .. OPTION59. */
    private boolean[] options = new boolean[60];
    private String modelCode = "";
    private String giftText = "";
    private String billingInfo = "";
    private String signerName = "";
    private String signerContact = "";
    private String signerNote = "";
    private String insuranceName = "";
    private String planCode = "";
    private String agencyName = "";
    private String subscriberName = "";
    private String contactNumber = "";
    private String addOnServices = "";
    private String memo = "";
    private String businessNumber = "";
    private String customerName = "";
    private String modelName = "";
    private String phoneNumber = "";
    private String address = "";
    private String promotions = "";
    private String agentName = "";
    private String agentContact = "";
    private String signLeft = "";
    private String signName = "";
    private String signRight = "";
    private String optionText = "";
    private String payType = "";

    /**
     * An object built this way has an empty plan, null carriers, a null bundle and all flags
     * false.
     */
    public Application() {
    }

    /**
     * The phone screen's consultation; its customer is the subscriber the forms name, and a bundle
     * (null for none) sets OPTION3, which calls for the family bundle forms.
     */
    public Application(Plan plan, Carrier carrier, Carrier subCarrier, String customerName, String phoneNumber, BundlePlan bundle) {
        this.plan = plan;
        // The plan must not be null. Its model code is copied once here, so replacing the plan's
        // code later is not seen here.
        this.modelCode = plan.getModelCode();
        this.bundle = bundle;
        // OPTION3 is the only option flag set here; all the others stay false.
        this.options[3] = bundle != null;
        this.carrier = carrier;
        this.subCarrier = subCarrier;
        this.customerName = customerName;
        // The customer also serves as the subscriber, and the phone number as the contact, so the
        // forms' subscriber fields match the screen.
        this.subscriberName = customerName;
        this.phoneNumber = phoneNumber;
        this.contactNumber = phoneNumber;
    }

    private static String text(String s) {
        // Null becomes "", so every text getter that goes through here returns a non-null string.
        return s == null ? "" : s;
    }

    /**
     * The seller's text when one was entered, else the screen's.
     */
    private static String pick(String seller, String own) {
        // Example: pick("B", "A") gives "B", pick(null, "A") gives "A", and pick(null, null) gives
        // "", as long as TextUtil.isEmpty treats null as empty.
        return TextUtil.isEmpty(seller) ? text(own) : seller;
    }

    public Plan getPlan() {
        return plan;
    }

    /**
     * The device is paid up front.
     */
    public boolean isPrepaid() {
        return prepaid;
    }

    public Carrier getCarrier() {
        return carrier;
    }

    /**
     * The network an MVNO runs on; null for a network owner.
     */
    public Carrier getSubCarrier() {
        return subCarrier;
    }

    public Config getJoinType() {
        // The seller's join type wins only when it is a real choice; a null or NONE choice falls
        // back to the screen's join type.
        if (printChoices != null && printChoices.getJoinType() != null && printChoices.getJoinType() != Config.NONE) {
            return printChoices.getJoinType();
        }
        return joinType;
    }

    /**
     * The course; may be null.
     */
    public PlanCourse getPlanType() {
        // The order here is the reverse of the join type's: a course set on this object wins, and
        // the seller's course is used only while none is set. The result is null when neither
        // exists.
        if (planType == null && printChoices != null) {
            return printChoices.getCourse();
        }
        return planType;
    }

    public void setPlanType(PlanCourse planType) {
        this.planType = planType;
    }

    /**
     * How the number transfer is authenticated.
     */
    public PrintChoices.CertType getTransferCertType() {
        // This follows the same rule as the join type: a null or NONE seller cert type falls back
        // to the screen's.
        if (printChoices != null && printChoices.getCertType() != null && printChoices.getCertType() != PrintChoices.CertType.NONE) {
            return printChoices.getCertType();
        }
        return paymentMethod;
    }

    /**
     * The last 4 digits that authenticate the number transfer.
     */
    public String getTransferCertNumber() {
        return pick(printChoices == null ? null : printChoices.getCertNumber(), paymentNumber);
    }

    /**
     * The i-th character of the cert number; "" past its end.
     */
    public String getTransferCertNumberPart(int i) {
        String number = getTransferCertNumber();
        // Example: with cert number "1234", part 2 is "3" and part 4 is "".
        return i < number.length() ? number.substring(i, i + 1) : "";
    }

    /**
     * The previous carrier's label, or the name typed for another one.
     */
    public String getPreviousCarrier() {
        return pick(printChoices == null ? null : printChoices.getPrevTelecom(), previousCarrier);
    }

    /**
     * The device's serial number.
     */
    public String getDeviceNumber() {
        return pick(printChoices == null ? null : printChoices.getDeviceNumber(), deviceNumber);
    }

    public String getUsimNumber() {
        return pick(printChoices == null ? null : printChoices.getUsimNumber(), usimNumber);
    }

    /**
     * The card pre-discount is chosen.
     */
    public boolean isCardApplied() {
        // Unlike the text fields, the seller's flag is used as soon as print choices exist, even
        // when it is false, so the screen's flag is then ignored.
        return printChoices != null ? printChoices.isCardApplied() : cardApplied;
    }

    public String getSellerAddress() {
        return pick(printChoices == null ? null : printChoices.getSellerAddress(), sellerAddress);
    }

    public PrintChoices getPrintChoices() {
        return printChoices;
    }

    public void setPrintChoices(PrintChoices printChoices) {
        this.printChoices = printChoices;
    }

    private String datePart(int index) {
        // text() keeps split from failing on null. A blank date splits into one empty part and so
        // takes the fallback below.
        String[] parts = text(date).split("-");
        // Any date without exactly three dash-separated parts is replaced by today in the same
        // format, so parts[index] is always in range for indices 0 to 2.
        if (parts.length != 3) {
            parts = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date()).split("-");
        }
        return parts[index];
    }

    /**
     * The year, 4 digits.
     */
    public String getYear() {
        return datePart(0);
    }

    public String getMonth() {
        return datePart(1);
    }

    public String getDay() {
        return datePart(2);
    }

    public boolean hasBonus() {
        return bonus;
    }

    public boolean hasExtraProduct() {
        return extraProduct;
    }

    /**
     * The mobile bundle (결합); null for none.
     */
    public BundlePlan getBundle() {
        return bundle;
    }

    /**
     * The LG easy family bundle (참 쉬운 가족 결합).
     */
    public LgEasyFamilyBundle getEasyFamilyBundle() {
        return easyFamilyBundle;
    }

    /**
     * The plan's discount kind, sent as the price type of the forms.
     */
    public Discount getPriceType() {
        // The discount is read from the plan on every call, so it follows later changes to the
        // plan.
        return plan.getDiscount();
    }

    /**
     * Text printed in brackets after the device name.
     */
    public String getModelCode() {
        return text(modelCode);
    }

    /**
     * The gift given with the device.
     */
    public String getGiftText() {
        return text(giftText);
    }

    public String getBillingInfo() {
        return text(billingInfo);
    }

    public String getSignerName() {
        return text(signerName);
    }

    public String getSignerContact() {
        return text(signerContact);
    }

    public String getSignerNote() {
        return text(signerNote);
    }

    /**
     * The device insurance product.
     */
    public String getInsuranceName() {
        return text(insuranceName);
    }

    public String getPlanCode() {
        return text(planCode);
    }

    public String getAgencyName() {
        return text(agencyName);
    }

    public String getSubscriberName() {
        return text(subscriberName);
    }

    public String getContactNumber() {
        return text(contactNumber);
    }

    /**
     * The add-on services, as printed.
     */
    public String getAddOnServices() {
        return text(addOnServices);
    }

    public String getMemo() {
        return text(memo);
    }

    public String getBusinessNumber() {
        return text(businessNumber);
    }

    public String getCustomerName() {
        return text(customerName);
    }

    public String getModelName() {
        return text(modelName);
    }

    public String getPhoneNumber() {
        return text(phoneNumber);
    }

    public String getAddress() {
        return text(address);
    }

    public String getPromotions() {
        return text(promotions);
    }

    public String getAgentName() {
        return text(agentName);
    }

    public String getAgentContact() {
        return text(agentContact);
    }

    public String getSignLeft() {
        return text(signLeft);
    }

    public String getSignName() {
        return text(signName);
    }

    public String getSignRight() {
        return text(signRight);
    }

    public String getOptionText() {
        return text(optionText);
    }

    /**
     * How the device is paid: 선납, 후납, 대납, 판매가 or 재사용; "" for none.
     */
    public String getPayType() {
        return text(payType);
    }

    public boolean isOption1() {
        // Each isOptionN getter reads options[N] directly, matching the index scheme of the
        // options array.
        return options[1];
    }

    public boolean isOption2() {
        return options[2];
    }

    public boolean isOption3() {
        return options[3];
    }

    public boolean isOption4() {
        return options[4];
    }

    public boolean isOption5() {
        return options[5];
    }

    public boolean isOption6() {
        return options[6];
    }

    public boolean isOption7() {
        return options[7];
    }

    public boolean isOption8() {
        return options[8];
    }

    public boolean isOption9() {
        return options[9];
    }

    public boolean isOption10() {
        return options[10];
    }

    public boolean isOption11() {
        return options[11];
    }

    public boolean isOption12() {
        return options[12];
    }

    public boolean isOption13() {
        return options[13];
    }

    public boolean isOption16() {
        return options[16];
    }

    public boolean isOption17() {
        return options[17];
    }

    public boolean isOption18() {
        return options[18];
    }

    public boolean isOption19() {
        return options[19];
    }

    public boolean isOption20() {
        return options[20];
    }

    public boolean isOption21() {
        return options[21];
    }

    public boolean isOption22() {
        return options[22];
    }

    public boolean isOption23() {
        return options[23];
    }

    public boolean isOption24() {
        return options[24];
    }

    public boolean isOption25() {
        return options[25];
    }

    public boolean isOption28() {
        return options[28];
    }

    public boolean isOption29() {
        return options[29];
    }

    public boolean isOption31() {
        return options[31];
    }

    public boolean isOption33() {
        return options[33];
    }

    public boolean isOption35() {
        return options[35];
    }

    public boolean isOption41() {
        return options[41];
    }

    public boolean isOption42() {
        return options[42];
    }

    public boolean isOption43() {
        return options[43];
    }

    public boolean isOption44() {
        return options[44];
    }

    public boolean isOption45() {
        return options[45];
    }

    public boolean isOption46() {
        return options[46];
    }

    public boolean isOption47() {
        return options[47];
    }

    public boolean isOption48() {
        return options[48];
    }

    public boolean isOption49() {
        return options[49];
    }

    public boolean isOption50() {
        return options[50];
    }

    public boolean isOption51() {
        return options[51];
    }

    public boolean isOption52() {
        return options[52];
    }

    public boolean isOption53() {
        return options[53];
    }

    public boolean isOption54() {
        return options[54];
    }

    public boolean isOption55() {
        return options[55];
    }

    public boolean isOption56() {
        return options[56];
    }

    public boolean isOption57() {
        return options[57];
    }

    public boolean isOption58() {
        return options[58];
    }

    public boolean isOption59() {
        return options[59];
    }
}
