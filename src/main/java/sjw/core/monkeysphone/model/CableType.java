/*
 * Lists the cable service kinds, each with a display label that getLabel and getTitle both return,
 * plus static helpers that group the IoT kinds; several helpers only forward to isIotPackage or
 * isIotHub.
 */
package sjw.core.monkeysphone.model;

public enum CableType {
    UNION("결합"),
    NET("인터넷"),
    TV("TV"),
    TELL("전화"),
    NET_TELL("인터넷 전화"),
    CPG("CPG"),
    SETTOP("셋톱박스"),
    WIFI("WiFi"),
    TELL_WORKSTATION("전화 단말기"),
    IOT_FEE("IOT"),
    IOT_PACKAGE("IOT패키지"),
    IOT_TER("IOT단말기"),
    IOT_HUB("IOT허브"),
    /**
     * Shares its label with IOT_HUB, so the label alone cannot tell the two apart.
     */
    IOT_HUB_PACKAGE("IOT허브");
    private String label;

    public static boolean isIotHub(CableType type) {
        // Includes IOT_TER, so isIotTerminal gives the same answer.
        return type == IOT_TER || type == IOT_HUB || type == IOT_HUB_PACKAGE;
    }

    public static boolean isIotPackage(CableType type) {
        return type == IOT_PACKAGE || type == IOT_FEE;
    }

    public static boolean isIotFee(CableType type) {
        return isIotPackage(type);
    }

    public static boolean isFirstIotGroup(CableType type) {
        return isIotPackage(type);
    }

    public static boolean isIotTerminal(CableType type) {
        return isIotHub(type);
    }

    CableType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return getLabel();
    }
}
