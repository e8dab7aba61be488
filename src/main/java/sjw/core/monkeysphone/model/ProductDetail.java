/*
 * Plain holder of a product's id, name, monthly price and period in months. The getters turn a
 * null id or name into "", while price and period start at 0.
 */
package sjw.core.monkeysphone.model;

/**
 * A product chosen for an add-on or the insurance: its id, name, monthly price and the months it
 * is kept. A user-defined product has id "", price -1 and the months the user set.
 */
public class ProductDetail {
    private String id = "";
    private String name = "";
    private int price;
    private int period;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A negative value is not a real price. Summing it without a check lowers a total.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
