/*
 * Names the three bundle discount split modes, as plain constants.
 */
package sjw.core.monkeysphone.model;

/**
 * How a bundle discount is split: over all lines, on the chosen lines, or the premium way.
 */
public enum DiscountSplit {
    ALL, CHOICE, PREMIUM
}
