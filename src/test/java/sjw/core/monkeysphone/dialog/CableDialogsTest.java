/*
 * Exercises the cable screen's dialogs one by one on a shared host activity, calling their setters
 * directly instead of going through the screen. Each test gives a dialog a listener that records
 * what it passes on, taps rows or buttons, and reads the shown text through Ui. Only the product
 * chooser reaches the stub server, so that test starts and stops the server itself. Plans are
 * built from JSON with a price and one allowed bundle name.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import server.StubServer;
import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.Server;
import sjw.core.monkeysphone.Ui;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.BundlePlan;
import sjw.core.monkeysphone.model.CableData;
import sjw.core.monkeysphone.model.IotProduct;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.LinePlan;
import sjw.core.monkeysphone.model.DiscountCard;
import sjw.core.monkeysphone.model.LgEasyFamilyBundle;
import sjw.core.monkeysphone.model.PriceSumBundle;
import sjw.core.monkeysphone.model.CableType;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cable screen's dialogs: the price-sum and LG family bundle editors, the TV플러스, 한방에YO,
 * carrier, promotion, macro and amount dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class CableDialogsTest {
    private static final Gson GSON = new Gson();
    private final Activity host = PrintUi.activity();

    private static <T> T json(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * The name doubles as the idx, and bundles lists the single bundle the plan may join.
     */
    private static LinePlan plan(String idx, int price, String bundle) {
        return json("{idx: '" + idx + "', name: '" + idx + "', price: " + price + ", bundles: ['" + bundle + "']}", LinePlan.class);
    }

    private static LinearLayout list(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    private static void tap(LinearLayout rows, int index) {
        rows.getChildAt(index).performClick();
    }

    @Test
    public void thePriceSumEditorShowsTheBundlesDiscountsAndHandsItOn() {
        String name = "요금합산(인터넷)";
        CableItem net = json("{code: '1001', name: '광랜 100M'}", CableItem.class);
        PriceSumDialog dialog = new PriceSumDialog(host, Carrier.SKT, name,
                new LinePlan[]{plan("P1", 80000, name), plan("P2", 62000, name), null, null, null}, net, new CableItem());
        ArrayList<BundlePlan> chosen = new ArrayList<>();
        dialog.setOnPlanSelectedListener(chosen::add);
        dialog.setTvEnabled(true);
        dialog.setOptions(true, false);
        dialog.setDiscountEnabled(true);
        dialog.setTaxOption(true);
        dialog.show();
        // 12,000원 on the lines and 2,000원 TV플러스, then 5,500원 internet and 1,000원 TV, with VAT
        assertEquals("15,400원", Ui.text(dialog, R.id.tv_gulhab_dis_mobile));
        // Before VAT, 12,000 + 2,000 = 14,000 gives 15,400, and adding 5,500 + 1,000 makes 20,500,
        // which gives 22,550.
        assertEquals("22,550원", Ui.text(dialog, R.id.tv_gulhab_dis_total));
        assertFalse(dialog.isLocked());
        // Pressing TV플러스 locks the editor and takes 1,000 off before VAT: 19,500 × 1.1 = 21,450.
        Ui.click(dialog, R.id.btn_gulhab_tvplus);
        assertTrue(dialog.isLocked());
        assertEquals("21,450원", Ui.text(dialog, R.id.tv_gulhab_dis_total));

        // Without internet products the whole discount falls to 0, the line part included.
        dialog.setNetProducts(null, null);
        assertEquals("0원", Ui.text(dialog, R.id.tv_gulhab_dis_total));
        dialog.setInternetIncluded(true, true);
        Ui.click(dialog, R.id.btn_dlg_ok);
        PriceSumBundle selection = (PriceSumBundle) chosen.get(0);
        assertEquals("P2", selection.getItems()[1].getPlanCode());
        assertEquals(14000, selection.getLineDiscounts()[0] + selection.getLineDiscounts()[1]);
    }

    @Test
    public void theLgFamilyEditorPicksLinesAndInternetAndHandsOnACopy() {
        LgEasyDialog dialog = new LgEasyDialog(host);
        ArrayList<LgEasyFamilyBundle> chosen = new ArrayList<>();
        dialog.setOnSelectListener(chosen::add);
        dialog.setItems(new LinePlan[]{plan("L1", 85000, "LGEASY"), null, plan("L2", 33000, "LGEASY"), null, null});
        dialog.setSelection(new CableItem[]{json("{code: '3001', name: '광랜 500M'}", CableItem.class), null, null}, new CableItem[3]);
        dialog.show();
        LinearLayout lines = list(dialog, R.id.ll_lg_easy_lines);
        // One row is built for each product slot.
        assertEquals(dialog.getProductCount(), lines.getChildCount());
        assertEquals("-6,050원", Ui.text(lines.getChildAt(0), R.id.tv_cable_discountinfo_info_content));
        assertEquals("월 할인 합계 13,310원", Ui.text(dialog, R.id.tv_lg_easy_total));

        tap(lines, 1);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(400, started.requestCode);
        assertEquals(1, dialog.getSelectedIndex());
        dialog.setPlanAt(1, plan("L1", 85000, "LGEASY"));
        assertArrayEquals(new int[]{5500, 5500, 3300}, dialog.getLineDiscounts(3));
        // Tapping internet slot 2 starts DlgCableChoice with request code 401 and the slot as
        // position, and the chosen product is then set into that slot.
        tap(list(dialog, R.id.ll_lg_easy_nets), 2);
        started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(401, started.requestCode);
        assertEquals("sjw.core.monkeysphone.dialog.DlgCableChoice", started.intent.getComponent().getClassName());
        assertEquals(2, started.intent.getIntExtra("position", -1));
        dialog.setNetProducts(json("{code: '3001'}", CableItem.class), null, 2);
        assertEquals(5500, dialog.getNetDiscounts()[2]);

        Ui.click(dialog, R.id.btn_dlg_ok);
        // Clearing the dialog after OK leaves the handed-on state intact, so the listener receives
        // a copy; cancel hands on null.
        LgEasyFamilyBundle state = chosen.get(0);
        dialog.clearSelection();
        assertEquals("3001", state.getInternetItems()[0].getCode());
        assertEquals("L1", state.getPlans(5)[1].getPlanCode());
        LgEasyDialog cancelled = new LgEasyDialog(host);
        cancelled.setOnSelectListener(chosen::add);
        cancelled.show();
        Ui.click(cancelled, R.id.btn_dlg_cancel);
        assertNull(chosen.get(1));
    }

    @Test
    public void tvPlusAndYoOptionsHandOnWhatWasPicked() {
        int[] amounts = new int[2];
        TvPlusSelectDialog tvPlus = new TvPlusSelectDialog(host);
        tvPlus.setOnSelectListener((line, tv) -> {
            amounts[0] = line;
            amounts[1] = tv;
        });
        tvPlus.show();
        // Tapping the second row passes 1,000 for both the line and TV amounts and closes the
        // dialog.
        tap(list(tvPlus, R.id.ll_choice_list), 1);
        assertArrayEquals(new int[]{1000, 1000}, amounts);
        assertFalse(tvPlus.isShowing());

        ArrayList<Object> picked = new ArrayList<>();
        OptionDialog options = new OptionDialog(host, false, 0);
        options.setOptionEnabled(false);
        options.setOnOptionSelectedListener((option, index, representative, giga) -> {
            picked.add(option);
            picked.add(representative);
            picked.add(giga);
        });
        options.show();
        LinearLayout rows = list(options, R.id.ll_option_list);
        // With options disabled, row 2 is ignored and the dialog stays open; row 0 then reports
        // its option with the representative box checked.
        tap(rows, 2);
        assertTrue(picked.isEmpty() && options.isShowing());
        ((CheckBox) options.findViewById(R.id.cb_option_daepyo)).setChecked(true);
        tap(rows, 0);
        assertEquals("[인터넷, true, false]", picked.toString());
    }

    @Test
    public void aCarrierIsPickedWithTheNetworkOfAnMvno() {
        ArrayList<Carrier> picked = new ArrayList<>();
        TelecomSelectDialog.OnTelecomSelectListener listener = (DialogInterface dialog, Carrier telecom, Carrier sub) -> {
            picked.add(telecom);
            picked.add(sub);
            dialog.dismiss();
        };
        // In cable mode only three carriers are listed, and a tap passes the carrier with no
        // network.
        TelecomSelectDialog cable = new TelecomSelectDialog(host);
        cable.setCableMode(true);
        cable.setListener(listener);
        cable.show();
        LinearLayout rows = list(cable, R.id.ll_telecom_list);
        assertEquals(3, rows.getChildCount());
        tap(rows, 1);
        assertFalse(cable.isShowing());

        TelecomSelectDialog mobile = new TelecomSelectDialog(host);
        mobile.setListener(listener);
        mobile.show();
        rows = list(mobile, R.id.ll_telecom_list);
        // The mobile list has eight rows; tapping an MVNO retitles the dialog and lists networks,
        // and the next tap passes the MVNO with the chosen network.
        assertEquals(8, rows.getChildCount());
        tap(rows, 3);
        assertEquals("헬로모바일 망 선택", Ui.text(mobile, R.id.tv_dlg_title));
        tap(rows, 2);
        assertEquals("[KT, null, Hello, LG]", picked.toString());
    }

    @Test
    public void promotionsAreTypedInPerChosenKind() {
        CableData data = new CableData();
        // One item each of internet, TV and internet phone is chosen, so three input fields
        // appear.
        data.setNet(0, json("{code: 'N1', type: 'NET'}", CableItem.class), true);
        data.setTv(0, json("{code: 'T1', type: 'TV'}", CableItem.class), true);
        data.setTell(0, json("{code: 'P1', type: 'NET_TELL'}", CableItem.class), true);
        ArrayList<Object> got = new ArrayList<>();
        ResultInputDialog dialog = new ResultInputDialog(host, data);
        dialog.setOnConfirmListener((HashMap<CableType, DiscountCard> notices, boolean cash) -> {
            got.add(notices);
            got.add(cash);
        });
        dialog.show();
        LinearLayout fields = list(dialog, R.id.ll_result_input_container);
        assertEquals(3, fields.getChildCount());
        ((EditText) fields.getChildAt(0).findViewById(R.id.et_result_input)).setText("3000");
        ((EditText) fields.getChildAt(2).findViewById(R.id.et_result_input)).setText("1000");
        ((CheckBox) dialog.findViewById(R.id.cb_result_input_cash)).setChecked(true);
        // A blank field is left out of the result, so only the internet and phone amounts come
        // back, keyed by type, along with the cash flag.
        Ui.click(dialog, R.id.btn_dlg_ok);
        @SuppressWarnings("unchecked")
        HashMap<CableType, DiscountCard> notices = (HashMap<CableType, DiscountCard>) got.get(0);
        assertEquals(2, notices.size());
        assertEquals("3000", notices.get(CableType.NET).getValue());
        assertEquals("1000", notices.get(CableType.NET_TELL).getValue());
        assertEquals(true, got.get(1));
    }

    @Test
    public void macrosAreAddedPickedAndDeleted() {
        // true opens the settings mode with an input row; false opens the picker, where the input
        // is hidden.
        MacroDialog settings = new MacroDialog(host, true);
        settings.show();
        ((EditText) settings.findViewById(R.id.et_macro_input)).setText("방문 설치 희망");
        Ui.click(settings, R.id.btn_macro_add);
        assertEquals(1, list(settings, R.id.ll_macro_list).getChildCount());

        ArrayList<String> memo = new ArrayList<>();
        // The picker lists the macro added in settings, so macros outlive the dialog that added
        // them.
        MacroDialog macros = new MacroDialog(host, false);
        macros.setOnResultListener((source, values) -> {
            memo.add(values[0]);
            source.dismiss();
        });
        macros.show();
        assertEquals(View.GONE, macros.findViewById(R.id.ll_macro_input).getVisibility());
        tap(list(macros, R.id.ll_macro_list), 0);
        assertEquals("[방문 설치 희망]", memo.toString());
        assertFalse(macros.isShowing());

        // In settings, tapping a macro asks for confirmation, and OK deletes it.
        tap(list(settings, R.id.ll_macro_list), 0);
        Ui.click(Ui.dialog(), R.id.btn_message_ok);
        assertEquals(0, list(settings, R.id.ll_macro_list).getChildCount());
    }

    @Test
    public void amountDialogsListTheItemsWithTheirAmounts() {
        CableItem net = json("{code: 'N1', name: '인터넷 100M'}", CableItem.class);
        net.setAmount(22000);
        CableDialog amounts = new CableAmountDialog(host);
        // Null and empty items get no row, and a group holding only null gets no section, so one
        // section with one row remains.
        amounts.setItems(CableType.NET, "인터넷청구 금액 상세 보기", new CableItem[]{net, null, new CableItem()});
        amounts.setSubItems(CableType.WIFI, "WiFi청구 금액 상세 보기", new CableItem[]{null});
        amounts.show();
        LinearLayout sections = list(amounts, R.id.ll_cable_amount_container);
        assertEquals(1, sections.getChildCount());
        LinearLayout rows = sections.getChildAt(0).findViewById(R.id.ll_cable_amount_rows);
        assertEquals(1, rows.getChildCount());
        // The 22,000 amount is shown with VAT as 24,200.
        assertEquals("24,200원", Ui.text(rows.getChildAt(0), R.id.tv_cable_discountinfo_info_content));

        // The lump-sum amount 17,600 is shown as set, under a title carrying the count, and the
        // empty lump-sum group adds no section.
        IotProduct camera = json("{code: '2301', name: '홈캠', count: 2}", IotProduct.class);
        camera.setLumpSumAmount(17600);
        CableDialog fees = new CableFeeDialog(host);
        fees.setItemGroup(CableType.IOT_FEE, "IOT 청구 금액 상세보기", new IotProduct[]{camera},
                "IOT 일시납 금액 상세보기", new IotProduct[0]);
        fees.show();
        sections = list(fees, R.id.ll_cable_amount_container);
        assertEquals(1, sections.getChildCount());
        assertEquals("홈캠 2개", Ui.text(sections.getChildAt(0), R.id.tv_cable_discountinfo_info_title));
        assertEquals("17,600원", Ui.text(sections.getChildAt(0), R.id.tv_cable_discountinfo_info_content));
    }

    @Test
    public void theProductChooserCancelsWithoutASubTypeAndListsWithoutAFirstType() throws Exception {
        // This test starts the stub server itself and stops it in finally, since the class has no
        // setup method.
        StubServer server = Server.start();
        try {
            Ui.signIn();
            Intent intent = new Intent(host, DlgCableChoice.class).putExtra("telecom", Carrier.SKB).putExtra("firstMainType", "NET");
            DlgCableChoice choice = Robolectric.buildActivity(DlgCableChoice.class, intent).setup().get();
            // Cancelling hands the given firstMainType back in the result.
            choice.findViewById(R.id.btn_dlg_cancel).performClick();
            assertEquals("NET", shadowOf(choice).getResultIntent().getStringExtra("firstMainType"));

            intent = new Intent(host, DlgCableChoice.class).putExtra("telecom", Carrier.SKB).putExtra("SecondMainType", "NET");
            DlgCableChoice second = Robolectric.buildActivity(DlgCableChoice.class, intent).setup().get();
            ViewGroup list = second.findViewById(R.id.rl_cablelist_list2).findViewById(R.id.lv_cablelist);
            // With only a second main type the list loads, but OK without a pick is refused with a
            // toast, and cancel finishes the activity.
            Server.await(() -> list.getChildCount() > 0);
            second.findViewById(R.id.btn_dlg_ok).performClick();
            assertEquals("인터넷 상품을 선택해 주세요.", ShadowToast.getTextOfLatestToast());
            second.findViewById(R.id.btn_dlg_cancel).performClick();
            assertTrue(second.isFinishing());
        } finally {
            server.stop();
        }
    }
}
