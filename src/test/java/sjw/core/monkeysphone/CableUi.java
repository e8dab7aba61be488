/*
 * Drives the cable screen in tests as a user would. A test opens the screen signed in for a
 * carrier, and every chooser, list and form is a separate activity started for a result. Each
 * chooser is created from the request the screen made (asked), operated, and its result handed
 * back (answer), so the two calls must come in that order and once per request. Most choices wait
 * for their server reply or for the loading dialogs to close. The remaining helpers read the
 * labels, prices and totals the screen shows, or join all the visible text of a view.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.dialog.DlgCableChoice;
import sjw.core.monkeysphone.dialog.DlgListYogum;
import sjw.core.monkeysphone.dialog.ItemListDialog;
import sjw.core.monkeysphone.dialog.PrintSellerDialog;
import sjw.core.monkeysphone.dialog.PrintTargetDialog;
import sjw.core.monkeysphone.dialog.PrintUi;
import sjw.core.monkeysphone.util.LoadingDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the cable screen as a user does: opened with the extras the main screen gives it, its
 * product chooser, plan list and menus answered, and the rows of its two bill panels read.
 */
final class CableUi {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private CableUi() {
    }

    /**
     * The cable screen of the carrier as the main screen starts it, laid out and focused.
     */
    static ActCableDetail open(Carrier telecom) {
        // The screen is opened signed in, as the main screen would open it.
        Ui.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActCableDetail.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("telecom", telecom).putExtra("subTelecom", (Carrier) null);
        return Robolectric.buildActivity(ActCableDetail.class, intent).setup().windowFocusChanged(true).get();
    }

    /**
     * The screen the activity last asked a result from, of the given type, created and shown.
     */
    static <T extends Activity> T asked(Activity from, Class<T> type) {
        // Peeks rather than takes the request, so answer can take the same request later.
        ShadowActivity.IntentForResult found = shadowOf(from).peekNextStartedActivityForResult();
        // Fails when no request is waiting or when it is for another screen class.
        if (found == null || !found.intent.getComponent().getClassName().equals(type.getName())) throw new AssertionError("no " + type);
        // The dialog screen is created, started and resumed from the very intent the cable screen
        // sent.
        return Robolectric.buildActivity(type, found.intent).setup().get();
    }

