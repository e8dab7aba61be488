/*
 * A listener for one loaded plan. onResult forwards to onPlanLoaded, so an implementer overrides
 * only onPlanLoaded.
 */
package sjw.core.monkeysphone.callback;

import sjw.core.monkeysphone.model.LinePlan;

public interface PlanCallback {
    /**
     * Today's data of the plan asked for; null when it could not be loaded.
     */
    void onPlanLoaded(LinePlan item);

    default void onResult(LinePlan item) {
        onPlanLoaded(item);
    }
}
