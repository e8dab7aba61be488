package sjw.core.monkeysphone;

import sjw.core.monkeysphone.callback.PlanCallback;
import sjw.core.monkeysphone.model.CableItemView;

/**
 * Today's primary plan. Its device prices are compared with the stored ones, then both promotion
 * slots are resolved.
 */
class ActPhoneDetail$29$1 implements PlanCallback {
    final ActPhoneDetail$29 loader;

    ActPhoneDetail$29$1(ActPhoneDetail$29 loader) {
        this.loader = loader;
    }

    @Override
    public void onPlanLoaded(CableItemView item) {
        // Without today's plan both primary slots are done and nothing counts as changed.
        if (item == null) {
            this.loader.primaryFirstDone = true;
            this.loader.primarySecondDone = true;
            this.loader.primaryFirstChanged = false;
            this.loader.primarySecondChanged = false;
            ActPhoneDetail$29.access$300(this.loader, true, null);
            return;
        }
        this.loader.currentPrice = item.getReleasePrice();
        this.loader.currentSubsidy = item.getSubsidy();
        this.loader.priceChanged = this.loader.currentPrice != this.loader.val$phoneInfo.getReleasePrice();
        this.loader.subsidyChanged = this.loader.currentSubsidy != this.loader.val$phoneInfo.getSubsidy();
        ActPhoneDetail$29.access$500(this.loader, true, true, item);
        ActPhoneDetail$29.access$500(this.loader, true, false, item);
    }
}
