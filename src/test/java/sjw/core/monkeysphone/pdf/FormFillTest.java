/*
 * Fills each carrier's application and service forms from a sample application and a sample wired
 * order, writes the stamped PDF to a temp file and reads it back with iText. Applications come
 * from APP, with top-level and plan fields replaced per test. Wired pages get a PlanBundle built
 * from ORDER. Assertions look for printed text on a page, for a check mark by the first point of
 * its stroke, or read ContractFormPdf's computed fields directly.
 */
package sjw.core.monkeysphone.pdf;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.Application;
import sjw.core.monkeysphone.model.BundleEntry;
import sjw.core.monkeysphone.model.BundleInfo;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.LgEasyFamilyBundle;
import sjw.core.monkeysphone.model.PriceSumBundle;
import sjw.core.monkeysphone.model.PrintStyle;
import sjw.core.monkeysphone.model.DiscountItem;
import sjw.core.monkeysphone.model.PlanBundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each carrier's forms filled on the stand-in templates of the replacement server's data, read
 * back with iText's text extractor; check marks are found as the strokes drawCheck leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class FormFillTest {
    /**
     * JsonParser reads this leniently, so bare words such as SKT or PLANX parse as strings. Values
     * that are not plain words or numbers are quoted.
     */
    private static final String APP = "{plan: {carrier: SKT, planName: PLANX, price: 50000, phonePrice: 1000000, discount: CHOICE25,"
            + " contractMonths: 24, installmentMonths: 24, supportAmount: 300000, extraSupport: 45000, dataAllowance: '1536MB',"
            + " voiceAllowance: '100', messageAllowance: '무제한', companyName: DEVNAME, bundleName: BUNDLEX, welfareDiscountName: WELF},"
            + " carrier: SKT, joinType: NEW, paymentMethod: CARDNUM, paymentNumber: '1234', deviceNumber: SER123, date: '2024-03-05',"
            + " modelCode: MC1, customerName: CUST, agentName: AGENT, signName: SIGN, subscriberName: SUBS, agencyName: AGENCY}";

    /**
     * One internet line, four TVs with a set-top box each and one home phone; the empty slots are
     * nulls, so every array keeps its full length.
     */
    private static final String ORDER = "{baseItem: {code: U1, name: BUNDLEPROD, type: UNION},"
            + " internetItems: [{code: N1, name: NET500M, type: NET, price: 30000}, null, null], wifiItems: [null, null, null],"
            + " tvItems: [{code: T1, name: TVA, type: TV}, {code: T2, name: TVB, type: TV}, {code: T3, name: TVC, type: TV}, {code: T4, name: TVD, type: TV}, null],"
            + " setTopBoxItems: [{code: S1, name: STB, type: SETTOP}, {code: S2, name: STB, type: SETTOP}, {code: S3, name: STB, type: SETTOP},"
            + " {code: S4, name: STB, type: SETTOP}, null], phoneItems: [{code: P1, name: PHONE1, type: TELL}, null, null], deviceItems: [null, null, null]}";

    /** An application: the sample above with the given fields (and plan fields) replaced. */
    private static Application app(String changes, String planChanges) {
        // The sample is parsed again on every call, so changes made for one test never carry into
        // another.
        JsonObject app = JsonParser.parseString(APP).getAsJsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : JsonParser.parseString(changes).getAsJsonObject().entrySet()) {
            // JsonObject.add replaces a key the sample already has, so a change overrides the
            // field instead of adding a second one.
            app.add(e.getKey(), e.getValue());
        }
        for (java.util.Map.Entry<String, JsonElement> e : JsonParser.parseString(planChanges).getAsJsonObject().entrySet()) {
            app.getAsJsonObject("plan").add(e.getKey(), e.getValue());
        }
        return new Gson().fromJson(app, Application.class);
    }

    private static PlanBundle order(Carrier carrier) {
        BundleInfo info = new Gson().fromJson(ORDER, BundleInfo.class);
        ArrayList<ArrayList<DiscountItem>> none = new ArrayList<>();
        // Only the first int array holds a value, 5,000, which is the support the standard notice
        // subtracts. All discount groups are empty and the five BundleEntry slots are null.
        return new PlanBundle(carrier, null, "SELLER", "CUSTOMER", "01012345678", "2024-03-05", info, new PriceSumBundle(), new LgEasyFamilyBundle(),
                new int[]{5000, 0, 0}, none, new int[3], none, new int[5], none, new int[5], none, new int[3], none, new int[3], none,
                new BundleEntry[5], none);
    }

    private static File template(String file) {
        return new File("stubs/server/data/forms/" + file);
    }

    /** The form's title, as data/forms.json names the template. */
    private static String title(String file) throws Exception {
        for (JsonElement row : JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data/forms.json")),
                StandardCharsets.UTF_8)).getAsJsonArray()) {
            // Returns the name of the row whose file matches; a template missing from the list
            // fails the test, with the file name as the message.
            if (row.getAsJsonObject().get("file").getAsString().equals(file)) return row.getAsJsonObject().get("name").getAsString();
        }
        throw new AssertionError(file);
    }

    /** The stamped PDF of the template. */
    private static PdfReader stamp(PdfPageBase form, String file) throws Exception {
        // Each stamp writes a new temp file, so tests never overwrite each other's output.
        File out = File.createTempFile("form", ".pdf");
        form.write(title(file), out);
        return new PdfReader(out.getAbsolutePath());
    }

    private static String text(PdfReader pdf, int page) throws Exception {
        return PdfTextExtractor.getTextFromPage(pdf, page);
    }

    /** Whether page (from 1) holds the check drawCheck(x, y) leaves: its first stroke point. */
    private static boolean checked(PdfReader pdf, int page, int x, int y) throws Exception {
        // ISO-8859-1 maps every byte to one char, so the raw content stream can be searched as
        // text. The stroke's moveto starts 4 left of and 4 above the point, so (130, 229) is found
        // as 126 233 m.
        return new String(pdf.getPageContent(page), StandardCharsets.ISO_8859_1).contains((x - 4) + " " + (y + 4) + " m\n");
    }

    private static ContractFormPdf form(Application app, String file) {
        return new ContractFormPdf(RuntimeEnvironment.getApplication(), template(file), app, new PrintStyle());
    }

    @Test
    public void sktApplicationHoldsDeviceNotesAndTransferMethod() throws Exception {
        // A number transfer from KT, whose transfer-method box is expected at (130, 229).
        PdfReader pdf = stamp(form(app("{joinType: MNP, previousCarrier: KT}", "{}"), "skt-01.pdf"), "skt-01.pdf");
        String page = text(pdf, 1);
        // The device line joins company name and model code as DEVNAME(MC1), and both welfare and
        // bundle discounts get their own notes.
        assertTrue(page.contains("DEVNAME(MC1)") && page.contains("SER123") && page.contains("PLANX"));
        assertTrue(page.contains("※복지할인(WELF) 적용") && page.contains("※결합할인(BUNDLEX) 적용"));
        assertTrue(page.contains("→ 입증서류 제출 후 할인적용됩니다.(기존가입자 제외)"));
        assertTrue(checked(pdf, 1, 130, 229));
        // The date prints as separate year, month and day pieces.
        assertTrue(page.contains("2024") && page.contains("03") && page.contains("05"));
    }

    @Test
    public void freeCardPrintsInTheWiderFace() throws Exception {
        PrintStyle free = new PrintStyle();
        // The FREE font type makes the writer embed a font whose name contains NanumSquare, found
        // by scanning the raw file bytes.
        free.setFontType(PrintStyle.FontType.FREE);
        File out = File.createTempFile("form", ".pdf");
        new ContractFormPdf(RuntimeEnvironment.getApplication(), template("skt-01.pdf"), app("{}", "{}"), free).write(title("skt-01.pdf"), out);
        assertTrue(new String(Files.readAllBytes(out.toPath()), StandardCharsets.ISO_8859_1).contains("NanumSquare"));
    }

    @Test
    public void ktApplicationChecksThePreviousCarrierByLabel() throws Exception {
        // LG U+ is quoted because of its space and plus sign, and the previous-carrier box is
        // chosen by that label. The phone price prints grouped as 1,000,000.
        PdfReader pdf = stamp(form(app("{carrier: KT, joinType: MNP, previousCarrier: 'LG U+'}", "{carrier: KT}"), "kt-02.pdf"), "kt-02.pdf");
        String page = text(pdf, 1);
        assertTrue(page.contains("AGENCY") && page.contains("SUBS") && page.contains("SER123") && page.contains("1,000,000"));
        assertTrue(checked(pdf, 1, 466, 768));
        assertTrue(checked(pdf, 1, 434, 322));
    }

    @Test
    public void lgApplicationChecksRejoining() throws Exception {
        // Rejoining ticks the box at (472, 737), and the business number prints as given.
        PdfReader pdf = stamp(form(app("{carrier: LG, joinType: RE, businessNumber: BIZ9}", "{carrier: LG}"), "lg-01.pdf"), "lg-01.pdf");
        assertTrue(checked(pdf, 1, 472, 737));
        assertTrue(text(pdf, 1).contains("BIZ9") && text(pdf, 1).contains("CUST"));
    }

    @Test
    public void lgHomeBundleApplicationWithoutAFamilyBundleStillPrints() throws Exception {
        // An LG home plan without a family bundle still fills, and its date prints as two-digit
        // year, month and day separated by spaces.
        PdfReader pdf = stamp(form(app("{carrier: LG}", "{carrier: LG, planName: HOMEPLAN}"), "lg-10.pdf"), "lg-10.pdf");
        assertTrue(checked(pdf, 1, 80, 543));
        assertTrue(text(pdf, 1).contains("24 03 05"));
    }

    @Test
    public void mvnoFormsFollowTheHostNetworkAndCourse() throws Exception {
        // MVNO forms take subCarrier as the host network. On umobi-06 the UMOBI_SIX course ticks
        // (43, 529), and 1536MB prints as 1.5, since 1536 / 1024 = 1.5.
        String hello = text(stamp(form(app("{carrier: Hello, subCarrier: KT}", "{}"), "hello-03.pdf"), "hello-03.pdf"), 1);
        assertTrue(hello.contains("AGENT") && hello.contains("DEVNAME(MC1)"));
        PdfReader umobi = stamp(form(app("{carrier: UMobi, subCarrier: LG, planType: UMOBI_SIX}", "{}"), "umobi-06.pdf"), "umobi-06.pdf");
        assertTrue(checked(umobi, 1, 43, 529));
        assertTrue(text(umobi, 1).contains("1.5"));
    }

    @Test
    public void printedValuesComeFromThePlan() {
        // Zero installment months in the plan, a GONGSI discount and 2048MB of data; these
        // assertions read the computed fields, not the page.
        ContractFormPdf pdf = form(app("{carrier: UMobi, insuranceName: INS, payType: PAY}", "{installmentMonths: 0, discount: GONGSI,"
                + " dataAllowance: '2048MB', otherFee: 7}"), "umobi-06.pdf");
        // On this form 2048MB shows as 2, since 2048 / 1024 = 2.
        assertEquals("2", pdf.dataText);
        assertEquals("무제한", pdf.messageText);
        // A zero installment in the plan still gives 24 months.
        assertEquals(24, pdf.installmentMonths);
        // The principal is the phone price less both supports: 1,000,000 − (300,000 + 45,000) =
        // 655,000.
        assertEquals(1000000 - 345000, pdf.devicePrincipal);
        assertEquals(45000, pdf.extraSupport);
        assertEquals("BUNDLEX", pdf.bundleName);
        assertEquals("INS", pdf.insuranceName);
        assertEquals("PAY", pdf.payType);
        // The amount is expected to be a whole multiple of 10.
        assertEquals(0, pdf.amount % 10);
        // The SKT form converts the other way: 2GB prints as 2,048.
        assertEquals("2,048", form(app("{}", "{dataAllowance: '2GB'}"), "skt-01.pdf").dataText);
    }

    @Test
    public void sktWiredSecondCopyPrintsTheFourthTvLine() throws Exception {
        ApplicationSheetPage page = new ApplicationSheetPage(RuntimeEnvironment.getApplication(), template("skt-23.pdf"), order(Carrier.SKT), null);
        // Page index 1 is the second copy, which carries the fourth TV line (TVD) and not the
        // first (TVA).
        page.setPageIndex(1);
        String text = text(stamp(page, "skt-23.pdf"), 1);
        assertTrue(text.contains("TVD"));
        assertFalse(text.contains("TVA"));
    }

    @Test
    public void wiredStandardNoticeSumsPricesSupportAndPenalties() throws Exception {
        String text = text(stamp(new ApplicationSheetPage(RuntimeEnvironment.getApplication(), template("skt-04.pdf"), order(Carrier.SKT), null),
                "skt-04.pdf"), 1);
        // internet 30,000 and its item fee discount 8,000, less the 5,000 support, all with VAT: a balance of
        // 36,300 that leaves 24,200 after 12 of 36 months and 18,150 after 18
        assertTrue(text.contains("33,000 8,800 36,300 5,500") && text.contains("24,200") && text.contains("18,150"));
    }

    @Test
    public void ktServiceApplicationPricesEachKindOfPhoneOnItsOwn() throws Exception {
        PlanBundle order = order(Carrier.KT);
        order.getInfo().getPhoneItems()[0].setPrice(3000);
        order.getInfo().getPhoneItems()[1] = new Gson().fromJson("{code: P2, name: NETPHONE, type: NET_TELL, price: 2000}", CableItem.class);
        String text = text(stamp(new ApplicationSheetPage(RuntimeEnvironment.getApplication(), template("kt-01.pdf"), order, null), "kt-01.pdf"), 1);
        // Internet 30,000 with VAT is 33,000, and each phone kind gets VAT separately: the net
        // phone's 2,000 becomes 2,200 and the home phone's 3,000 becomes 3,300. 33,000 + 2,200 +
        // 3,300 = 38,500.
        assertTrue(text.contains("33,000 0 2,200 3,300 38,500"));
    }

    @Test
    public void ktWiredHomeFormChecksTheInternetSpeed() throws Exception {
        PdfReader pdf = stamp(new ApplicationSheetPage(RuntimeEnvironment.getApplication(), template("kt-17.pdf"), order(Carrier.KT), null), "kt-17.pdf");
        // The internet speed box is the stroke starting at 201 471.
        assertTrue(checked(pdf, 1, 205, 467));
        assertTrue(text(pdf, 1).contains("TVA"));
    }

    @Test
    public void lgWiredServiceFormListsTheProducts() throws Exception {
        String text = text(stamp(new ApplicationSheetPage(RuntimeEnvironment.getApplication(), template("lg-24.pdf"), order(Carrier.LG), null),
                "lg-24.pdf"), 1);
        // The TV names are joined with a comma and a space in slot order, and the null fifth slot
        // adds nothing.
        assertTrue(text.contains("NET500M") && text.contains("TVA, TVB, TVC, TVD") && text.contains("PHONE1"));
    }
}
