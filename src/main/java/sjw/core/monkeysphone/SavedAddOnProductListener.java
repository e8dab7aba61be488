package sjw.core.monkeysphone;

import sjw.core.monkeysphone.listener.SelectionListener;
import sjw.core.monkeysphone.model.AddOn;
import sjw.core.monkeysphone.model.ProductDetail;
import sjw.core.monkeysphone.util.ServiceDateUtil;

class SavedAddOnProductListener implements SelectionListener {
    final SavedAddOnProductLoader this$3;
    final int val$index;

    SavedAddOnProductListener(SavedAddOnProductLoader task, int index) {
        this$3 = task;
        val$index = index;
    }

    @Override
    public void onSelected(ProductDetail detail) {
        // A null detail or an add-on list shorter than the views throws. The exception path then
        // clears the view's tag.
        try {
            this$3.this$2.this$1.activity.addOnViews[val$index].findViewById(R.id.tv_detail_service_date).setTag(detail);
            ((AddOn) this$3.this$2.val$addOns.get(val$index)).setProductId(detail.getId());
            String serviceDate = ServiceDateUtil.format(detail);
            ((AddOn) this$3.this$2.val$addOns.get(val$index)).setServiceDate(serviceDate);
        } catch (Exception e) {
            this$3.this$2.this$1.activity.addOnViews[val$index].findViewById(R.id.tv_detail_service_date).setTag(null);
        }
        // The callback that answers last publishes the add-ons and sets addOnsDone.
        if (this$3.this$2.this$1.productAnswers.incrementAndGet() == this$3.this$2.this$1.activity.addOnViews.length) {
            this$3.this$2.this$1.activity.consultItem.setAddOns(this$3.this$2.val$addOns);
            this$3.this$2.this$1.addOnsDone = true;
            this$3.this$2.this$1.checkComplete();
        }
    }
}
