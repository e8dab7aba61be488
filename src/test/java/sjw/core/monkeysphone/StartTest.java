/*
 * Tests the screen-to-screen paths against a fresh stub server per test. Each screen is built with
 * Robolectric, and clicks are made on real views. The app's requests are then waited out with
 * Server.await, and the intents that activities started are drained to build the next screen from
 * them. Preferences and the server's payment data set up each case: a stored member skips sign-in,
 * and a paid period opens the cable screen. Results from the product choice screen are handed back
 * by hand, because separately built activities are not linked.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.StubServer;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.dialog.SavedConsultDialog;
import sjw.core.monkeysphone.dialog.DlgCableChoice;
import sjw.core.monkeysphone.dialog.ItemListDialog;
import sjw.core.monkeysphone.common.LoginUtil;
import sjw.core.monkeysphone.dialog.TelecomSelectDialog;
import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.PrefUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start and the joins of the screens: sign-in to the main screen, the main screen to the cable
 * screen behind the pass check, a wired product on the cable screen, and a saved consultation.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A new server per test, so saved consultations and payment periods never carry over between
     * tests.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The screen of the type the given one started last, created, shown and given the focus.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Builds the activity from the intent that was actually started, then runs it to resumed
        // with focus, so extras such as the carrier arrive as the app sent them.
        return Robolectric.buildActivity(type, started(from, type)).setup().windowFocusChanged(true).get();
    }

    /**
     * The last intent the activity started for the given screen, or null.
     */
    private static Intent started(Activity from, Class<?> type) {
        Intent found = null;
        // Each getNextStartedActivity call removes one intent from the shadow's queue. The loop
        // therefore empties the queue and keeps the last match, and a later call on the same
        // activity sees none of these intents.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found = i;
        }
        return found;
    }

    /**
     * The last request of the activity for a result from the given screen.
     */
    private static ShadowActivity.IntentForResult asked(Activity from, Class<?> type) {
        ShadowActivity.IntentForResult found = null;
        for (ShadowActivity.IntentForResult i = shadowOf(from).getNextStartedActivityForResult(); i != null;
             i = shadowOf(from).getNextStartedActivityForResult()) {
            // Same draining as in started, over the queue of startActivityForResult requests.
            if (i.intent.getComponent() != null && i.intent.getComponent().getClassName().equals(type.getName())) found = i;
        }
        return found;
    }

    /**
     * The cable screen for KT as the main screen opens it.
     */
    private ActCableDetail cableScreen() throws Exception {
        // The paid period runs from yesterday to thirty days ahead, so the main screen's pass
        // check passes. Child 1 of the carrier list is the row the next assertion proves to be KT.
        Ui.signIn();
        server.payments.setPaidPeriod("12", today(-1), today(30));
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        main.findViewById(R.id.btn_main_cable).performClick();
        Server.await(() -> Ui.showing(TelecomSelectDialog.class));
        LinearLayout carriers = Ui.dialog().findViewById(R.id.ll_telecom_list);
        carriers.getChildAt(1).performClick();
        ActCableDetail cable = next(main, ActCableDetail.class);
        assertEquals(Carrier.KT, cable.getIntent().getSerializableExtra("telecom"));
        return cable;
    }

    private static String today(int days) {
        // The multiplication is done in long to avoid int overflow: with days = 30 the product is
        // 2,592,000,000, which is more than an int holds. The date is formatted in the default
        // time zone, so -1 gives yesterday's date.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    @Test
    public void theLauncherSignsInWithTheSampleAccountAndOpensTheMainScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("sjw.core.monkeysphone");
        // The manifest's launcher must be the splash, which the rest of this test drives.
        assertEquals(ActSplash.class.getName(), launch.getComponent().getClassName());
        ActSplash splash = Robolectric.buildActivity(ActSplash.class, launch).setup().get();
        ((EditText) splash.findViewById(R.id.et_splash_id)).setText("seller@example.com");
        ((EditText) splash.findViewById(R.id.et_splash_pw)).setText("pw12345");
        splash.findViewById(R.id.btn_splash_login).performClick();
        // The first attempt uses a wrong password: the test waits for the failure toast and checks
        // that no member index was stored.
        Server.await(() -> "비밀번호가 일치하지 않습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", PrefUtil.getMemberIdx(splash));

        ((EditText) splash.findViewById(R.id.et_splash_pw)).setText("pw1234");
        splash.findViewById(R.id.btn_splash_login).performClick();
        Server.await(splash::isFinishing);
        // The correct password stores member 12 and the mail. The main screen is then opened
        // without the LoginUtil extra.
        assertEquals("12", PrefUtil.getMemberIdx(splash));
        assertEquals("seller@example.com", PrefUtil.get(splash, "mMail"));
        assertNull(next(splash, ActMain.class).getIntent().getStringExtra(LoginUtil.EXTRA_KEY));
    }

    @Test
    public void aTemporaryPasswordIsAskedToBeChangedOnTheMainScreen() throws Exception {
        ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
        ((EditText) splash.findViewById(R.id.et_splash_id)).setText("temp@example.com");
        ((EditText) splash.findViewById(R.id.et_splash_pw)).setText("temp1234");
        splash.findViewById(R.id.btn_splash_login).performClick();
        Server.await(splash::isFinishing);
        ActMain main = next(splash, ActMain.class);
        // Other dialogs may also be shown on the main screen, so this picks the MessageDialog
        // whose text starts with the password-change prompt; get() fails the test if there is
        // none.
        MessageDialog prompt = (MessageDialog) ShadowDialog.getShownDialogs().stream().filter(MessageDialog.class::isInstance)
                .filter(d -> Ui.text(d, R.id.tv_message).startsWith("비밀번호 변경")).findFirst().get();
        Ui.click(prompt, R.id.btn_message_ok);
        // Confirming the prompt must start the profile screen.
        assertEquals(ActProfileNew.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLauncherGoesStraightToMainWithAMemberStored() {
        Ui.signIn();
        ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
        // With a member already in the preferences, setup alone finishes the splash and starts the
        // main screen, with no request made.
        assertTrue(splash.isFinishing());
        assertEquals(ActMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMainScreenOpensTheCableScreenForAPaidMemberOnly() throws Exception {
        Ui.signIn();
        ActMain unpaid = Robolectric.buildActivity(ActMain.class).setup().get();
        unpaid.findViewById(R.id.btn_main_cable).performClick();
        // No paid period has been set yet, so the click ends in the purchase toast and starts no
        // cable screen.
        Server.await(() -> "이용권을 구입 후 사용하실 수 있습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(unpaid, ActCableDetail.class));

        ActCableDetail cable = cableScreen();
        // A freshly opened cable screen shows the pre-bundle billing block.
        assertEquals("결합 전 청구금액", Ui.text(cable.findViewById(R.id.rl_cable_result_normal), R.id.tv_cable_result_title));
    }

    /**
     * Picks KT's first internet product with its WiFi on the product choice the cable screen opens.
     */
    private static void pickInternet(ActCableDetail cable) throws Exception {
        cable.findViewById(R.id.btn_cable_set_internet).performClick();
        // The cable screen asks for a result from the choice screen, which is then built from that
        // request's own intent.
        ShadowActivity.IntentForResult asked = asked(cable, DlgCableChoice.class);
        DlgCableChoice choice = Robolectric.buildActivity(DlgCableChoice.class, asked.intent).setup().get();
        RecyclerView list = choice.findViewById(R.id.rl_cablelist_list1).findViewById(R.id.lv_cablelist);
        // Waits until the product list has loaded and its first row holds more than one item view,
        // because child 1 is the one clicked.
        Server.await(() -> list.getChildCount() > 0
                && ((ViewGroup) list.getChildAt(0).findViewById(R.id.ll_cablelist_item_container)).getChildCount() > 1);
        ((ViewGroup) list.getChildAt(0).findViewById(R.id.ll_cablelist_item_container)).getChildAt(1).performClick();
        choice.findViewById(R.id.btn_dlg_ok).performClick();
        // Robolectric does not send the choice screen's result back, so it is delivered by hand
        // with the original request intent.
        shadowOf(cable).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
    }

    /**
     * Unlike Ui.dialog, which looks only at the newest dialog, this scans every shown dialog and
     * returns the last one of the type still showing, or null.
     */
    private static Dialog shown(Class<? extends Dialog> type) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) found = dialog;
        }
        return found;
    }

    private static String button(Activity cable, int id) {
        return Ui.text(cable.findViewById(id), R.id.tv_cable_button_content);
    }

    @Test
    public void theCableScreenBillsTheWiredProductPicked() throws Exception {
        ActCableDetail cable = cableScreen();
        pickInternet(cable);
        assertEquals("인터넷 슬림", button(cable, R.id.btn_cable_internet));
        assertEquals("기가 WiFi 프리미엄", button(cable, R.id.btn_cable_wifi));
        View before = cable.findViewById(R.id.rl_cable_result_normal);
        // 25,300 × 1.1 = 27,830 for the internet line. The total is 27,830 + 3,630 (3,300 × 1.1) =
        // 31,460, the same price that BaseRequestTest expects for OPTION_NET_GIGA.
        assertEquals("27,830원", Ui.text(before.findViewById(R.id.rl_cable_result_internet), R.id.tv_cable_result_item_price));
        // 25,300원 and 3,300원 with VAT; without a bundle nothing is billed after one
        assertEquals("31,460원", Ui.text(before, R.id.tv_cable_result));
        // The discount block stays at zero, since no bundle applies.
        assertEquals("0원", Ui.text(cable.findViewById(R.id.rl_cable_result_sale), R.id.tv_cable_result));
    }

    @Test
    public void aSavedCableConsultationOpensFromTheMainScreensLoadMenu() throws Exception {
        ActCableDetail cable = cableScreen();
        pickInternet(cable);
        ((EditText) cable.findViewById(R.id.et_userform_customer)).setText("최고객");
        cable.findViewById(R.id.btn_cable_save).performClick();
        // Saving first asks for confirmation; the OK click also idles the looper, so the save
        // request is sent before the wait for the saved toast.
        Ui.click(Ui.dialog(), R.id.btn_dlg_ok);
        Server.await(() -> "저장되었습니다.".equals(ShadowToast.getTextOfLatestToast()));

        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        main.findViewById(R.id.btn_main_load).performClick();
        Server.await(() -> Ui.showing(ItemListDialog.class));
        // The load menu's ListView is the first child of the dialog's content view; position 1 is
        // the entry that opens the saved-consultation dialog used next.
        ListView menu = (ListView) ((ViewGroup) Ui.dialog().findViewById(android.R.id.content)).getChildAt(0);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        // shown is used instead of Ui.dialog because the list dialog may still count as the newest
        // one.
        LinearLayout saved = shown(SavedConsultDialog.class).findViewById(R.id.ll_choice_list);
        Server.await(() -> saved.getChildCount() > 0);
        saved.getChildAt(0).performClick();
        ActCableDetail loaded = next(main, ActCableDetail.class);
        // The loaded screen fetches the product data again, so the test waits until the internet
        // button shows the saved product before checking the rest.
        Server.await(() -> "인터넷 슬림".equals(button(loaded, R.id.btn_cable_internet)));
        assertEquals("기가 WiFi 프리미엄", button(loaded, R.id.btn_cable_wifi));
        assertEquals("최고객", Ui.text(loaded.findViewById(R.id.ll_detail_userform), R.id.et_userform_customer));
    }
}
