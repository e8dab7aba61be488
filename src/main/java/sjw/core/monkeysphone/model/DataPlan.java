/*
 * Extends BundlePlan with one flag, false by default, that is read by hasExtraDiscount and written
 * by setExtraDiscount.
 */
package sjw.core.monkeysphone.model;

/**
 * A mobile bundle with an optional extra discount (LG forms check it).
 */
public class DataPlan extends BundlePlan {
    protected boolean extraDiscount;

    public boolean hasExtraDiscount() {
        return extraDiscount;
    }

    public void setExtraDiscount(boolean extraDiscount) {
        this.extraDiscount = extraDiscount;
    }
}
