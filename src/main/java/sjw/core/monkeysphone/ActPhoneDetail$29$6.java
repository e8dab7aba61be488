package sjw.core.monkeysphone;

import java.util.ArrayList;

import sjw.core.monkeysphone.model.AddOn;

/**
 * Collects add-ons as their responses arrive. Null results are dropped, so list order follows
 * arrival, not index.
 */
class ActPhoneDetail$29$6 implements AddOnListener {
    final ActPhoneDetail$29 this$1;
    final ArrayList val$addOns;
    final int val$index;

    ActPhoneDetail$29$6(ActPhoneDetail$29 loader, ArrayList addOns, int index) {
        this$1 = loader;
        val$addOns = addOns;
        val$index = index;
    }

    @Override
    public void onLoaded(AddOn addOn) {
        if (addOn != null) {
            val$addOns.add(addOn);
        }
        // Product loading starts when the last index responds, even if earlier ones have not
        // arrived yet.
        if (val$index == this$1.val$phoneInfo.getAddOnIdxs().length - 1) {
            String[] productIdxs = this$1.val$phoneInfo.getProductIdxs();
            boolean[] userDefined = this$1.val$phoneInfo.getUserDefinedFlags();
            int[] values = this$1.val$phoneInfo.getUserDefinedValues();
            new Thread(new ActPhoneDetail$29$6$1(this, userDefined, productIdxs, values)).start();
        }
    }
}
