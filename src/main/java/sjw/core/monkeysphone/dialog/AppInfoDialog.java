/*
 * A MessageDialog whose two-line text is built once, in the constructor, from the app_name string
 * and BaseActivity.getAppVersion.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;

import sjw.core.monkeysphone.BaseActivity;
import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.util.MessageDialog;

/**
 * The app's name and installed version, with OK.
 */
public class AppInfoDialog extends MessageDialog {

    public AppInfoDialog(Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.app_name) + "\n현재버전 : " + BaseActivity.getAppVersion(activity));
    }
}
