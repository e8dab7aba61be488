package sjw.core.monkeysphone;

import java.util.ArrayList;

import sjw.core.monkeysphone.model.AddOn;

/**
 * Collects add-ons as their responses arrive, each at its own index; an add-on that was not found
 * stays null.
 */
class ActPhoneDetail$29$6 implements ItemCallback {
    final ActPhoneDetail$29 this$1;
    final ArrayList val$addOns;
    final int val$index;

    ActPhoneDetail$29$6(ActPhoneDetail$29 loader, ArrayList addOns, int index) {
        this$1 = loader;
        val$addOns = addOns;
        val$index = index;
    }

    @Override
    public void onAddOn(AddOn addOn) {
        val$addOns.set(val$index, addOn);
        // Product loading starts once every index has responded.
        if (++this$1.addOnAnswers == this$1.val$phoneInfo.getAddOnIdxs().length) {
            String[] productIdxs = this$1.val$phoneInfo.getProductIdxs();
            boolean[] userDefined = this$1.val$phoneInfo.getUserDefinedFlags();
            int[] values = this$1.val$phoneInfo.getUserDefinedValues();
            new Thread(new ActPhoneDetail$29$6$1(this, userDefined, productIdxs, values)).start();
        }
    }
}
