/*
 * First stage of restoring a stored consultation's add-ons. Each instance owns one slot of a
 * shared list, and its answer fills that slot. Answers are counted on the SavedPhoneLoader. The
 * last one starts a SavedAddOnProductLoader on a new thread, passing the stored product indexes,
 * flags and values.
 */
package sjw.core.monkeysphone;

import java.util.ArrayList;

import sjw.core.monkeysphone.model.AddOn;

/**
 * Collects add-ons as their responses arrive, each at its own index; an add-on that was not found
 * stays null.
 */
class SavedAddOnCallback implements ItemCallback {
    final SavedPhoneLoader phoneLoader;
    final ArrayList addOnList;
    final int addOnIndex;

    SavedAddOnCallback(SavedPhoneLoader loader, ArrayList addOns, int index) {
        phoneLoader = loader;
        addOnList = addOns;
        addOnIndex = index;
    }

    @Override
    public void onAddOn(AddOn addOn) {
        // ArrayList.set needs an element already at addOnIndex, so the shared list must be
        // pre-sized before any answer arrives.
        addOnList.set(addOnIndex, addOn);
        // Product loading starts once every index has responded.
        if (++phoneLoader.addOnAnswers == phoneLoader.savedInfo.getAddOnIdxs().length) {
            // Example: with three stored add-on idxs, only the third answer, in any order, reaches
            // this point.
            String[] productIdxs = phoneLoader.savedInfo.getProductIdxs();
            boolean[] userDefined = phoneLoader.savedInfo.getUserDefinedFlags();
            int[] values = phoneLoader.savedInfo.getUserDefinedValues();
            new Thread(new SavedAddOnProductLoader(this, userDefined, productIdxs, values)).start();
        }
    }
}
