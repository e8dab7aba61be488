/*
 * Holds one plan row for display: setPlanCode, setPlanName and setPlanPrice fill id, name and
 * price, which the plain getters return. Text fields start as "" rather than null and type starts
 * as NORMAL, so a plan built by the no-argument constructor reads as an empty normal plan.
 */
package sjw.core.monkeysphone.model;

/**
 * One mobile plan of a plan list: what it includes and its monthly fee before VAT.
 */
public class MobilePlan {
    public enum Type {
        NORMAL, CUSTOMIZE
    }

    private String id = "";
    private String name = "";
    private String voice = "";
    private String sms = "";
    private String data = "";
    private int price;
    private Type type = Type.NORMAL;

    public MobilePlan() {
    }

    public String getId() {
        return id;
    }

    public void setPlanCode(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setPlanName(String name) {
        this.name = name;
    }

    public String getVoice() {
        return voice;
    }

    public String getSms() {
        return sms;
    }

    public String getData() {
        return data;
    }

    public int getPrice() {
        return price;
    }

    public void setPlanPrice(int price) {
        this.price = price;
    }

    public Type getType() {
        return type;
    }
}
