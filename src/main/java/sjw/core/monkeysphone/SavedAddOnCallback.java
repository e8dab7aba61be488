package sjw.core.monkeysphone;

import java.util.ArrayList;

import sjw.core.monkeysphone.model.AddOn;

/**
 * Collects add-ons as their responses arrive, each at its own index; an add-on that was not found
 * stays null.
 */
class SavedAddOnCallback implements ItemCallback {
    final SavedPhoneLoader this$1;
    final ArrayList val$addOns;
    final int val$index;

    SavedAddOnCallback(SavedPhoneLoader loader, ArrayList addOns, int index) {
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
            new Thread(new SavedAddOnProductLoader(this, userDefined, productIdxs, values)).start();
        }
    }
}
