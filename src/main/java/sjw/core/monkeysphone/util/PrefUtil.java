/*
 * Wraps one private SharedPreferences file with string get and put helpers, alias names that
 * forward to them, and a few fixed keys. Writes use apply(), so they return before the data
 * reaches disk. The show-today value stores a flag plus today's date, which makes the choice
 * expire when the date changes.
 */
package sjw.core.monkeysphone.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PrefUtil {
    private static final String FILE = "monkeysphone";
    private static final String KEY_MEMBER_IDX = "mIdx";
    private static final String KEY_SHOW_TODAY = "mShowToday";
    private static final String KEY_PAID = "mPaid";
    private static final String KEY_NEED_REFRESH = "mNeedRefresh";

    private PrefUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Never null: a missing key reads as "".
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String get(Context context, String key) {
        return getString(context, key);
    }

    public static String getPref(Context context, String key) {
        return getString(context, key);
    }

    public static String getKey(Activity activity, String key) {
        return getString(activity, key);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getMemberIdx(Context context) {
        return getString(context, KEY_MEMBER_IDX);
    }

    public static void setMemberIdx(Context context, String memberIdx) {
        putString(context, KEY_MEMBER_IDX, memberIdx);
    }

    public static String getMemberIndex(Context context) {
        return getMemberIdx(context);
    }

    public static String getMemberId(Context context) {
        return getMemberIdx(context);
    }

    public static String getUserId(Activity activity) {
        return getMemberIdx(activity);
    }

    private static String today() {
        // Formats the current date as yyyy-MM-dd; stored values are compared against this string.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date());
    }

    /**
     * "N" only when the main popup was turned off today, else "Y".
     */
    public static String getAgreed(Context context) {
        // setShowToday("N") stores "N" followed by today's date; on the next day the string no
        // longer matches and "Y" comes back, as it does for any other stored value.
        return ("N" + today()).equals(getString(context, KEY_SHOW_TODAY)) ? "N" : "Y";
    }

    public static void setAgreed(Context context, String value) {
        // Uses the same storage as setShowToday, so getAgreed reads it back.
        setShowToday(context, value);
    }

    public static void setShowToday(Context context, String value) {
        putString(context, KEY_SHOW_TODAY, value + today());
    }

    public static void setPaid(Context context, boolean paid) {
        // Stored as a boolean; reading this key with getString would throw ClassCastException.
        prefs(context).edit().putBoolean(KEY_PAID, paid).apply();
    }

    public static void setNeedRefresh(Context context, boolean needRefresh) {
        prefs(context).edit().putBoolean(KEY_NEED_REFRESH, needRefresh).apply();
    }
}
