/*
 * Drives the main screen (ActMain) under Robolectric against a StubServer started fresh for each
 * test, with member 12 signed in by Ui.signIn before any screen is built. Each test builds the
 * activity, waits through answered() until no LoadingDialog is showing, then clicks views and
 * reads texts, dialogs, started intents, toasts, alarms and notifications. Tests change the
 * server's tables and payment periods part way through to move the screen between paid, unpaid,
 * empty and failing states, then build a fresh ActMain or trigger a reload. The helpers shown,
 * message and started scan Robolectric's records of shown dialogs and started intents, and started
 * empties the started-intent queue as it reads it.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import server.StubServer;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.common.LoginUtil;
import sjw.core.monkeysphone.dialog.AppInfoDialog;
import sjw.core.monkeysphone.dialog.SavedConsultDialog;
import sjw.core.monkeysphone.dialog.CompareTypeDialog;
import sjw.core.monkeysphone.dialog.InputDialog;
import sjw.core.monkeysphone.dialog.ItemListDialog;
import sjw.core.monkeysphone.dialog.LoginCodeDialog;
import sjw.core.monkeysphone.dialog.PhotoZoomDialog;
import sjw.core.monkeysphone.dialog.TelecomSelectDialog;
import sjw.core.monkeysphone.push.ActAlarmPush;
import sjw.core.monkeysphone.util.LoadingDialog;
import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.PrefUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the main screen, each from its start as the sign-in leaves it (member 12 stored),
 * against the replacement server: the loads, the banner, the images, the paid menus behind the
 * pass check, the drawer, the daily push and the exit; and the sign-in's refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * Replaced when a test stops and restarts the server, so tearDown always stops whichever
     * instance is current.
     */
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        // PicassoProvider is the content provider Picasso uses to obtain its context, so it must
        // be registered before any screen loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Ui.signIn();
    }

    @After
    public void tearDown() {
        // Stops the server so the next test's Server.start begins from its own tables and payment
        // periods.
        server.stop();
    }

    /**
     * The main screen once every request it sent has answered.
     */
    private static ActMain main(Intent intent) throws Exception {
        // setup() runs the activity through create, start and resume, which sends the screen's
        // requests; their replies arrive asynchronously, hence the wait before returning.
        ActMain main = Robolectric.buildActivity(ActMain.class, intent).setup().get();
        answered();
        return main;
    }

    /**
     * The main screen with a pass that the test's own call records.
     */
    private ActMain paid() throws Exception {
        // A pass from yesterday to thirty days ahead, recorded before the screen is built so that
        // the pass check sent on start already sees it.
        server.payments.setPaidPeriod("12", day(-1), day(30));
        return main(null);
    }

    /**
     * Waits until no request shows its spinner.
     */
    private static void answered() throws Exception {
        // Server.await polls the condition; shown returns null only once no LoadingDialog in
        // Robolectric's list is still showing.
        Server.await(() -> shown(LoadingDialog.class) == null);
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        // Dismissed dialogs stay in getShownDialogs, so isShowing filters them out; the loop runs
        // to the end, so the last matching showing dialog wins.
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) found = type.cast(dialog);
        }
        return found;
    }

    private static MessageDialog message(String text) {
        // Matches on the exact message text, which tells apart several MessageDialogs that are
        // open at once; the first showing match is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MessageDialog && dialog.isShowing() && Ui.text(dialog, R.id.tv_message).equals(text)) {
                return (MessageDialog) dialog;
            }
        }
        return null;
    }

    /**
     * The newest intent started for the screen, or null; older ones are dropped too.
     */
    private static Intent started(Activity from, Class<?> type) {
        Intent found = null;
        // Each getNextStartedActivity call removes the intent it returns, so the loop empties the
        // queue and a later call only sees intents started afterwards; only the first match popped
        // is kept.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            // Implicit intents such as ACTION_VIEW have no component, so the null check skips them
            // instead of throwing.
            if (found == null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found = i;
        }
        return found;
    }

    private static String asked(Activity from) {
        // Removes one entry from the for-result queue and renders it as the short class name plus
        // request code, for example ".ActPayment 2".
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        return asked.intent.getComponent().getShortClassName() + " " + asked.requestCode;
    }

    private static String text(Activity act, int id) {
        // Searches from the decor view so that any view in the activity's window can be found by
        // id.
        return Ui.text(act.getWindow().getDecorView(), id);
    }

    private static void type(InputDialog dialog, String value) {
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.ll_input)).getChildAt(0)).setText(value);
        Ui.click(dialog, R.id.btn_dlg_ok);
    }

    private static ViewGroup options() {
        // Looked up again on every call because each click on a menu button may show a new
        // CompareTypeDialog.
        return shown(CompareTypeDialog.class).findViewById(R.id.ll_compare_type_container);
    }

    private static String day(int days) {
        // Multiplying by a long literal keeps the product in long arithmetic; day(-1) is yesterday
        // in yyyy-MM-dd form, in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    private static String period(int from, int to) {
        // Produces the form shown in tv_main_expireday, for example period(-26, 4) gives
        // "yyyy.MM.dd~yyyy.MM.dd" for twenty-six days ago and four days ahead.
        return (day(from) + "~" + day(to)).replace("-", ".");
    }

    @Test
    public void theSignInRefusesEmptyFieldsAndUnknownAccounts() throws Exception {
        // An empty member index leaves the splash on its sign-in form instead of moving on.
        PrefUtil.setMemberIdx(context, "");
        ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
        splash.findViewById(R.id.btn_splash_login).performClick();
        // The empty-field check runs without a request, so the toast is already there when the
        // click returns.
        assertEquals("계정과 비밀번호를 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        ((EditText) splash.findViewById(R.id.et_splash_id)).setText("nobody@example.com");
        ((EditText) splash.findViewById(R.id.et_splash_pw)).setText("pw1234");
        splash.findViewById(R.id.btn_splash_login).performClick();
        // An unknown account is refused only after a server round trip, so the toast has to be
        // awaited.
        Server.await(() -> "등록되지 않은 계정입니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void thePaidPeriodWarnsOnceInItsLastFiveDaysAndUnpaidIsShown() throws Exception {
        // Member 12 has no paid period on a fresh server, so the pass check reports an unpaid
        // user.
        assertEquals("미결제 사용자입니다", text(main(null), R.id.tv_main_expireday));

        // The pass ends four days from today, inside the last-five-days window that triggers the
        // warning.
        server.payments.setPaidPeriod("12", day(-26), day(4));
        ActivityController<ActMain> controller = Robolectric.buildActivity(ActMain.class).setup();
        answered();
        assertEquals(period(-26, 4), text(controller.get(), R.id.tv_main_expireday));
        Ui.click(message("사용기간이5일 남았습니다.\n결제 후 불편함 없이 사용하시길 바랍니다."), R.id.btn_message_ok);
        // Pausing and resuming makes the screen check the pass again; the warning already
        // dismissed must not return.
        controller.pause().resume();
        answered();
        assertNull(message("사용기간이5일 남았습니다.\n결제 후 불편함 없이 사용하시길 바랍니다."));
    }

    @Test
    public void withoutTheServerTheVersionFailsAndThePassCheckOffersARetry() throws Exception {
        // Stopped before the screen is built, so both the version request and the pass check fail
        // to connect.
        server.stop();
        ActMain main = main(null);
        assertEquals("최신버전 : 연결 실패", text(main, R.id.tv_main_version_recent));
        assertEquals("조회중입니다", text(main, R.id.tv_main_expireday));
        // Restarted before the retry is clicked so that the retried pass check succeeds and
        // reports the member as unpaid.
        server = Server.start();
        Ui.click(message(ApiResponse.CONNECTION_FAILED), R.id.btn_message_ok);
        answered();
        assertEquals("미결제 사용자입니다", text(main, R.id.tv_main_expireday));
    }

    /**
     * The ko-rKR qualifier makes Robolectric load the Korean-locale resources for the texts
     * asserted below.
     */
    @Test
    @Config(qualifiers = "ko-rKR")
    public void theHeaderShowsThePartnerTheDrawerTheMemberAndTheVersions() throws Exception {
        ActMain main = main(null);
        assertEquals("별빛모바일 강남점", text(main, R.id.tv_header_username));
        assertEquals("김판매 01011112222 seller@example.com", text(main, R.id.tv_drawer_username) + " "
                + text(main, R.id.tv_drawer_userphone) + " " + text(main, R.id.tv_main_email));
        assertEquals("최신버전 : 1.10.0", text(main, R.id.tv_main_version_recent));
        assertEquals("현재버전 : 1.0", text(main, R.id.tv_main_version_current));
        DrawerLayout drawer = main.findViewById(R.id.drawer_container);
        main.findViewById(R.id.btn_header_menu).performClick();
        // The drawer opens with an animation: the clock is advanced a second, computeScroll
        // completes the drawer's settling, and idle runs the remaining posted work before
        // isDrawerOpen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        // Member 27 has no partner name on the server, so the header falls back to the generic
        // text.
        PrefUtil.setMemberIdx(context, "27");
        assertEquals("당신의 비즈니스 파트너 별빛모바일", text(main(null), R.id.tv_header_username));
    }

    @Test
    public void noticesAreListedOrTheEmptyTextShows() throws Exception {
        ActMain main = main(null);
        // The stub's notices table holds two rows on a fresh server.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.lv_main_notice)).getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.tv_main_notice_message).getVisibility());

        // Index 1 is removed before index 0 so that the first removal does not shift the row the
        // second one targets.
        server.table("notices").remove(1);
        server.table("notices").remove(0);
        ActMain empty = main(null);
        assertEquals("공지사항이 없습니다.", text(empty, R.id.tv_main_notice_message));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_main_notice_message).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.lv_main_notice).getVisibility());
    }

    @Test
    public void theEventBannerShowsFromTheSecondToTheSixteenthOfSeptemberOnly() throws Exception {
        ActMain main = main(null);
        View banner = main.findViewById(R.id.iv_main_event);
        View container = (View) banner.getParent();
        Calendar now = Calendar.getInstance();
        int date = now.get(Calendar.DAY_OF_MONTH);
        // The expected branch depends on today's date, so each run checks only the branch that
        // applies to that day.
        if (now.get(Calendar.MONTH) == Calendar.SEPTEMBER && date >= 2 && date <= 16) {
            assertEquals(View.VISIBLE, container.getVisibility());
            // Inside the window the banner's container is sized to a third of its parent's height
            // and its frame animation runs.
            assertEquals(((View) container.getParent()).getHeight() / 3, container.getLayoutParams().height);
            assertTrue(((AnimationDrawable) banner.getBackground()).isRunning());
        } else {
            assertEquals(View.GONE, container.getVisibility());
        }
    }

    @Test
    public void theWelcomeImageShowsUntilItIsTurnedOffForTheDay() throws Exception {
        // The main screen opens the welcome image on its own at start, with its title in the
        // "title" extra.
        Intent welcome = started(main(null), PhotoZoomDialog.class);
        assertEquals("반갑습니다, 별빛모바일입니다!", welcome.getStringExtra("title"));
        PhotoZoomDialog zoom = Robolectric.buildActivity(PhotoZoomDialog.class, welcome).setup().get();
        // The image loads asynchronously; ll_container has exactly one child once it has arrived.
        Server.await(() -> ((ViewGroup) zoom.findViewById(R.id.ll_container)).getChildCount() == 1);
        TextView today = zoom.findViewById(R.id.tv_dlg_zoom_title);
        assertEquals("오늘 그만 보기", today.getText().toString());
        // Turning the image off for today is stored in preferences, so the next main screen starts
        // no welcome image.
        today.performClick();
        assertNull(started(main(null), PhotoZoomDialog.class));

        // turned off yesterday, it shows again
        PrefUtil.putString(context, "mShowToday", "N" + day(-1));
        assertNotNull(started(main(null), PhotoZoomDialog.class));
    }

    @Test
    public void theDrawerShowsTheSubsidyChangesImageOrTellsThereIsNone() throws Exception {
        ActMain main = main(null);
        main.findViewById(R.id.btn_drawer_gongsi).performClick();
        answered();
        Intent image = started(main, PhotoZoomDialog.class);
        // The image URL is the server's base URL followed by the image path, passed in the first
        // element of the "img" list.
        assertEquals(server.getUrl() + "image?file=notice-gongsi.png", image.getStringArrayListExtra("img").get(0));
        PhotoZoomDialog zoom = Robolectric.buildActivity(PhotoZoomDialog.class, image).setup().get();
        assertEquals("공시지원금 변경 사항", text(zoom, R.id.tv_dlg_zoom_title));

        JsonArray agreements = server.table("agreements");
        // Dropping the last agreements row leaves the request with no image, so the drawer shows
        // its "no image" message instead.
        agreements.remove(agreements.size() - 1);
        main.findViewById(R.id.btn_drawer_gongsi).performClick();
        answered();
        assertNotNull(message("등록된 이미지가 없습니다."));
    }

    @Test
    public void comparingOffersTheThreeCompareScreens() throws Exception {
        ActMain main = paid();
        // The three options of the compare dialog map by index onto these screens, and the dialog
        // is opened again for each round.
        Class<?>[] screens = {ActCompareTotal.class, ActCompareSpec.class, ActCompareYogum.class};
        for (int i = 0; i < screens.length; i++) {
            main.findViewById(R.id.btn_main_compare).performClick();
            answered();
            assertEquals(3, options().getChildCount());
            options().getChildAt(i).performClick();
            // The started intent carries exactly FLAG_ACTIVITY_CLEAR_TOP and no other flag.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started(main, screens[i]).getFlags());
        }
    }

    @Test
    public void aNewPhoneConsultationOpensForAnMvnoOnItsNetwork() throws Exception {
        ActMain main = paid();
        main.findViewById(R.id.btn_main_detail).performClick();
        answered();
        TelecomSelectDialog select = shown(TelecomSelectDialog.class);
        // The MVNO label is clicked first and its network second; ll_telecom_list is looked up
        // again each round because its rows change after the first click.
        for (String label : new String[]{"U+유모바일", "KT"}) {
            LinearLayout rows = select.findViewById(R.id.ll_telecom_list);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (((TextView) rows.getChildAt(i)).getText().toString().equals(label)) {
                    rows.getChildAt(i).performClick();
                    break;
                }
            }
        }
        Intent detail = started(main, ActPhoneDetail.class);
        // The dialog is still showing right after the start and is dismissed only by work run
        // within the next half second.
        assertTrue(select.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(select.isShowing());
        ActPhoneDetail phone = Robolectric.buildActivity(ActPhoneDetail.class, detail).setup().get();
        assertEquals("U+유모바일 (KT)", text(phone, R.id.tv_phone_carrier));
    }

    @Test
    public void aSavedPhoneConsultationOpensFromTheLoadMenu() throws Exception {
        ActMain main = paid();
        main.findViewById(R.id.btn_main_load).performClick();
        answered();
        // The ItemListDialog's content view holds its ListView as the first child; item 0 leads to
        // the saved consultations.
        ListView menu = (ListView) ((ViewGroup) shown(ItemListDialog.class).findViewById(android.R.id.content)).getChildAt(0);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        answered();
        LinearLayout saved = shown(SavedConsultDialog.class).findViewById(R.id.ll_choice_list);
        assertEquals("김철수 (01022223333) 2024-03-05", Ui.text(saved.getChildAt(0), R.id.tv_list_item_title));
        saved.getChildAt(0).performClick();
        Intent detail = started(main, ActPhoneDetail.class);
        // The saved row's index and carrier from the stub are handed on in the lIdx and telecom
        // extras.
        assertEquals("13", detail.getStringExtra("lIdx"));
        assertEquals(Carrier.SKT, detail.getSerializableExtra("telecom"));
    }

    @Test
    public void searchOpensForAPaidMemberAndAnUnpaidOneIsOfferedAPass() throws Exception {
        ActMain main = main(null);
        main.findViewById(R.id.btn_main_search).performClick();
        answered();
        // An unpaid member gets a toast and then the pay options; option 1 asks ActPayment with
        // request code 2, and the search screen is not started.
        assertEquals("이용권을 구입 후 사용하실 수 있습니다.", ShadowToast.getTextOfLatestToast());
        options().getChildAt(1).performClick();
        assertEquals(".ActPayment 2", asked(main));
        assertNull(started(main, ActSearch.class));

        // The screen is not rebuilt: the next search click checks the pass with the server again
        // and now opens the search.
        server.payments.setPaidPeriod("12", day(-1), day(30));
        main.findViewById(R.id.btn_main_search).performClick();
        answered();
        assertNotNull(started(main, ActSearch.class));
    }

    @Test
    public void previewAndPayReloadThePassWhenTheyReturn() throws Exception {
        ActMain main = main(null);
        main.findViewById(R.id.btn_main_preview).performClick();
        // Preview is started for a result with request code 2 and the flag that shows its pay
        // button.
        ShadowActivity.IntentForResult preview = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActPreview.class.getName(), preview.intent.getComponent().getClassName());
        assertTrue(preview.intent.getBooleanExtra("_ISPAYBUTTON", false));
        assertEquals(2, preview.requestCode);

        main.findViewById(R.id.btn_main_pay).performClick();
        // Option 0 of the pay dialog starts ActPayment for a coupon payment.
        options().getChildAt(0).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("couponPay", pay.intent.getStringExtra("payType"));
        assertEquals(2, pay.requestCode);
        // The pass is set before the result is delivered; even RESULT_CANCELED makes the screen
        // reload it, so any return from payment refreshes the period.
        server.payments.setPaidPeriod("12", day(-1), day(30));
        shadowOf(main).receiveResult(pay.intent, Activity.RESULT_CANCELED, null);
        answered();
        assertEquals(period(-1, 30), text(main, R.id.tv_main_expireday));
    }

    @Test
    public void theDrawerLinksAndTheCafeOpen() throws Exception {
        ActMain main = main(null);
        // Buttons and screens are paired by index.
        int[] buttons = {R.id.btn_drawer_notice, R.id.btn_drawer_terms, R.id.btn_drawer_contact};
        Class<?>[] screens = {ActNotice.class, ActTerms.class, ActCallCenter.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertNotNull(started(main, screens[i]));
        }
        main.findViewById(R.id.btn_drawer_coupon_list).performClick();
        // Robolectric records a start-for-result in both queues, so the coupon list appears to
        // asked and also to started.
        assertEquals(".ActCoupon 2", asked(main));
        assertNotNull(started(main, ActCoupon.class));
        main.findViewById(R.id.btn_drawer_appinfo).performClick();
        assertEquals("별빛모바일\n현재버전 : 1.0", Ui.text(shown(AppInfoDialog.class), R.id.tv_message));
        main.findViewById(R.id.btn_main_cafe).performClick();
        Intent cafe = shadowOf(main).getNextStartedActivity();
        // The cafe link is an implicit ACTION_VIEW intent, read directly because it has no
        // component for started to match.
        assertEquals(Intent.ACTION_VIEW + " http://cafe.example/starlightmobile?viewType=pc", cafe.getAction() + " " + cafe.getData());
    }

    @Test
    public void aTypedCouponIsUsedOnceAndTheInputStaysAfterARefusal() throws Exception {
        ActMain main = main(null);
        // The pass is recorded before the coupon is used, so the reload that follows the use shows
        // it.
        server.payments.setPaidPeriod("12", day(-1), day(30));
        main.findViewById(R.id.btn_drawer_coupon_use).performClick();
        InputDialog input = shown(InputDialog.class);
        assertEquals("쿠폰 등록", Ui.text(input, R.id.tv_dlg_title));
        // The dash is typed on purpose; the refusal later names the coupon as AB12, without it.
        type(input, "AB-12");
        Ui.click(message("입력하신 쿠폰을 사용하시겠습니까?"), R.id.btn_message_ok);
        answered();
        assertEquals("쿠폰 사용이 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isShowing());
        // the use reloads the pass
        assertEquals(period(-1, 30), text(main, R.id.tv_main_expireday));

        main.findViewById(R.id.btn_drawer_coupon_use).performClick();
        InputDialog again = shown(InputDialog.class);
        type(again, "AB-12");
        Ui.click(message("입력하신 쿠폰을 사용하시겠습니까?"), R.id.btn_message_ok);
        answered();
        // The second use of the same coupon is refused by the server.
        assertNotNull(message("이미 사용된 쿠폰입니다. (AB12)"));
        // After a refusal the input dialog stays open so that another number can be typed.
        assertTrue(again.isShowing());
    }

    @Test
    public void theProfileOpensAfterThePasswordCheckAndItsSaveReloadsTheDrawer() throws Exception {
        ActMain main = main(null);
        main.findViewById(R.id.btn_drawer_profile).performClick();
        InputDialog check = shown(InputDialog.class);
        // The password check dialog shows the member's email above its input.
        assertEquals("seller@example.com", Ui.text(check, R.id.tv_input_text));
        // A wrong password keeps the same dialog open, so the correct one is typed into it
        // afterwards.
        type(check, "pw12345");
        answered();
        assertEquals("비밀번호가 일치하지 않습니다.", ShadowToast.getTextOfLatestToast());
        type(check, "pw1234");
        answered();
        assertFalse(check.isShowing());
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // The profile screen is asked with request code 1 once the password matches.
        assertEquals(1, asked.requestCode);

        ActProfileNew profile = Robolectric.buildActivity(ActProfileNew.class, asked.intent).setup().get();
        ((EditText) profile.findViewById(R.id.et_profile_name)).setText("김새롬");
        profile.findViewById(R.id.btn_profile_save).performClick();
        Server.await(profile::isFinishing);
        // Activities built separately do not pass results to each other here, so the profile's
        // result code and intent are handed to the main screen by hand.
        shadowOf(main).receiveResult(asked.intent, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        answered();
        assertEquals("김새롬", text(main, R.id.tv_drawer_username));
    }

    @Test
    public void loggingOutLeavesForTheSignInAndSoDoesAMainScreenWithNoMember() throws Exception {
        ActMain main = main(null);
        main.findViewById(R.id.btn_drawer_logout).performClick();
        // Cancelling keeps the stored member.
        Ui.click(message("로그아웃하시겠습니까?"), R.id.btn_message_cancel);
        assertEquals("12", PrefUtil.getMemberIdx(context));
        main.findViewById(R.id.btn_drawer_logout).performClick();
        Ui.click(message("로그아웃하시겠습니까?"), R.id.btn_message_ok);
        // Confirming clears the member index, finishes the main screen and starts the splash.
        assertEquals("", PrefUtil.getMemberIdx(context));
        assertTrue(main.isFinishing());
        ActSplash splash = Robolectric.buildActivity(ActSplash.class, started(main, ActSplash.class)).setup().get();
        assertFalse(splash.isFinishing());
        assertNotNull(splash.findViewById(R.id.et_splash_id));

        // With no member stored, the main screen finishes during setup and starts the splash
        // instead.
        ActMain unsigned = Robolectric.buildActivity(ActMain.class).setup().get();
        assertTrue(unsigned.isFinishing());
        assertNotNull(started(unsigned, ActSplash.class));
    }

    @Test
    public void aLoginCodeForAnotherDeviceSignsThisOneOut() throws Exception {
        ActMain main = main(null);
        main.findViewById(R.id.btn_main_logincode).performClick();
        // Entering a code that signs in another device makes the server's reply log this device
        // out once its message is confirmed.
        type(shown(LoginCodeDialog.class), "482913");
        answered();
        Ui.click(message("다른 기기에서 로그인을 요청하여 현재 기기에서 로그아웃합니다."), R.id.btn_message_ok);
        assertEquals("", PrefUtil.getMemberIdx(context));
        assertTrue(main.isFinishing());
        assertNotNull(started(main, ActSplash.class));
    }

    @Test
    public void aTemporaryPasswordSignInAsksForANewOne() throws Exception {
        // This extra marks a sign-in with a temporary password, which makes the screen ask for a
        // new one on start.
        main(new Intent().putExtra(LoginUtil.EXTRA_KEY, LoginUtil.EXTRA_VALUE));
        assertNotNull(message("비밀번호 변경\n임시 비밀번호로 로그인하셨습니다.\n개인정보 보호를 위해 새로운 비밀번호를 설정해 주세요."
                + "\n(회원 정보 수정 메뉴에서도 비밀번호를 변경하실 수 있습니다.)"));
    }

    @Test
    public void theDailyPushTheMainScreenSchedulesOpensTheDaysSubsidyImage() throws Exception {
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // The first start does not keep the screen on; the second start does, after the first has
        // stored its defaults.
        assertEquals(0, main(null).getWindow().getAttributes().flags & keepOn);
        // the defaults of the first start: push on, and the screen kept on from the next start
        assertEquals("Y", PrefUtil.get(context, "mPush"));
        assertEquals(keepOn, main(null).getWindow().getAttributes().flags & keepOn);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Two main screens have started, yet only one alarm is scheduled.
        assertEquals(1, alarms.getScheduledAlarms().size());
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The posted notification's content PendingIntent holds the intent that opens
        // ActAlarmPush.
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        ActAlarmPush push = Robolectric.buildActivity(ActAlarmPush.class, open).setup().get();
        // The push screen fetches the day's image, starts the zoom screen and finishes itself.
        Server.await(push::isFinishing);
        Intent image = started(push, PhotoZoomDialog.class);
        Calendar now = Calendar.getInstance();
        // Calendar months count from zero, so one is added; the title carries today's year, month
        // and day.
        assertEquals(now.get(Calendar.YEAR) + "년 " + (now.get(Calendar.MONTH) + 1) + "월 " + now.get(Calendar.DAY_OF_MONTH)
                + "일 공시지원금 및 변경사항", image.getStringExtra("title"));
        assertEquals(server.getUrl() + "image?file=notice-gongsi.png", image.getStringArrayListExtra("img").get(0));
        // The showMain extra is "N" when the image is opened from the push.
        assertEquals("N", image.getStringExtra("showMain"));

        JsonArray agreements = server.table("agreements");
        // Without the last agreements row there is no image, so the push screen shows the failure
        // toast and finishes.
        agreements.remove(agreements.size() - 1);
        ActAlarmPush none = Robolectric.buildActivity(ActAlarmPush.class, open).setup().get();
        Server.await(none::isFinishing);
        assertEquals("이미지를 불러올 수 없습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        ActMain main = main(null);
        // Back opens a confirmation: cancel keeps the screen and OK finishes it.
        main.onBackPressed();
        Ui.click(message("종료하시겠습니까?"), R.id.btn_message_cancel);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        Ui.click(message("종료하시겠습니까?"), R.id.btn_message_ok);
        assertTrue(main.isFinishing());
    }
}
