/*
 * Session helpers that all end on the sign-in screen. verifyLogin goes there directly.
 * showLoginNotice gets there through setLoggedIn(false) when OK is tapped. Signing out blanks the
 * member index and the mMail, mName and mPhone preferences. Showing the sign-in then restarts
 * ActSplash as the root of a fresh task and finishes the current activity.
 */
package sjw.core.monkeysphone.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import sjw.core.monkeysphone.ActSplash;
import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.PrefUtil;

/**
 * The session: the signed-in member's index and account, stored by the sign-in; signing out clears
 * them and leaves for the sign-in.
 */
public final class LoginUtil {
    /**
     * An extra of the main screen's intent: EXTRA_VALUE when the member signed in with a temporary
     * password.
     */
    public static final String EXTRA_KEY = "loginType";
    public static final String EXTRA_VALUE = "tempPassword";

    private LoginUtil() {
    }

    /**
     * Called when no member is stored: leaves for the sign-in. Both flags are always true.
     */
    public static void verifyLogin(Activity activity, boolean unused1, boolean unused2) {
        // The flags are ignored, so any values lead to the same sign-in.
        showSignIn(activity);
    }

    /**
     * Signing out clears the stored member and leaves an activity for the sign-in; signing in keeps
     * what the sign-in stored.
     */
    public static void setLoggedIn(Context context, boolean loggedIn) {
        if (loggedIn) {
            return;
        }
        // Each value is overwritten with an empty string rather than removed.
        PrefUtil.setMemberIdx(context, "");
        for (String key : new String[]{"mMail", "mName", "mPhone"}) {
            PrefUtil.put(context, key, "");
        }
        // A non-Activity context has only its stored values cleared; no screen change follows.
        if (context instanceof Activity) {
            showSignIn((Activity) context);
        }
    }

    /**
     * Tells why this device is signed out; OK signs it out.
     */
    public static void showLoginNotice(final Activity activity, String message) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setMessage(message).setOkListener(v -> setLoggedIn(activity, false));
        // Not cancelable, so OK is the only way out, and OK always signs out.
        dialog.setCancelable(false);
        dialog.show();
    }

    private static void showSignIn(Activity activity) {
        // NEW_TASK combined with CLEAR_TASK removes every activity in the task, so Back cannot
        // return to a signed-in screen.
        activity.startActivity(new Intent(activity, ActSplash.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
