/*
 * Defines what a form filler reads from a consultation: its carriers, its PrintChoices and a
 * shortcut for each choice. getPlanType and setPlanType deal in PlanCourse, not in bundle kinds.
 */
package sjw.core.monkeysphone.model;

import sjw.core.monkeysphone.carrier.Carrier;

/**
 * The data behind auto-filled forms: the carriers and the seller's choices (a PrintChoices). Text
 * getters return "" rather than null.
 */
public interface PrintInfo {
    Carrier getCarrier();

    /**
     * The network an MVNO runs on; null for a network owner.
     */
    Carrier getSubCarrier();

    PrintChoices getPrintChoices();

    void setPrintChoices(PrintChoices printChoices);

    /**
     * The course; may be null.
     */
    PlanCourse getPlanType();

    void setPlanType(PlanCourse planType);

    /**
     * These return the same types as the matching PrintChoices getters.
     */
    Config getJoinType();

    boolean isCardApplied();

    String getDeviceNumber();

    String getUsimNumber();

    String getSellerAddress();

    String getPreviousCarrier();

    PrintChoices.CertType getTransferCertType();

    String getTransferCertNumber();
}
