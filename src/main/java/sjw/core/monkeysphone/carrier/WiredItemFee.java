/*
 * An implementation supplies amountFor. getFee and getDiscount both return that same value, so a
 * carrier's fee and discount for an item are always equal.
 */
package sjw.core.monkeysphone.carrier;

import sjw.core.monkeysphone.model.CableItem;

/**
 * The monthly extra fee of a wired item for a carrier, in won.
 */
public interface WiredItemFee {
    int amountFor(CableItem item);

    /**
     * Not overridden by the KT, SK or LG implementations.
     */
    default int getFee(CableItem item) {
        return amountFor(item);
    }

    default int getDiscount(CableItem item) {
        return amountFor(item);
    }
}
