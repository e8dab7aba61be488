/*
 * Robolectric tests of the bundle choices on the cable screen, using CableUi helpers to pick plans
 * per line, internet and TV products, and a bundle. Each test opens ActCableDetail against a stub
 * server, sometimes after changing a stub table, then reads a price row inside the before-bundle
 * or after-bundle result panel, or the flattened discount-info text. Several bundles open a
 * confirmation or option dialog that must be answered before any price changes. Every price
 * appears both before and after the bundle, and the discount-info texts give base fee, discount
 * and final amount, which are compared as base minus discount.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.StubServer;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.dialog.CableDialog;
import sjw.core.monkeysphone.dialog.SavedConsultDialog;
import sjw.core.monkeysphone.dialog.LgEasyDialog;
import sjw.core.monkeysphone.dialog.OptionDialog;
import sjw.core.monkeysphone.dialog.PriceSumDialog;
import sjw.core.monkeysphone.dialog.PrintUi;
import sjw.core.monkeysphone.dialog.TelecomSelectDialog;
import sjw.core.monkeysphone.dialog.TvPlusSelectDialog;
import sjw.core.monkeysphone.model.BundlePlan;
import sjw.core.monkeysphone.util.PhoneDataDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjw.core.monkeysphone.CableUi.button;
import static sjw.core.monkeysphone.CableUi.price;
import static sjw.core.monkeysphone.CableUi.total;

/**
 * The bundles of the cable screen: a bundle chosen for the planned lines, the price-sum, LG family,
 * TV플러스 and 한방에YO bundles, what each takes off the bill after the bundle, and the rules that
 * refuse a bundle or a plan.
 */
