/*
 * Builds the API endpoint addresses by appending fixed paths to the configured base, which must
 * therefore end in a slash.
 */
package sjw.core.monkeysphone.util;

import android.content.Context;

public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String getBaseUrl(Context context) {
        return AppConfig.getApiUrl(context);
    }

    public static String sangdamUrl(String baseUrl) {
        return baseUrl + "yogum/sangdam";
    }

    public static String groupUrl(String baseUrl) {
        return baseUrl + "yogum/group";
    }
}
