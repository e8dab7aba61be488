/*
 * Plain enum with no fields; screens compare its three constants to choose what they list.
 */
package sjw.core.monkeysphone.model;

/**
 * What a list screen lists: plans for a consultation line, plans for a device, mobile cards.
 */
public enum ListMode {
    LIST_YOGUM_SANGDAM, LIST_YOGUM, LIST_CARD_MOB
}
