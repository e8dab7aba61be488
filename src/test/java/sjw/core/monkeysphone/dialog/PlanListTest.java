/*
 * Opens DlgListYogum as an activity through Robolectric and checks the plan list in consultation
 * and device modes, reading each outcome from the shadow's result code and intent. Rows come from
 * a StubServer started per test, so rows() waits for the first row before any assertion. Switching
 * group or searching reloads into the same row container; tab and the search test empty it first
 * so that rows() waits for the new rows instead of returning the old ones. Likes outlive a list,
 * so a later list and ActCompareYogum see the plans liked in an earlier one.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.StubServer;
import sjw.core.monkeysphone.ActCompareYogum;
import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.Server;
import sjw.core.monkeysphone.Ui;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.ListMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plan list: picking a plan for a consultation line or a device, the custom-plan shortcut,
 * and search, sort, likes and compare, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanListTest {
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
     * Consultation mode, with the same carrier as both telecom and subTelecom; callers add group,
     * reset and shortcut extras.
     */
    static Intent sangdam(Carrier carrier) {
        return new Intent(RuntimeEnvironment.getApplication(), DlgListYogum.class).putExtra("mode", ListMode.LIST_YOGUM_SANGDAM)
                .putExtra("telecom", carrier).putExtra("subTelecom", carrier);
    }

    /**
     * setup runs the activity through create, start and resume, so its views exist and its first
     * load is under way.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns once any row is present; it cannot tell old rows from new, hence the emptying before
     * reloads.
     */
    static LinearLayout rows(Activity list) throws Exception {
        LinearLayout rows = list.findViewById(R.id.ll_list_items);
        Server.await(() -> rows.getChildCount() > 0);
        return rows;
    }

    static String title(View row) {
        return Ui.text(row, R.id.tv_list_item_title);
    }

    /**
     * Clicks the group tab at index and empties the rows so the next rows() call waits for that
     * group's list.
     */
    private static void tab(DlgListYogum list, int index) {
        list.groupContainer.getChildAt(index).performClick();
        ((LinearLayout) list.findViewById(R.id.ll_list_items)).removeAllViews();
    }

    @Test
    public void consultationPickReturnsThePlanAndResetClearsTheLine() throws Exception {
        DlgListYogum list = open(DlgListYogum.class, sangdam(Carrier.SKT).putExtra("group", "LTE").putExtra("enableReset", true));
        LinearLayout rows = rows(list);
        // The group extra LTE selects the second tab, the first being 5G.
        assertEquals("5G", ((TextView) list.groupContainer.getChildAt(0)).getText().toString());
        assertTrue(list.groupContainer.getChildAt(1).isSelected());
        assertEquals(4, rows.getChildCount());
        assertEquals("4개", Ui.text(list.findViewById(android.R.id.content), R.id.tv_list_count));
        View first = rows.getChildAt(0);
        assertEquals("T플랜 성인 에센스", title(first));
        assertEquals("49,500원", Ui.text(first, R.id.tv_list_item_price));

        // Picking a row in consultation mode finishes the list with RESULT_OK and the plan's id,
        // type, data allowance and carrier.
        first.performClick();
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("normal", result.getStringExtra("type"));
        assertEquals("P11", result.getStringExtra("idx"));
        assertEquals("NORMAL", result.getStringExtra("yogumType"));
        assertEquals("6GB", result.getStringExtra("free_data"));
        assertEquals(Carrier.SKT, result.getSerializableExtra("telecom"));
        assertTrue(list.isFinishing());

        DlgListYogum again = open(DlgListYogum.class, sangdam(Carrier.SKT).putExtra("enableReset", true));
        rows(again);
        // With enableReset the done button returns type normal with an empty idx, clearing the
        // line instead of picking a plan.
        again.findViewById(R.id.btn_list_done).performClick();
        assertEquals("normal", shadowOf(again).getResultIntent().getStringExtra("type"));
        assertEquals("", shadowOf(again).getResultIntent().getStringExtra("idx"));
    }

    @Test
    public void deviceListOffersTheDevicesOwnPlans() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DlgListYogum.class).putExtra("mode", ListMode.LIST_YOGUM)
                .putExtra("telecom", Carrier.SKT).putExtra("make", "SAMSUNG").putExtra("model", "SM-T976N");
        DlgListYogum list = open(DlgListYogum.class, intent);
        // The device's own plans come first, three of them, and this mode shows no done button.
        assertEquals(3, rows(list).getChildCount());
        assertFalse(list.findViewById(R.id.btn_list_done).isShown());
        tab(list, 1);
        LinearLayout rows = rows(list);
        assertEquals(4, rows.getChildCount());
        assertEquals("태블릿 데이터 함께쓰기", title(rows.getChildAt(3)));

        rows.getChildAt(3).performClick();
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("P21", result.getStringExtra("idx"));
        // Device mode returns the plan id without a yogumName extra.
        assertFalse(result.hasExtra("yogumName"));
    }

    @Test
    public void customPlanShortcutPassesTheCustomPlanOn() throws Exception {
        DlgListYogum list = open(DlgListYogum.class, sangdam(Carrier.SKT).putExtra("showButton", true));
        LinearLayout shortcuts = list.findViewById(R.id.ll_list_plans);
        assertEquals("LTE 맞춤형 요금제", title(shortcuts.getChildAt(0)));
        assertEquals("LTE NEW T끼리 맞춤형 요금제", title(shortcuts.getChildAt(1)));

        // A shortcut starts the customize screen for a result; its result is handed back through
        // receiveResult, and the list then finishes with type customize and that plan's id.
        shortcuts.getChildAt(1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        DlgYogumCustomize customize = open(DlgYogumCustomize.class, started.intent);
        LinearLayout rows = customize.findViewById(R.id.ll_customize_items);
        Server.await(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getChildCount());
        assertEquals("NEW T끼리 맞춤형 2GB  33,000원", title(rows.getChildAt(0)));
        rows.getChildAt(0).performClick();

        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(customize).getResultIntent());
        assertTrue(list.isFinishing());
        assertEquals("customize", shadowOf(list).getResultIntent().getStringExtra("type"));
        assertEquals("C2", shadowOf(list).getResultIntent().getStringExtra("idx"));
    }

    @Test
    public void searchSortLikeAndCompare() throws Exception {
        DlgListYogum list = open(DlgListYogum.class, sangdam(Carrier.SKT));
        LinearLayout rows = rows(list);
        // The first order matches the high sort; the low sort puts the cheapest plan first and the
        // high sort brings the first order back.
        assertEquals("5GX 프라임", title(rows.getChildAt(0)));
        assertEquals("월정액 낮은순", list.lowSortView.getText().toString());
        list.lowSortView.performClick();
        assertEquals("베이직플러스 성인", title(rows.getChildAt(0)));
        list.highSortView.performClick();
        assertEquals("5GX 프라임", title(rows.getChildAt(0)));

        tab(list, 1);
        rows(list);
        ((TextView) list.findViewById(R.id.et_list_search)).setText("LTE 성인");
        list.findViewById(R.id.btn_list_search).performClick();
        // Emptying after the search click makes rows() wait for the two search results rather than
        // return the old LTE list.
        rows.removeAllViews();
        rows(list);
        assertEquals(2, rows.getChildCount());
        assertEquals("T플랜 성인 에센스", title(rows.getChildAt(0)));
        // Both results are liked; each heart's selected state follows its like.
        for (int i = 0; i < 2; i++) rows.getChildAt(i).findViewById(R.id.iv_list_item_like).performClick();
        assertTrue(rows.getChildAt(1).findViewById(R.id.iv_list_item_like).isSelected());

        // Compare finishes the list with the name of the activity to open; the test opens
        // ActCompareYogum itself, which lays out one column per liked plan.
        list.findViewById(R.id.btn_list_compare).performClick();
        assertEquals("ActCompareYogum", shadowOf(list).getResultIntent().getStringExtra("activity"));
        ActCompareYogum compare = open(ActCompareYogum.class, new Intent());
        LinearLayout columns = compare.findViewById(R.id.ll_compare_container);
        assertEquals(2, columns.getChildCount());
        assertEquals("T플랜 성인 에센스", Ui.text(columns.getChildAt(0), R.id.tv_compare_name));
        assertEquals("42,900원", Ui.text(columns.getChildAt(1), R.id.tv_compare_price));

        // A new list sees the earlier like; unliking one of the two leaves one stored like.
        DlgListYogum next = open(DlgListYogum.class, sangdam(Carrier.SKT).putExtra("group", "LTE"));
        View liked = rows(next).getChildAt(0).findViewById(R.id.iv_list_item_like);
        assertTrue(liked.isSelected());
        liked.performClick();
        assertFalse(liked.isSelected());
        assertEquals(1, DlgListBase.getLikes(next, sjw.core.monkeysphone.api.ServiceKind.Type.YOGUM).size());
    }
}
