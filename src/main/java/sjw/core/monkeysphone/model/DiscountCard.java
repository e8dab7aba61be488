/*
 * Holds a card or promotion entry as five strings, each starting empty. Because the class is
 * Serializable, the whole object can be written out with Java serialization. The getters return
 * fields exactly as stored, so a null passed to a setter comes back as null.
 */
package sjw.core.monkeysphone.model;

import java.io.Serializable;

/**
 * A billing-discount card (청구할인카드) of the card list, or a promotion typed in for one kind of
 * product: its idx, name, monthly discount (digits), condition and the amount typed in.
 */
public class DiscountCard implements Serializable {
    private String idx = "";
    private String name = "";
    private String price = "";
    private String condition = "";
    private String value = "";

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The card's monthly discount in won, digits only.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * A promotion amount typed in, as integer text.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * getTitle, getDiscount and getCardAmount are other names for the name and price getters and
     * return the same stored strings.
     */
    public String getTitle() { return getName(); }
    public String getDiscount() { return getPrice(); }
    public String getCardAmount() { return getPrice(); }
}
