package sjw.core.monkeysphone.model;

/**
 * The device category of a contract.
 */
public enum Contract {
    SMARTPHONE, PHONE3G, TABLET, KIDSPHONE, OLLEHDDOKDDOK
}
