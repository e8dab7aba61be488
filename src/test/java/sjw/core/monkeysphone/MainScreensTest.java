/*
 * Tests the screens reachable from the main screen and the request classes behind them, each
 * against a fresh StubServer with member 12 signed in. Activities are built directly by open, and
 * requests go through send, which adds name/value parameters, executes the request and waits until
 * an anonymous subclass's onResult has added the reply to the shared replies list. Several tests
 * then read the server's state back through more requests, such as the coupon list after a use or
 * the member view after a profile save, so the order of sends within a test matters.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

import server.StubServer;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.BaseRequest;
import sjw.core.monkeysphone.api.BusinessNameRequest;
import sjw.core.monkeysphone.api.CouponRequest;
import sjw.core.monkeysphone.api.MemberInfoRequest;
import sjw.core.monkeysphone.api.NoticeListRequest;
import sjw.core.monkeysphone.api.VersionRequest;
import sjw.core.monkeysphone.common.PasswordUtil;
import sjw.core.monkeysphone.dialog.AppInfoDialog;
import sjw.core.monkeysphone.model.MemberInfo;
import sjw.core.monkeysphone.push.AlarmReceiver;
import sjw.core.monkeysphone.util.PrefUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjw.core.monkeysphone.Ui.click;
import static sjw.core.monkeysphone.Ui.dialog;
import static sjw.core.monkeysphone.Ui.message;
import static sjw.core.monkeysphone.Ui.text;

/**
 * The screens and requests of the main screen: notices, coupons, profile, compare, contact,
 * version, partner and the daily push.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the onResult overrides and cleared by each send; send returns only the first reply
     * added after clearing.
     */
    private final ArrayList<ApiResponse> replies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        Ui.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Sends the request with the name/value pairs and waits for its reply.
     */
    private ApiResponse send(BaseRequest request, String... params) throws Exception {
        // Parameters come as name, value pairs, so ("m_idx", "12") adds one parameter; an odd
        // count would index past the end of the array.
        for (int i = 0; i < params.length; i += 2) request.addParam(params[i], params[i + 1]);
        replies.clear();
        request.execute(false, false);
        // Waits until the overridden onResult has stored the reply.
        Server.await(() -> !replies.isEmpty());
        return replies.get(0);
    }

    private CouponRequest coupons(CouponRequest.CouponType type) {
        // The anonymous subclass ignores the result code and keeps only the response.
        return new CouponRequest(context, type) {
            @Override
            public void onResult(int code, ApiResponse response) {
                replies.add(response);
            }
        };
    }

    private MemberInfoRequest member(MemberInfoRequest.MemberRequestType type) {
        return new MemberInfoRequest(context, type) {
            @Override
            public void onResult(int code, ApiResponse response) {
                replies.add(response);
            }
        };
    }

    private static String title(Activity act) {
        // The placeholder screens put a TextView as the first child of their content view, which
        // serves as their title.
        return ((TextView) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void noticesShowTheirBoardOrTheEmptyText() throws Exception {
        ActNotice act = open(ActNotice.class);
        RecyclerView list = act.findViewById(R.id.lv_notice);
        // The adapter is set only once the notice list has answered.
        Server.await(() -> list.getAdapter() != null);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // Creates and binds a holder for position 1 directly, reading that row's text without
        // depending on the list's layout pass.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("추석 연휴 고객센터 휴무 안내", ((TextView) row.itemView).getText().toString());
        assertEquals(View.GONE, act.findViewById(R.id.tv_notice_message).getVisibility());

        ApiResponse cable = send(new NoticeListRequest(context, NoticeListRequest.NoticeType.cable_notice) {
            @Override
            public void onResult(int code, ApiResponse response) {
                replies.add(response);
            }
        });
        // Cable notices are a separate list from the board's notices.
        assertEquals("[설치는 영업일 기준 3일 소요, 사은품은 개통 후 30일 이내 지급]", cable.getList().toString());

        JsonArray notices = server.table("notices");
        // Walks backwards so that each removal leaves the indexes still to be visited unchanged;
        // only simple_notice rows go, so the board comes up empty while other modes stay.
        for (int i = notices.size() - 1; i >= 0; i--) {
            if (notices.get(i).getAsJsonObject().get("mode").getAsString().equals("simple_notice")) notices.remove(i);
        }
        ActNotice empty = open(ActNotice.class);
        Server.await(() -> empty.findViewById(R.id.tv_notice_message).getVisibility() == View.VISIBLE);
        assertEquals("공지사항이 없습니다.", text(empty.getWindow().getDecorView(), R.id.tv_notice_message));
        assertEquals(View.GONE, empty.findViewById(R.id.lv_notice).getVisibility());
    }

    @Test
    public void checkedCouponsAreUsedTogether() throws Exception {
        ActCoupon act = open(ActCoupon.class);
        ListView list = act.findViewById(R.id.lv_coupon);
        Server.await(() -> list.getCount() == 2);
        assertEquals("AB12", list.getItemAtPosition(0));
        assertEquals("CD34", list.getItemAtPosition(1));

        act.findViewById(R.id.btn_coupon_use).performClick();
        // With nothing checked the screen only shows a toast and sends no request.
        assertEquals("사용할 쿠폰을 선택해 주세요.", ShadowToast.getTextOfLatestToast());
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        act.findViewById(R.id.btn_coupon_use).performClick();
        // The confirmation counts the checked coupons, here two.
        assertEquals("선택하신 쿠폰 2장을 사용하시겠습니까?", message());
        click(dialog(), R.id.btn_message_ok);
        Server.await(() -> act.findViewById(R.id.tv_coupon_message).getVisibility() == View.VISIBLE);
        // After the use the list reloads from the server and is empty, so the empty text shows.
        assertEquals(0, list.getCount());
        assertEquals("사용할 수 있는 쿠폰이 없습니다.", text(act.getWindow().getDecorView(), R.id.tv_coupon_message));
        assertEquals("쿠폰 사용이 완료되었습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCouponArrayIsUsedWholeOrNotAtAll() throws Exception {
        CouponRequest.CouponType use = CouponRequest.CouponType.COUPON_ARR_USE;
        // One unknown number in the array refuses the whole use, so the following list still holds
        // both coupons.
        ApiResponse unknown = send(coupons(use), "m_idx", "12", "c_num_arr", "[\"AB12\",\"ZZ99\"]", "c_check", "N");
        assertEquals("등록되지 않은 쿠폰입니다. (ZZ99)", unknown.getMessage());
        assertEquals("[AB12, CD34]", send(coupons(CouponRequest.CouponType.COUPON_LIST), "m_idx", "12").getList().toString());

        // the drawer's form: the typed "AB-12" sent as ["AB12"]
        assertEquals("Y", send(coupons(use), "m_idx", "12", "c_num_arr", "[\"AB12\"]", "c_check", "N").getResult());
        assertEquals("이미 사용된 쿠폰입니다. (AB12)",
                send(coupons(use), "m_idx", "12", "c_num_arr", "[\"AB12\"]", "c_check", "N").getMessage());
        assertEquals("[CD34]", send(coupons(CouponRequest.CouponType.COUPON_LIST), "m_idx", "12").getList().toString());
        // An empty array is refused with a request to enter a number.
        assertEquals("쿠폰 번호를 입력해 주세요.", send(coupons(use), "m_idx", "12", "c_num_arr", "[]", "c_check", "N").getMessage());
    }

    @Test
    public void aSavedProfileIsKeptAndReturnsOk() throws Exception {
        ActProfileNew act = open(ActProfileNew.class);
        View root = act.getWindow().getDecorView();
        assertEquals("seller@example.com", text(root, R.id.tv_profile_mail));
        assertEquals("김판매", text(root, R.id.et_profile_name));
        ((EditText) act.findViewById(R.id.et_profile_name)).setText(" ");
        act.findViewById(R.id.btn_profile_save).performClick();
        assertEquals("이름과 휴대폰 번호를 입력해 주세요.", ShadowToast.getTextOfLatestToast());

        ((EditText) act.findViewById(R.id.et_profile_name)).setText("김새롬");
        ((EditText) act.findViewById(R.id.et_profile_phone)).setText("010-3333-4444");
        ((EditText) act.findViewById(R.id.et_profile_pass)).setText("newpass1");
        act.findViewById(R.id.btn_profile_save).performClick();
        Server.await(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The phone number is stored without its dashes: "010-3333-4444" becomes "01033334444".
        assertEquals("01033334444", PrefUtil.get(context, "mPhone"));

        // what the main screen's drawer and password check then read
        MemberInfo info = (MemberInfo) send(member(MemberInfoRequest.MemberRequestType.MEMBER_VIEW), "f_m_idx", "12").getList().get(0);
        assertEquals("김새롬 01033334444", info.getName() + " " + info.getPhone());
        MemberInfoRequest.MemberRequestType check = MemberInfoRequest.MemberRequestType.PASSWORD_CHECK;
        // The password check sends the PasswordUtil.encrypt form; the new password matches and the
        // old one no longer does.
        assertEquals("Y", send(member(check), "m_idx", "12", "pass", PasswordUtil.encrypt("newpass1")).getResult());
        assertEquals("비밀번호가 일치하지 않습니다.", send(member(check), "m_idx", "12", "pass", PasswordUtil.encrypt("pw1234")).getMessage());
    }

    @Test
    public void theChangeDialogOpensTheProfile() {
        Activity host = open(ActCompareTotal.class);
        // The message joins the first, third and fourth texts with line breaks, as the next
        // assertion shows; the empty second text does not appear in it.
        ActProfileNew.showChangeDialog(host, "비밀번호 변경", "", "임시 비밀번호로 로그인하셨습니다.", "(안내)", "변경하기", "다음에 변경하기", null);
        assertEquals("비밀번호 변경\n임시 비밀번호로 로그인하셨습니다.\n(안내)", message());
        assertEquals("다음에 변경하기", text(dialog(), R.id.btn_message_cancel));
        click(dialog(), R.id.btn_message_ok);
        // Confirming the change dialog starts ActProfileNew from the host.
        assertEquals(ActProfileNew.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void compareSpecShowsTwoModelsSideBySide() throws Exception {
        ActCompareSpec act = open(ActCompareSpec.class);
        ((EditText) act.findViewById(R.id.et_compare_model1)).setText("SM-G973N");
        // With only one model entered the screen shows a toast and sends no request.
        act.findViewById(R.id.btn_compare_spec).performClick();
        assertEquals("비교할 모델명 두 개를 입력해 주세요.", ShadowToast.getTextOfLatestToast());

        ((EditText) act.findViewById(R.id.et_compare_model2)).setText("LM-V409N");
        act.findViewById(R.id.btn_compare_spec).performClick();
        View first = act.findViewById(R.id.fl_compare_spec1);
        View second = act.findViewById(R.id.fl_compare_spec2);
        // Waits on the second panel, then checks the first one.
        Server.await(() -> text(second, R.id.tv_spec_title).equals("V40 ThinQ"));
        assertEquals("갤럭시 S10", text(first, R.id.tv_spec_title));

        ((EditText) act.findViewById(R.id.et_compare_model2)).setText("XX-1");
        act.findViewById(R.id.btn_compare_spec).performClick();
        // An unknown model is reported in a toast that begins with the model name.
        Server.await(() -> "XX-1 : 사양 정보가 없습니다.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void contactAndPlaceholderScreensOpen() {
        ActCallCenter call = open(ActCallCenter.class);
        call.findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(call).getNextStartedActivity();
        // The call button starts ACTION_DIAL with a tel URI and does not place the call.
        assertEquals(Intent.ACTION_DIAL + " tel:1600-0000", dial.getAction() + " " + dial.getData());
        assertEquals("단말기 비교", title(open(ActCompareTotal.class)));
        assertEquals("검색", title(open(ActSearch.class)));
    }

    @Test
    public void versionPartnerAndAppInfo() throws Exception {
        ApiResponse version = send(new VersionRequest(context) {
            @Override
            public void onResult(int code, ApiResponse response) {
                replies.add(response);
            }
        });
        assertEquals("1.10.0", version.getList().get(0));
        new AppInfoDialog(open(ActSearch.class)).show();
        assertEquals("별빛모바일\n현재버전 : 1.0", message());

        BaseRequest partner = new BusinessNameRequest(context) {
            @Override
            public void onResult(int code, ApiResponse response) {
                replies.add(response);
            }
        };
        assertEquals("별빛모바일 강남점", send(partner).getMessage());
        PrefUtil.setMemberIdx(context, "27");
        // Member 27 has no partner name, so the request returns result "N".
        assertEquals("N", send(new BusinessNameRequest(context) {
            @Override
            public void onResult(int code, ApiResponse response) {
                replies.add(response);
            }
        }).getResult());
    }

    @Test
    public void theDailyAlarmPostsThePushWhileItIsOn() {
        Activity host = open(ActSearch.class);
        // Started twice, yet only one alarm is scheduled.
        new AlarmReceiver().start(host);
        new AlarmReceiver().start(host);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The alarm repeats daily, fires at ten o'clock and its next time lies in the future.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(at.after(Calendar.getInstance()));

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With push turned off, firing the alarm posts nothing; the alarm stays scheduled, so it
        // is peeked again for the second firing.
        PrefUtil.put(context, "mPush", "N");
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        PrefUtil.put(context, "mPush", "Y");
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        // With push on, the notification is posted and its content intent opens ActAlarmPush.
        Notification push = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("공시지원금 및 변경사항", shadowOf(push).getContentText());
        assertEquals("sjw.core.monkeysphone.push.ActAlarmPush",
                shadowOf(push.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
