/*
 * Base for the app's activities; it sets the shared static RequestCodes.FILE_PATH on every create
 * and offers a version lookup.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import sjw.core.monkeysphone.util.RequestCodes;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any subclass code after super.onCreate, so the app's files directory, with a
        // trailing "/", is set before subclasses use it.
        RequestCodes.FILE_PATH = getFilesDir() + "/";
    }

    /**
     * The installed version name, or "" when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (Exception e) {
            return "";
        }
    }
}
