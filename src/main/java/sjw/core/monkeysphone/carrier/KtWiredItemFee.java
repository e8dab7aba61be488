/*
 * KT's monthly extra fee per wired item: a flat 8,000 for NET, a WIFI fee chosen by keywords in
 * the item name, and 0 for every other type.
 */
package sjw.core.monkeysphone.carrier;

import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.CableType;

public class KtWiredItemFee implements WiredItemFee {

    @Override
    public int amountFor(CableItem ci) {
        // The type is compared by reference against the CableType constants.
        if(ci.getType() == CableType.NET)
            return 8000;
        if(ci.getType() == CableType.WIFI)
        {
            // Checked in order, so a name containing "100" gets 6000 even if it also matches a
            // later keyword. A name matching none gets 0.
            if(ci.getName().contains("100"))
                return 6000;
            else if(ci.getName().contains("웨이브2"))
                return 9000;
            else if(ci.getName().contains("프리미엄"))
                return 15000;
        }
        return 0;
    }

}
