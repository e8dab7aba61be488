/*
 * Keeps one row's title, its amount in won and two flags, plus an optional cable type and index.
 * Many getters are aliases: getAmount and getPrice read the amount, four names read the discount
 * flag and three read the applied flag.
 */
package sjw.core.monkeysphone.model;

/**
 * One fee or discount row of a product line. The first flag marks a discount (as against a fee),
 * the second marks it applied.
 */
public class DiscountItem {
    CableType type;
    int index;
    String title;
    int amount;
    boolean discount;
    boolean checked;

    /**
     * A row built this way has no cable type (null) and index 0.
     */
    public DiscountItem(String title, int amount, boolean discount, boolean applied) {
        this(null, 0, title, amount, discount, applied);
    }

    public DiscountItem(CableType type, int index, String title, int amount, boolean discount, boolean applied) {
        this.type = type;
        this.index = index;
        this.title = title;
        this.amount = amount;
        this.discount = discount;
        this.checked = applied;
    }

    public int getAmount() {
        return amount;
    }

    public int getPrice() {
        return getAmount();
    }

    /**
     * Overwrites the amount that getAmount also returns; both flags keep their values.
     */
    public void setPrice(int price) {
        amount = price;
    }

    public String getTitle() {
        return title;
    }

    public String getCaption() {
        return getTitle();
    }

    public boolean isEnabled() {
        return discount;
    }

    public boolean isSubtract() {
        return isEnabled();
    }

    public boolean isDiscount() {
        return isEnabled();
    }

    public boolean isAvailable() {
        return isEnabled();
    }

    public boolean isSelected() {
        return checked;
    }

    public boolean isApplied() {
        return isSelected();
    }

    public boolean isEmphasized() {
        return isSelected();
    }
}
