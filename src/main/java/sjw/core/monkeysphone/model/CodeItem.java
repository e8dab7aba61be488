/*
 * Hands out a promotion code through getters that never return null, so callers can use the values
 * directly.
 */
package sjw.core.monkeysphone.model;

/**
 * A promotion code of a plan's discount slot: its code, name and amount in won as a decimal
 * string. An empty item has code "", name "" and amount "0".
 */
public class CodeItem {
    private String code = "";
    private String name = "";
    private String amount = "0";

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getAmount() {
        // An empty or null amount reads as "0", so LinePlan.applyItem's Integer.parseInt gets 0
        // for it instead of throwing.
        return amount == null || amount.isEmpty() ? "0" : amount;
    }
}
