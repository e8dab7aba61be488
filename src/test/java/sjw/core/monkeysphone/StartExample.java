/*
 * Drives the launch flow in Robolectric with native graphics on a fixed 360x640dp xhdpi screen. It
 * brings up the stub server and registers Picasso's provider. It then finds the launcher activity
 * through the package manager rather than by class, fills in and submits the sign-in form, and
 * builds whatever activity the splash started. Once that screen's lookups have answered, its decor
 * view is rendered to a PNG. The server is stopped in finally, even when a step fails.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as the README runs it: the host's part only. It starts the replacement server,
 * launches the manifest's launcher activity, signs in with the sample account, and draws the
 * screen it reaches into target/start.png. Not one of the tests (its name is no test's name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {
    @Test
    public void start() throws Exception {
        StubServer server = Server.start();
        // Registers Picasso's content provider before any activity is built, so screens that load
        // images can use Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The activity class is loaded from the launch intent's component, so this follows
            // whichever activity the manifest marks as launcher.
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            ((EditText) splash.findViewById(R.id.et_splash_id)).setText("seller@example.com");
            ((EditText) splash.findViewById(R.id.et_splash_pw)).setText("pw1234");
            splash.findViewById(R.id.btn_splash_login).performClick();
            // A successful sign-in ends with the splash finishing itself; await keeps the looper
            // running until the server's reply has been handled.
            Server.await(splash::isFinishing);

            // The reached screen is built with the exact intent the splash started, so it gets
            // that intent's extras.
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity reached = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            TextView expireDay = reached.findViewById(R.id.tv_main_expireday);
            TextView name = reached.findViewById(R.id.tv_header_username);
            // The expiry field shows placeholder text until its lookup answers, and the header
            // name starts empty, so both conditions together mean both replies have arrived.
            Server.await(() -> !"조회중입니다".equals(expireDay.getText().toString()) && name.getText().length() > 0);

            View root = reached.getWindow().getDecorView();
            // The bitmap takes the decor view's size as laid out by setup; for PNG the quality
            // value 100 has no effect, since PNG is lossless.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // Relative to the working directory, so the file lands in the build's target folder
            // when run from the module root.
            File png = new File("target/start.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("The start reached " + reached.getClass().getSimpleName() + "; its screen is in " + png);
        } finally {
            server.stop();
        }
    }
}
