/*
 * Runs the cable consultation flow against the signed-in stub server. CableDialog saves a
 * CableInfo, SavedConsultDialog lists the member's saved cable or phone consultations and hands
 * the tapped one to its listener, and LoadRequest fetches one record by index. The file also
 * checks the billing-card list and the IoT chooser, both activities that return their choice in
 * the result intent. record builds an internet-only consultation in which the signature path and
 * refresher are the parts the tests vary.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import server.StubServer;
import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.Server;
import sjw.core.monkeysphone.Ui;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.SavedCableItem;
import sjw.core.monkeysphone.model.IotProduct;
import sjw.core.monkeysphone.model.CableInfo;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.LinePlan;
import sjw.core.monkeysphone.model.CableOptionItem;
import sjw.core.monkeysphone.model.LgEasyFamilyBundle;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.model.ListMode;
import sjw.core.monkeysphone.model.PhoneInfo;
import sjw.core.monkeysphone.model.MobilePlan;
import sjw.core.monkeysphone.model.IotPlan;
import sjw.core.monkeysphone.model.TelecomItem;
import sjw.core.monkeysphone.net.LoadRequest;
import sjw.core.monkeysphone.util.PrefUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saving, listing and loading cable consultations, the billing-discount card list and the IoT
 * choice, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class CableConsultTest {
    private StubServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        host = PrintUi.activity();
        Ui.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills n saved slots, the first wrapping the given item and the rest wrapping null, to fill
     * the record's fixed-size slot arrays.
     */
    private static SavedCableItem[] accounts(int n, CableItem first) {
        SavedCableItem[] out = new SavedCableItem[n];
        out[0] = new SavedCableItem(first);
        for (int i = 1; i < n; i++) out[i] = new SavedCableItem(null);
        return out;
    }

    /**
     * The first of three internet slots holds item 2001 at 25,300, the other slot arrays are empty
     * with three or five entries, and the manual fee is 3,000, which the reload check reads back.
     */
    private CableInfo record(String signPath) {
        CableItem net = new CableItem();
        net.setCode("2001");
        net.setName("인터넷 슬림");
        net.setType(CableType.NET);
        net.setPrice(25300);
        return new CableInfo("12", "", "", "", Carrier.KT, null, "박고객", "01099998888", "2024-05-01", "김판매", "방문 설치",
                signPath, "", new SavedCableItem(null), accounts(3, net), accounts(3, null), accounts(3, null), new CableType[3],
                accounts(3, null), new CableType[3], accounts(5, null), accounts(5, null), 27500, 0, new MobilePlan[0],
                3000, 0, 12, 0, false, false, false, false);
    }

    /**
     * Returns the first row's title, the row count and then the item handed to the listener, in
     * that order: the first two are added before the tap, and the tap appends the third.
     */
    private ArrayList<Object> choose(boolean phone, int row) throws Exception {
        ArrayList<Object> chosen = new ArrayList<>();
        SavedConsultDialog dialog = new SavedConsultDialog(host, phone);
        dialog.setOnSelectListener(chosen::add);
        dialog.show();
        LinearLayout rows = dialog.findViewById(R.id.ll_choice_list);
        // Rows are filled only when the list response arrives, so the wait must come before any
        // row is read.
        Server.await(() -> rows.getChildCount() > 0);
        chosen.add(Ui.text(rows.getChildAt(0), R.id.tv_list_item_title));
        chosen.add(rows.getChildCount());
        rows.getChildAt(row).performClick();
        return chosen;
    }

    @Test
    public void aSavedConsultationIsListedFirstAndLoadsWithItsSignature() throws Exception {
        File sign = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sign.png");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        try (FileOutputStream out = new FileOutputStream(sign)) {
            out.write(png);
        }
        CableDialog save = new CableDialog(host, false);
        CableInfo record = record(sign.getPath());
        LgEasyFamilyBundle easy = new LgEasyFamilyBundle();
        easy.setPlanAt(1, new Gson().fromJson("{idx: 'L2', name: 'LTE 데이터 33', price: 33000, bundles: ['LGEASY']}", LinePlan.class));
        record.setRefresher(easy);
        save.setCableInfo(record);
        save.show();
        Ui.click(save, R.id.btn_dlg_ok);
        // Saving is asynchronous, so the toast is checked only after the dialog has closed.
        Server.await(() -> !save.isShowing());
        assertEquals("저장되었습니다.", ShadowToast.getTextOfLatestToast());

        // the new record first, then the member's two saved ones; another member's is not listed
        ArrayList<Object> chosen = choose(false, 0);
        assertEquals(3, chosen.get(1));
        assertTrue(chosen.get(0).toString().startsWith("박고객 (01099998888) "));
        CableInfo info = (CableInfo) chosen.get(2);
        // The record comes back under the server-assigned index 15 rather than the 12 it was built
        // with, with its carrier, first internet item, manual fee and refresher plan intact.
        assertEquals("15", info.getLIdx());
        assertEquals(Carrier.KT, info.getTelecom());
        assertEquals("2001", info.getNet()[0].toItem().getCode());
        assertEquals(3000, info.getFeeManualAmount());
        assertEquals("L2", info.getRefresher().getPlans(2)[1].getPlanCode());
        // The server keeps the signature file and serves it at the returned URL, and its bytes
        // must match the bytes written above.
        try (InputStream in = new URL(info.getSignUrl()).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }

        CableInfo[] loaded = new CableInfo[1];
        String[] message = new String[1];
        // Index 12 loads a stored record and index 99 has none, so one request fills loaded and
        // the other fills message; the wait needs both.
        for (String idx : new String[]{"12", "99"}) {
            LoadRequest view = new LoadRequest(host, false, LoadRequest.Mode.view) {
                @Override
                public void onResponse(int code, ApiResponse response) {
                    if ("Y".equals(response.getResult())) loaded[0] = (CableInfo) response.getList().get(0);
                    else message[0] = response.getMessage();
                }
            };
            view.addParam("cb_idx", idx);
            view.execute(false, false);
        }
        Server.await(() -> loaded[0] != null && message[0] != null);
        assertEquals("홍길동", loaded[0].getCustomerName());
        assertEquals("인터넷 묶올", loaded[0].getBundle().toItem().getName());
        // That stored record has no signature, so its sign URL is empty.
        assertEquals("", loaded[0].getSignUrl());
        assertEquals("저장된 상담 정보가 없습니다.", message[0]);
    }

    @Test
    public void phoneConsultationsListNewestFirstAndSavingNeedsAMember() throws Exception {
        // The phone list shows the newest consultation first; row 1 is tapped and arrives as a
        // PhoneInfo.
        ArrayList<Object> chosen = choose(true, 1);
        assertEquals("김철수 (01022223333) 2024-03-05", chosen.get(0));
        TelecomItem item = (TelecomItem) chosen.get(2);
        assertTrue(item instanceof PhoneInfo);
        assertEquals("12", item.getLIdx());
        assertEquals(Carrier.SKT, item.getTelecom());

        // Switching the stored member index to 99 makes the server reject the save, so the dialog
        // stays open, and the list for that member shows its empty view.
        PrefUtil.putString(host, "mIdx", "99");
        CableDialog save = new CableDialog(host, false);
        save.setCableInfo(record(""));
        save.show();
        Ui.click(save, R.id.btn_dlg_ok);
        Server.await(() -> "회원 정보를 찾을 수 없습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(save.isShowing());
        SavedConsultDialog empty = new SavedConsultDialog(host, false);
        empty.show();
        Server.await(() -> empty.findViewById(R.id.tv_choice_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aBillingCardIsPickedFromTheCarriersCards() throws Exception {
        // The card list runs as an activity that takes the carrier, the mobile card mode and
        // showButton false from its intent.
        DlgListCard list = PlanListTest.open(DlgListCard.class, new Intent(host, DlgListCard.class)
                .putExtra("telecom", Carrier.KT).putExtra("mode", ListMode.LIST_CARD_MOB).putExtra("showButton", false));
        LinearLayout rows = PlanListTest.rows(list);
        assertEquals(2, rows.getChildCount());
        assertEquals("세이브 카드", Ui.text(rows.getChildAt(1), R.id.tv_card_name));
        // A card's discount is shown as a negative amount.
        assertEquals("-7,000원", Ui.text(rows.getChildAt(1), R.id.tv_card_price));
        rows.getChildAt(0).performClick();
        // Tapping a row finishes with idx, name, price and condition extras, with price as an int.
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("C100", result.getStringExtra("idx"));
        assertEquals("라이트할부 카드", result.getStringExtra("name"));
        assertEquals(10000, result.getIntExtra("price", 0));
        assertEquals("전월 실적 30만원 이상", result.getStringExtra("condition"));
    }

    /**
     * Finds the row whose name text matches, failing the test with that name if none does.
     */
    private static View row(LinearLayout rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Ui.text(rows.getChildAt(i), R.id.tv_iot_name).equals(name)) return rows.getChildAt(i);
        }
        throw new AssertionError(name);
    }

    @Test
    public void iotPlansAndTerminalsAreChosenWithQuantityAndPayment() throws Exception {
        // A preselected camera plan, two units paid in one sum, is passed in so its row opens with
        // those values.
        IotPlan camera = new IotPlan();
        camera.setCode("2301");
        camera.setQuantity(2);
        camera.setLumpSum(true);
        ArrayList<IotPlan> chosen = new ArrayList<>();
        chosen.add(camera);
        DlgCableIOTChoiceNew choice = PlanListTest.open(DlgCableIOTChoiceNew.class, new Intent(host, DlgCableIOTChoiceNew.class)
                .putExtra("telecom", Carrier.KT).putParcelableArrayListExtra("default_yogum", chosen));
        LinearLayout plans = choice.findViewById(R.id.ll_iot_plans);
        LinearLayout terminals = choice.findViewById(R.id.ll_iot_terminals);
        // Plans and terminals load from the server, so both lists are awaited before any row is
        // looked up.
        Server.await(() -> plans.getChildCount() == 2 && terminals.getChildCount() == 2);
        View cameraRow = row(plans, "홈캠");
        assertEquals("2", Ui.text(cameraRow, R.id.tv_iot_count));
        assertEquals("99,000원", Ui.text(cameraRow, R.id.tv_iot_price));
        assertEquals("일시납", Ui.text(cameraRow, R.id.btn_iot_lumpsum));
        View hub = row(terminals, "IoT 허브");
        // Plus twice and minus once leaves the hub at quantity 1.
        hub.findViewById(R.id.btn_iot_plus).performClick();
        hub.findViewById(R.id.btn_iot_plus).performClick();
        hub.findViewById(R.id.btn_iot_minus).performClick();
        choice.findViewById(R.id.btn_dlg_ok).performClick();

        Intent result = shadowOf(choice).getResultIntent();
        ArrayList<IotPlan> plansChosen = result.getParcelableArrayListExtra("result_yogum");
        ArrayList<CableOptionItem> terminalsChosen = result.getParcelableArrayListExtra("result_danmal");
        // Only the camera plan comes back, still two units paid as a lump sum, and the hub comes
        // back as a terminal of type IOT_HUB.
        assertEquals(1, plansChosen.size());
        IotProduct plan = plansChosen.get(0);
        assertEquals(2, plan.getQuantity());
        assertTrue(plan.isLumpSum());
        assertEquals(CableType.IOT_HUB, terminalsChosen.get(0).getType());
        assertEquals(1, terminalsChosen.get(0).getQuantity());

        // A carrier with no products shows the empty message, and confirming returns no plan list
        // at all rather than an empty one.
        DlgCableIOTChoiceNew none = PlanListTest.open(DlgCableIOTChoiceNew.class, new Intent(host, DlgCableIOTChoiceNew.class)
                .putExtra("telecom", Carrier.SKB));
        Server.await(() -> "등록된 상품이 없습니다.".equals(Ui.text(none.getWindow().getDecorView(), R.id.tv_iot_message)));
        none.findViewById(R.id.btn_dlg_ok).performClick();
        assertNull(shadowOf(none).getResultIntent().getParcelableArrayListExtra("result_yogum"));
    }
}
