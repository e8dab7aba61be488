/*
 * Hashes a password with SHA-256 over its UTF-8 bytes and renders the digest as hex, so the same
 * text always gives the same string.
 */
package sjw.core.monkeysphone.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The form a password is sent and stored in: the SHA-256 of its UTF-8 text, as lower-case hex.
 */
public final class PasswordUtil {

    private PasswordUtil() {
    }

    public static String encrypt(String plain) {
        try {
            StringBuilder hex = new StringBuilder();
            // The 32 digest bytes become 64 hex characters; a null plain throws
            // NullPointerException.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(plain.getBytes(StandardCharsets.UTF_8))) {
                // %02x reads the signed byte as unsigned and pads it, so -1 becomes "ff" and 5
                // becomes "05".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch only wraps the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
