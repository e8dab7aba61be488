package sjw.core.monkeysphone.model;

import sjw.core.monkeysphone.carrier.Carrier;

/**
 * What a printed bundle carries besides its products: the carriers, the seller and customer texts
 * and the mobile bundle states.
 */
public abstract class BaseBundle {
    protected Carrier carrier;
    protected Carrier baseCarrier;
    protected String key;
    protected String value;
    protected String info;
    protected String summary;
    private final CableSelection selection;
    private final CableRefresher refresher;

    public BaseBundle(Carrier carrier, Carrier base, String key, String value, String info, String summary, CableSelection plan,
                      CableRefresher refresher) {
        this.carrier = carrier;
        this.baseCarrier = base;
        this.key = key;
        this.value = value;
        this.info = info;
        this.summary = summary;
        this.selection = plan;
        this.refresher = refresher;
    }

    public Carrier getCarrier() {
        return carrier;
    }

    public Carrier getBaseCarrier() {
        return baseCarrier;
    }

    /**
     * The price-sum bundle state; may be null.
     */
    public BundlePlan getSelection() {
        return selection;
    }

    /**
     * The LG family bundle state; may be null.
     */
    public CableRefresher getFamilyBundle() {
        return refresher;
    }
}
