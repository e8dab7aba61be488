/*
 * Holds one mobile line of a bundle as name, plan code, rate code, option, group and monthly
 * price. The package constructor copies these from a LinePlan and keeps the LinePlan itself only
 * in a transient field, so Java serialization drops it while the copied values stay.
 */
package sjw.core.monkeysphone.model;

import java.io.Serializable;

import sjw.core.monkeysphone.carrier.Carrier;

/**
 * One mobile line of a bundle: its plan and the bundle's option.
 */
public class PlanItem implements Serializable {
    private String name = "";
    private String code = "";
    private String rateCode = "";
    private String option = "";
    private String group = "";
    private int price;
    /** The line's plan this item was made from in the bundle editor; not kept in a parcel. */
    transient LinePlan linePlan;

    public PlanItem(String name, String planCode, String rateCode, String option) {
        this.name = name;
        this.code = planCode;
        this.rateCode = rateCode;
        this.option = option;
    }

    /**
     * The rate code is always blank on this path. Price and group come from the line's plan; the
     * public constructor leaves them at 0 and "".
     */
    PlanItem(LinePlan linePlan, String option) {
        this(linePlan.getPlanName(), linePlan.getPlanCode(), "", option);
        price = linePlan.getPrice();
        group = linePlan.getBundleGroup();
        this.linePlan = linePlan;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * The name printed for the line on the carrier's forms.
     */
    public String getName(Carrier carrier) {
        // The carrier is not consulted, so every carrier gets the same null-safe name.
        return getName();
    }

    /**
     * The monthly price before VAT.
     */
    public int getPrice() {
        return price;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getGroup() {
        return group == null ? "" : group;
    }
}
