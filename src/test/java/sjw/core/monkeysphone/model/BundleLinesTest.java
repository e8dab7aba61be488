/*
 * Checks how the TextUtil line helpers count a bundle's lines, and what a BundlePlan keeps through
 * a Parcel round trip.
 */
package sjw.core.monkeysphone.model;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.util.TextUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The lines of a mobile bundle: which count for it, and what a parcelled bundle keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleLinesTest {
    private static LinePlan line(String json) {
        // Gson's fromJson reads leniently, so the single-quoted JSON with unquoted keys used here
        // parses.
        return new Gson().fromJson(json, LinePlan.class);
    }

    private final LinePlan prime = line("{idx: 'P1', name: '5GX 프라임', price: 80000, group: '5G', bundles: ['온가족']}");
    private final LinePlan basic = line("{idx: 'P3', name: '베이직플러스', price: 45000}");

    @Test
    public void onlyLinesWithAPlanCountAndOnlyCombinableOnesWhenAsked() {
        BundleEntry[] lines = {prime, null, basic, new LinePlan()};
        // Of the four slots, the null one and the plan-less LinePlan are not expected to count,
        // which leaves prime and basic; only prime lists 온가족, so asking for combinable lines
        // leaves one.
        assertEquals(2, TextUtil.countSlots(Carrier.SKT, "온가족", lines, false));
        assertEquals(1, TextUtil.countLines(Carrier.SKT, "온가족", lines, true));
        assertEquals(2, TextUtil.countApplicablePlans(Carrier.SKT, "", lines, true));
    }

    @Test
    public void aParcelledBundleKeepsItsLinesAndMainLine() {
        BundlePlan plan = new BundlePlan(Carrier.SKT, "온가족", new int[]{24, 24, 12, 24, 24}, new LinePlan[]{null, basic, prime});
        // The main line is expected at index 1, where basic sits, even though prime at index 2
        // costs more.
        assertEquals(1, plan.getMainIndex());
        plan.setItem(0, plan.getItem(2));
        plan.setItem(2, null);
        plan.update();
        // After prime moves to slot 0 and slot 2 is cleared, the round trip must keep both the
        // moved plan and the empty slot.
        Parcel parcel = Parcel.obtain();
        plan.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BundlePlan copy = BundlePlan.CREATOR.createFromParcel(parcel);
        assertEquals("P1", copy.getItems()[0].getPlanCode());
        assertNull(copy.getItems()[2]);
        assertEquals(80000, copy.getPrices()[0]);
        assertEquals("5G", copy.getItem(0).getGroup());
        assertTrue(copy.isSlotEmpty(2));
    }
}
