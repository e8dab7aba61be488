/*
 * Holds one add-on's name, product id and kept duration as text. The getters turn a null passed to
 * a setter into "", so callers never get null from them.
 */
package sjw.core.monkeysphone.model;

/**
 * An add-on service or insurance item of a contract.
 */
public class AddOn {
    private String name = "";
    private String productId = "";
    private String serviceDate = "";

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * How long the service is kept, such as "6개월".
     */
    public String getServiceDate() {
        return serviceDate == null ? "" : serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }
}
