/*
 * Two states for a cable entry: normal or over.
 */
package sjw.core.monkeysphone.model;

/**
 * STATE_OVER: past the end date.
 */
public enum CableState {
    STATE_NORMAL, STATE_OVER
}
