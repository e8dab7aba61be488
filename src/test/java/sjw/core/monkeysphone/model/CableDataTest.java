/*
 * Tests CableData, the wired order of the cable screen, on one fixed order built by order(): net,
 * WiFi, TV, set-top, phone and CPG products in chosen slots, with some slots left empty. Each test
 * reads counts, fees or promotions off that order, or copies, parcels and resets it. The last test
 * checks the carrier rule helpers and PriceMode.from on their own.
 */
package sjw.core.monkeysphone.model;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import sjw.core.monkeysphone.carrier.CarrierChecks;
import sjw.core.monkeysphone.carrier.CarrierRules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The wired order of the cable screen: counts and keywords over its slots, install fees, the
 * promotions typed in, the IoT lists, what a copy or a parcel keeps, and the carriers' wired rules.
 */
@RunWith(RobolectricTestRunner.class)
public class CableDataTest {
    private static final Gson GSON = new Gson();

    static CableItem item(String json) {
        // Package-private so that BundleRulesTest can build its internet product the same way.
        return GSON.fromJson(json, CableItem.class);
    }

    private static CableData order() {
        CableData data = new CableData();
        data.setBundle(item("{code: '2201', name: '인터넷 묶올', typeCode: 'NORMAL'}"));
        data.setNet(0, item("{code: 'N1', name: '기가 인터넷', type: 'NET', price: 22000, fee: 30000}"), true);
        data.setNet(2, item("{code: 'N2', name: '인터넷 슬림', type: 'NET', price: 11000}"), true);
        // Slot 1 gets a CableItem with no code, which the counts are expected to skip.
        data.setNet(1, new CableItem(), true);
        data.setWifi(0, item("{code: 'W1', name: 'WiFi', type: 'WIFI', price: 1100, fee: 5000}"), true);
        // TV and set-top land in slot 3 and a second TV in slot 1, out of order, for prepare() to
        // rearrange.
        data.setTv(3, item("{code: '2102', name: '지니 TV 에센스', type: 'TV', price: 20900}"), true);
        data.setSettop(3, item("{code: 'S1', name: 'UHD', type: 'SETTOP', price: 4400}"), true);
        data.setTv(1, item("{code: 'T1', name: '베이직', type: 'TV', price: 12000, fee: 20000}"), true);
        data.setTell(0, item("{code: 'P250', name: '인터넷전화', type: 'NET_TELL', price: 2200}"), true);
        data.setTellWorkstation(0, item("{code: 'C1', name: 'CPG', type: 'CPG', price: 1100}"), true);
        return data;
    }

    private static <T> ArrayList<T> list(Class<T> type, String... json) {
        ArrayList<T> out = new ArrayList<>();
        for (String j : json) out.add(GSON.fromJson(j, type));
        return out;
    }

    @Test
    public void slotsCountOnlyProductsWithACodeAndKeywordsLookAtTheirKind() {
        CableData data = order();
        // Two nets, not three, because the code-less item in slot 1 does not count.
        assertEquals(2, data.getNetCount());
        assertEquals(2, data.getTvCount());
        assertTrue(data.hasWifi() && data.hasSettop() && data.hasTell() && data.hasTellWorkstation());
        assertEquals("기가 인터넷", data.getNetName(0, true));
        // The net name holds 기가, so the name search matches, but no TV name does.
        assertTrue(data.hasAnyName(new String[]{"GIGA", "기가"}));
        assertFalse(data.hasAnyTvName(new String[]{"기가"}));
        // The code search is expected to find 250 inside P250, and the type check tells NET_TELL
        // apart from TELL.
        assertTrue(data.hasAnyCode(new String[]{"250"}));
        assertTrue(data.hasType(CableType.NET_TELL));
        assertFalse(data.hasType(CableType.TELL));
        assertEquals(CableType.CPG, data.getTellWorkstationTypes()[0]);
        // 32,900 equals the two TV prices added together, 20,900 + 12,000.
        assertEquals(32900, data.getPriceSum());
        assertFalse(data.isMobileUnion());
        // Swapping the NORMAL bundle for a PRICESUM one turns the order into a mobile union with
        // an extra line.
        data.setBundle(item("{code: '1201', name: '요금합산(인터넷)', typeCode: 'PRICESUM'}"));
        assertTrue(data.isMobileUnion());
        assertTrue(data.hasExtraLine());
        data.removeItems(data.getNetItems());
        assertFalse(data.hasNet());
    }

    @Test
    public void prepareMovesTvLinesToTheFrontWithTheirSetTopBoxes() {
        CableData data = order();
        data.prepare();
        // TVs from slots 1 and 3 move to slots 0 and 1 in slot order; the set-top of slot 3
        // follows its TV to slot 1, slot 0 has none, and slot 3 ends empty.
        assertEquals("T1", data.getTv(0).getCode());
        assertNull(data.getSettop(0));
        assertEquals("2102", data.getTv(1).getCode());
        assertEquals("S1", data.getSettop(1).getCode());
        assertNull(data.getTv(3));
        assertEquals("T1", data.getPlanCode());
    }

