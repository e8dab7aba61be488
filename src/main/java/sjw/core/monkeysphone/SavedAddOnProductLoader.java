package sjw.core.monkeysphone;

class SavedAddOnProductLoader implements Runnable {
    final SavedAddOnCallback this$2;
    final boolean[] val$userDefined;
    final String[] val$productIdxs;
    final int[] val$values;

    SavedAddOnProductLoader(SavedAddOnCallback listener, boolean[] userDefined, String[] productIdxs, int[] values) {
        this$2 = listener;
        val$userDefined = userDefined;
        val$productIdxs = productIdxs;
        val$values = values;
    }

    /**
     * Runs on its own thread, one product per add-on view. All three arrays must be at least as
     * long as addOnViews.
     */
    @Override
    public void run() {
        for (int i = 0; i < this$2.this$1.activity.addOnViews.length; i++) {
            this$2.this$1.loadProduct(false, val$userDefined[i], val$productIdxs[i], val$values[i],
                    new SavedAddOnProductListener(this, i));
        }
    }
}
