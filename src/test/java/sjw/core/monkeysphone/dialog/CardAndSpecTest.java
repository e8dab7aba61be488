/*
 * Drives the card discount dialog, its number keypad, the phone spec sheet and the print target
 * dialog in Robolectric, each test against a StubServer started in setUp and stopped in tearDown.
 * Server answers are bound asynchronously, so every test first waits with await on a visible
 * result and only then asserts. The card helper records each submit in a shared list in a fixed
 * order, and the tests read fields from it by index. Captures and exports are written beside the
 * print file of the shared activity, where the tests find them by name prefix and count their
 * pages.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import server.StubServer;
import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.Server;
import sjw.core.monkeysphone.Ui;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.common.PdfExporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sjw.core.monkeysphone.dialog.PrintUi.await;
import static sjw.core.monkeysphone.dialog.PrintUi.click;
import static sjw.core.monkeysphone.dialog.PrintUi.pick;
import static sjw.core.monkeysphone.dialog.PrintUi.printFile;
import static sjw.core.monkeysphone.dialog.PrintUi.shown;
import static sjw.core.monkeysphone.dialog.PrintUi.started;

/**
 * The card discount detail with its keypad, the phone spec sheet and their capture into the
 * print file, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class CardAndSpecTest {
    private StubServer server;
    /**
     * Shared host for every dialog; the intents it starts and the folder of its print file are
     * read back from it.
     */
    private final Activity activity = PrintUi.activity();
    /**
     * Filled by the submit listener with six values per submit, in the order type, card id, total,
     * option, months, monthly; the title is dropped, so index 2 is the total and index 4 the
     * months.
     */
    private final ArrayList<Object> submitted = new ArrayList<>();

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
     * Opens the dialog for the given card id and returns only once the phone-number field has
     * text, the first sign that the server's card data is bound; asserting earlier would read
     * empty fields.
     */
    private CardDetailDialog card(String id) throws Exception {
        CardDetailDialog dialog = new CardDetailDialog(activity, Carrier.SKT, null, id, true);
        dialog.setSubmitListener((type, cardId, title, total, option, months, monthly) -> {
            submitted.add(type);
            submitted.add(cardId);
            submitted.add(total);
            submitted.add(option);
            submitted.add(months);
            submitted.add(monthly);
        });
        dialog.show();
        await(() -> Ui.text(dialog, R.id.tv_dlg_card_re_tel).length() > 0);
        return dialog;
    }

    /**
     * Presses the keys in the given order; by the tests' results, 01 and 02 enter single digits, 0
     * one zero and 00 two zeros, so 01, 02, 00 enters 1200.
     */
    private static void keys(NumberInputDialog keypad, int... ids) {
        for (int id : ids) click(keypad.findViewById(id));
    }

    @Test
    public void cardDiscountIsPickedAndSubmitted() throws Exception {
        CardDetailDialog dialog = card("C100");
        assertEquals("1588-0000", Ui.text(dialog, R.id.tv_dlg_card_re_tel));
        // Opens the discount picker; choosing its first entry fills the total with 240,000 and the
        // monthly amount with 10,000, that is 24 months at 10,000.
        click(dialog.findViewById(R.id.tv_dlg_card_re));
        pick(0);
        assertEquals("240,000", Ui.text(dialog, R.id.tv_dlg_card_num));
        assertEquals("10,000", Ui.text(dialog, R.id.tv_dlg_card_this_price));
        assertEquals("원", Ui.text(dialog, R.id.tv_dlg_card_total_won));
        click(dialog.findViewById(R.id.tv_dlg_card_re_ok));
        // The total and monthly amount arrive as plain ints without separators, and the option is
        // the picked entry's label.
        assertEquals("[LIGHTCARD, C100, 240000, 300,000원 이상 10,000원, 24, 10000]", submitted.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void keypadTotalSurvivesAMonthChange() throws Exception {
        CardDetailDialog dialog = card("C100");
        click(dialog.findViewById(R.id.tv_dlg_card_num));
        NumberInputDialog keypad = shown(NumberInputDialog.class);
        keys(keypad, R.id.tv_numberinput_01, R.id.tv_numberinput_02, R.id.tv_numberinput_00, R.id.tv_numberinput_ok);
        assertFalse(keypad.isShowing());
        assertEquals("1,200", Ui.text(dialog, R.id.tv_dlg_card_num));
        // Changing the months must not recompute a total typed on the keypad: the third month
        // choice gives 30 months while the total stays 1,200.
        click(dialog.findViewById(R.id.tv_dlg_card_month));
        pick(2);
        assertEquals("1,200", Ui.text(dialog, R.id.tv_dlg_card_num));
        click(dialog.findViewById(R.id.tv_dlg_card_re_ok));
        assertEquals(1200, submitted.get(2));
        assertEquals(30, submitted.get(4));
    }

    @Test
    public void keypadModesLimitAndConvertTheNumber() {
        int[] got = new int[1];
        // The limit here is 500,000 and the keys enter 6, 0, 00, 00 = 600,000, so ok is refused
        // with a toast and the keypad stays open.
        NumberInputDialog prePay = new NumberInputDialog(activity, 500000, NumberInputDialog.InputMode.PRE_PAY);
        prePay.show();
        keys(prePay, R.id.tv_numberinput_no6, R.id.tv_numberinput_0, R.id.tv_numberinput_00, R.id.tv_numberinput_00, R.id.tv_numberinput_ok);
        assertEquals("할부원금 이상은 입력하실 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(prePay.isShowing());

        // In this mode the entry is not passed on as typed: entering 10 against the base of
        // 1,234,567 delivers 122,650 to the listener, written below as 12345 × 10 − 800.
        NumberInputDialog percent = new NumberInputDialog(activity, 1234567, true, NumberInputDialog.InputMode.PLUS_PERCENT);
        percent.setListener(number -> got[0] = number);
        percent.show();
        assertEquals("추가지원금 최대 비율은 15%입니다.", Ui.text(percent, R.id.tv_numberinput_max));
        keys(percent, R.id.tv_numberinput_01, R.id.tv_numberinput_0, R.id.tv_numberinput_ok);
        assertEquals(12345 * 10 - 800, got[0]);
    }

    @Test
    public void cardIsCapturedIntoThePreview() throws Exception {
        CardDetailDialog dialog = card("C100");
        click(dialog.findViewById(R.id.tv_dlg_card_re));
        pick(0);
        // The capture button hands the filled card to a print target dialog with the card target
        // already shown and selected.
        click(dialog.findViewById(R.id.btn_dlg_card_capture));
        PrintTargetDialog print = shown(PrintTargetDialog.class);
        assertTrue(print.cardView.isShown() && print.cardView.isSelected());
        click(print.findViewById(R.id.btn_print_preview));
        Intent view = started(activity);
        // Preview builds a second card dialog that stays hidden yet carries the same 240,000
        // amount.
        CardDetailDialog copy = shown(CardDetailDialog.class);
        assertEquals("240,000", Ui.text(copy, R.id.tv_dlg_card_num));
        assertFalse(copy.isShowing());
        // The capture is written next to the print file under a name starting with beforecard, and
        // the print file must have as many pages as that capture.
        File captured = printFile(activity).getParentFile().listFiles((folder, name) -> name.startsWith("beforecard"))[0];
        assertEquals(Uri.parse("content://sjw.core.monkeysphone.fileprovider/print/print.pdf"), view.getData());
        assertEquals(PrintUi.pages(captured), PrintUi.pages(printFile(activity)));
    }

    @Test
    public void phoneSpecIsSharedFromItsSheet() throws Exception {
        PhoneSpecDialog spec = new PhoneSpecDialog(activity, Carrier.SKT, null, "SM-G973N");
        spec.show();
        LinearLayout rows = (LinearLayout) spec.findViewById(R.id.ll_spec_rows);
        // The sheet is filled from the server asynchronously; four spec rows mark the load as
        // complete.
        await(() -> rows.getChildCount() == 4);
        assertEquals("갤럭시 S10", Ui.text(spec, R.id.tv_spec_title));
        assertEquals("화면", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_spec_label)).getText().toString());

        // From the spec sheet only the spec target is offered: it is selected while the card
        // target is hidden.
        click(spec.findViewById(R.id.btn_spec_action));
        PrintTargetDialog print = shown(PrintTargetDialog.class);
        assertTrue(print.specView.isSelected() && !print.cardView.isShown());
        click(print.findViewById(R.id.btn_print_share));
        // Sharing starts a chooser whose EXTRA_INTENT is the send intent carrying the print file's
        // content URI; the sheet itself stays open with its close button.
        Intent share = started(activity);
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://sjw.core.monkeysphone.fileprovider/print/print.pdf"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(1, printFile(activity).getParentFile().listFiles((folder, name) -> name.startsWith("spec")).length);
        assertTrue(spec.findViewById(R.id.btn_dlg_close).isShown());
    }

    @Test
    public void tallViewIsExportedInA4Pages() throws Exception {
        LinearLayout view = new LinearLayout(activity);
        view.addView(new View(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3000));
        // The parent is laid out only 100 px high while its child asks for 3000 px; the two page
        // heights add up to 3000 px, so the export covers the full content, not the laid-out
        // height.
        view.layout(0, 0, 1080, 100);
        File[] saved = new File[1];
        boolean[] done = new boolean[1];
        PdfExporter exporter = new PdfExporter(activity);
        exporter.setMode(PdfExporter.ExportMode.MODE_PDF);
        exporter.setCallback(files -> saved[0] = files[0]);
        // The completion action marks done only once the callback has delivered a file, so the
        // await waits for both.
        exporter.save("tall", view, true, () -> done[0] = saved[0] != null);
        await(() -> done[0]);
        assertTrue(saved[0].getName().startsWith("tall") && saved[0].getName().endsWith(".pdf"));
        PdfReader pdf = new PdfReader(saved[0].getAbsolutePath());
        // 1080 px wide pages are 1528 px high: two pages, the second 1472 px
        assertEquals(2, pdf.getNumberOfPages());
        // A full page is A4 at 595 × 842 pt; mapping 1080 px to 595 pt gives 1080 × 842 / 595 ≈
        // 1528 px per page.
        assertEquals(842f, pdf.getPageSize(1).getHeight(), 1f);
        // The remaining 3000 − 1528 = 1472 px scale by the same 595/1080 to about 811 pt, a short
        // last page.
        assertEquals(1472f * 595 / 1080, pdf.getPageSize(2).getHeight(), 1f);
    }
}
