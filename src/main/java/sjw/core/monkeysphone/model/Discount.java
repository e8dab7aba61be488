/*
 * Names the three ways a device discount can be taken, as plain constants.
 */
package sjw.core.monkeysphone.model;

/**
 * How the device is discounted: the public subsidy (공시지원금) or a 20 % / 25 % selective fee
 * discount.
 */
public enum Discount {
    GONGSI, CHOICE20, CHOICE25
}