    @Test
    public void installFeesAddUpPerKindAndIotTerminalsAreApart() {
        CableData data = order();
        data.setIotServices(list(IotPlan.class, "{code: 'I1', type: 'IOT_FEE', fee: 11000, discount: 1000, count: 2}"));
        data.setIotDevices(list(CableOptionItem.class, "{code: 'H1', type: 'IOT_HUB', fee: 5500, discount: 3000, count: 1}"));
        assertEquals(30000, data.getNetInstallFee(null));
        assertEquals(20000, data.getTvInstallFee(null));
        // The total adds the net 30,000원, WiFi 5,000원, TV 20,000원 and IoT service 11,000원 fees,
        // while the hub's 5,500원 is kept apart as the extra fee.
        assertEquals(30000 + 5000 + 20000 + 11000, data.getInstallFee(null));
        assertEquals(5500, data.getExtraInstallFee(null));
        // Promotions scale by count: 1,000원 times 2 services is 2,000원, and 3,000원 times 1 hub is
        // 3,000원.
        assertEquals(2000, data.getFeePromotionTotal());
        assertEquals(3000, data.getDevicePromotionTotal());
        // An IotPlan with nothing set yields no item.
        assertNull(CableData.toCableItem(new IotPlan(), 0, false));
    }

    @Test
    public void promotionsTypedInApplyToTheirBillAndAreDroppedTogether() {
        CableData data = order();
        DiscountCard notice = new DiscountCard();
        notice.setValue("3000");
        // The flag picks the bill: true puts the 3,000원 on the old price and leaves the new one at
        // 0, while false puts it on the new price.
        data.getNet(0).applyPromo(notice, true);
        data.getTv(1).applyPromo(notice, false);
        assertEquals(3000, data.getNet(0).getOldPrice());
        assertEquals(0, data.getNet(0).getNewPrice());
        assertEquals(3000, data.getTv(1).getNewPrice());

        data.setFeeManualAmount(5000);
        data.setIotTerPromo(0);
        data.setIotTerPromoInput(4000);
        // The manual fee of 5,000원 shows in its total, while the device total stays 0 even though
        // 4,000원 was typed in.
        assertEquals(5000, data.getFeeManualTotal());
        assertEquals(0, data.getDeviceManualTotal());
        assertEquals(4000, data.getDeviceManualAmount());

        // One call is expected to drop the promotions on the products and the manual amounts
        // alike.
        data.clearPromotions();
        assertEquals(0, data.getNet(0).getOldPrice());
        assertEquals(0, data.getTv(1).getNewPrice());
        assertEquals(0, data.getFeeManualTotal());
    }

    @Test
    public void aCopyAndAParcelKeepTheOrderAndResetEmptiesIt() {
        CableData data = order();
        DiscountCard card = new DiscountCard();
        card.setIdx("C100");
        card.setName("라이트할부 카드");
        card.setPrice("10000");
        data.setNotice(card);
        data.setNoticeCondition("전월 30만원 이상");
        data.setPrepaidCount(2000);
        data.setIotServices(list(IotPlan.class, "{code: 'I1', type: 'IOT_FEE', count: 2}"));

        CableData copy = new CableData(data);
        // Renaming the copy's net leaves the original's name as it was, so the copy holds its own
        // items.
        copy.getNet(0).setName("바뀐 이름");
        assertEquals("기가 인터넷", data.getNet(0).getName());

        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CableData back = CableData.CREATOR.createFromParcel(parcel);
        assertEquals("N2", back.getNet(2).getCode());
        assertEquals("C100", back.getNotice().getIdx());
        // Detail is expected to be shown after the round trip, though the test never sets it.
        assertTrue(back.isDetailShown());
        assertEquals("전월 30만원 이상", back.getNoticeCondition());
        assertEquals(2000, back.getPrepaidCount());
        assertEquals(2, back.getIotService(0).getQuantity());

        // After the reset, no product of any kind, no bundle and no notice remain, and the prepaid
        // count is 0.
        data.resetSelection();
        assertFalse(data.hasBundle() || data.hasNet() || data.hasTv() || data.hasTell() || data.hasIot() || data.hasNotice());
        assertEquals(0, data.getPrepaidCount());
    }

    @Test
    public void carrierRules() {
        // Lower-case net_tv counts as internet, while TV does not.
        assertTrue(CarrierChecks.isInternet("net_tv"));
        assertFalse(CarrierChecks.isInternet("TV"));
        assertTrue(CarrierRules.isSpecialPlan("2102"));
        assertFalse(CarrierRules.isSpecialPlan("2101"));
        assertEquals(11000, CarrierRules.getYoDiscount(CarrierRules.YO_BOTH, true, 85000));
        assertEquals(2200, CarrierRules.getYoDiscount(CarrierRules.YO_INTERNET, false, 69000));
        // For TV alone, 33,000원 gives 2,200원 and 32,999원 gives 0, so the limit includes 33,000원
        // itself.
        assertEquals(2200, CarrierRules.getYoDiscount(CarrierRules.YO_TV, true, 33000));
        assertEquals(0, CarrierRules.getYoDiscount(CarrierRules.YO_TV, true, 32999));
        // PriceMode.from accepts both a type code and a bundle's display name.
        assertEquals(PriceMode.TYPE_PRICESUM, PriceMode.from("PRICESUM"));
        assertEquals(PriceMode.TYPE_PRICESUM, PriceMode.from("요금합산(인터넷)"));
        assertEquals(PriceMode.TYPE_LGEASY, PriceMode.from("참 쉬운 가족결합"));
        assertEquals(PriceMode.TYPE_NORMAL, PriceMode.from("NORMAL"));
    }
}
