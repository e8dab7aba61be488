/*
 * Robolectric tests of the preview screen and its video player against a stub server. ActPreview
 * loads a video list, then either starts ActPreviewPlayerView with a video's URL or reports that
 * the list is empty or the request failed. Its bottom button is either a pay button, which opens a
 * CompareTypeDialog and then starts ActPayment for a result, or a sign-up button, and in both
 * paths the screen ends with RESULT_OK. The open helper waits until the loading dialog has closed,
 * so every test begins from a settled screen.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.dialog.CompareTypeDialog;
import sjw.core.monkeysphone.util.LoadingDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjw.core.monkeysphone.Ui.click;
import static sjw.core.monkeysphone.Ui.dialog;
import static sjw.core.monkeysphone.Ui.message;
import static sjw.core.monkeysphone.Ui.options;

@RunWith(RobolectricTestRunner.class)
public class ActPreviewTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The preview screen once its video list has answered.
     */
    private static ActPreview open(boolean payButton) throws Exception {
        // The _ISPAYBUTTON extra decides whether the bottom button reads 결제하기 or 회원가입.
        ActPreview act = Robolectric.buildActivity(ActPreview.class, new Intent().putExtra("_ISPAYBUTTON", payButton)).setup().get();
        // Waits until some dialog exists and the latest is not a loading dialog still showing:
        // either the list has loaded or a message dialog has replaced it.
        Server.await(() -> dialog() != null && !(dialog() instanceof LoadingDialog && dialog().isShowing()));
        return act;
    }

    @Test
    public void theVideosOfTheListPlay() throws Exception {
        ActPreview act = open(true);
        // The list has no phone video, so that tile only shows a toast.
        act.findViewById(R.id.iv_preview_phone_back).performClick();
        assertEquals("준비중입니다.", ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.iv_preview_cable_back).performClick();
        Intent intent = shadowOf(act).getNextStartedActivity();
        // The player's _ID extra is the full URL, built from the server's base URL and the file
        // path.
        assertEquals(server.getUrl() + "preview/cable.mp4", intent.getStringExtra("_ID"));

        ActPreviewPlayerView player = Robolectric.buildActivity(ActPreviewPlayerView.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.player);
        assertEquals(server.getUrl() + "preview/cable.mp4", shadowOf(video).getVideoURIString());
        // Given a valid URL, the player stays open.
        assertFalse(player.isFinishing());
    }

    @Test
    public void thePayButtonOpensThePurchaseAndPassesItsResultOn() throws Exception {
        ActPreview act = open(true);
        TextView pay = act.findViewById(R.id.btn_preview_pay);
        assertEquals("결제하기", pay.getText().toString());
        pay.performClick();
        assertTrue(dialog() instanceof CompareTypeDialog);
        // The first option starts ActPayment with request code 0 and payType couponPay; the
        // second, below, starts it with no payType.
        options().getChildAt(0).performClick();
        assertFalse(dialog().isShowing());
        ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals(ActPayment.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("couponPay", started.intent.getStringExtra("payType"));
        pay.performClick();
        options().getChildAt(1).performClick();
        // Removes the second started intent from the queue; the first was taken above.
        assertEquals(null, shadowOf(act).getNextStartedActivityForResult().intent.getStringExtra("payType"));

        // A successful payment result for the first request closes the preview and passes
        // RESULT_OK back to its caller.
        shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
    }

    @Test
    public void theSignUpButtonGoesOn() throws Exception {
        ActPreview act = open(false);
        TextView button = act.findViewById(R.id.btn_preview_pay);
        assertEquals("회원가입", button.getText().toString());
        button.performClick();
        // The sign-up path ends the screen with RESULT_OK, without starting anything.
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
    }

    @Test
    public void noVideoOrNoServerIsReported() throws Exception {
        // Blanks every video's file in the stub table before opening, so the list has nothing to
        // play.
        for (JsonElement row : server.table("previews")) row.getAsJsonObject().addProperty("file", "");
        ActPreview empty = open(true);
        assertEquals("등록된 영상이 없습니다.", message());
        click(dialog(), R.id.btn_message_ok);
        assertTrue(empty.isFinishing());

        // With the server stopped, the request fails and the message is
        // ApiResponse.CONNECTION_FAILED; after OK the screen stays open, unlike the empty-list
        // case.
        server.stop();
        ActPreview offline = open(true);
        assertEquals(ApiResponse.CONNECTION_FAILED, message());
        click(dialog(), R.id.btn_message_ok);
        assertFalse(offline.isFinishing());

        // Built with no intent extras, the player has no video to play, so it reports this and
        // finishes once the message is closed.
        ActPreviewPlayerView player = Robolectric.buildActivity(ActPreviewPlayerView.class).setup().get();
        assertEquals("비디오 정보를 찾을 수 없습니다.\n관리자에게 문의해 주세요.", message());
        click(dialog(), R.id.btn_message_ok);
        assertTrue(player.isFinishing());
    }
}
