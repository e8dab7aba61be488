/*
 * Shows toasts from any thread by reposting work to the main looper. Both convenience forms route
 * to the four-argument show with a short duration.
 */
package sjw.core.monkeysphone.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {

    private Toaster() {
    }

    public static void show(Context context, String message) {
        show(context, message, -1, Toast.LENGTH_SHORT);
    }

    /**
     * A gravity below zero keeps the default position. Safe to call from any thread.
     */
    public static void show(final Context context, final String message, final int gravity, final int duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // From a worker thread the call re-enters show on the main looper, where the thread
            // check passes and the toast is built.
            new Handler(Looper.getMainLooper()).post(() -> show(context, message, gravity, duration));
            return;
        }
        Toast toast = Toast.makeText(context, message, duration);
        if (gravity >= 0) {
            // Offsets are always zero; only the gravity moves the toast.
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    public static void showWithGravity(Context context, String message, int gravity) {
        show(context, message, gravity, Toast.LENGTH_SHORT);
    }
}
