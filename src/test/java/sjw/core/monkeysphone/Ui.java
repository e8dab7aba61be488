/*
 * Holds static helpers for the screen tests. signIn puts the member values that a real sign-in
 * leaves in the preferences, so screens behave as signed in without a request. The rest read
 * Robolectric's newest dialog, which is used to check what is showing, read TextViews by id and
 * click buttons. Clicks idle the main looper afterwards, so listener work posted by the click has
 * run before the next check.
 */
package sjw.core.monkeysphone;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sjw.core.monkeysphone.util.PrefUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * Screen helpers for the tests: the signed-in member, the dialog on top, its message and buttons.
 */
public final class Ui {
    private Ui() {
    }

    /**
     * Signs in the data's member 12 as the sign-in screen leaves it in the preferences.
     */
    public static void signIn() {
        Context context = RuntimeEnvironment.getApplication();
        // Same keys and member 12 that StartTest sees stored after a real sign-in, so screens
        // cannot tell the difference.
        PrefUtil.putString(context, "mIdx", "12");
        PrefUtil.putString(context, "mMail", "seller@example.com");
        PrefUtil.putString(context, "mName", "김판매");
        PrefUtil.putString(context, "mPhone", "01011112222");
    }

    public static Dialog dialog() {
        // The newest dialog Robolectric saw, which may already be dismissed; showing checks that
        // as well.
        return ShadowDialog.getLatestDialog();
    }

    public static boolean showing(Class<?> type) {
        return type.isInstance(dialog()) && dialog().isShowing();
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        // The cast fails if the id names a view that is not a TextView; a missing id fails on
        // null.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The text of the MessageDialog on top.
     */
    public static String message() {
        return text(dialog(), R.id.tv_message);
    }

    /**
     * Clicks the dialog's view and runs what the click posts, such as dismiss listeners.
     */
    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Without this idle, dismiss listeners and other posted work would not yet have run when
        // the caller checks the next state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The options of the CompareTypeDialog on top.
     */
    public static ViewGroup options() {
        // Reads from the newest dialog, so a CompareTypeDialog must be on top when this is called.
        return dialog().findViewById(R.id.ll_compare_type_container);
    }
}
