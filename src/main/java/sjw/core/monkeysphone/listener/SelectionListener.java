/*
 * Callback through which a product lookup hands back its result; callers must check for null
 * before using it.
 */
package sjw.core.monkeysphone.listener;

import sjw.core.monkeysphone.model.ProductDetail;

public interface SelectionListener {
    /**
     * The product loaded or built; null when it could not be loaded.
     */
    void onSelected(ProductDetail detail);
}
