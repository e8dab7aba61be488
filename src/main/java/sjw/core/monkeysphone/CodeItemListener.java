/*
 * Single-method callback, so callers can pass a lambda.
 */
package sjw.core.monkeysphone;

import sjw.core.monkeysphone.model.CodeItem;

/**
 * The answer to a promotion code look-up; null when the code is unknown.
 */
interface CodeItemListener {
    void onLoaded(CodeItem item);
}
