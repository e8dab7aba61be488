/*
 * Builds PlanBundle objects from hand-made BundleInfo orders and discount groups, then checks how
 * a bundle is classified by carrier and title. It also checks how options are matched and how the
 * discount groups given to the constructor are summed.
 */
package sjw.core.monkeysphone.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import sjw.core.monkeysphone.carrier.Carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlanBundleTest {

    private static CableItem product(CableType type, String code, String name) {
        CableItem item = new CableItem();
        item.setType(type);
        item.setCode(code);
        item.setName(name);
        return item;
    }

    /**
     * An empty title also gets an empty code, so that base item has neither a name nor a code.
     */
    private static BundleInfo order(String bundleTitle) {
        BundleInfo info = new BundleInfo();
        info.baseItem = product(CableType.UNION, bundleTitle.isEmpty() ? "" : "U1", bundleTitle);
        return info;
    }

    private static ArrayList<ArrayList<DiscountItem>> groups(DiscountItem... items) {
        return new ArrayList<>(Arrays.asList(new ArrayList<>(Arrays.asList(items))));
    }

    /**
     * Every bundle gets the same three-item primary group, built as name, amount, enabled,
     * selected. Only the phone group and the last group vary, and all the other groups are empty.
     */
    private static PlanBundle bundle(Carrier carrier, BundleInfo info, ArrayList<ArrayList<DiscountItem>> tell,
                                     ArrayList<ArrayList<DiscountItem>> lines) {
        ArrayList<ArrayList<DiscountItem>> none = new ArrayList<>();
        return new PlanBundle(carrier, null, "판매점", "홍길동", "01012345678", "2024-03-05", info, null, null,
                new int[3], groups(new DiscountItem("결합할인", 1000, true, true), new DiscountItem("기본료", 500, false, true),
                new DiscountItem("약정할인", 2000, true, false)),
                new int[3], none, new int[5], none, new int[5], none, new int[3], tell, new int[3], none, new BundleEntry[0], lines);
    }

    @Test
    public void lgBundleKinds() {
        assertTrue(bundle(Carrier.LG, order("참 쉬운 가족결합"), null, null).isLgFamily());
        assertTrue(bundle(Carrier.LG, order("홈결합"), null, null).isLgHome());
        // Home matches the exact title: a longer title is not home but still counts as standard.
        assertFalse(bundle(Carrier.LG, order("홈결합2"), null, null).isLgHome());
        assertTrue(bundle(Carrier.LG, order(BundlePlan.BASIC_NAME), null, null).isLgBasic());
        assertTrue(bundle(Carrier.LG, order("홈결합2"), null, null).isLgStandard());
        // An empty title and code is not standard.
        assertFalse(bundle(Carrier.LG, order(""), null, null).isLgStandard());
        // The carrier is checked as well: an LG family title on KT is not an LG family bundle.
        assertFalse(bundle(Carrier.KT, order("참 쉬운 가족결합"), null, null).isLgFamily());
    }

    @Test
    public void sktBundleFlags() {
        BundleInfo info = order("요즘가족결합");
        CableOptionItem tracker = new CableOptionItem();
        tracker.setName("키즈 트래커");
        info.options.add(tracker);
        PlanBundle skb = bundle(Carrier.SKB, info, null, null);
        assertTrue(skb.hasTracker());
        assertTrue(skb.isSktWithoutHan());
        // hasOption matches part of a name, so 트래커 is found inside 키즈 트래커.
        assertTrue(skb.hasOption("트래커"));
        assertFalse(bundle(Carrier.SKT, order("한가족결합"), null, null).isSktWithoutHan());
        // The same info on KT reports no tracker, so the tracker check depends on the carrier as
        // well as the options.
        assertFalse(bundle(Carrier.KT, info, null, null).hasTracker());

        // The code changes after the bundle was built and isPlus sees the change, so the bundle
        // reads its info as it is at call time.
        info.baseItem.setCode("온가족 플러스");
        assertTrue(skb.isPlus());
    }

    @Test
    public void sumsCountEnabledItemsAndSelectedOnesOnRequest() {
        PlanBundle b = bundle(Carrier.SKT, order("결합"), null, groups(new DiscountItem("a", 300, false, false),
                new DiscountItem("b", 700, true, true)));
        // The primary group holds 1000 (enabled, selected), 500 (not enabled) and 2000 (enabled,
        // not selected). Selected only gives 1000, and all enabled items give 1000 + 2000 = 3000.
        assertEquals(1000, b.sumPrimary(true));
        assertEquals(3000, b.sumPrimary(false));
        assertEquals(1000, b.sumAll(true));
        assertEquals(1000, b.sumGroupAt(0));
    }

    @Test
    public void phoneSumsFollowTheKindOfEachPhoneSlot() {
        BundleInfo info = order("결합");
        info.phoneItems[0] = product(CableType.TELL, "T1", "집전화");
        info.phoneItems[1] = product(CableType.NET_TELL, "T2", "인터넷전화");
        PlanBundle b = bundle(Carrier.KT, info, groups(new DiscountItem("a", 100, true, true),
                new DiscountItem("b", 200, true, false)), null);
        // Slot 0 holds a plain phone and slot 1 an internet phone: (false, false) gives 100,
        // (true, false) gives 200, and (true, true) gives 0 here.
        assertEquals(100, b.sumTellEntries(false, false));
        assertEquals(200, b.sumTellEntries(true, false));
        assertEquals(0, b.sumTellEntries(true, true));
        assertTrue(b.hasPhoneAt(1));
        assertFalse(b.hasPhoneAt(2));
        // An index past the phone slots gives false rather than throwing.
        assertFalse(b.hasPhoneAt(7));
        assertEquals(2, b.getPhoneTotal());
    }

    @Test
    public void withoutAnOrderTheBundleIsEmpty() {
        // With null info every lookup falls back to a default: a slot item with an empty code
        // rather than null, an empty title, null plan items, false checks and zero sums.
        PlanBundle b = bundle(Carrier.LG, null, null, null);
        assertEquals("", b.getInternetSlot(0).getCode());
        assertEquals("", b.getTitle());
        assertNull(b.getPlanItems());
        assertFalse(b.isAvailable());
        assertFalse(b.hasInternetAt(0));
        assertEquals(0, b.sumGroupAt(0));
    }
}
