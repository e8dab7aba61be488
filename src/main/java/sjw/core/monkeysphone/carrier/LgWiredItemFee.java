package sjw.core.monkeysphone.carrier;

import sjw.core.monkeysphone.model.CableItem;

/**
 * LG adds no renderer amount to a wired item.
 */
public class LgWiredItemFee implements WiredItemFee {
    @Override
    public int amountFor(CableItem item) {
        return 0;
    }
}
