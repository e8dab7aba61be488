/*
 * Maps each form group to its Korean label and finds a group from that label.
 */
package sjw.core.monkeysphone.model;

/**
 * A group of sign-up forms (서식지 유형), as the server's form groups name them.
 */
public enum FormType {
    JOIN("가입"), CHANGE("기기변경"), ETC("기타");

    private final String label;

    FormType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The group of the label; ETC for a label no group has.
     */
    public static FormType fromLabel(String label) {
        // Needs an exact match of the label; null or any unknown text falls through to ETC.
        for (FormType type : values()) {
            if (type.label.equals(label)) return type;
        }
        return ETC;
    }
}
