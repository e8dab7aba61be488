/*
 * Second stage of restoring stored add-ons. Each instance answers for one add-on view. It records
 * that view's product detail on the view's date tag and sets the product id and service date on
 * the add-on at the same index. Answers are counted, and the final one passes the add-on list to
 * the consult item and lets the phone loader check whether everything has finished.
 */
package sjw.core.monkeysphone;

import sjw.core.monkeysphone.listener.SelectionListener;
import sjw.core.monkeysphone.model.AddOn;
import sjw.core.monkeysphone.model.ProductDetail;
import sjw.core.monkeysphone.util.ServiceDateUtil;

class SavedAddOnProductListener implements SelectionListener {
    final SavedAddOnProductLoader productLoader;
    final int addOnIndex;

    SavedAddOnProductListener(SavedAddOnProductLoader task, int index) {
        productLoader = task;
        addOnIndex = index;
    }

    @Override
    public void onSelected(ProductDetail detail) {
        // A null detail or an add-on list shorter than the views throws. The exception path then
        // clears the view's tag.
        try {
            productLoader.addOnCallback.phoneLoader.activity.addOnViews[addOnIndex].findViewById(R.id.tv_detail_service_date).setTag(detail);
            ((AddOn) productLoader.addOnCallback.addOnList.get(addOnIndex)).setProductId(detail.getId());
            // The service date is built by ServiceDateUtil.format from the whole detail.
            String serviceDate = ServiceDateUtil.format(detail);
            ((AddOn) productLoader.addOnCallback.addOnList.get(addOnIndex)).setServiceDate(serviceDate);
        } catch (Exception e) {
            productLoader.addOnCallback.phoneLoader.activity.addOnViews[addOnIndex].findViewById(R.id.tv_detail_service_date).setTag(null);
        }
        // The callback that answers last publishes the add-ons and sets addOnsDone.
        if (productLoader.addOnCallback.phoneLoader.productAnswers.incrementAndGet() == productLoader.addOnCallback.phoneLoader.activity.addOnViews.length) {
            productLoader.addOnCallback.phoneLoader.activity.consultItem.setAddOns(productLoader.addOnCallback.addOnList);
            productLoader.addOnCallback.phoneLoader.addOnsDone = true;
            productLoader.addOnCallback.phoneLoader.checkComplete();
        }
    }
}