@RunWith(RobolectricTestRunner.class)
public class CableBundleTest {
    /**
     * BEFORE and AFTER are the result panels without and with the bundle, and whichever is
     * selected is the one in view. NET, like the WiFi and TV ids, names a row inside either panel,
     * so price takes a panel and a row.
     */
    private static final int BEFORE = R.id.rl_cable_result_normal;
    private static final int AFTER = R.id.rl_cable_result_sale;
    private static final int NET = R.id.rl_cable_result_internet;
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
     * Formats the date a number of days from now in the device's default time zone. The long day
     * length keeps the product from overflowing int.
     */
    private static String today(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /**
     * Flattens the mobile discount-info block to one string of its texts, so a single assertion
     * covers fee, discount and total.
     */
    private static String mobileInfo(Activity cable) {
        return CableUi.texts(cable.findViewById(R.id.ll_cable_discountinfo_mobile_root));
    }

    @Test
    public void aBundleChosenForThePlannedLineCutsTheInternetFee() throws Exception {
        Ui.signIn();
        // Signing in plus a paid period running from yesterday to thirty days ahead lets the main
        // screen open the cable screen.
        server.payments.setPaidPeriod("12", today(-1), today(30));
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        main.findViewById(R.id.btn_main_cable).performClick();
        Server.await(() -> Ui.showing(TelecomSelectDialog.class));
        ((LinearLayout) Ui.dialog().findViewById(R.id.ll_telecom_list)).getChildAt(1).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        while (!started.getComponent().getClassName().equals(ActCableDetail.class.getName())) started = shadowOf(main).getNextStartedActivity();
        // windowFocusChanged(true) delivers window focus, which a plain setup() does not.
        ActCableDetail cable = Robolectric.buildActivity(ActCableDetail.class, started).setup().windowFocusChanged(true).get();

        CableUi.plan(cable, 0, 0);
        CableUi.product(cable, R.id.btn_cable_set_internet, 1, 0);
        // No WiFi has been chosen, so its button is empty.
        assertEquals("", button(cable, R.id.btn_cable_wifi));
        CableUi.bundle(cable, "인터넷 묶올");
        assertEquals("인터넷 묶올", button(cable, R.id.btn_cable_gulhab));
        assertTrue(cable.findViewById(AFTER).isSelected());
        assertEquals("24,200원", price(cable, BEFORE, NET));
        // 5G 슈퍼플랜 베이직 (80,000원) on one line leaves 10,000원 of 인터넷 100M's 22,000원
        assertEquals("11,000원", price(cable, AFTER, NET));
        assertEquals("11,000원", total(cable, AFTER));
        // 24,200원 less the bundle's 13,200원 gives the final 11,000원.
        assertEquals("할인 정보 인터넷 기본료 24,200원 인터넷 묶올 -13,200원 최종 금액 11,000원 13,200원",
                CableUi.texts(cable.findViewById(R.id.ll_cable_discountinfo_cable_root)));
    }

    /**
     * The name text of one line's slot in the user container; an empty string means that line has
     * no plan.
     */
    private static String slot(Activity cable, int line) {
        return Ui.text(((LinearLayout) cable.findViewById(R.id.ll_cable_user_container)).getChildAt(line), R.id.tv_cable_yogum_name);
    }

    @Test
    public void aBundleNeedsALineAtItsMinimumAndDropsThePlansThatCannotJoin() throws Exception {
        ActCableDetail cable = CableUi.open(Carrier.KT);
        CableUi.bundle(cable, "인터넷 묶올");
        // With no line chosen, the bundle is refused first for the missing line and then, once a
        // cheap plan is set, for the minimum fee; in both cases its button stays empty.
        assertEquals("좌측 회선추가에 결합회선을 선택해주세요.", ShadowToast.getTextOfLatestToast());
        CableUi.plan(cable, 0, 1);
        CableUi.bundle(cable, "인터넷 묶올");
        assertEquals("월정액 39,600원(순액) 이상부터 결합가능합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("", button(cable, R.id.btn_cable_gulhab));

        CableUi.plan(cable, 1, 0);
        CableUi.bundle(cable, "인터넷 묶올");
        // The plan that cannot join is dropped, and the remaining plan shows in the first slot.
        assertEquals("[5G 세이브] 요금제는 해당 결합이 불가능합니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("5G 슈퍼플랜 베이직", slot(cable, 0));
        assertEquals("", slot(cable, 1));
        // Choosing 미적용 removes the bundle, clears the line slot and brings the before panel back
        // into view.
        CableUi.bundle(cable, "미적용");
        assertEquals("", button(cable, R.id.btn_cable_gulhab));
        assertEquals("", slot(cable, 0));
        assertTrue(cable.findViewById(BEFORE).isSelected());
    }

    /**
     * SK broadband with 5GX 프라임 on line 1 and 광랜 100M, in the price-sum bundle.
     */
    private static ActCableDetail priceSum() throws Exception {
        ActCableDetail cable = CableUi.open(Carrier.SKB);
        CableUi.plan(cable, 0, 0);
        CableUi.product(cable, R.id.btn_cable_set_internet, 0, 0);
        CableUi.bundle(cable, "요금합산(인터넷)");
        // The price-sum bundle opens its dialog, and the bundle takes effect only after OK.
        assertTrue(Ui.showing(PriceSumDialog.class));
        Ui.click(Ui.dialog(), R.id.btn_dlg_ok);
        return cable;
    }

    @Test
    public void thePriceSumBundleSharesItsDiscountAndCancellingDropsIt() throws Exception {
        ActCableDetail cable = priceSum();
        assertEquals("요금합산", button(cable, R.id.btn_cable_gulhab));
        assertEquals("18,150원", price(cable, AFTER, NET));
        // 88,000원 less the 6,600원 price-sum discount gives 81,400원.
        assertEquals("모바일 할인 정보 대표자 기본료 88,000원 요금합산 -6,600원 최종 금액 81,400원 6,600원", mobileInfo(cable));

        // Choosing the same bundle again and cancelling asks to drop it; confirming empties the
        // button and the line slot and leaves only the before total.
        CableUi.bundle(cable, "요금합산(인터넷)");
        Ui.click(Ui.dialog(), R.id.btn_dlg_cancel);
        assertEquals("결합상품 적용을 취소하시겠습니까?", Ui.message());
        Ui.click(Ui.dialog(), R.id.btn_message_ok);
        assertEquals("", button(cable, R.id.btn_cable_gulhab));
        assertEquals("", slot(cable, 0));
        assertEquals("24,200원", total(cable, BEFORE));
    }

    @Test
    public void aPlanTheBundleRefusesStaysOff() throws Exception {
        ActCableDetail cable = priceSum();
        // Under the price-sum bundle, a plan the bundle refuses is rejected with a toast and its
        // slot stays empty.
        CableUi.plan(cable, 1, 2);
        assertEquals("결합 할인을 적용할 수 없는 요금제입니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("", slot(cable, 1));
    }

    @Test
    public void aSavedPriceSumBundleComesBackWithItsLines() throws Exception {
        ActCableDetail saved = priceSum();
        saved.findViewById(R.id.btn_cable_save).performClick();
        Ui.click(Ui.dialog(), R.id.btn_dlg_ok);
        // Saving is confirmed and then waited on until the server's toast arrives.
        Server.await(() -> "저장되었습니다.".equals(ShadowToast.getTextOfLatestToast()));

        // The reload uses saved index 15, the index this test expects for the record it just
        // saved.
        Intent load = new Intent(saved, ActCableDetail.class).putExtra("lIdx", "15").putExtra("telecom", Carrier.SKB);
        ActCableDetail cable = Robolectric.buildActivity(ActCableDetail.class, load).setup().windowFocusChanged(true).get();
        // Slots are filled only after the load answers.
        Server.await(() -> !slot(cable, 0).isEmpty());
        assertEquals("5GX 프라임", slot(cable, 0));
        assertEquals("요금합산", button(cable, R.id.btn_cable_gulhab));
        assertEquals("18,150원", price(cable, AFTER, NET));
    }

    @Test
    public void theLgFamilyBundleDiscountsTheLinesAndTheInternet() throws Exception {
        ActCableDetail cable = CableUi.open(Carrier.LG);
        CableUi.plan(cable, 0, 0);
        CableUi.product(cable, R.id.btn_cable_set_internet, 0, 0);
        CableUi.bundle(cable, "참 쉬운 가족결합");
        assertTrue(Ui.showing(LgEasyDialog.class));
        Ui.click(Ui.dialog(), R.id.btn_dlg_ok);
        assertEquals("33,880원", price(cable, BEFORE, NET));
        // The bundle takes 2,420원 off the 33,880원 internet row; the mobile block shows 93,500원
        // less 6,050원, which gives 87,450원.
        assertEquals("31,460원", price(cable, AFTER, NET));
        assertEquals("모바일 할인 정보 대표자 기본료 93,500원 참 쉬운 가족결합 -6,050원 최종 금액 87,450원 6,050원", mobileInfo(cable));
        cable.findViewById(R.id.btn_cable_save).performClick();
        assertEquals("참 쉬운 가족 결합 관련 저장/불러오기 기능은 현재 준비중입니다.", ShadowToast.getTextOfLatestToast());
        // save, load and the phone link are refused, and the internet picked again without WiFi keeps its discount
        cable.findViewById(R.id.btn_cable_load).performClick();
        cable.findViewById(R.id.btn_detail_float_phone).performClick();
        // None of the save, load or phone dialogs was opened.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof CableDialog || d instanceof SavedConsultDialog || d instanceof PhoneDataDialog));
        cable.findViewById(R.id.btn_cable_set_internet).performClick();
        CableUi.pick("선택한 인터넷 상품 변경");
        CableUi.choose(cable, 0, 0);
        // Picking the internet again without WiFi leaves the discounted 31,460원 unchanged.
        assertEquals("31,460원", price(cable, AFTER, NET));
    }

    @Test
    public void aPriceSumBundleNamedLikeABundleWithAMinimumNeedsNoLineFirst() throws Exception {
        for (Carrier carrier : new Carrier[]{Carrier.KT, Carrier.SKB}) {
            String name = carrier == Carrier.KT ? "인터넷 묶올 합산" : "한가족 요금합산";
            // Adds a PRICESUM item with an idx and code built from the carrier's ordinal, so the
            // two added rows do not collide. The price-sum dialog must then open at once, without
            // the line check that a same-named bundle would make.
            server.table("cable_items").add(JsonParser.parseString("{\"etong\": \"" + carrier.getCode() + "\", \"type\": \"UNION\", \"idx\": \"9"
                    + carrier.ordinal() + "\", \"code\": \"9" + carrier.ordinal() + "\", \"name\": \"" + name + "\", \"typeCode\": \"PRICESUM\"}"));
            CableUi.bundle(CableUi.open(carrier), name);
            assertTrue(Ui.showing(PriceSumDialog.class));
        }
    }

    @Test
    public void aKtWifiBesideAGenieTvTakesItsGenieMobilePriceAfterTheBundle() throws Exception {
        // Gives item 2011 an extra price entry of 1,100; the WiFi row then shows 1,210원, which is
        // 1,100 × 1.1, the same ratio as 22,000원 to 24,200원.
        server.first("cable_items", r -> StubServer.text(r, "idx").equals("2011"))
                .add("prices", JsonParser.parseString("{\"인터넷+기가지니+무선1회선 결합 시\": 1100}"));
        ActCableDetail cable = CableUi.open(Carrier.KT);
        CableUi.plan(cable, 0, 0);
        CableUi.product(cable, R.id.btn_cable_set_internet, 0, 1);
        CableUi.product(cable, R.id.btn_cable_set_televi, 0, 0);
        CableUi.bundle(cable, "인터넷 묶올");
        assertEquals("1,210원", price(cable, AFTER, R.id.rl_cable_result_wifi));
    }

    /**
     * The carrier's line 1 plan, internet and TV, in the named bundle.
     */
    private static ActCableDetail withTv(Carrier carrier, String bundle) throws Exception {
        ActCableDetail cable = CableUi.open(carrier);
        CableUi.plan(cable, 0, 0);
        CableUi.product(cable, R.id.btn_cable_set_internet, 0, 0);
        CableUi.product(cable, R.id.btn_cable_set_televi, 0, 0);
        CableUi.bundle(cable, bundle);
        return cable;
    }

    @Test
    public void tvPlusPutsItsAmountOnTheMainLineAndTakesATvDiscount() throws Exception {
        ActCableDetail cable = withTv(Carrier.SKB, "온가족할인");
        // TV플러스 asks for its amount first, and the third entry is chosen.
        assertTrue(Ui.showing(TvPlusSelectDialog.class));
        ((LinearLayout) Ui.dialog().findViewById(R.id.ll_choice_list)).getChildAt(2).performClick();
        // B tv 이코노미 12,100원 less 1,000원
        assertEquals("12,210원", price(cable, AFTER, R.id.rl_cable_result_televi));
        // 12,210원 is 11,100 × 1.1. The mobile block shows 88,000원 less 2,200원, which gives
        // 85,800원.
        assertEquals("모바일 할인 정보 대표자 기본료 88,000원 TV플러스 -2,200원 최종 금액 85,800원 2,200원", mobileInfo(cable));
    }

    @Test
    public void theLgFamilyBundlePrintsItsFormWithItsLines() throws Exception {
        // Prepared before the screen opens, as both print tests do.
        PrintUi.activity();
        ActCableDetail cable = withTv(Carrier.LG, BundlePlan.PLAN_NAME);
        Ui.click(Ui.dialog(), R.id.btn_dlg_ok);
        assertTrue(CableUi.printedForms(cable, R.id.btn_print_preview).contains("가족무한사랑(유무선)\n5G 프리미어 에센셜"));
    }

    @Test
    public void anLgBundleWithoutItsLinesPrintsWithoutTheFamilyForm() throws Exception {
        PrintUi.activity();
        ActCableDetail cable = withTv(Carrier.LG, "한방에YO");
        ((LinearLayout) Ui.dialog().findViewById(R.id.ll_option_list)).getChildAt(0).performClick();
        String printed = CableUi.printedForms(cable, R.id.btn_print_preview);
        assertTrue(printed.contains("한방 요 신청"));
        assertFalse(printed.contains("가족무한사랑"));
    }

    @Test
    public void yoOptionsDiscountTheLinesWithTheMainLinesExtra() throws Exception {
        ActCableDetail cable = withTv(Carrier.LG, "한방에YO");
        assertTrue(Ui.showing(OptionDialog.class));
        ((CheckBox) Ui.dialog().findViewById(R.id.cb_option_daepyo)).setChecked(true);
        ((LinearLayout) Ui.dialog().findViewById(R.id.ll_option_list)).getChildAt(0).performClick();
        assertEquals("한방에Yo", button(cable, R.id.btn_cable_gulhab));
        // 93,500원 less 6,325원 gives 87,175원; the button label is written 한방에Yo, unlike the
        // bundle's name.
        assertEquals("모바일 할인 정보 대표자 기본료 93,500원 한방에YO -6,325원 최종 금액 87,175원 6,325원", mobileInfo(cable));
    }
}
