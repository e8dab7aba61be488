/*
 * A read-only package line with no setters and no constructor arguments. The string getters turn a
 * null field into "", while type may still be null. getCount returns the same number as
 * getQuantity.
 */
package sjw.core.monkeysphone.model;

/**
 * One device inside an IoT package, with its quantity.
 */
public class CableSubItem {
    private String idx = "";
    private String code = "";
    private String name = "";
    private CableType type;
    private int quantity;
    private int unitPrice;

    public String getIdx() {
        return idx == null ? "" : idx;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public CableType getType() {
        return type;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getCount() {
        return getQuantity();
    }

    public int getUnitPrice() {
        return unitPrice;
    }
}
