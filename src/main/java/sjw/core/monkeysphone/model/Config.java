/*
 * Lists the contract join types, each with its Korean label, and picks the ones a carrier offers.
 */
package sjw.core.monkeysphone.model;

import sjw.core.monkeysphone.carrier.Carrier;

/**
 * The join type of a mobile contract.
 */
public enum Config {
    NONE("미선택"), NEW("신규"), MNP("번호이동"), CHANGE("기기변경"), RE("재가입");

    private final String label;

    Config(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The join types a seller can choose for the carrier, NONE first; re-joining is offered by LG
     * and U+ MVNO only.
     */
    public static Config[] forCarrier(Carrier carrier) {
        // Each call builds a new array, so a caller may change it without touching the constants.
        // Any other carrier, null included, gets the four-entry list.
        if (carrier == Carrier.LG || carrier == Carrier.UMobi) {
            return new Config[]{NONE, NEW, MNP, CHANGE, RE};
        }
        return new Config[]{NONE, NEW, MNP, CHANGE};
    }
}
