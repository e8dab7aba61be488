/*
 * An implementer must supply the line number and the plan name. The defaults reuse them: the
 * display number is the line number, the carrier label is the plan name, and every plan counts as
 * available.
 */
package sjw.core.monkeysphone.model;

import sjw.core.monkeysphone.carrier.Carrier;

/**
 * One mobile line of a bundle.
 */
public interface BundleEntry {
    /**
     * The line's phone number; blank when there is no line.
     */
    String getLineNumber();

    default String getDisplayNumber() {
        return getLineNumber();
    }

    String getLinePlanName(Carrier carrier);

    default String getCarrierLabel(Carrier carrier) {
        return getLinePlanName(carrier);
    }

    /**
     * Whether the line's plan may join the bundle named by key.
     */
    default boolean isAvailable(Carrier carrier, String key) {
        // Both arguments are ignored, so every line passes unless an implementer overrides this.
        return true;
    }
}
