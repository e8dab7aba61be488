/*
 * Tests the discount math of PriceSumBundle and LgEasyFamilyBundle. Plans are built from JSON and
 * placed in the bundles, and after update() or a setter the per-line, internet and TV discounts
 * are compared with worked sums. Each bundle kind is also copied or parcelled, to check that its
 * discounts and products survive.
 */
package sjw.core.monkeysphone.model;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sjw.core.monkeysphone.carrier.Carrier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The discounts of the price-sum family bundle (PriceSumBundle) and of LG's 참 쉬운 가족결합
 * (LgEasyFamilyBundle).
 */
@RunWith(RobolectricTestRunner.class)
public class BundleRulesTest {
    private static final int[] MONTHS = {24, 24, 24, 24, 24};
    /**
     * One shared internet product, built with CableDataTest's helper and given to every bundle.
     */
    private static final CableItem NET = CableDataTest.item("{code: 'N1', name: '인터넷', price: 22000}");

    private static LinePlan plan(String idx, int price, String... bundles) {
        // The plan's code doubles as its name, and the bundle names go in as a JSON array.
        return new Gson().fromJson("{idx: '" + idx + "', name: '" + idx + "', price: " + price + ", bundles: "
                + new Gson().toJson(bundles) + "}", LinePlan.class);
    }

    private static PriceSumBundle priceSum(String name, LinePlan... lines) {
        // Every line gets a 24-month term; the helper sets the internet and runs update(), so
        // discounts are computed before the test reads them.
        PriceSumBundle selection = new PriceSumBundle(Carrier.SKT, name, MONTHS, lines);
        selection.setNetProducts(NET, null);
        selection.update();
        return selection;
    }

    @Test
    public void theLinesShareADiscountByTheirSummedFeesOnlyWithInternet() {
        PriceSumBundle bundle = new PriceSumBundle(Carrier.SKT, "요금합산(인터넷)", MONTHS,
                new LinePlan[]{plan("P1", 80000), null, plan("P2", 62000)});
        // Before internet is included and update() runs, every line discount and the total are
        // expected to be zero.
        assertArrayEquals(new int[5], bundle.getLineDiscounts());
        assertEquals(0, bundle.getDiscountTotal());

        bundle.setInternetIncluded(true);
        bundle.update();
        // 142,000원 a month: four steps of 30,000원 give 12,000원 over two lines
        assertArrayEquals(new int[]{6000, 0, 6000, 0, 0}, bundle.getLineDiscounts());
        assertEquals(PriceSumBundle.NET_DISCOUNT, bundle.getNetDiscount());
        // The total of 17,500 is 5,500 above the 12,000 of line discounts, and it is checked next
        // to the internet discount.
        assertEquals(17500, bundle.getDiscountTotal());

        // Writing into the returned array must not reach the bundle: the next read still gives
        // 6,000, so the getter hands out a copy.
        bundle.getLineDiscounts()[0] = 1;
        assertEquals(6000, bundle.getLineDiscounts()[0]);
    }

    @Test
    public void theSumIsCappedAndAChoiceBundleGivesItAllToTheTarget() {
        PriceSumBundle bundle = priceSum("요금합산(인터넷)", plan("A", 30000), plan("B", 30000), plan("C", 30000), plan("D", 30000),
                plan("E", 80000));
        // 200,000원 would give 18,000원: capped at 15,000원, 3,000원 a line
        assertArrayEquals(new int[]{3000, 3000, 3000, 3000, 3000}, bundle.getLineDiscounts());

        // 120,000원 is four steps of 30,000원, so 12,000원 is split over three lines at 4,000원 each.
        bundle = priceSum("요금합산(인터넷)", plan("A", 40000), plan("B", 40000), plan("C", 40000));
        assertArrayEquals(new int[]{4000, 4000, 4000, 0, 0}, bundle.getLineDiscounts());
        bundle.setDiscountType(DiscountSplit.CHOICE);
        // Only index 2 of the targets names a line, so with CHOICE that line alone gets the whole
        // 12,000원.
        bundle.setDiscountTargets(new int[]{2, -1});
        bundle.update();
        assertArrayEquals(new int[]{0, 0, 12000, 0, 0}, bundle.getLineDiscounts());
    }

