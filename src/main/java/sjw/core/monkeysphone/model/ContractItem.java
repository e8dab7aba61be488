/*
 * Records whether the contract's device runs iOS or Android, as one of the two int constants.
 */
package sjw.core.monkeysphone.model;

/**
 * The device of a contract.
 */
public class ContractItem {
    public static final int IOS = 1;
    public static final int ANDROID = 2;

    private int osType = ANDROID;

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }
}
