/*
 * Starts the stub server and writes its address into the app's server URL preference, so every
 * request the app builds afterwards goes to it. The await helper pumps the Robolectric main looper
 * until a condition holds, or fails the test after about ten seconds. Call start before any
 * activity or request is created, and stop the returned server when done.
 */
package sjw.core.monkeysphone;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.StubServer;
import sjw.core.monkeysphone.util.AppConfig;
import sjw.core.monkeysphone.util.PrefUtil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server and points the app's server_url setting at it.
 */
public final class Server {
    private Server() {
    }

    /**
     * The preference is written only after the server is up, so getUrl is its live address; the
     * caller owns the returned server and must stop it.
     */
    public static StubServer start() throws Exception {
        StubServer server = StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        PrefUtil.putString(context, AppConfig.KEY_SERVER_URL, server.getUrl());
        return server;
    }

    /**
     * Runs the main looper until the condition holds, as the app's requests answer on it.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of wall-clock time; the loop also leaves as soon as the condition is true.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Replies are handled on the main looper, so idling it runs them; the short sleep
            // gives the server thread time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One last idle handles a reply that arrived during the final sleep, so a late answer
        // still counts before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
