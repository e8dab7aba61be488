/*
 * An empty base class with no fields and only a public no-argument constructor.
 */
package sjw.core.monkeysphone.model;

/**
 * Base of the server's detail items.
 */
public class ItemBase {
    public ItemBase() {
    }
}
