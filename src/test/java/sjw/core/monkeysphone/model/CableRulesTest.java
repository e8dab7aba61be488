/*
 * Runs CableType, PlanOption and the WiredItemFee tables as plain JUnit with no Android runtime.
 * Fees are looked up from items that carry only a kind and a name.
 */
package sjw.core.monkeysphone.model;

import org.junit.Test;

import sjw.core.monkeysphone.carrier.SkWiredItemFee;
import sjw.core.monkeysphone.carrier.WiredItemFee;
import sjw.core.monkeysphone.carrier.KtWiredItemFee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Wired product kinds, bundle-condition options and the carriers' monthly item fee amounts.
 */
public class CableRulesTest {

    @Test
    public void kindsAndIotGroups() {
        assertEquals("인터넷", CableType.NET.getLabel());
        assertEquals("IOT허브", CableType.IOT_HUB_PACKAGE.getTitle());
        assertTrue(CableType.isIotTerminal(CableType.IOT_TER));
        assertTrue(CableType.isIotFee(CableType.IOT_FEE));
        assertFalse(CableType.isFirstIotGroup(CableType.IOT_TER));
    }

    @Test
    public void optionsAreClassifiedByKeywordInPriorityOrder() {
        // More specific keywords win: internet+TV text with a catch-on note maps to the catch-on
        // option, and giga internet with TV maps to the giga option rather than to a TV one.
        assertEquals(PlanOption.OPTION_NET_TV_CATCH, PlanOption.fromLabel("인터넷+TV(캐치온) 결합 시"));
        assertEquals(PlanOption.OPTION_NET_GIGA, PlanOption.fromLabel("기가인터넷+TV 결합 시"));
        assertEquals(PlanOption.OPTION_NET_GENIE, PlanOption.fromLabel("인터넷+기가지니 결합시"));
        assertEquals(PlanOption.OPTION_NET_MOBILE2, PlanOption.fromLabel("인터넷+무선2회선결합 시"));
        assertEquals(PlanOption.OPTION_CCTV_MINI, PlanOption.fromLabel("CCTV 미니 가입 시"));
        assertEquals(PlanOption.OPTION_TV_NETTELL, PlanOption.fromLabel("TV+인터넷 전화 결합 시"));
        // Text that matches no keyword gives OPTION_NULL, not null.
        assertEquals(PlanOption.OPTION_NULL, PlanOption.fromLabel("xyz"));
        // The option's own label differs from the text that selected it.
        assertEquals("기가인터넷 결합 시", PlanOption.OPTION_NET_GIGA.getLabel());
    }

    @Test(expected = NullPointerException.class)
    public void aMissingOptionTextThrows() {
        // A null label is not mapped to OPTION_NULL; the call throws instead.
        PlanOption.fromLabel(null);
    }

    private static CableItem item(CableType type, String name) {
        CableItem item = new CableItem();
        item.setType(type);
        item.setName(name);
        return item;
    }

    @Test
    public void sktAndSkbChargeOnlyInternet() {
        WiredItemFee skt = new SkWiredItemFee();
        // SK charges 8000 for internet whatever its name, and 0 for a WiFi item even when it has a
        // giga name.
        assertEquals(8000, skt.getFee(item(CableType.NET, "광랜")));
        assertEquals(0, skt.getFee(item(CableType.WIFI, "기가 WiFi 100")));
    }

    @Test
    public void ktChargesWifiByName() {
        WiredItemFee kt = new KtWiredItemFee();
        // KT's internet discount of 8000 holds even for an empty name.
        assertEquals(8000, kt.getDiscount(item(CableType.NET, "")));
        assertEquals(6000, kt.getDiscount(item(CableType.WIFI, "기가 WiFi 100 프리미엄")));
        // KT WiFi fees follow the name: 9000 for the wave2 router, 15000 for premium and 0 for
        // basic. A TV item costs 0.
        assertEquals(9000, kt.getFee(item(CableType.WIFI, "웨이브2 공유기")));
        assertEquals(15000, kt.getFee(item(CableType.WIFI, "프리미엄")));
        assertEquals(0, kt.getFee(item(CableType.WIFI, "기본")));
        assertEquals(0, kt.getFee(item(CableType.TV, "100")));
    }
}
