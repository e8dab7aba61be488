/*
 * Resolves the server base URL, letting a stored preference override the built-in string resource.
 */
package sjw.core.monkeysphone.util;

import android.content.Context;

import sjw.core.monkeysphone.R;

public final class AppConfig {
    public static final String KEY_SERVER_URL = "server_url";

    private AppConfig() {
    }

    /**
     * The server's base URL, ending in "/": the preference server_url, else the string resource.
     */
    public static String getApiUrl(Context context) {
        // getString yields "" for an unset key, which falls through to the resource.
        String url = PrefUtil.getString(context, KEY_SERVER_URL);
        return TextUtil.isEmpty(url) ? context.getString(R.string.server_url) : url;
    }
}
