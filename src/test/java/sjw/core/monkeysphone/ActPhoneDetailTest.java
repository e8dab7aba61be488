/*
 * Robolectric tests of the phone consultation screen, driven against a stub server that is started
 * fresh for each test. Each test builds ActPhoneDetail with a carrier and an optional saved index,
 * then waits with Server.await for the asynchronous load before checking row texts. When a saved
 * consultation differs from today's data, the screen shows a ChoiceDialog notice, and only after
 * that notice is dismissed does it fill its rows, so the tests dismiss the notice before reading
 * them. The remaining tests press a screen button and inspect the dialog or started activity it
 * opens.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StubServer;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.dialog.CardDetailDialog;
import sjw.core.monkeysphone.dialog.ChoiceDialog;
import sjw.core.monkeysphone.dialog.ConnectDialog;
import sjw.core.monkeysphone.dialog.DlgListYogum;
import sjw.core.monkeysphone.dialog.EtongMoreDialog;
import sjw.core.monkeysphone.dialog.GongsiCompareDialog;
import sjw.core.monkeysphone.dialog.PenaltyCompareDialog;
import sjw.core.monkeysphone.dialog.PhoneSpecDialog;
import sjw.core.monkeysphone.dialog.PrintTargetDialog;
import sjw.core.monkeysphone.dialog.PrintUi;
import sjw.core.monkeysphone.model.Discount;
import sjw.core.monkeysphone.model.ListMode;
import sjw.core.monkeysphone.network.ServerRequest;
import sjw.core.monkeysphone.util.MessageDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjw.core.monkeysphone.Server.await;
import static sjw.core.monkeysphone.Ui.click;
import static sjw.core.monkeysphone.Ui.dialog;
import static sjw.core.monkeysphone.Ui.showing;

/**
 * The phone consultation screen with its extras, new and restored from the replacement server's
 * saved consultations (stubs/server/data/phone_consults.json), its two notices and its dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class ActPhoneDetailTest {
    /**
     * A new stub server for every test, so stub tables changed by one test never reach the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, because the screen requests its data while it is
        // being set up.
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() runs the activity through create, start and resume. A null lIdx opens a new, empty
     * consultation; any other value is the index of a saved consultation to load.
     */
    private static ActPhoneDetail open(Carrier carrier, String lIdx) {
        Intent intent = new Intent().putExtra("telecom", carrier).putExtra("lIdx", lIdx);
        return Robolectric.buildActivity(ActPhoneDetail.class, intent).setup().get();
    }

    /**
     * Looks the view up from the decor view, so a row is found anywhere in the window, and returns
     * its text through Ui.text.
     */
    private static String row(ActPhoneDetail act, int id) {
        return Ui.text(act.getWindow().getDecorView(), id);
    }

    /**
     * The saved consultation once loaded, when it needs no notice.
     */
    private static ActPhoneDetail restored(String lIdx) throws Exception {
        // The wait ends only once the bundle row names the saved internet product. The helper
        // therefore suits only saved consultations whose bundle includes that product, such as
        // index 14.
        ActPhoneDetail act = open(Carrier.KT, lIdx);
        await(() -> row(act, R.id.tv_phone_bundle).contains("인터넷 슬림"));
        return act;
    }

    /**
     * Joins both card rows with a newline, so one assertEquals can check both card kinds.
     */
    private static String cards(ActPhoneDetail act) {
        return row(act, R.id.tv_phone_billing_card) + "\n" + row(act, R.id.tv_phone_pre_card);
    }

    /**
     * The notice appears only after the server answers, so this polls until a ChoiceDialog is
     * showing and then takes it from Ui.dialog.
     */
    private static ChoiceDialog notice() throws Exception {
        await(() -> showing(ChoiceDialog.class));
        return (ChoiceDialog) dialog();
    }

    /**
     * The message container holds one TextView per notice line, in the order the title lists the
     * changes; index picks one line.
     */
    private static String line(ChoiceDialog notice, int index) {
        return ((TextView) ((ViewGroup) notice.findViewById(R.id.ll_dlg_choice_message)).getChildAt(index)).getText().toString();
    }

    /**
     * Moves the main looper's clock two seconds ahead so that delayed posts, such as a dialog's
     * fill-in animation, run before the values are read.
     */
    private static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aNewConsultationShowsItsCarrierAndEmptyRows() {
        // No saved index means nothing is loaded, so the rows are checked right after setup
        // without waiting.
        ActPhoneDetail act = open(Carrier.Hello, null);
        assertEquals("헬로모바일", row(act, R.id.tv_phone_carrier));
        assertEquals("없음", row(act, R.id.tv_phone_plan));
        assertEquals("청구 할인 카드 없음\n선 할인 카드 없음", cards(act));
        assertEquals("없음", row(act, R.id.tv_phone_bundle));
    }

    @Test
    public void todaysValuesReplaceTheChangedPartsOfASavedConsultation() throws Exception {
        // Saved consultation 12 differs from today's data in its card, its plan's subsidy
        // promotion and its bundle, so one notice lists all three.
        ActPhoneDetail act = open(Carrier.SKT, "12");
        ChoiceDialog notice = notice();
        assertEquals("청구 할인 카드, 해당 요금제의 공시지원 프로모션 할인, 결합 할인 정보 변동 재컨설팅 요망",
                Ui.text(notice, R.id.tv_dlg_title));
        assertEquals("※[옛 T 제휴카드]은(는) 더 이상 지원되지 않습니다.※", line(notice, 0));
        assertEquals("※선택하신 [5GX 프라임] 요금제의 공시지원 프로모션 할인 정보가 변경되었습니다.※", line(notice, 1));
        assertEquals("※[T끼리 가족할인(구)]은 더 이상 지원되지 않습니다.※", line(notice, 2));
        // OK takes today's values for every part the notice listed.
        click(notice, R.id.btn_dlg_ok);
        // The rows are filled only after the notice closes, so the test waits until the plan row
        // leaves its empty text.
        await(() -> !row(act, R.id.tv_phone_plan).equals("없음"));
        assertEquals("5GX 프라임\n공시지원 프로모션 5G 공시 프로모션 II 5,000원\n선택약정 프로모션 선택약정 프로모션 2,000원",
                row(act, R.id.tv_phone_plan));
        // The billing card that is no longer offered is dropped, while the pre-discount card is
        // kept.
        assertEquals("청구 할인 카드 없음\n선 할인 카드 라이트할부 카드", cards(act));
        assertEquals("없음", row(act, R.id.tv_phone_bundle));
        assertEquals("5GX 레귤러\n공시지원 프로모션 5G 공시 프로모션 3,000원\n선택약정 프로모션 없음\n무제한 / 기본제공 / 110GB",
                row(act, R.id.tv_phone_compare));
        assertEquals("사용자 설정", row(act, R.id.tv_phone_compare_product));
        assertEquals("폰케어 파손보험 - 파손 70% 보상 월 5,000원 12개월", row(act, R.id.tv_phone_insurance));
        // The first add-on is no longer offered; the second keeps its own user-defined months.
        LinearLayout addOns = act.findViewById(R.id.ll_phone_addons);
        assertEquals("V컬러링", Ui.text(addOns.getChildAt(0), R.id.tv_detail_addon_name));
        assertEquals("6개월", Ui.text(addOns.getChildAt(0), R.id.tv_detail_service_date));
        // The second add-on row stays in the layout but is not shown, so index 1 still exists;
        // isShown is false when the view or any of its parents is hidden.
        assertFalse(addOns.getChildAt(1).isShown());
    }

    @Test
    public void storedValuesStayWhenTheNoticeKeepsThem() throws Exception {
        ActPhoneDetail act = open(Carrier.SKT, "12");
        // Cancel keeps everything as it was saved, including the card and bundle that are no
        // longer offered.
        click(notice(), R.id.btn_dlg_cancel);
        await(() -> !row(act, R.id.tv_phone_plan).equals("없음"));
        // Only the stored promotion is checked here, so contains is used instead of matching the
        // whole row.
        assertTrue(row(act, R.id.tv_phone_plan).contains("공시지원 프로모션 5G 공시 프로모션 3,000원"));
        assertEquals("청구 할인 카드 옛 T 제휴카드\n선 할인 카드 라이트할부 카드", cards(act));
        assertEquals("T끼리 가족할인(구)", row(act, R.id.tv_phone_bundle));
    }

    @Test
    public void todaysFactoryPriceReplacesTheStoredOne() throws Exception {
        // Saved consultation 13 stores a factory price of 1,100,000원 against today's 990,000원, and
        // the notice shows both.
        ActPhoneDetail act = open(Carrier.SKT, "13");
        ChoiceDialog notice = notice();
        assertEquals("출고가 변동 재컨설팅요망", Ui.text(notice, R.id.tv_dlg_title));
        assertEquals("※저장 출고가 : 1,100,000원※\n(현재 출고가 : 990,000원)", line(notice, 0));
        click(notice, R.id.btn_dlg_ok);
        await(() -> !row(act, R.id.tv_phone_plan).equals("없음"));
        // With today's price accepted, the row has no instalment part. Keeping the stored price,
        // in the next test, brings back its 24개월 할부 option.
        assertEquals("출고가 990,000원 / 공시지원금 300,000원", row(act, R.id.tv_phone_price));
    }

    @Test
    public void theStoredFactoryPriceCanBeKeptWithItsOption() throws Exception {
        ActPhoneDetail act = open(Carrier.SKT, "13");
        click(notice(), R.id.btn_dlg_cancel);
        await(() -> !row(act, R.id.tv_phone_plan).equals("없음"));
        assertEquals("출고가 1,100,000원 / 공시지원금 300,000원 / 24개월 할부", row(act, R.id.tv_phone_price));
    }

    @Test
    public void theSavedBundleGetsItsInternetAndWifiOfToday() throws Exception {
        // Consultation 14 matches today's data, so no notice appears; its bundle row gains today's
        // internet and WiFi names.
        ActPhoneDetail act = restored("14");
        assertEquals("프리미엄 가족결합 / 할인 11,000원 / 2회선\n인터넷 인터넷 슬림 / WiFi 기가 WiFi 프리미엄",
                row(act, R.id.tv_phone_bundle));
        // Reads the screen's bundle field directly and checks the code of the plan at its selected
        // index.
        assertEquals("K1", act.bundle.getPlans()[act.bundle.getSelectedIndex()].getCode());
        assertFalse(showing(ChoiceDialog.class));
    }

    @Test
    public void aBundleWithoutAMainLineIsRestoredAsSaved() throws Exception {
        // Uses open rather than restored, because this bundle has no internet product and restored
        // would wait for a name that never appears.
        ActPhoneDetail act = open(Carrier.KT, "16");
        await(() -> !row(act, R.id.tv_phone_plan).equals("없음"));
        assertEquals("싱글결합 / 할인 0원 / 1회선\n인터넷 없음 / WiFi 없음", row(act, R.id.tv_phone_bundle));
        // Checks index 1 of the plan array directly, not the selected index.
        assertEquals("K11", act.bundle.getPlans()[1].getCode());
    }

    @Test
    public void anLgEasyBundleIsRestoredWithoutANotice() throws Exception {
        // This restore is reported by a toast, so the test waits for that text instead of for a
        // row.
        open(Carrier.LG, "15");
        await(() -> "참 쉬운 결합 저장한 내용 불러오기".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(showing(ChoiceDialog.class));
    }

    @Test
    public void anUnknownSavedConsultationClosesTheScreen() throws Exception {
        // Index 99 has no saved record, so the screen finishes itself and reports this in a toast.
        ActPhoneDetail act = open(Carrier.SKT, "99");
        await(act::isFinishing);
        assertEquals("해당 저장 데이터를 불러올 수 없습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSelectiveDiscountIsChosenAgainstTheSubsidy() throws Exception {
        ActPhoneDetail act = restored("14");
        act.findViewById(R.id.btn_phone_gongsi).performClick();
        GongsiCompareDialog compare = (GongsiCompareDialog) dialog();
        // The dialog shows its amounts only after its animation runs.
        animate();
        assertEquals("280,000원", Ui.text(compare, R.id.tv_gongsi_gongsidis));
        assertEquals("528,000원", Ui.text(compare, R.id.tv_gongsi_choicedis));
        // Choosing the selective-discount row first asks for confirmation; confirming applies a
        // 25% discount, shows a toast and closes the compare dialog.
        click(compare, R.id.ll_gongsi_choice);
        click((MessageDialog) dialog(), R.id.btn_message_ok);
        assertEquals("선택약정25% 할인을 적용합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("선택약정 25%", row(act, R.id.tv_phone_discount));
        assertFalse(compare.isShowing());
    }

    @Test
    public void penaltiesAreComparedAtTwelveAndEighteenMonths() throws Exception {
        ActPhoneDetail act = restored("14");
        // Sets the discount directly on consultItem, so the penalty dialog works from the 25%
        // selective discount without going through the compare dialog.
        act.consultItem.setDiscount(Discount.CHOICE25);
        act.findViewById(R.id.btn_phone_penalty).performClick();
        PenaltyCompareDialog penalty = (PenaltyCompareDialog) dialog();
        animate();
        assertEquals("12개월 째", Ui.text(penalty.findViewById(R.id.ll_penalty_gongsi_12), R.id.tv_item_penalty_month));
        // 140,000원 and 70,000원 equal 280,000원 × (24 − 12) / 24 and 280,000원 × (24 − 18) / 24,
        // where 280,000원 is the subsidy shown for the same consultation.
        assertEquals("140,000원", Ui.text(penalty.findViewById(R.id.ll_penalty_gongsi_12), R.id.tv_item_penalty_price));
        assertEquals("70,000원", Ui.text(penalty.findViewById(R.id.ll_penalty_gongsi_18), R.id.tv_item_penalty_price));
        // 20 % of the plan's 80,000 before the 25 % the consultation applied, then 25 % of it
        assertEquals("192,000원", Ui.text(penalty.findViewById(R.id.ll_penalty_choice_12), R.id.tv_item_penalty_detail_price1));
        // 192,000원 and 288,000원 are 12 and 18 times 16,000원 a month.
        assertEquals("288,000원", Ui.text(penalty.findViewById(R.id.ll_penalty_choice_18), R.id.tv_item_penalty_price));
        // After the switch, 240,000원 and 360,000원 are 12 and 18 times 20,000원, which is 25% of
        // 80,000원. The dialog must animate again before these values appear.
        penalty.findViewById(R.id.btn_gongsi_choice_switch).performClick();
        animate();
        assertEquals("240,000원", Ui.text(penalty.findViewById(R.id.ll_penalty_choice_12), R.id.tv_item_penalty_detail_price1));
        assertEquals("360,000원", Ui.text(penalty.findViewById(R.id.ll_penalty_choice_18), R.id.tv_item_penalty_price));
    }

    @Test
    public void plansArePickedFromTheDevicesPlanList() throws Exception {
        // A new consultation, so no notice gets in the way of the clicks.
        ActPhoneDetail act = open(Carrier.SKT, null);
        // Both the plan row and the comparison row start the plan list for a result in the same
        // mode.
        for (int id : new int[]{R.id.tv_phone_plan, R.id.tv_phone_compare}) {
            act.findViewById(id).performClick();
            // Removes the started intent from the queue, so each pass of the loop sees its own
            // request.
            ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
            assertEquals(ListMode.LIST_YOGUM, started.intent.getSerializableExtra("mode"));
            // Robolectric does not launch the started activity, so the test builds the list
            // activity itself from the same intent.
            DlgListYogum list = Robolectric.buildActivity(DlgListYogum.class, started.intent).setup().get();
            ViewGroup rows = list.findViewById(R.id.ll_list_items);
            await(() -> rows.getChildCount() > 0);
            // The plan row takes the first list entry and the comparison row takes the second.
            rows.getChildAt(id == R.id.tv_phone_plan ? 0 : 1).performClick();
            // Passes the result intent that the clicked row set on the list back to the screen, as
            // if the list had returned.
            shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
            await(() -> !row(act, id).equals("없음"));
        }
        assertEquals("5GX 프라임\n공시지원 프로모션 5G 공시 프로모션 II 5,000원\n선택약정 프로모션 선택약정 프로모션 2,000원", row(act, R.id.tv_phone_plan));
        assertEquals("5GX 레귤러\n공시지원 프로모션 5G 공시 프로모션 3,000원\n선택약정 프로모션 없음\n무제한 / 기본제공 / 110GB", row(act, R.id.tv_phone_compare));
    }

    @Test
    public void aCardsDiscountIsSubmittedFromItsRowAndPrinted() throws Exception {
        // Picasso takes its context from this content provider, and the card dialog uses Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActPhoneDetail act = open(Carrier.SKT, "12");
        click(notice(), R.id.btn_dlg_ok);
        await(() -> !row(act, R.id.tv_phone_plan).equals("없음"));
        act.findViewById(R.id.tv_phone_pre_card).performClick();
        CardDetailDialog card = PrintUi.shown(CardDetailDialog.class);
        // The card dialog fills its phone field from the server, so the amount is entered only
        // after that.
        await(() -> Ui.text(card, R.id.tv_dlg_card_re_tel).length() > 0);
        ((TextView) card.findViewById(R.id.tv_dlg_card_num)).setText("120,000");
        click(card, R.id.tv_dlg_card_re_ok);
        assertEquals("청구 할인 카드 없음\n선 할인 카드 라이트할부 카드 120,000원", cards(act));
        act.findViewById(R.id.btn_phone_print).performClick();
        // Once a card discount is set, the print target dialog shows its card button.
        assertTrue(PrintUi.shown(PrintTargetDialog.class).findViewById(R.id.btn_print_target_card).isShown());
    }

    @Test
    public void theCarriersPhonePagesAreShown() {
        // Gives a sub-carrier and no saved index; the more button opens a dialog whose request
        // type is the phone service.
        Intent intent = new Intent().putExtra("telecom", Carrier.Hello).putExtra("subTelecom", Carrier.KT);
        ActPhoneDetail act = Robolectric.buildActivity(ActPhoneDetail.class, intent).setup().get();
        act.findViewById(R.id.btn_phone_more).performClick();
        assertEquals(ServerRequest.ServiceType.PHONE, PrintUi.shown(EtongMoreDialog.class).getRequestType());
    }

    @Test
    public void aBundleLineIsPickedForLinking() throws Exception {
        ActPhoneDetail act = restored("14");
        act.findViewById(R.id.btn_phone_connect).performClick();
        ConnectDialog connect = (ConnectDialog) dialog();
        ViewGroup lines = connect.findViewById(R.id.ll_dlg_connect_line);
        // The second line's label gives its line count and its plan; confirming it toasts the
        // carrier code together with that line.
        assertEquals("2회선 (LTE 데이터ON 비디오)", ((TextView) lines.getChildAt(1)).getText().toString());
        lines.getChildAt(1).performClick();
        click(connect, R.id.btn_dlg_ok);
        assertEquals("KT 2회선", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDevicesSpecificationIsShown() throws Exception {
        ActPhoneDetail act = restored("14");
        act.findViewById(R.id.btn_phone_spec).performClick();
        PhoneSpecDialog spec = PrintUi.shown(PhoneSpecDialog.class);
        // The spec dialog fills in after the server answers, so the test waits for all four rows.
        await(() -> ((ViewGroup) spec.findViewById(R.id.ll_spec_rows)).getChildCount() == 4);
        assertEquals("갤럭시 S10", Ui.text(spec, R.id.tv_spec_title));
    }
}
