/*
 * Robolectric tests for the purchase screen against a stub server. They cover the price tables for
 * passes and coupon packs, the device-count multiplier, co-payer lookup and the rules for which
 * payment methods appear. They also cover deposit requests and card payment through ActPaymentWeb.
 * Helpers open the screen, select a row and press pay, and follow a link on the stub's card page.
 * The tests then check what the stub recorded at each payment endpoint and the results passed
 * between the two activities.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StubServer;
import sjw.core.monkeysphone.dialog.CompareTypeDialog;
import sjw.core.monkeysphone.dialog.DepositDialog;
import sjw.core.monkeysphone.dialog.MultiPayCountDialog;
import sjw.core.monkeysphone.dialog.MultiPayInfoDialog;
import sjw.core.monkeysphone.model.MemberInfo2;
import sjw.core.monkeysphone.util.MessageDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjw.core.monkeysphone.Ui.click;
import static sjw.core.monkeysphone.Ui.dialog;
import static sjw.core.monkeysphone.Ui.message;
import static sjw.core.monkeysphone.Ui.options;
import static sjw.core.monkeysphone.Ui.showing;
import static sjw.core.monkeysphone.Ui.text;

@RunWith(RobolectricTestRunner.class)
public class ActPaymentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh stub server and a signed-in account; tearDown stops the server so
        // no request leaks into the next test.
        server = Server.start();
        Ui.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ActPayment open(boolean coupon) {
        Intent intent = new Intent();
        // The couponPay extra switches the screen from the pass table to the coupon table.
        if (coupon) intent.putExtra("payType", "couponPay");
        return Robolectric.buildActivity(ActPayment.class, intent).setup().get();
    }

    private static LinearLayout row(Activity act, int i) {
        return (LinearLayout) ((ViewGroup) act.findViewById(R.id.ll_pay_list_container)).getChildAt(i);
    }

    /**
     * Picks the row, presses pay and waits for the payment-method choice.
     */
    private static void payFor(ActPayment act, int row) throws Exception {
        row(act, row).performClick();
        act.findViewById(R.id.btn_pay_ok).performClick();
        // Waits until the method dialog shows, since it need not appear on the click itself.
        Server.await(() -> showing(CompareTypeDialog.class));
    }

    /**
     * Fills the deposit dialog and confirms; passing an empty value lets a test trigger each
     * validation toast.
     */
    private static void fillDeposit(String name, String phone) {
        ((EditText) dialog().findViewById(R.id.et_deposit_myname)).setText(name);
        ((EditText) dialog().findViewById(R.id.et_deposit_myphone)).setText(phone);
        click(dialog(), R.id.btn_dlg_ok);
    }

    @Test
    public void showsThePassAndCouponTables() {
        ActPayment act = open(false);
        // Seven pass rows. The three-month row shows 19,800 less 5%, which is 18,810, and 18,810 /
        // 3 gives the monthly 6,270.
        assertEquals(7, ((ViewGroup) act.findViewById(R.id.ll_pay_list_container)).getChildCount());
        LinearLayout three = row(act, 2);
        assertEquals("3개월(90일) 이용권", text(three, R.id.tv_pay_item_title));
        assertEquals("19,800원", text(three, R.id.tv_pay_item_basicprice));
        assertEquals("5%", text(three, R.id.tv_pay_item_discountper));
        assertEquals("18,810원", text(three, R.id.tv_pay_item_price));
        assertEquals("(한달 6,270원 꼴)", text(three, R.id.tv_pay_item_month));
        // The one-month row shows no monthly figure.
        assertEquals("", text(row(act, 1), R.id.tv_pay_item_month));
        // The six-month row at index 3 starts selected, so the total starts at its 35,640, and the
        // device count stays invisible for a single device.
        assertTrue(row(act, 3).isSelected());
        assertEquals("35,640원", text(act.getWindow().getDecorView(), R.id.tv_pay_result_price));
        assertEquals(View.INVISIBLE, act.findViewById(R.id.tv_pay_result_count).getVisibility());
        assertEquals("샘플앱 유료화 안내말씀", text(act.getWindow().getDecorView(), R.id.tv_pay_notice_title));

        ActPayment coupons = open(true);
        // The coupon table has six rows, shows a per-coupon figure instead of a monthly one, and
        // hides the device count.
        assertEquals(6, ((ViewGroup) coupons.findViewById(R.id.ll_pay_list_container)).getChildCount());
        assertEquals("쿠폰 200장", text(row(coupons, 5), R.id.tv_pay_item_title));
        assertEquals("(장당 6,402원 꼴)", text(row(coupons, 1), R.id.tv_pay_item_month));
        assertEquals(View.GONE, coupons.findViewById(R.id.fl_pay_paycount_container).getVisibility());
        assertEquals("쿠폰 구입방식 안내사항", text(coupons.getWindow().getDecorView(), R.id.tv_pay_notice_title));
    }

    @Test
    public void choosingAPlanUpdatesTheTotal() {
        ActPayment act = open(false);
        // Selecting one row deselects the others; the one-month pass totals 6,600.
        row(act, 1).performClick();
        assertTrue(row(act, 1).isSelected());
        assertFalse(row(act, 3).isSelected());
        assertEquals("6,600원", ((TextView) act.findViewById(R.id.tv_pay_result_price)).getText().toString());
    }

    @Test
    public void theNumberOfDevicesMultipliesTheTotalFromTheSixMonthPassOn() {
        ActPayment act = open(false);
        act.findViewById(R.id.fl_pay_paycount_container).performClick();
        assertTrue(showing(MultiPayCountDialog.class));
        assertEquals("+10일", text(dialog().findViewById(R.id.btn_multipay3), R.id.tv_multipay_count_plusdate));
        // Three devices triple the six-month total, 35,640 × 3 = 106,920, and the three-device
        // button advertises ten bonus days.
        click(dialog(), R.id.btn_multipay3);
        assertEquals("3", ((TextView) act.findViewById(R.id.tv_pay_paycount)).getText().toString());
        assertEquals("3대", ((TextView) act.findViewById(R.id.tv_pay_result_count)).getText().toString());
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_pay_result_count).getVisibility());
        assertEquals("106,920원", ((TextView) act.findViewById(R.id.tv_pay_result_price)).getText().toString());

        // with several devices a plan before the six-month pass is refused, and the other way round
        row(act, 0).performClick();
        assertEquals("동시결제 추가혜택은 6개월 이용권부터 가능합니다.", message());
        assertTrue(row(act, 3).isSelected());
        // A fresh single-device screen with the three-month row selected is used for the reverse
        // check.
        ActPayment single = open(false);
        row(single, 2).performClick();
        single.findViewById(R.id.fl_pay_paycount_container).performClick();
        assertTrue(showing(MessageDialog.class));
        assertEquals("동시결제 추가혜택은 6개월 이용권부터 가능합니다.", message());
    }

    @Test
    public void coPayersLookedUpByAccountPayByDeposit() throws Exception {
        ActPayment act = open(false);
        act.findViewById(R.id.fl_pay_paycount_container).performClick();
        click(dialog(), R.id.btn_multipay3);
        act.findViewById(R.id.btn_pay_ok).performClick();
        MultiPayInfoDialog info = (MultiPayInfoDialog) dialog();
        ViewGroup rows = info.findViewById(R.id.ll_multipay_container);
        // Three devices need two co-payer rows besides the signed-in account, so the third row
        // stays hidden.
        assertEquals(View.VISIBLE, rows.getChildAt(1).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(2).getVisibility());
        assertEquals("106,920원", text(info, R.id.tv_pay_result_price));

        EditText first = rows.getChildAt(0).findViewById(R.id.et_multipay_item_id);
        first.setText("seller@example.com");
        rows.getChildAt(0).findViewById(R.id.btn_multipay_item_search).performClick();
        // The signed-in account is refused on the spot, so no wait is needed. The unknown and the
        // valid accounts are looked up on the stub and must be awaited.
        assertEquals("자신의 계정이거나 이미 입력한 계정입니다.", ShadowToast.getTextOfLatestToast());
        first.setText("nobody@example.com");
        rows.getChildAt(0).findViewById(R.id.btn_multipay_item_search).performClick();
        Server.await(() -> "등록되지 않은 계정입니다.".equals(ShadowToast.getTextOfLatestToast()));
        first.setText("user2@example.com");
        rows.getChildAt(0).findViewById(R.id.btn_multipay_item_search).performClick();
        Server.await(() -> text(rows.getChildAt(0), R.id.tv_multipay_item_info).startsWith("이동료/"));
        // A found account locks its field against edits.
        assertFalse(first.isEnabled());
        click(info, R.id.btn_pay_ok);
        // Payment is refused while the second co-payer row is empty.
        assertEquals("계정 정보를 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_multipay_item_id)).setText("user3@example.com");
        rows.getChildAt(1).findViewById(R.id.btn_multipay_item_search).performClick();
        // The row's tag is set once its lookup succeeds.
        Server.await(() -> rows.getChildAt(1).getTag() != null);
        click(info, R.id.btn_pay_ok);

        Server.await(() -> showing(CompareTypeDialog.class));
        // A six-month pass leaves deposit as the only method.
        assertEquals(1, options().getChildCount());
        options().getChildAt(0).performClick();
        fillDeposit("홍길동", "01012345678");
        assertTrue(message().contains("입금금액 : 106,920원"));
        click(dialog(), R.id.btn_message_ok);
        Server.await(act::isFinishing);
        Map<String, String> sent = server.payments.recorded("pay/deposit").get(0);
        // The signed-in account is 12, and 27 and 31 are the co-payers the stub returned. The
        // goods name notes the device count, and the price is sent without commas.
        assertEquals("12", sent.get("m_idx"));
        assertEquals("27", sent.get("m_idx2"));
        assertEquals("31", sent.get("m_idx3"));
        assertEquals("6개월(180일) 이용권(3대 동시 결제)", sent.get("d_goodname"));
        assertEquals("106920", sent.get("d_price"));
        assertEquals("홍길동", sent.get("d_name"));
        assertEquals("입금확인이 완료되어야 정상적인 이용이 가능합니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponsOfTenAndMoreAreRequestedByDeposit() throws Exception {
        ActPayment act = open(true);
        // Coupon row 2 is the ten-pack, so the title explains that only deposit is allowed.
        payFor(act, 2);
        assertEquals("6개월 이상 이용권, 10장 이상 쿠폰 구매 시 무통장입금(세금계산서 발행)만 가능합니다.", text(dialog(), R.id.tv_compare_type_title));
        assertEquals(1, options().getChildCount());
        options().getChildAt(0).performClick();
        DepositDialog deposit = (DepositDialog) dialog();
        assertEquals("62,700원", text(deposit, R.id.tv_deposit_price));
        // An empty name and then an empty phone are each refused with a toast before the valid
        // pair goes through.
        fillDeposit("", "01012345678");
        assertEquals("입금자명을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        fillDeposit("홍길동", "");
        assertEquals("연락처를 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        fillDeposit("홍길동", "01012345678");
        click(dialog(), R.id.btn_message_ok);
        Server.await(act::isFinishing);
        assertFalse(deposit.isShowing());
        // Coupon deposits go to their own endpoint with the coupon count, and the pass deposit
        // endpoint stays untouched.
        Map<String, String> sent = server.payments.recorded("pay/deposit_coupon").get(0);
        assertEquals("10", sent.get("d_cty"));
        assertEquals("62700", sent.get("d_price"));
        assertEquals(0, server.payments.recorded("pay/deposit").size());
    }

    @Test
    public void onlyShortPassesAndSmallCouponPacksArePaidByCard() throws Exception {
        // Each case is {coupon table, row, expected methods}: the three-month pass offers two
        // methods, pass row 4 offers only deposit, and the small coupon pack offers two.
        int[][] cases = {{0, 2, 2}, {0, 4, 1}, {1, 1, 2}};
        for (int[] c : cases) {
            payFor(open(c[0] == 1), c[1]);
            assertEquals("row " + c[1], c[2], options().getChildCount());
            // Dismissing keeps the next case's wait from seeing this dialog.
            dialog().dismiss();
        }
    }

    private static String payLink(String pageUrl, String word) throws Exception {
        try (InputStream in = new URL(pageUrl).openStream()) {
            // Reads the stub's page and returns the link's path without its leading slash, so it
            // can be appended to the server's base address.
            Matcher m = Pattern.compile("href=\"/([^\"]+)\">" + word).matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            return m.group(1);
        }
    }

    /**
     * Opens the card page for the row and follows the page's link with the given word.
     */
    private ActPaymentWeb payByCard(ActPayment act, int row, String word) throws Exception {
        payFor(act, row);
        assertEquals("결제 유형을 선택하세요.", text(dialog(), R.id.tv_compare_type_title));
        // Option 1 is the card method; option 0 is the deposit seen in the other tests.
        options().getChildAt(1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        // Robolectric records the intended start without launching it, so the card page is built
        // from that recorded intent.
        ActPaymentWeb web = Robolectric.buildActivity(ActPaymentWeb.class, started.intent).setup().get();
        WebView view = web.findViewById(R.id.wv_pay);
        Server.await(() -> shadowOf(view).getLastLoadedUrl() != null);
        String page = shadowOf(view).getLastLoadedUrl();
        assertTrue(page.startsWith(server.getUrl() + "pay/page"));
        // Robolectric's WebView does not follow links, so the client's onPageStarted is called
        // with the link's address as if the page had navigated there.
        shadowOf(view).getWebViewClient().onPageStarted(view, server.getUrl() + payLink(page, word), null);
        return web;
    }

    @Test
    public void cardPaymentOnTheStandInPageEndsWithRESULT_OK() throws Exception {
        // The stub gives account 12 a paid period, and the payer handed to the card page must
        // carry its end date.
        server.payments.setPaidPeriod("12", "2024-01-01", "2099-12-31");
        ActPayment act = open(false);
        ActPaymentWeb web = payByCard(act, 1, "결제하기");
        MemberInfo2 payer = (MemberInfo2) web.getIntent().getParcelableArrayExtra("payUserList")[0];
        assertEquals("2099-12-31", payer.getExpireDate());
        Server.await(() -> showing(MessageDialog.class));
        assertEquals("결제가 완료되었습니다.\n결제한 상품 : 1개월(30일) 이용권\n결제 금액 : 6,600원", message());
        Map<String, String> sent = server.payments.recorded("pay/update").get(0);
        assertEquals("12", sent.get("m_idx"));
        // The one-month pass is sent as 0 months and 30 days, with the expiry update flag on.
        assertEquals("0", sent.get("month"));
        assertEquals("30", sent.get("day"));
        assertEquals("Y", sent.get("m_expire_update"));
        click(dialog(), R.id.btn_message_ok);
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());

        // Handing RESULT_OK back finishes the purchase screen with RESULT_OK too.
        shadowOf(act).receiveResult(web.getIntent(), Activity.RESULT_OK, null);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
    }

    @Test
    public void couponsBoughtByCardAreIssued() throws Exception {
        ActPaymentWeb web = payByCard(open(true), 0, "결제하기");
        Server.await(() -> showing(MessageDialog.class));
        assertTrue(message().startsWith("쿠폰 1장이 발급되었습니다."));
        // A one-coupon pack is issued through the coupon endpoint with a count of 1, and the page
        // still ends with RESULT_OK.
        Map<String, String> sent = server.payments.recorded("pay/coupon").get(0);
        assertEquals("12", sent.get("m_idx"));
        assertEquals("1", sent.get("d_cty"));
        click(dialog(), R.id.btn_message_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }

    @Test
    public void cancellingOnThePageReturnsToTheTable() throws Exception {
        ActPayment act = open(false);
        // The cancel link closes the page without recording an update, and the canceled result
        // keeps the purchase screen open with a toast.
        ActPaymentWeb web = payByCard(act, 0, "취소");
        assertTrue(web.isFinishing());
        assertEquals(0, server.payments.recorded("pay/update").size());
        shadowOf(act).receiveResult(web.getIntent(), Activity.RESULT_CANCELED, null);
        assertFalse(act.isFinishing());
        assertEquals("결제가 취소되었습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void termsOpenFromThePurchaseScreen() {
        ActPayment act = open(false);
        // The terms button starts ActTerms, whose close button finishes it.
        act.findViewById(R.id.btn_pay_terms).performClick();
        Intent intent = shadowOf(act).getNextStartedActivity();
        ActTerms terms = Robolectric.buildActivity(ActTerms.class, intent).setup().get();
        terms.findViewById(R.id.btn_dlg_close).performClick();
        assertTrue(terms.isFinishing());
    }
}