    /**
     * Hands the dialog screen's result back to the activity that asked for it.
     */
    static void answer(Activity from, Activity dialog) {
        // Takes the request that asked made, so each asked/answer pair uses up one request.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(asked.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // Runs the work the result posted to the main looper before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks a product (row) with one of its options (cell, 0 = none) on the chooser the button opens.
     */
    static void product(ActCableDetail cable, int button, int row, int cell) throws Exception {
        cable.findViewById(button).performClick();
        choose(cable, row, cell);
    }

    /**
     * Picks a product (row) with one of its options (cell) on the chooser the screen opened.
     */
    static void choose(ActCableDetail cable, int row, int cell) throws Exception {
        DlgCableChoice choice = asked(cable, DlgCableChoice.class);
        RecyclerView list = choice.findViewById(R.id.rl_cablelist_list1).findViewById(R.id.lv_cablelist);
        // The rows come from a reply, so a row count greater than the index is awaited before
        // indexing.
        Server.await(() -> list.getChildCount() > row);
        View item = list.getChildAt(row);
        ViewGroup cells = item.findViewById(R.id.ll_cablelist_item_container);
        // A product with option cells is picked through the given cell, and one without options
        // through the row itself, which ignores the cell.
        if (cells.getChildCount() > 0) cells.getChildAt(cell).performClick();
        else item.performClick();
        choice.findViewById(R.id.btn_dlg_ok).performClick();
        answer(cable, choice);
    }

    /**
     * Picks the plan of the given row (tab 0 of the list) for the tapped line.
     */
    static void plan(ActCableDetail cable, int line, int row) throws Exception {
        cable.findViewById(new int[]{R.id.ll_cable_user1, R.id.ll_cable_user2, R.id.ll_cable_user3, R.id.ll_cable_user4,
                R.id.ll_cable_user5}[line]).performClick();
        DlgListYogum list = asked(cable, DlgListYogum.class);
        LinearLayout rows = list.findViewById(R.id.ll_list_items);
        Server.await(() -> rows.getChildCount() > row);
        rows.getChildAt(row).performClick();
        answer(cable, list);
        // Waits for the loads the plan starts before returning.
        settle();
    }

    /**
     * Waits until no request of the screen is running, that is no loading spinner is showing.
     */
    static void settle() throws Exception {
        Server.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Returns false while any shown loading dialog is still on screen, so the wait
                // goes on.
                if (dialog instanceof LoadingDialog && dialog.isShowing()) return false;
            }
            return true;
        });
    }

    /**
     * Picks the entry of the list dialog on top that reads the text.
     */
    static void pick(String text) {
        // The list is taken as the first child of the content view of the dialog shown last.
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares by equals, so an entry only matches the exact text given.
            if (list.getAdapter().getItem(i).equals(text)) {
                // The position is passed as the id too, and the row view is built fresh from the
                // adapter.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails with the number of entries when no entry matches.
        throw new AssertionError(text + " not in " + list.getAdapter().getCount());
    }

    /**
     * The price a result row of the panel (before or after the bundle) shows.
     */
    static String price(Activity cable, int panel, int row) {
        // The panel is searched first, because each panel has rows with the same ids.
        return Ui.text(cable.findViewById(panel).findViewById(row), R.id.tv_cable_result_item_price);
    }

    static String total(Activity cable, int panel) {
        return Ui.text(cable.findViewById(panel), R.id.tv_cable_result);
    }

    static String button(Activity cable, int id) {
        // Every product button holds its label in a child with the same id, which this reads.
        return Ui.text(cable.findViewById(id), R.id.tv_cable_button_content);
    }

    /**
     * Chooses the bundle of the given name from the bundle button's list.
     */
    static void bundle(ActCableDetail cable, String name) throws Exception {
        cable.findViewById(R.id.btn_cable_gulhab).performClick();
        // The bundle list opens after a reply, so the test waits until it is showing before
        // picking.
        Server.await(() -> Ui.showing(ItemListDialog.class));
        pick(name);
    }

    /**
     * Prints (preview, print ...) the auto-input forms of the first form group with what else the
     * print dialog selects, and returns the text of the PDF made.
     */
    static String printedForms(ActCableDetail cable, int printButton) throws Exception {
        cable.findViewById(R.id.btn_cable_print).performClick();
        PrintTargetDialog chooser = PrintUi.shown(PrintTargetDialog.class);
        // Choosing auto input opens the seller form dialog on top of the target chooser.
        chooser.findViewById(R.id.btn_print_target_auto).performClick();
        PrintSellerDialog forms = PrintUi.shown(PrintSellerDialog.class);
        LinearLayout groups = forms.findViewById(R.id.ll_print_seller_formtype);
        PrintUi.await(() -> groups.getChildCount() > 0);
        // Waits for the loading to finish before the first form group is tapped.
        settle();
        groups.getChildAt(0).performClick();
        ViewGroup list = forms.findViewById(R.id.rv_print_form);
        // The form list fills after the group is tapped, so OK waits for at least one form.
        PrintUi.await(() -> list.getChildCount() > 0);
        forms.findViewById(R.id.btn_dlg_ok).performClick();
        chooser.findViewById(printButton).performClick();
        // The PDF is made asynchronously, so its file is awaited before its text is read.
        PrintUi.await(() -> PrintUi.printFile(cable).exists());
        settle();
        return PrintUi.text(PrintUi.printFile(cable));
    }

    /**
     * The texts a view shows, its visible parts in order, joined by spaces.
     */
    static String texts(View view) {
        // A view that is not visible gives an empty string, together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            // Empty parts are skipped, so no double spaces appear. For example, visible texts "A",
            // "" and "B" give "A B".
            if (!text.isEmpty()) out.append(out.length() > 0 ? " " : "").append(text);
        }
        return out.toString();
    }
}
