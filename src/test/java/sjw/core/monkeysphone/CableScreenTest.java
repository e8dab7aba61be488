/*
 * Tests the cable detail screen end to end against a stub server that is started before each test
 * and stopped after it. A test opens the screen for a carrier, drives its choosers and menus
 * through the CableUi helpers, and then reads the button labels, the result rows and the totals of
 * the panel before the bundle. Work that runs off a reply from the server is awaited before
 * anything is checked. Saved consultations are read from the server's cable_consults table, and
 * one test adds edited copies to that table before loading them. The printing tests check the text
 * of the PDF that is produced.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.Consumer;

import server.StubServer;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.dialog.CableAmountDialog;
import sjw.core.monkeysphone.dialog.SavedConsultDialog;
import sjw.core.monkeysphone.dialog.DlgCableChoice;
import sjw.core.monkeysphone.dialog.DlgCableIOTChoiceNew;
import sjw.core.monkeysphone.dialog.DlgListCard;
import sjw.core.monkeysphone.dialog.DlgListYogum;
import sjw.core.monkeysphone.dialog.EtongMoreDialog;
import sjw.core.monkeysphone.dialog.MacroDialog;
import sjw.core.monkeysphone.dialog.PenaltyCableDialog;
import sjw.core.monkeysphone.dialog.PhotoZoomDialog;
import sjw.core.monkeysphone.dialog.PrintTargetDialog;
import sjw.core.monkeysphone.dialog.PrintUi;
import sjw.core.monkeysphone.dialog.ResultInputDialog;
import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.PhoneDataDialog;
import sjw.core.monkeysphone.util.PrefUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjw.core.monkeysphone.CableUi.button;
import static sjw.core.monkeysphone.CableUi.price;
import static sjw.core.monkeysphone.CableUi.texts;
import static sjw.core.monkeysphone.CableUi.total;

/**
 * The jobs of the cable screen besides the bundles: notices, products per line, cards, plans, IoT,
 * promotions, breakdowns, loading, penalty, coverage, more, memo, float menu, carrier switch and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class CableScreenTest {
    /**
     * The result panel before the bundle is applied. Most prices and totals here are read from it.
     */
    private static final int BEFORE = R.id.rl_cable_result_normal;
    /**
     * The internet row within a result panel.
     */
    private static final int NET = R.id.rl_cable_result_internet;
    /**
     * Started fresh in setUp and stopped in tearDown, so no test sees rows another test added.
     */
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
     * KT's cable screen with 인터넷 슬림 and its WiFi.
     */
    private static ActCableDetail withInternet() throws Exception {
        // Product row 0 with option cell 1, that is the first internet product with its first real
        // option, because cell 0 means none.
        ActCableDetail cable = CableUi.open(Carrier.KT);
        CableUi.product(cable, R.id.btn_cable_set_internet, 0, 1);
        return cable;
    }

    private static LinearLayout rows(Activity screen, int id) {
        // A typed findViewById, so that callers can count and index the children of a list layout.
        return screen.findViewById(id);
    }

    @Test
    public void theNoticesShowAndAProductAddsItsInstallFeeAndInfo() throws Exception {
        ActCableDetail cable = CableUi.open(Carrier.KT);
        LinearLayout notices = rows(cable, R.id.ll_detail_notice);
        // The notices arrive from a server reply, so the count of two is awaited before the first
        // one is read.
        Server.await(() -> notices.getChildCount() == 2);
        assertEquals("설치는 영업일 기준 3일 소요", Ui.text(notices.getChildAt(0), R.id.tv_notice_content));

        CableUi.product(cable, R.id.btn_cable_set_internet, 0, 1);
        assertEquals("설치비(인터넷 설치비 30,250원) 1회 청구됩니다.", Ui.text(cable.findViewById(R.id.rl_cable_notice_install), R.id.tv_notice_content));
        // Choosing a product adds the install-fee notice and also replaces the first general
        // notice.
        assertEquals("설치 장소에 따라 설치비가 부과될 수 있습니다.", Ui.text(notices.getChildAt(0), R.id.tv_notice_content));
        assertEquals("인터넷 슬림 기가 WiFi 프리미엄", texts(cable.findViewById(R.id.ll_cable_info_container)));
    }

    /**
     * Picks the carrier's first billing-discount card.
     */
    private static void card(ActCableDetail cable) throws Exception {
        cable.findViewById(R.id.btn_cable_card).performClick();
        // The card list is a separate activity started for a result. It is created from that
        // request, and its first row is then picked.
        DlgListCard cards = CableUi.asked(cable, DlgListCard.class);
        LinearLayout list = rows(cards, R.id.ll_list_items);
        Server.await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The pick only reaches the cable screen once the dialog's result is handed back.
        CableUi.answer(cable, cards);
    }

    @Test
    public void aBillingCardNeedsAProductAndComesOffTheBill() throws Exception {
        ActCableDetail cable = CableUi.open(Carrier.KT);
        card(cable);
        assertEquals("유선상품을 선택해 주세요!", ShadowToast.getTextOfLatestToast());
        // Without a product the card is refused, and its button stays empty.
        assertEquals("", button(cable, R.id.btn_cable_card));
        CableUi.product(cable, R.id.btn_cable_set_internet, 0, 1);
        card(cable);
        assertEquals("라이트할부 카드", button(cable, R.id.btn_cable_card));
        // Internet 27,830 plus WiFi 3,630 makes 31,460. Taking off the card's 10,000 leaves the
        // total of 21,460.
        assertEquals("-10,000원", price(cable, BEFORE, R.id.rl_cable_result_card));
        assertEquals("21,460원", total(cable, BEFORE));
    }

    @Test
    public void anotherInternetLineIsAddedAndTheRowBreaksDownItsBill() throws Exception {
        ActCableDetail cable = withInternet();
        // Tapping the internet button when a product is already set shows a list of actions
        // instead of the chooser.
        cable.findViewById(R.id.btn_cable_set_internet).performClick();
        CableUi.pick("새 인터넷 회선 추가");
        // Row 1 with cell 0 is the second internet product with no option.
        CableUi.choose(cable, 1, 0);
        assertEquals("인터넷 슬림외 1개", button(cable, R.id.btn_cable_internet));
        // The two lines are summed: 27,830 + 24,200 = 52,030.
        assertEquals("52,030원", price(cable, BEFORE, NET));

        // Tapping the row's name, not its price, opens the breakdown of the amount.
        cable.findViewById(BEFORE).findViewById(NET).findViewById(R.id.tv_cable_result_item_name).performClick();
        assertTrue(Ui.showing(CableAmountDialog.class));
        assertEquals("인터넷청구 금액 상세 보기 인터넷 슬림 27,830원 인터넷 100M 24,200원 WiFi청구 금액 상세 보기 기가 WiFi 프리미엄 3,630원",
                texts(Ui.dialog().findViewById(R.id.ll_cable_amount_container)));
    }

    @Test
    public void noneOrACancelledChoiceEmptiesTheProductsAndOkNeedsAPick() throws Exception {
        ActCableDetail cable = withInternet();
        CableUi.product(cable, R.id.btn_cable_set_televi, 0, 0);
        // The first TV product brings its set-top along, so the set-top button is filled as well.
        assertEquals("UHD 셋톱", button(cable, R.id.btn_cable_settop));
        cable.findViewById(R.id.btn_cable_set_internet).performClick();
        CableUi.pick("미적용");
        // Choosing none clears the internet product and its WiFi option together.
        assertEquals("", button(cable, R.id.btn_cable_internet));
        assertEquals("", button(cable, R.id.btn_cable_wifi));

        cable.findViewById(R.id.btn_cable_set_televi).performClick();
        CableUi.pick("선택한 TV 상품 변경");
        Activity choice = CableUi.asked(cable, DlgCableChoice.class);
        choice.findViewById(R.id.btn_dlg_cancel).performClick();
        CableUi.answer(cable, choice);
        // Cancelling the change chooser also empties the TV and its set-top, not just leaves them
        // unchanged.
        assertEquals("", button(cable, R.id.btn_cable_televi));
        assertEquals("", button(cable, R.id.btn_cable_settop));

        cable.findViewById(R.id.btn_cable_set_internet).performClick();
        choice = CableUi.asked(cable, DlgCableChoice.class);
        choice.findViewById(R.id.btn_dlg_ok).performClick();
        assertEquals("인터넷 상품을 선택해 주세요.", ShadowToast.getTextOfLatestToast());
        // OK with nothing picked only shows a toast, and the chooser stays open.
        assertFalse(choice.isFinishing());
    }

    @Test
    public void anLgInternetPhoneBoughtWithoutATerminalRentsOne() throws Exception {
        ActCableDetail cable = CableUi.open(Carrier.LG);
        CableUi.product(cable, R.id.btn_cable_set_phone, 0, 0);
        // The terminal label fills in after loading, so the test waits for every loading dialog to
        // close first.
        CableUi.settle();
        assertEquals("인터넷전화", button(cable, R.id.btn_cable_phone));
        assertEquals("단말기 미구매(CPG) (1,100원)", button(cable, R.id.btn_cable_danmal));
    }

    private static String slot(Activity cable, int line, int id) {
        // Reads one line's row, by index, from the container of the five plan lines.
        return Ui.text(rows(cable, R.id.ll_cable_user_container).getChildAt(line), id);
    }

    @Test
    public void aPlanFillsTheFirstFreeLineAndTheResetEmptiesIt() throws Exception {
        ActCableDetail cable = CableUi.open(Carrier.KT);
        CableUi.plan(cable, 2, 0);
        assertEquals("5G 슈퍼플랜 베이직", slot(cable, 0, R.id.tv_cable_yogum_name));
        assertEquals("80,000원", slot(cable, 0, R.id.tv_cable_yogum_price));

        cable.findViewById(R.id.ll_cable_user1).performClick();
        DlgListYogum list = CableUi.asked(cable, DlgListYogum.class);
        // Done with no row picked sends back an empty choice, and that empties the line.
        list.findViewById(R.id.btn_list_done).performClick();
        CableUi.answer(cable, list);
        assertEquals("", slot(cable, 0, R.id.tv_cable_yogum_name));
    }

    @Test
    public void iotPlansAreBilledAndSkBroadbandSendsToItsCallCentre() throws Exception {
        ActCableDetail cable = CableUi.open(Carrier.KT);
        cable.findViewById(R.id.btn_cable_set_iot).performClick();
        DlgCableIOTChoiceNew choice = CableUi.asked(cable, DlgCableIOTChoiceNew.class);
        LinearLayout plans = rows(choice, R.id.ll_iot_plans);
        // The two IoT plan rows are filled from replies, so their count is awaited.
        Server.await(() -> plans.getChildCount() == 2);
        // the rows come in the order the replies do
        View camera = plans.getChildAt(Ui.text(plans.getChildAt(0), R.id.tv_iot_name).equals("홈캠") ? 0 : 1);
        camera.findViewById(R.id.btn_iot_plus).performClick();
        // Two taps give two units of the camera plan.
        camera.findViewById(R.id.btn_iot_plus).performClick();
        choice.findViewById(R.id.btn_dlg_ok).performClick();
        CableUi.answer(cable, choice);
        assertEquals("홈캠", button(cable, R.id.btn_cable_iot));
        // the second camera at half its 8,800원
        assertEquals("IOT 2대 13,200원", texts(cable.findViewById(BEFORE).findViewById(R.id.rl_cable_result_iot_halbu)));
        // Two cameras are 8,800 + 4,400 = 13,200, which is the whole total since no other product
        // is chosen.
        assertEquals("13,200원", total(cable, BEFORE));
        cable.findViewById(BEFORE).findViewById(R.id.rl_cable_result_iot_halbu).findViewById(R.id.tv_cable_result_item_name).performClick();
        assertEquals("IOT 청구 금액 상세보기 홈캠 2개 13,200원", texts(Ui.dialog().findViewById(R.id.ll_cable_amount_container)));

        CableUi.open(Carrier.SKB).findViewById(R.id.btn_cable_set_iot).performClick();
        // For this carrier the IoT button only shows the call-centre toast and opens no chooser.
        assertEquals("고객센터(106)를 통해서만 가입가능합니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPromotionTypedInComesOffItsProduct() throws Exception {
        ActCableDetail cable = CableUi.open(Carrier.KT);
        View promo = cable.findViewById(BEFORE).findViewById(R.id.btn_cable_result_promo);
        promo.performClick();
        // With no product chosen the promotion input is refused.
        assertEquals("입력된 데이터가 없습니다.", ShadowToast.getTextOfLatestToast());
        CableUi.product(cable, R.id.btn_cable_set_internet, 0, 1);
        promo.performClick();
        assertTrue(Ui.showing(ResultInputDialog.class));
        LinearLayout fields = Ui.dialog().findViewById(R.id.ll_result_input_container);
        ((EditText) fields.getChildAt(0).findViewById(R.id.et_result_input)).setText("3000");
        Ui.click(Ui.dialog(), R.id.btn_dlg_ok);
        // The 3,000 typed in is shown as -3,300, which is 3,000 plus 10%. The total 31,460 − 3,300
        // = 28,160.
        assertEquals("인터넷 27,830원 └프로모션 할인 -3,300원", texts(cable.findViewById(BEFORE).findViewById(NET)));
        assertEquals("28,160원", total(cable, BEFORE));
    }

    @Test
    public void aSavedConsultationIsLoadedOnTheScreenAndAMissingOneClosesIt() throws Exception {
        ActCableDetail cable = CableUi.open(Carrier.LG);
        cable.findViewById(R.id.btn_cable_load).performClick();
        LinearLayout saved = PrintUi.shown(SavedConsultDialog.class).findViewById(R.id.ll_choice_list);
        Server.await(() -> saved.getChildCount() == 2);
        // The second saved row is loaded. Its fields arrive after a reply, so the first plan line
        // is awaited.
        saved.getChildAt(1).performClick();
        Server.await(() -> !slot(cable, 0, R.id.tv_cable_yogum_name).isEmpty());
        assertEquals("5G 슈퍼플랜 베이직", slot(cable, 0, R.id.tv_cable_yogum_name));
        // The screen was opened for LG, but loading switches the header to the carrier the saved
        // row holds.
        assertEquals("KT", Ui.text(cable.findViewById(R.id.header), R.id.tv_header_telecom));
        assertEquals("홍길동", Ui.text(cable.findViewById(R.id.ll_detail_userform), R.id.et_userform_customer));
        assertEquals("메모", Ui.text(cable.findViewById(android.R.id.content), R.id.et_detail_customer_memo));
        // The date field shows today, formatted yyyy-MM-dd, and not a date from the saved row.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), Ui.text(cable.findViewById(android.R.id.content), R.id.tv_userform_date));
        assertEquals("인터넷 묶올", button(cable, R.id.btn_cable_gulhab));
        assertEquals("지니 TV 베이직", button(cable, R.id.btn_cable_televi));

        Intent missing = new Intent(cable, ActCableDetail.class).putExtra("lIdx", "99").putExtra("telecom", Carrier.KT);
        // Opening the screen with an lIdx the server has no row for makes it finish with a toast.
        ActCableDetail closed = Robolectric.buildActivity(ActCableDetail.class, missing).setup().get();
        Server.await(closed::isFinishing);
        assertEquals("해당 저장 데이터를 불러올 수 없습니다.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Loads a copy of the saved consultation with the edits made, as one stored with empty first slots.
     */
    private ActCableDetail loadCopy(String lIdx, Consumer<JsonObject> edit) throws Exception {
        // A deep copy, so the edits below never change the stored row that other loads read.
        JsonObject row = server.first("cable_consults", r -> r.get("lIdx").getAsString().equals(lIdx)).deepCopy();
        // Prefixing "3" gives the copy its own id, for example "12" becomes "312", so it does not
        // clash with the row it copies.
        row.addProperty("lIdx", "3" + lIdx);
        edit.accept(row);
        server.table("cable_consults").add(row);
        Intent load = new Intent(RuntimeEnvironment.getApplication(), ActCableDetail.class).putExtra("lIdx", "3" + lIdx).putExtra("telecom", Carrier.KT);
        ActCableDetail cable = Robolectric.buildActivity(ActCableDetail.class, load).setup().get();
        // The total reads "0원" until the loaded row is billed, so the load is awaited through it.
        Server.await(() -> !total(cable, BEFORE).equals("0원"));
        return cable;
    }

    @Test
    public void aSavedConsultationWithEmptyFirstSlotsIsBilled() throws Exception {
        ActCableDetail kt = loadCopy("12", row -> {
            JsonArray net = row.getAsJsonArray("net");
            // Moves the internet product from slot 0 to slot 1 and leaves slot 0 null, so the
            // first slot is empty.
            net.set(1, net.get(0));
            net.set(0, JsonNull.INSTANCE);
            // The single promotion entry is null as well.
            row.add("feePromotions", JsonParser.parseString("[null]"));
        });
        // The moved product is still billed at its full 27,830.
        assertEquals("27,830원", price(kt, BEFORE, NET));
        ActCableDetail lg = loadCopy("13", row -> {
            JsonObject tv = JsonParser.parseString("{\"idx\": \"3101\", \"code\": \"3101\", \"name\": \"U+tv 베이직\", \"type\": \"TV\", \"price\": 15400}").getAsJsonObject();
            row.getAsJsonArray("tv").set(0, tv);
            row.getAsJsonArray("tv").set(1, tv);
            // Slot 0 of the set-top is null while slot 1 has one, with the same TV in both slots.
            row.getAsJsonArray("settop").set(0, JsonNull.INSTANCE);
            row.getAsJsonArray("settop").set(1, JsonParser.parseString("{\"idx\": \"3111\", \"code\": \"3111\", \"name\": \"U+ 셋톱\", \"type\": \"SETTOP\", \"price\": 2200}"));
        });
        // The set-top row shows 2,420, which is its stored price of 2,200 plus 10%.
        assertEquals("2,420원", price(lg, BEFORE, R.id.rl_cable_result_settop));
    }

    @Test
    public void thePenaltyIsShownForTwelveAndTwentyFourMonths() throws Exception {
        ActCableDetail cable = CableUi.open(Carrier.KT);
        cable.findViewById(R.id.btn_cable_penalty).performClick();
        // With no product chosen the penalty dialog is refused.
        assertEquals("데이터가 입력되지 않았습니다.\n상품을 선택해 주세요.", ShadowToast.getTextOfLatestToast());
        CableUi.product(cable, R.id.btn_cable_set_internet, 0, 1);
        cable.findViewById(R.id.btn_cable_penalty).performClick();
        assertTrue(Ui.showing(PenaltyCableDialog.class));
        // Lets delayed work on the main looper run for two seconds before the dialog's text is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 8,800원 of WiFi discount still owed shrinks over 36 months
        assertEquals("유선상품 해지시 약정위약금(IOT 산정제외) 닫기 12개월 째 5,866원 24개월 째 2,933원", texts(Ui.dialog().getWindow().getDecorView()));
    }

    @Test
    public void theCoveragePageOfTheCarrierOpens() {
        ActCableDetail cable = CableUi.open(Carrier.KT);
        cable.findViewById(R.id.btn_cable_location).performClick();
        // The carrier's coverage page is opened as an ACTION_VIEW intent for a browser, not inside
        // the app.
        Intent browse = shadowOf(cable).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://help.kt.com/serviceinfo/SearchHomePhone.do", browse.getDataString());
    }

    @Test
    public void theCarriersMoreInformationOpens() throws Exception {
        ActCableDetail cable = CableUi.open(Carrier.KT);
        cable.findViewById(R.id.btn_cable_more).performClick();
        EtongMoreDialog more = PrintUi.shown(EtongMoreDialog.class);
        // The more-information text comes from a reply, so the test waits until it contains the
        // schedule heading.
        Server.await(() -> texts(more.getWindow().getDecorView()).contains("설치 일정"));
    }

    @Test
    public void aMacroIsAddedToTheMemoOnANewLine() {
        ActCableDetail cable = CableUi.open(Carrier.KT);
        cable.findViewById(R.id.btn_detail_macrosetting).performClick();
        assertTrue(Ui.showing(MacroDialog.class));
        ((EditText) Ui.dialog().findViewById(R.id.et_macro_input)).setText("방문 설치 희망");
        // The macro is first stored through the settings dialog, and only then picked from the
        // macro list.
        Ui.click(Ui.dialog(), R.id.btn_macro_add);
        EditText memo = cable.findViewById(R.id.et_detail_customer_memo);
        memo.setText("오후 방문");
        cable.findViewById(R.id.btn_detail_macro).performClick();
        ((LinearLayout) Ui.dialog().findViewById(R.id.ll_macro_list)).getChildAt(0).performClick();
        // The picked macro is put after the text already in the memo, separated by a newline.
        assertEquals("오후 방문\n방문 설치 희망", memo.getText().toString());
    }

    @Test
    public void theFloatMenuOpensTheCalculatorAndThePhoneLink() {
        ActCableDetail cable = CableUi.open(Carrier.KT);
        View phone = cable.findViewById(R.id.btn_detail_float_phone);
        cable.findViewById(R.id.btn_detail_float_menu).performClick();
        // The phone button only becomes visible after the float menu is opened.
        assertEquals(View.VISIBLE, phone.getVisibility());
        cable.findViewById(R.id.btn_detail_float_calculator).performClick();
        // The calculator is opened through an intent whose selector carries the calculator app
        // category.
        assertTrue(shadowOf(cable).getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        phone.performClick();
        assertTrue(Ui.showing(PhoneDataDialog.class));
        assertEquals("연동된 상세상담이 없습니다.", Ui.text(Ui.dialog(), R.id.tv_phone_data_message));
    }

    @Test
    public void switchingTheCarrierEmptiesTheConsultation() throws Exception {
        ActCableDetail cable = withInternet();
        CableUi.plan(cable, 0, 0);
        cable.findViewById(R.id.btn_header_telecom).performClick();
        ((LinearLayout) Ui.dialog().findViewById(R.id.ll_telecom_list)).getChildAt(2).performClick();
        assertEquals("LG U+", Ui.text(cable.findViewById(R.id.header), R.id.tv_header_telecom));
        assertEquals("", button(cable, R.id.btn_cable_internet));
        assertEquals("", slot(cable, 0, R.id.tv_cable_yogum_name));
        // The switch clears the products, the plans and the bill, down to a total of 0원.
        assertEquals("0원", total(cable, BEFORE));
        CableUi.product(cable, R.id.btn_cable_set_internet, 0, 0);
        // The first product on the new carrier's list is a different one, which shows the chooser
        // now loads that carrier's products.
        assertEquals("광랜 500M", button(cable, R.id.btn_cable_internet));

        EditText memo = cable.findViewById(R.id.et_detail_customer_memo);
        memo.setText("오후 방문");
        ((EditText) cable.findViewById(R.id.et_userform_customer)).setText("최고객");
        // Refresh clears the memo and the customer name as well as the products.
        cable.findViewById(R.id.btn_header_refresh).performClick();
        assertEquals("", memo.getText().toString());
        assertEquals("", Ui.text(cable.findViewById(R.id.ll_detail_userform), R.id.et_userform_customer));
        assertEquals("", button(cable, R.id.btn_cable_internet));
    }

    @Test
    public void leavingWithAProductAsksFirst() throws Exception {
        ActCableDetail empty = CableUi.open(Carrier.KT);
        empty.onBackPressed();
        // With nothing chosen, back finishes the screen at once.
        assertTrue(empty.isFinishing());
        ActCableDetail cable = withInternet();
        cable.onBackPressed();
        assertFalse(cable.isFinishing());
        // With a product chosen, back first asks for confirmation in a message dialog.
        assertTrue(Ui.dialog() instanceof MessageDialog);
        assertEquals("이전 페이지로 돌아가시겠습니까?", Ui.message());
        Ui.click(Ui.dialog(), R.id.btn_message_ok);
        assertTrue(cable.isFinishing());
    }

    @Test
    public void printingPutsTheCardTheScreenAndTheFilledFormsInOnePdf() throws Exception {
        PrintUi.activity();
        ActCableDetail cable = withInternet();
        ((EditText) cable.findViewById(R.id.et_userform_customer)).setText("최고객");
        // A card is picked so that the card page is among the printing targets.
        card(cable);
        String printed = CableUi.printedForms(cable, R.id.btn_print_print);
        PrintTargetDialog chooser = PrintUi.shown(PrintTargetDialog.class);
        assertTrue(chooser.findViewById(R.id.btn_print_target_card).isSelected());
        // Both the card and the screen capture are selected by default in the chooser.
        assertTrue(chooser.findViewById(R.id.btn_print_target_capture).isSelected());
        PdfReader pdf = new PdfReader(PrintUi.printFile(cable).getPath());
        // the captured card and screen, images, then the seven pages of the filled wired forms
        assertEquals("", PdfTextExtractor.getTextFromPage(pdf, 1));
        // With n pages, the last seven are n−6 up to n, so page n−6 is the first of the filled
        // forms.
        assertTrue(PdfTextExtractor.getTextFromPage(pdf, pdf.getNumberOfPages() - 6).startsWith("집 전화 신청"));
        assertTrue(printed.contains("홈 상품 신청 (1/3)\n인터넷 슬림\n김판매\n최고객(01011112222)"));
        // The screen's button bar is left visible after printing.
        assertEquals(View.VISIBLE, cable.findViewById(R.id.ll_cable_button).getVisibility());
    }

    @Test
    public void skBroadbandPrintsTheFormsItSharesWithSkt() throws Exception {
        PrintUi.activity();
        ActCableDetail cable = CableUi.open(Carrier.SKB);
        CableUi.product(cable, R.id.btn_cable_set_internet, 0, 0);
        CableUi.product(cable, R.id.btn_cable_set_televi, 0, 0);
        String printed = CableUi.printedForms(cable, R.id.btn_print_preview);
        assertTrue(printed.contains("BTV 가입\nB tv 이코노미"));
        // internet, TV and phone: price, discount or set-top, balance, support; then the support's sum
        assertTrue(printed.contains("표준 안내\n24,200 8,800 8,800 24,200\n광랜 100M\n13,310 2,420 0 15,730\nB tv 이코노미\n0 0 0 0\n39,930"));
    }

    @Test
    public void aKtTvComesWithItsSetTops() throws Exception {
        ActCableDetail cable = CableUi.open(Carrier.KT);
        // Row 1 is the second TV product, with no option.
        CableUi.product(cable, R.id.btn_cable_set_televi, 1, 0);
        assertEquals("지니 TV 에센스", button(cable, R.id.btn_cable_set_televi));
    }

    /**
     * Taps the schedule button of the first TV product on the carrier's TV chooser.
     */
    private static DlgCableChoice schedule(Carrier carrier) throws Exception {
        ActCableDetail cable = CableUi.open(carrier);
        cable.findViewById(R.id.btn_cable_set_televi).performClick();
        DlgCableChoice choice = CableUi.asked(cable, DlgCableChoice.class);
        ViewGroup list = choice.findViewById(R.id.rl_cablelist_list1).findViewById(R.id.lv_cablelist);
        Server.await(() -> list.getChildCount() > 0);
        // The schedule button inside the row is tapped, not the row, so no product is picked.
        list.getChildAt(0).findViewById(R.id.btn_cablelist_item).performClick();
        // Waits for the loading dialog, because the schedule reply decides whether an image opens
        // or a toast is shown.
        CableUi.settle();
        return choice;
    }

    @Test
    public void aTvProductsScheduleOpensAsAnImageOrIsSaidToBeMissing() throws Exception {
        PrintUi.activity();
        DlgCableChoice choice = schedule(Carrier.SKB);
        // When it has a schedule, the carrier's chooser starts the zoom screen. That screen is
        // built here from the started intent.
        Intent intent = shadowOf(choice).getNextStartedActivity();
        PhotoZoomDialog zoom = Robolectric.buildActivity(PhotoZoomDialog.class, intent).setup().get();
        assertEquals("TV 편성표 보기(SK브로드밴드)", Ui.text(zoom.findViewById(android.R.id.content), R.id.tv_dlg_zoom_title));
        View loading = zoom.findViewById(R.id.tv_zoom_loading);
        // The image is loaded after the screen opens. Once the loading text is hidden, the first
        // child of the container holds a drawable.
        Server.await(() -> loading.getVisibility() == View.GONE);
        assertTrue(((ImageView) ((ViewGroup) zoom.findViewById(R.id.ll_container)).getChildAt(0)).getDrawable() != null);

        schedule(Carrier.KT);
        // This carrier's first TV product has no schedule image, so only a toast is shown.
        assertEquals("등록된 이미지가 없습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anImageWithoutAnAddressClosesAndTheDailyNoticeCanBeTurnedOffForToday() throws Exception {
        PrintUi.activity();
        Activity host = Robolectric.buildActivity(Activity.class).get();
        // A bare file name is not an address, so the zoom screen finishes right after it is set
        // up.
        PhotoZoomDialog bad = Robolectric.buildActivity(PhotoZoomDialog.class, PhotoZoomDialog.createIntent(host, "공지", "notice.png")).setup().get();
        assertTrue(bad.isFinishing());
        assertEquals("이미지 주소가 올바르지 않습니다.", ShadowToast.getTextOfLatestToast());

        // The "check" extra turns the title into an "don't show again today" toggle.
        Intent daily = PhotoZoomDialog.createIntent(host, "공지", server.getUrl() + "image?file=notice-main.png").putExtra("check", true);
        PhotoZoomDialog zoom = Robolectric.buildActivity(PhotoZoomDialog.class, daily).setup().get();
        Server.await(() -> zoom.findViewById(R.id.tv_zoom_loading).getVisibility() == View.GONE);
        View title = zoom.findViewById(R.id.tv_dlg_zoom_title);
        assertEquals("오늘 그만 보기", ((android.widget.TextView) title).getText().toString());
        title.performClick();
        // Each tap on the title flips the stored agreement, first to "N" and then back to "Y".
        assertEquals("N", PrefUtil.getAgreed(host));
        title.performClick();
        assertEquals("Y", PrefUtil.getAgreed(host));
    }
}
