/*
 * Covers the session against the stub server. A LoginCodeDialog sends the typed code and reports
 * success to its listener, dismissing itself only on success. LoginUtil either shows a sign-out
 * notice, whose OK wipes the stored member and finishes the host, or finishes an unsigned host
 * straight away. Each dialog is hosted by a freshly built ActSearch.
 */
package sjw.core.monkeysphone.common;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.StubServer;
import sjw.core.monkeysphone.ActSearch;
import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.Server;
import sjw.core.monkeysphone.Ui;
import sjw.core.monkeysphone.dialog.LoginCodeDialog;
import sjw.core.monkeysphone.util.PrefUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sjw.core.monkeysphone.Ui.click;
import static sjw.core.monkeysphone.Ui.dialog;
import static sjw.core.monkeysphone.Ui.message;

/**
 * The session: approving a sign-in on another device, and signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        Ui.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Activity host() {
        return Robolectric.buildActivity(ActSearch.class).setup().get();
    }

    /**
     * Types the code into the first child of the input row and presses OK, as a user would.
     */
    private static void enter(LoginCodeDialog dialog, String code) {
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.ll_input)).getChildAt(0)).setText(code);
        click(dialog, R.id.btn_dlg_ok);
    }

    @Test
    public void aLoginCodeApprovesTheOtherDeviceOnce() throws Exception {
        ArrayList<Boolean> results = new ArrayList<>();
        LoginCodeDialog dialog = new LoginCodeDialog(host());
        dialog.setListener((boolean success) -> results.add(success));
        dialog.show();
        // A wrong code reports false with a mismatch toast and leaves the dialog open for another
        // try.
        enter(dialog, "111111");
        Server.await(() -> results.size() == 1);
        assertFalse(results.get(0));
        assertEquals("로그인 코드가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        enter(dialog, "482913");
        Server.await(() -> results.size() == 2);
        assertTrue(results.get(1));
        assertFalse(dialog.isShowing());

        // A fresh dialog given the code that just worked reports false, so a code is accepted only
        // once.
        LoginCodeDialog again = new LoginCodeDialog(host());
        again.setListener((boolean success) -> results.add(success));
        again.show();
        enter(again, "482913");
        Server.await(() -> results.size() == 3);
        assertFalse(results.get(2));
    }

    @Test
    public void signingOutClearsTheMemberAndLeaves() {
        Activity act = host();
        LoginUtil.showLoginNotice(act, "다른 기기에서 로그인을 요청하여 현재 기기에서 로그아웃합니다.");
        assertEquals("다른 기기에서 로그인을 요청하여 현재 기기에서 로그아웃합니다.", message());
        // The host stays open until the notice is confirmed.
        assertFalse(act.isFinishing());
        click(dialog(), R.id.btn_message_ok);
        // Joining the three stored values lets one assertion require that all of them were
        // cleared.
        assertEquals("", PrefUtil.getMemberIdx(context) + PrefUtil.get(context, "mMail") + PrefUtil.get(context, "mName"));
        assertTrue(act.isFinishing());

        Activity unsigned = host();
        // With the member cleared, verifyLogin finishes the host at once.
        LoginUtil.verifyLogin(unsigned, true, true);
        assertTrue(unsigned.isFinishing());
    }
}
