/*
 * Formats a product detail's keep period as a month count with the Korean suffix, or an empty
 * string when the period is zero or negative.
 */
package sjw.core.monkeysphone.util;

import sjw.core.monkeysphone.model.ProductDetail;

public final class ServiceDateUtil {
    private ServiceDateUtil() {
    }

    /**
     * How long the product is kept, such as "6개월"; "" when no months are set.
     */
    public static String format(ProductDetail detail) {
        return detail.getPeriod() > 0 ? detail.getPeriod() + "개월" : "";
    }
}
