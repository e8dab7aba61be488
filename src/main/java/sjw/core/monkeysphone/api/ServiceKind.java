/*
 * Only holds the Type enum; the private constructor keeps the class from being instantiated.
 */
package sjw.core.monkeysphone.api;

/**
 * The kinds of list whose items can be liked.
 */
public final class ServiceKind {
    public enum Type {
        YOGUM, CARD
    }

    private ServiceKind() {
    }
}
