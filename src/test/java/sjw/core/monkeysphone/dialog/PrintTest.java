/*
 * Exercises PrintTargetDialog and the choosers behind its targets in Robolectric, against a
 * StubServer started per test after sign-in, down to the text and pages of the PDF that share,
 * preview or print writes. A dialog gets its data from setPrintInfo before show: null for blank
 * forms, an Application parsed from JSON for seller forms, or a PlanBundle, with which the auto
 * chooser is a NetTypePrintDialog. Phone consultation tests instead build ActPhoneDetail and reach
 * the dialog through its print button, handing started list screens' results back through
 * receiveResult. Choices made in a chooser are kept on the dialog, in preferences and in the print
 * data, and come back when the chooser reopens.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import server.StubServer;
import sjw.core.monkeysphone.ActPhoneDetail;
import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.Server;
import sjw.core.monkeysphone.Ui;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.Application;
import sjw.core.monkeysphone.model.BundleEntry;
import sjw.core.monkeysphone.model.BundleInfo;
import sjw.core.monkeysphone.model.LgEasyFamilyBundle;
import sjw.core.monkeysphone.model.PriceSumBundle;
import sjw.core.monkeysphone.model.DiscountItem;
import sjw.core.monkeysphone.model.PlanCourse;
import sjw.core.monkeysphone.model.PlanBundle;
import sjw.core.monkeysphone.model.PrintInfo;
import sjw.core.monkeysphone.model.PrintItem;
import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.PrefUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sjw.core.monkeysphone.dialog.PrintUi.await;
import static sjw.core.monkeysphone.dialog.PrintUi.click;
import static sjw.core.monkeysphone.dialog.PrintUi.pick;
import static sjw.core.monkeysphone.dialog.PrintUi.printFile;
import static sjw.core.monkeysphone.dialog.PrintUi.shown;
import static sjw.core.monkeysphone.dialog.PrintUi.started;
import static sjw.core.monkeysphone.dialog.PrintUi.text;

/**
 * The print dialog with its form choosers, against the replacement server, down to the PDF the
 * print job delivers.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    private StubServer server;
    private final Activity activity = PrintUi.activity();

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
     * The print info is set before show; tests pass null, an Application or a PlanBundle.
     */
    private PrintTargetDialog open(Carrier carrier, boolean extended, PrintInfo config) {
        PrintTargetDialog dialog = new PrintTargetDialog(activity, carrier, null, extended);
        dialog.setPrintInfo(config);
        dialog.show();
        return dialog;
    }

    /**
     * Appends each item name followed by '|', so expected strings end with a bar and an empty list
     * gives an empty string.
     */
    private static String names(PrintDialogBase chooser) {
        StringBuilder names = new StringBuilder();
        for (PrintItem item : chooser.itemList.getItems()) names.append(item.getName()).append('|');
        return names.toString();
    }

    /**
     * Opens the auto-input chooser and picks the form group once the groups are there.
     */
    private PrintSellerDialog chooseGroup(PrintTargetDialog dialog, int group) throws Exception {
        click(dialog.autoView);
        PrintSellerDialog chooser = (PrintSellerDialog) dialog.autoChooser;
        // The group buttons and the guide configuration both come from the server, so both are
        // awaited before the click; items load only after a group is chosen.
        await(() -> chooser.formTypeLayout.getChildCount() > group && chooser.guideConfig != null);
        click(chooser.formTypeLayout.getChildAt(group));
        await(() -> chooser.itemList.getItemCount() > 0);
        return chooser;
    }

    /**
     * Gson reads the unquoted keys and values leniently; only the plan price varies, which the
     * UMobi test relies on.
     */
    private static Application app(int price) {
        return new Gson().fromJson("{plan: {carrier: SKT, planName: PLANX, price: " + price + ", discount: CHOICE25, installmentMonths: 24,"
                + " device: {}}, carrier: SKT, joinType: NEW}", Application.class);
    }

    private static PlanBundle bundle(Carrier carrier, Carrier base) {
        // One internet item and one TV item, every other slot null; the zeroed arrays below follow
        // the same slot sizes in the same order, 3, 3, 5, 5, 3, 3.
        BundleInfo info = new Gson().fromJson("{internetItems: [{code: N1, name: NET500M, type: NET, price: 30000}, null, null],"
                + " wifiItems: [null, null, null], tvItems: [{code: T1, name: TVA, type: TV}, null, null, null, null],"
                + " setTopBoxItems: [null, null, null, null, null], phoneItems: [null, null, null], deviceItems: [null, null, null]}", BundleInfo.class);
        ArrayList<ArrayList<DiscountItem>> none = new ArrayList<>();
        // Seller, customer, number and date are fixed, and every discount slot gets the same empty
        // list.
        return new PlanBundle(carrier, base, "SELLER", "CUSTOMER", "01012345678", "2024-03-05", info, new PriceSumBundle(), new LgEasyFamilyBundle(),
                new int[3], none, new int[3], none, new int[5], none, new int[5], none, new int[3], none, new int[3], none,
                new BundleEntry[5], none);
    }

    @Test
    public void printingWithoutATargetAsksForOne() {
        // Nothing is selected, so share is refused with a toast; without the extended flag or
        // print info the auto target is not shown.
        PrintTargetDialog dialog = open(Carrier.SKT, false, null);
        click(dialog.findViewById(R.id.btn_print_share));
        assertEquals("공유하실 항목을 선택해 주세요", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.autoView.isShown());
    }

    @Test
    public void blankFormsAreSharedInTheirCopies() throws Exception {
        PrintTargetDialog dialog = open(Carrier.SKT, false, null);
        click(dialog.normalView);
        FormListDialog chooser = (FormListDialog) dialog.normalChooser;
        // Seven blank forms for SKT; the plus on the second row raises its copies to two, which
        // the summary shows as 2장.
        await(() -> chooser.itemList.getItemCount() == 7);
        assertEquals("BTV 가입|가족 결합 신청|재 판매|표준 안내|스마트 홈|트래커 표준 안내|트래커 신청|", names(chooser));
        View row = ((android.support.v7.widget.RecyclerView) chooser.findViewById(R.id.rv_print_form)).getChildAt(1);
        click(row.findViewById(R.id.btn_print_form_plus));
        click(chooser.findViewById(R.id.btn_dlg_ok));
        assertTrue(Ui.text(dialog.normalView, R.id.tv_print_target_summary).startsWith("BTV 가입, 가족 결합 신청 2장, 재 판매"));

        click(dialog.findViewById(R.id.btn_print_share));
        // Share starts a chooser wrapping a send intent.
        Intent share = started(activity);
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // 1 + 2 x 1 + 2 + 1 + 3 + 1 + 4 pages of the stand-in templates
        assertEquals(14, PrintUi.pages(printFile(activity)));
        // The extra copy repeats the form's text right after the first copy.
        assertTrue(text(printFile(activity)).startsWith("BTV 가입\n가족 결합 신청\n가족 결합 신청\n재 판매"));
    }

    @Test
    public void sellerFormsAreFilledWithTheApplication() throws Exception {
        PrintTargetDialog dialog = open(Carrier.SKT, true, app(50000));
        click(dialog.autoView);
        PrintSellerDialog chooser = (PrintSellerDialog) dialog.autoChooser;
        // Two form groups; confirming before choosing one is refused with a toast.
        await(() -> chooser.formTypeLayout.getChildCount() == 2);
        click(chooser.findViewById(R.id.btn_dlg_ok));
        assertEquals("서식지 유형을 선택해 주세요.", ShadowToast.getTextOfLatestToast());

        click(chooser.formTypeLayout.getChildAt(0));
        await(() -> chooser.itemList.getItemCount() > 0);
        String names = names(chooser);
        assertTrue(names.startsWith("성인 신규 가입|청소년 신규 가입|표준 안내|요금 약정|할부장|선택 약정 신청|"));
        // The group lists new-join forms only, leaving out names containing 일시납 or 변경.
        assertFalse(names.contains("일시납") || names.contains("변경"));
        ((EditText) chooser.findViewById(R.id.et_print_seller_number_danmal)).setText("SER999");
        ((EditText) chooser.findViewById(R.id.et_print_seller_address)).setText("서울시 중구");
        // Confirming keeps the entries in three places: the auto-input flag through PrefUtil, the
        // address in the app preferences and the seller number as the print data's device number.
        click(chooser.findViewById(R.id.btn_dlg_ok));
        assertFalse(chooser.isShowing());
        assertTrue(Ui.text(dialog.autoView, R.id.tv_print_target_summary).startsWith("성인 신규 가입, 청소년 신규 가입"));
        assertEquals("Y", PrefUtil.getString(activity, "mAutoInputApply"));
        assertEquals("서울시 중구", activity.getSharedPreferences("app", Context.MODE_PRIVATE).getString("sellerAddr", ""));
        assertEquals("SER999", dialog.getPrintData().getDeviceNumber());

        // Preview opens the PDF for viewing; its text carries the typed seller number and address
        // and the application's plan name.
        click(dialog.findViewById(R.id.btn_print_preview));
        Intent view = started(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        String printed = text(printFile(activity));
        assertTrue(printed.contains("SER999") && printed.contains("PLANX") && printed.contains("서울시 중구"));
    }

    private static ActPhoneDetail phone(Carrier carrier, String lIdx) {
        // A null lIdx opens a new consultation; with a value the tests wait for the screen's rows
        // to fill from the server.
        Intent intent = new Intent().putExtra("telecom", carrier).putExtra("lIdx", lIdx);
        return Robolectric.buildActivity(ActPhoneDetail.class, intent).setup().get();
    }

    private static String row(ActPhoneDetail act, int id) {
        return Ui.text(act.findViewById(android.R.id.content), id);
    }

    /**
     * The consultation's forms of the first auto-input group, as printed.
     */
    private String printAuto(ActPhoneDetail act) throws Exception {
        // Goes through the phone screen's print button, confirms the first form group as it loads
        // and previews, returning the printed text.
        click(act.findViewById(R.id.btn_phone_print));
        PrintTargetDialog dialog = shown(PrintTargetDialog.class);
        click(chooseGroup(dialog, 0).findViewById(R.id.btn_dlg_ok));
        click(dialog.findViewById(R.id.btn_print_preview));
        started(act);
        return text(printFile(act));
    }

    @Test
    public void aPhoneConsultationIsPrintedForItsCustomer() throws Exception {
        ActPhoneDetail act = phone(Carrier.KT, "14");
        // The forms take their customer, number and plan from the loaded consultation, so printing
        // waits until its bundle row has text.
        await(() -> row(act, R.id.tv_phone_bundle).contains("인터넷 슬림"));
        String printed = printAuto(act);
        assertTrue(printed.contains("이영희") && printed.contains("01044445555") && printed.contains("5G 슈퍼플랜 베이직"));
    }

    @Test
    public void thePhoneFormsGetTheDevicePlanAllowancesAndTheDialogsPenalties() throws Exception {
        ActPhoneDetail act = phone(Carrier.SKT, "12");
        // This consultation asks for a choice on load, which is accepted before the plan row
        // settles.
        await(() -> Ui.showing(ChoiceDialog.class));
        click(shown(ChoiceDialog.class).findViewById(R.id.btn_dlg_ok));
        await(() -> row(act, R.id.tv_phone_plan).startsWith("5GX 프라임"));
        click(act.findViewById(R.id.tv_phone_plan));
        // The plan list is answered by hand with idx P2, which switches the plan to 5GX 레귤러.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("idx", "P2"));
        await(() -> row(act, R.id.tv_phone_plan).startsWith("5GX 레귤러"));
        click(act.findViewById(R.id.btn_phone_gongsi));
        // The choice in GongsiCompareDialog and its confirmed message set the penalties printed
        // below.
        click(shown(GongsiCompareDialog.class).findViewById(R.id.ll_gongsi_choice));
        click(shown(MessageDialog.class).findViewById(R.id.btn_message_ok));
        String printed = printAuto(act);
        // 110GB in MB, unlimited voice and messages; 25 % of 62,000 over 12 and 18 months
        assertTrue(printed.contains("(SM-G973N)") && printed.contains("112,640 무제한 무제한"));
        // 62,000 × 25 % = 15,500 a month; × 12 = 186,000 and × 18 = 279,000, printed on
        // consecutive lines.
        assertTrue(printed.contains("186,000\n279,000"));
    }

    @Test
    public void anLgConsultationWithoutABundlePrintsWithoutTheBundleForms() throws Exception {
        // A new LG consultation has no bundle: the join and bundle-request forms print, the named
        // bundle forms do not.
        String printed = printAuto(phone(Carrier.LG, null));
        assertTrue(printed.startsWith("성인 가입") && printed.contains("결합 신청"));
        assertFalse(printed.contains("가족무한사랑") || printed.contains("참 쉬운"));
    }

    /**
     * The row's card list, the card at the position and its amount.
     */
    private static CardDetailDialog setCard(ActPhoneDetail act, int rowId, int position, String amount) throws Exception {
        // The row opens the card list for a result; the list is built from that intent and its
        // pick handed back, after which the phone screen shows the card dialog.
        click(act.findViewById(rowId));
        Intent cards = shadowOf(act).getNextStartedActivity();
        DlgListCard list = Robolectric.buildActivity(DlgListCard.class, cards).setup().get();
        ViewGroup rows = list.findViewById(R.id.ll_list_items);
        await(() -> rows.getChildCount() == 2);
        click(rows.getChildAt(position));
        shadowOf(act).receiveResult(cards, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        CardDetailDialog card = shown(CardDetailDialog.class);
        await(() -> Ui.text(card, R.id.tv_dlg_card_re_tel).length() > 0);
        ((android.widget.TextView) card.findViewById(R.id.tv_dlg_card_num)).setText(amount);
        // The amount is put straight into the field, skipping the keypad, and the card confirmed.
        click(card.findViewById(R.id.tv_dlg_card_re_ok));
        return card;
    }

    private static byte[] pageImage(PdfReader pdf, int page) throws Exception {
        // Takes the page's first XObject and returns its still-encoded bytes, so two pages can be
        // compared byte for byte.
        PdfDictionary images = pdf.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        return PdfReader.getStreamBytesRaw((PRStream) images.getAsStream(images.getKeys().iterator().next()));
    }

    /**
     * Native graphics make views draw real pixels, so the two card pages can differ.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewConsultationsCardsArePickedFromTheCarriersCardsAndPrintedOnTheirOwnPages() throws Exception {
        ActPhoneDetail act = phone(Carrier.KT, null);
        CardDetailDialog billing = setCard(act, R.id.tv_phone_billing_card, 0, "120,000");
        setCard(act, R.id.tv_phone_pre_card, 1, "300,000");
        assertEquals("청구 할인 카드 라이트할부 카드 120,000원", row(act, R.id.tv_phone_billing_card));
        assertEquals("선 할인 카드 세이브 카드 300,000원", row(act, R.id.tv_phone_pre_card));
        click(act.findViewById(R.id.btn_phone_print));
        // Preview renders each chosen card again in a fresh dialog, the billing card with its
        // 120,000.
        click(shown(PrintTargetDialog.class).findViewById(R.id.btn_print_preview));
        started(act);
        CardDetailDialog printed = shown(CardDetailDialog.class);
        assertTrue(printed != billing && Ui.text(printed, R.id.tv_dlg_card_num).equals("120,000"));
        PdfReader pdf = new PdfReader(printFile(act).getAbsolutePath());
        // One page per card, and their images differ.
        assertEquals(2, pdf.getNumberOfPages());
        assertFalse(Arrays.equals(pageImage(pdf, 1), pageImage(pdf, 2)));
    }

    @Test
    public void reopenedChooserRestoresTheSellerChoices() throws Exception {
        PrintTargetDialog dialog = open(Carrier.SKT, true, app(50000));
        PrintSellerDialog chooser = chooseGroup(dialog, 0);
        // The second cert method asks for a number in an InputDialog, where 1234 is entered and
        // confirmed.
        click(chooser.findViewById(R.id.tv_print_seller_cert));
        pick(1);
        InputDialog input = shown(InputDialog.class);
        ((EditText) ((ViewGroup) input.findViewById(R.id.ll_input)).getChildAt(0)).setText("1234");
        click(input.findViewById(R.id.btn_dlg_ok));
        ((EditText) chooser.findViewById(R.id.et_print_seller_number_danmal)).setText("SER999");
        click(chooser.findViewById(R.id.btn_dlg_ok));

        click(dialog.autoView);
        PrintSellerDialog reopened = (PrintSellerDialog) dialog.autoChooser;
        await(() -> reopened.itemList.getItemCount() > 0);
        // Reopening restores the method, its number with the number field shown, and the seller
        // number.
        assertEquals("단말기 일련번호 뒤 4자리 입력", Ui.text(reopened, R.id.tv_print_seller_cert));
        assertEquals("1234", Ui.text(reopened, R.id.et_print_seller_cert_number));
        assertTrue(reopened.certNumberView.isShown());
        assertEquals("SER999", Ui.text(reopened, R.id.et_print_seller_number_danmal));
    }

    @Test
    public void aCancelledCertNumberLeavesNoCertMethod() throws Exception {
        PrintTargetDialog dialog = open(Carrier.SKT, true, app(50000));
        PrintSellerDialog chooser = chooseGroup(dialog, 0);
        click(chooser.findViewById(R.id.tv_print_seller_cert));
        pick(1);
        // Cancelling the number prompt undoes the method pick, so the print data gets no cert
        // type.
        click(shown(InputDialog.class).findViewById(R.id.btn_dlg_cancel));
        assertEquals("", Ui.text(chooser, R.id.tv_print_seller_cert));
        click(chooser.findViewById(R.id.btn_dlg_ok));
        assertNull(dialog.getPrintData().getCertType());
    }

    @Test
    public void umobiCourseFollowsThePlanPrice() {
        // 39,900 lies under 40,000 and gets UMOBI_BASIC, while 40,000 itself gets UMOBI_SIX;
        // opening the dialog sets the course on the application.
        for (int price : new int[]{39900, 40000}) {
            Application app = app(price);
            open(Carrier.UMobi, true, app);
            assertEquals(price < 40000 ? PlanCourse.UMOBI_BASIC : PlanCourse.UMOBI_SIX, app.getPlanType());
        }
    }

    @Test
    public void wiredFormsFollowTheBundleAndArePrinted() throws Exception {
        PlanBundle bundle = bundle(Carrier.SKT, null);
        PrintTargetDialog dialog = open(Carrier.SKT, false, bundle);
        PrintSellerDialog chooser = chooseGroup(dialog, 0);
        // With a PlanBundle the auto chooser is the wired variant.
        assertTrue(chooser instanceof NetTypePrintDialog);
        // no tracker in the bundle: the tracker forms stay out
        assertEquals("BTV 가입|가족 결합 신청|재 판매|표준 안내|스마트 홈|", names(chooser));
        ((EditText) chooser.findViewById(R.id.et_print_seller_address)).setText("부산시 동구");
        click(chooser.findViewById(R.id.btn_dlg_ok));
        // Confirming writes the typed address back into the bundle.
        assertEquals("부산시 동구", bundle.getSellerAddress());

        // Print writes the PDF without starting any viewer or share activity, and the TV item's
        // name from the bundle appears in it.
        click(dialog.findViewById(R.id.btn_print_print));
        await(() -> printFile(activity).exists());
        assertTrue(text(printFile(activity)).contains("TVA"));
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void chooserWithoutFormGroupsCloses() throws Exception {
        // Hello over an SKT base has no form groups, so the chooser closes itself with a toast.
        PrintTargetDialog dialog = open(Carrier.Hello, false, bundle(Carrier.Hello, Carrier.SKT));
        click(dialog.autoView);
        PrintSellerDialog chooser = (PrintSellerDialog) dialog.autoChooser;
        await(() -> !chooser.isShowing());
        assertEquals("서식지 유형을 불러올 수 없습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void printHelpShowsItsCategories() throws Exception {
        PrintTargetDialog dialog = open(Carrier.SKT, false, null);
        click(dialog.findViewById(R.id.btn_print_help));
        PrintMoreDialog help = shown(PrintMoreDialog.class);
        ImageView image = (ImageView) help.findViewById(R.id.iv_more_content);
        // The help opens on its first category as an image page.
        await(() -> image.getDrawable() instanceof BitmapDrawable && image.isShown());
        assertEquals(2, help.categoryLayout.getChildCount());
        assertTrue(help.categoryLayout.getChildAt(0).isSelected());

        click(help.categoryLayout.getChildAt(1));
        // The second category is a list page of two items, which hides the image.
        await(() -> help.adapter.getItemCount() == 2);
        assertTrue(help.categoryList.isShown());
        assertFalse(image.isShown());
    }
}
