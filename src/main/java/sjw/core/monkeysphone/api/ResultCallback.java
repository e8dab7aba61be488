/*
 * Receives one request's outcome in a single call: a numeric code and the parsed response.
 */
package sjw.core.monkeysphone.api;

public interface ResultCallback {
    void onResult(int code, ApiResponse response);
}
