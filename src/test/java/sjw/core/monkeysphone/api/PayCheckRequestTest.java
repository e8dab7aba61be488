/*
 * Checks the paid-menu gate against the local stub server. checkPayment reports to a callback
 * whether the signed-in member has a current paid period, with its start and end dates. When the
 * connection drops, it shows a message dialog, and the dialog's OK button repeats the request.
 * setUp starts the server and signs in before the activity is built, and each test stops the
 * server afterwards.
 */
package sjw.core.monkeysphone.api;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;
import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.Server;
import sjw.core.monkeysphone.Ui;
import sjw.core.monkeysphone.util.MessageDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The gate of the paid menus.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCheckRequestTest {
    private StubServer server;
    private Activity activity;
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        Ui.signIn();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs one check and waits for its first answer; the list is cleared first so a later call in
     * the same test never returns an earlier answer.
     */
    private String check() throws Exception {
        answers.clear();
        PayCheckRequest.checkPayment(activity, (paid, start, end) -> answers.add(paid + " " + start + " " + end));
        Server.await(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void onlyACurrentPassOpensTheGate() throws Exception {
        // Both a missing period and one that ended in 2020 read as unpaid with null dates; only a
        // period spanning the present yields true with its dates.
        assertEquals("false null null", check());
        server.payments.setPaidPeriod("12", "2020-01-01", "2020-12-31");
        assertEquals("false null null", check());
        server.payments.setPaidPeriod("12", "2024-01-01", "2099-12-31");
        assertEquals("true 2024-01-01 2099-12-31", check());
    }

    @Test
    public void aConnectionFailureOffersARetryInsteadOfAnAnswer() throws Exception {
        server.stop();
        PayCheckRequest.checkPayment(activity, (paid, start, end) -> answers.add("" + paid));
        Server.await(() -> Ui.showing(MessageDialog.class));
        assertEquals(ApiResponse.CONNECTION_FAILED, Ui.message());
        assertTrue(answers.isEmpty());

        server = Server.start();
        Ui.click(Ui.dialog(), R.id.btn_message_ok);
        Server.await(() -> !answers.isEmpty());
        assertEquals("[false]", answers.toString());
    }
}
