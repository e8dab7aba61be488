/*
 * Drives BundleDiscountDialog, a five-line family bundle editor, with plans fetched from the stub
 * server through the same consultation-data request the cable screen uses. editor subclasses the
 * dialog with the real layout, no extra view binding and no per-line hook, so only the base class
 * logic runs. Whatever the editor hands on when closed, a BundlePlan or null on cancel, lands in
 * chosen. Plans are picked by starting the plan list for a result and feeding the pick back
 * through setCurrentPlan.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TableRow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.StubServer;
import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.Server;
import sjw.core.monkeysphone.Ui;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.ListApiRequest;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.BundlePlan;
import sjw.core.monkeysphone.model.LinePlan;
import sjw.core.monkeysphone.model.ListMode;
import sjw.core.monkeysphone.util.AppConfig;
import sjw.core.monkeysphone.util.MessageDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The family bundle editor of five lines, with plans picked from the plan list and loaded as the
 * cable screen loads them, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleDiscountTest {
    private static final String BUNDLE = "T끼리 온가족할인(5G)";
    private StubServer server;
    private final Activity host = PrintUi.activity();
    private final ArrayList<BundlePlan> chosen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A plan's consultation data (YOGUM_SANGDAM).
     */
    private LinePlan plan(String idx) throws Exception {
        // A one-element array lets the anonymous request store the first list entry, and the
        // caller polls it until the asynchronous response arrives.
        LinePlan[] got = new LinePlan[1];
        ListApiRequest request = new ListApiRequest(host, AppConfig.getApiUrl(host), ListApiRequest.Mode.YOGUM_SANGDAM) {
            @Override
            public void onResponse(int code, ApiResponse response) {
                got[0] = (LinePlan) response.getList().get(0);
            }
        };
        request.addParam("ETONG", "SKT");
        request.addParam("IDX", idx);
        request.execute(false, false);
        Server.await(() -> got[0] != null);
        return got[0];
    }

    /**
     * Lines are given in row order and may be null for empty rows.
     */
    private BundleDiscountDialog editor(LinePlan... lines) {
        BundleDiscountDialog dialog = new BundleDiscountDialog(host, Carrier.SKT, BUNDLE, lines) {
            @Override
            protected BundlePlan createPlan(Carrier carrier, String group, int[] months, LinePlan[] items) {
                return new BundlePlan(carrier, group, months, items);
            }

            @Override
            protected int getLayoutId() {
                return R.layout.dlg_bundle_discount;
            }

            @Override
            protected void bindViews() {
            }

            @Override
            protected void onItemChanged(int index, LinePlan itm) {
            }
        };
        dialog.setOnPlanSelectedListener(chosen::add);
        dialog.show();
        return dialog;
    }

    private static String cell(BundleDiscountDialog dialog, int row, int id) {
        return Ui.text(dialog.rows[row], id);
    }

    @Test
    public void linesArePickedSwappedAndApplied() throws Exception {
        // P3 is refused for this bundle when the editor opens, so only row 0 is filled, and it
        // holds the main line.
        BundleDiscountDialog dialog = editor(plan("P1"), plan("P3"), null, null, null);
        assertEquals("[베이직플러스 성인] 요금제는 적용할 수 없는 결합입니다.", ShadowToast.getTextOfLatestToast());
        // The title breaks before the parenthesised part of the bundle name.
        assertEquals("T끼리 온가족할인\n(5G)", Ui.text(dialog, R.id.tv_gulhab_dis_normal_title));
        assertEquals("5GX 프라임", cell(dialog, 0, R.id.btn_gulhab_cell_yogum));
        assertEquals("88,000원", cell(dialog, 0, R.id.tv_gulhab_cell_price));
        assertTrue(dialog.rows[0].findViewById(R.id.btn_gulhab_cell_me).isSelected());

        // Tapping the plan button of empty row 3 starts the plan list with request code 400 but
        // targets the first empty row, 1.
        dialog.rows[3].findViewById(R.id.btn_gulhab_cell_yogum).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(400, started.requestCode);
        assertEquals(1, dialog.getSelectedIndex());
        DlgListYogum list = PlanListTest.open(DlgListYogum.class, started.intent);
        assertEquals(ListMode.LIST_YOGUM_SANGDAM, list.listMode);
        LinearLayout rows = PlanListTest.rows(list);
        assertEquals("5GX 레귤러", PlanListTest.title(rows.getChildAt(1)));
        rows.getChildAt(1).performClick();
        Intent picked = shadowOf(list).getResultIntent();
        // The list returns only the plan's idx, so the full plan is fetched again before it goes
        // into the selected row.
        dialog.setCurrentPlan(plan(picked.getStringExtra("idx")));
        assertEquals("68,200원", cell(dialog, 1, R.id.tv_gulhab_cell_price));

        // Placing a refused plan directly gives a different toast and leaves the row blank.
        dialog.setPlanAt(2, plan("P3"));
        assertEquals("결합 할인을 적용할 수 없는 요금제입니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("", cell(dialog, 2, R.id.btn_gulhab_cell_yogum));

        // After switching to the choice discount type, row 1 is marked for discount and then its
        // me button is pressed, which swaps the plans shown in rows 0 and 1.
        dialog.findViewById(R.id.btn_gulhab_distype_choice).performClick();
        TableRow second = dialog.rows[1];
        second.findViewById(R.id.btn_gulhab_cell_dis).performClick();
        assertTrue(second.findViewById(R.id.btn_gulhab_cell_dis).isSelected());
        second.findViewById(R.id.btn_gulhab_cell_me).performClick();
        assertEquals("5GX 레귤러", cell(dialog, 0, R.id.btn_gulhab_cell_yogum));
        assertEquals("5GX 프라임", cell(dialog, 1, R.id.btn_gulhab_cell_yogum));

        Ui.click(dialog, R.id.btn_dlg_ok);
        assertFalse(dialog.isShowing());
        BundlePlan plan = chosen.get(0);
        assertEquals(1, plan.getMainIndex());
        assertEquals("P1", plan.getItems()[1].getPlanCode());
        assertEquals(2, plan.getLineCount());
        assertTrue(plan.isDiscountTarget(1));
    }

    @Test
    public void cancelAsksThenDropsTheBundle() throws Exception {
        BundleDiscountDialog dialog = editor(plan("P2"));
        // Back asks for confirmation first; confirming dismisses the editor and hands on null so
        // the caller drops the bundle.
        dialog.onBackPressed();
        MessageDialog ask = PrintUi.shown(MessageDialog.class);
        assertEquals("결합상품 적용을 취소하시겠습니까?", Ui.message());
        Ui.click(ask, R.id.btn_message_ok);
        assertFalse(dialog.isShowing());
        assertEquals(1, chosen.size());
        assertNull(chosen.get(0));
    }
}