    @Test
    public void tvPlusAddsToTheMainLineAndTheTvDiscountNeedsTv() {
        PriceSumBundle bundle = priceSum("요금합산(인터넷)", plan("A", 29000), plan("B", 29000));
        bundle.setEnabled(true);
        bundle.update();
        assertTrue(bundle.hasTvPlus());
        assertEquals(0, bundle.getTvPlusLine());
        // 58,000원: 3,000원 over two lines, and TV플러스 on the main line
        assertArrayEquals(new int[]{1500 + 2000, 1500, 0, 0, 0}, bundle.getLineDiscounts());
        assertEquals(0, bundle.getTvDiscount());

        bundle.setUnlimited(true);
        bundle.setTvFlag(true);
        bundle.update();
        assertTrue(bundle.isReducedTvPlus());
        // With unlimited and the TV flag set, TV플러스 is the reduced kind, so the main line gets
        // 1,000원 on top of its 1,500원 instead of 2,000원, and the TV discount appears.
        assertEquals(1500 + 1000, bundle.getLineDiscounts()[0]);
        assertEquals(PriceSumBundle.TV_DISCOUNT, bundle.getTvDiscount());

        // The copy is made before parcelling, and both the copy and the parcelled bundle are
        // compared with the original.
        PriceSumBundle copy = new PriceSumBundle(bundle);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PriceSumBundle back = PriceSumBundle.CREATOR.createFromParcel(parcel);
        assertArrayEquals(bundle.getLineDiscounts(), back.getLineDiscounts());
        assertEquals(bundle.getDiscountTotal(), copy.getDiscountTotal());
        assertEquals("N1", back.getInternetItem().getCode());
    }

    @Test
    public void aPremiumBundleTakesAQuarterOffTheOtherLinesAndRefusesCheapPlans() {
        PriceSumBundle bundle = priceSum("프리미엄 가족결합(총액)", plan("K1", 80000), plan("K2", 88000));
        assertEquals(DiscountSplit.PREMIUM, bundle.getPlanType());
        // The second line gets a quarter of its 88,000원, that is 22,000원, and the first line gets
        // none.
        assertArrayEquals(new int[]{0, 22000, 0, 0, 0}, bundle.getLineDiscounts());
        assertTrue(bundle.isValid());
        // A 69,000원 plan in slot 2 makes the premium bundle invalid, while the same plan stays
        // valid in a price-sum bundle.
        bundle.select(2, plan("K11", 69000), 24);
        assertFalse(bundle.isValid());
        assertTrue(priceSum("요금합산(인터넷)", plan("K11", 69000)).isValid());
    }

    private static LgEasyFamilyBundle easy(LinePlan... lines) {
        LgEasyFamilyBundle refresher = new LgEasyFamilyBundle();
        for (int i = 0; i < lines.length; i++) refresher.setPlanAt(i, lines[i]);
        return refresher;
    }

    @Test
    public void lgEasyFamilyDiscountsTheLinesThatMayJoinOnceThereIsInternet() {
        LgEasyFamilyBundle refresher = easy(plan("L1", 85000, "LGEASY"), plan("L3", 20000), plan("L2", 33000, "LGEASY"));
        assertFalse(LgEasyFamilyBundle.isApplicable(plan("L3", 20000)));
        // Without internet no line is discounted, and L3 lists no LGEASY bundle, so it may not
        // join at all.
        assertArrayEquals(new int[3], refresher.getLineDiscounts(3));

        refresher.setNetMain(NET, 1);
        // With internet at index 1, the joining plans get 5,500원 for the 85,000원 line and 3,300원
        // for the 33,000원 line, while L3 and the empty fourth slot get nothing; the getter's
        // argument sets the array length.
        assertArrayEquals(new int[]{5500, 0, 3300, 0}, refresher.getLineDiscounts(4));
        assertArrayEquals(new int[]{0, 3300, 0}, refresher.getNetDiscounts());
        refresher.setPlanAt(4, plan("L2", 33000, "LGEASY"));
        // Adding another joining line moves the internet discount at index 1 from 3,300원 to
        // 5,500원.
        assertEquals(5500, refresher.getNetDiscounts()[1]);

        Parcel parcel = Parcel.obtain();
        refresher.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LgEasyFamilyBundle back = LgEasyFamilyBundle.CREATOR.createFromParcel(parcel);
        assertArrayEquals(refresher.getLineDiscounts(5), back.getLineDiscounts(5));
        assertEquals("L1", back.getPlans(1)[0].getPlanCode());

        // reset() on the parcelled bundle clears its internet items and net discounts, while a
        // copy of the original still has 5,500원, so resetting one leaves the other alone.
        back.reset();
        assertNull(back.getInternetItems()[1]);
        assertArrayEquals(new int[3], back.getNetDiscounts());
        assertEquals(5500, new LgEasyFamilyBundle(refresher).getNetDiscounts()[1]);
    }
}
