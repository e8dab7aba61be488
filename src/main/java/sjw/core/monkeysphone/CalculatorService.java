/*
 * Opens a calculator app through a main selector intent for the calculator category; when no app
 * can handle it, a toast replaces the crash.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import sjw.core.monkeysphone.util.Toaster;

/**
 * Opens the device's calculator app.
 */
public final class CalculatorService {
    /**
     * Not instantiable; show is used statically.
     */
    private CalculatorService() {
    }

    public static void show(Activity activity) {
        try {
            activity.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
        } catch (ActivityNotFoundException e) {
            Toaster.show(activity, "계산기를 열 수 없습니다.");
        }
    }
}
