/*
 * Tests on carrier product type codes. isInternet matches "NET" anywhere in the code after
 * upper-casing it, and gives false for null.
 */
package sjw.core.monkeysphone.carrier;

/**
 * Checks on the carriers' product codes.
 */
public final class CarrierChecks {
    private CarrierChecks() {
    }

    /**
     * A TV product whose type code says it includes internet ("NET", "NET_TV" ...).
     */
    public static boolean isInternet(String typeCode) {
        return typeCode != null && typeCode.toUpperCase().contains("NET");
    }
}
