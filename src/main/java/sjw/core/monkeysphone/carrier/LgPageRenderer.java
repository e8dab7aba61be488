package sjw.core.monkeysphone.carrier;

import sjw.core.monkeysphone.model.CableItem;

/**
 * LG adds no renderer amount to a wired item.
 */
public class LgPageRenderer implements PageRenderer {
    @Override
    public int timeoutFor(CableItem item) {
        return 0;
    }
}
