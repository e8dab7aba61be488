/*
 * Robolectric tests for the card payment page, started directly with the extras the purchase
 * screen supplies. They check that the page ends with a message when it cannot load, has no period
 * or hits a load error. They also check the certificate-error prompt and its proceed or cancel
 * answer, and the retry-then-help-desk path when registering a payment fails. The last test covers
 * the leave confirmation and closing on the cancel page when the stored server address is https.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Parcelable;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import sjw.core.monkeysphone.model.MemberInfo2;
import sjw.core.monkeysphone.util.AppConfig;
import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.PrefUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjw.core.monkeysphone.Ui.click;
import static sjw.core.monkeysphone.Ui.dialog;
import static sjw.core.monkeysphone.Ui.message;
import static sjw.core.monkeysphone.Ui.showing;

/**
 * The card page's error and leave paths; the paths through the purchase screen are in ActPaymentTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ActPaymentWebTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        Ui.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The card page as the purchase screen starts it for the 30-day pass and the payer.
     */
    private static ActPaymentWeb open(String payerIdx, int days) {
        // The payer's idx must be known to the stub for the page to load, and a day count of 0
        // means no period was set.
        MemberInfo2 payer = new MemberInfo2();
        payer.setIdx(payerIdx);
        payer.setExpireDate("2024-01-01");
        Intent intent = new Intent().putExtra("payGoodsName", "1개월(30일) 이용권").putExtra("payGoodsPrice", 6600)
                .putExtra("payUserList", new Parcelable[]{payer}).putExtra("payExpireDay", days);
        return Robolectric.buildActivity(ActPaymentWeb.class, intent).setup().get();
    }

    private static WebView view(Activity web) {
        return web.findViewById(R.id.wv_pay);
    }

    private static WebViewClient client(Activity web) {
        return shadowOf(view(web)).getWebViewClient();
    }

    @Test
    public void aPageThatCannotBeHadEndsTheScreen() throws Exception {
        // Account 99 is unknown to the stub, so the page cannot be had.
        ActPaymentWeb unknown = open("99", 30);
        Server.await(() -> showing(MessageDialog.class));
        assertEquals("결제 페이지를 불러올 수 없습니다.", message());
        click(dialog(), R.id.btn_message_ok);
        assertTrue(unknown.isFinishing());

        ActPaymentWeb noPeriod = open("12", 0);
        // A period of zero days ends the screen at once, with a toast instead of a dialog.
        assertTrue(noPeriod.isFinishing());
        assertEquals("기간이 설정되지 않았습니다.", ShadowToast.getTextOfLatestToast());

        ActPaymentWeb web = open("12", 30);
        // A load error shows its code and description, and OK closes the screen.
        client(web).onReceivedError(view(web), -2, "net::ERR", "http://x/");
        assertEquals("페이지를 불러올 수 없습니다. 에러 코드 -2(net::ERR)", message());
        click(dialog(), R.id.btn_message_ok);
        assertTrue(web.isFinishing());
    }

    @Test
    public void aCertificateErrorAsksWhetherToGoOn() {
        ActPaymentWeb web = open("12", 30);
        final String[] answer = new String[1];
        // Records which answer the dialog passed to the handler.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answer[0] = "proceed";
            }

            @Override
            public void cancel() {
                answer[0] = "cancel";
            }
        };
        SslError error = new SslError(SslError.SSL_EXPIRED, new SslCertificate("a", "b", "c", "d"), "https://x/");
        client(web).onReceivedSslError(view(web), handler, error);
        assertEquals("사이트의 보안 인증서에 문제가 있습니다;\n 인증서가 만료되었습니다.\n계속하시겠습니까?", message());
        click(dialog(), R.id.btn_message_ok);
        assertEquals("proceed", answer[0]);
        // The same error a second time, answered with cancel.
        client(web).onReceivedSslError(view(web), handler, error);
        click(dialog(), R.id.btn_message_cancel);
        assertEquals("cancel", answer[0]);
    }

    @Test
    public void aFailedRegistrationOffersARetryThenTheHelpDesk() throws Exception {
        ActPaymentWeb web = open("12", 30);
        Server.await(() -> shadowOf(view(web)).getLastLoadedUrl() != null);
        // Stopping the server after the page has loaded makes the registration that follows
        // pay/done fail.
        server.stop();
        client(web).onPageStarted(view(web), server.getUrl() + "pay/done", null);
        Server.await(() -> showing(MessageDialog.class) && message().startsWith("결제 정보 등록에"));
        assertEquals("결제 정보 등록에 실패하였습니다.\n다시 시도하시겠습니까?", message());
        click(dialog(), R.id.btn_message_cancel);
        // Declining the retry leads to the help-desk notice; closing that notice still returns
        // RESULT_OK.
        assertEquals("결제 정보 등록 실패. 고객센터로 문의해 주세요.", message());
        click(dialog(), R.id.btn_message_ok);
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }

    @Test
    public void leavingAsksFirstAndTheHttpFormOfTheFailPageCloses() throws Exception {
        ActPaymentWeb web = open("12", 30);
        // Both the close button and back ask before leaving, and cancel keeps the screen.
        web.findViewById(R.id.btn_dlg_close).performClick();
        assertTrue(message().startsWith("현재 창을 닫으시겠습니까?"));
        click(dialog(), R.id.btn_message_cancel);
        assertFalse(web.isFinishing());
        web.onBackPressed();
        click(dialog(), R.id.btn_message_ok);
        assertTrue(web.isFinishing());

        String https = server.getUrl().replace("http://", "https://");
        // With an https base stored, the http form of the cancel page must still close the screen.
        PrefUtil.putString(RuntimeEnvironment.getApplication(), AppConfig.KEY_SERVER_URL, https);
        ActPaymentWeb secure = open("12", 30);
        client(secure).onPageStarted(view(secure), server.getUrl() + "pay/cancel", null);
        assertTrue(secure.isFinishing());
        // The page request to the https address hangs (TLS against plain HTTP) until the server
        // closes its connection: close it and wait for the answer, or it turns up in a later test.
        server.stop();
        Server.await(() -> showing(MessageDialog.class) && message().startsWith("결제 페이지를"));
    }
}
