package sjw.core.monkeysphone.callback;

import sjw.core.monkeysphone.model.CableItemView;

public interface PlanCallback {
    /**
     * Today's data of the plan asked for; null when it could not be loaded.
     */
    void onPlanLoaded(CableItemView item);

    default void onResult(CableItemView item) {
        onPlanLoaded(item);
    }
}
