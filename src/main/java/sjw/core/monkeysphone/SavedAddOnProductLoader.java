/*
 * Runnable started by SavedAddOnCallback once every add-on has answered. It requests one product
 * per add-on view through the phone loader. View index i is paired with the i-th flag, product
 * index and value. Each request gets its own SavedAddOnProductListener bound to i.
 */
package sjw.core.monkeysphone;

class SavedAddOnProductLoader implements Runnable {
    final SavedAddOnCallback addOnCallback;
    final boolean[] userDefinedFlags;
    final String[] productIdxList;
    final int[] userValues;

    SavedAddOnProductLoader(SavedAddOnCallback listener, boolean[] userDefined, String[] productIdxs, int[] values) {
        addOnCallback = listener;
        userDefinedFlags = userDefined;
        productIdxList = productIdxs;
        userValues = values;
    }

    /**
     * Runs on its own thread, one product per add-on view. All three arrays must be at least as
     * long as addOnViews.
     */
    @Override
    public void run() {
        for (int i = 0; i < addOnCallback.phoneLoader.activity.addOnViews.length; i++) {
            // The first argument is false here, while the compare product request passes true.
            addOnCallback.phoneLoader.loadProduct(false, userDefinedFlags[i], productIdxList[i], userValues[i],
                    new SavedAddOnProductListener(this, i));
        }
    }
}
