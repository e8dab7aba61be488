/*
 * SK's monthly extra fee per wired item: 8,000 for NET and 0 for anything else. getFee and
 * getDiscount both pass this amount on.
 */
package sjw.core.monkeysphone.carrier;

import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.CableType;

public class SkWiredItemFee implements WiredItemFee {
    @Override
    public int amountFor(CableItem ci) {
        // Only NET items get a fee, and every other type returns 0.
        if(ci.getType() == CableType.NET)
            return 8000;
        return 0;
    }
}
