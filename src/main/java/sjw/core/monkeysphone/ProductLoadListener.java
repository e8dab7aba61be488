/*
 * Single-method callback; the wildcard list lets each caller receive any element type.
 */
package sjw.core.monkeysphone;

import java.util.ArrayList;

/**
 * Gets the products a product list request returned.
 */
public interface ProductLoadListener {
    void onLoaded(ArrayList<?> items);
}
