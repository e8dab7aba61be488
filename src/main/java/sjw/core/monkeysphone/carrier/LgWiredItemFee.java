/*
 * WiredItemFee for LG with a zero amount, so getFee and getDiscount also return 0 for every item.
 */
package sjw.core.monkeysphone.carrier;

import sjw.core.monkeysphone.model.CableItem;

/**
 * LG adds no extra fee to a wired item.
 */
public class LgWiredItemFee implements WiredItemFee {
    @Override
    public int amountFor(CableItem item) {
        return 0;
    }
}
