/*
 * Names the device kinds a contract can be for, as plain constants with no data.
 */
package sjw.core.monkeysphone.model;

/**
 * The device category of a contract.
 */
public enum DeviceCategory {
    SMARTPHONE, PHONE3G, TABLET, KIDSPHONE, OLLEHDDOKDDOK
}
