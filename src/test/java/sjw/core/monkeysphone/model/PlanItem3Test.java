package sjw.core.monkeysphone.model;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlanItem3Test {

    private static PlanItem3 camera() {
        PlanItem3 item = new PlanItem3();
        item.setName("홈캠");
        item.setType(CableType.IOT_PACKAGE);
        item.setPrice(5500);
        item.count = 2;
        item.flag = true;
        item.memo = "메모";
        item.setLineCount(3);
        return item;
    }

    private static void assertCamera(PlanItem3 item, int lines) {
        assertEquals("홈캠", item.getName());
        assertEquals(CableType.IOT_PACKAGE, item.getType());
        assertEquals(5500, item.getPrice());
        assertEquals(2, item.getCount());
        assertTrue(item.isPromotion());
        assertEquals("메모", item.memo);
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(0);
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(parcel.dataSize() - 4);
        assertEquals(lines, parcel.readInt());
        parcel.recycle();
    }

    @Test
    public void travelsThroughAParcelWithItsLineCount() {
        Parcel parcel = Parcel.obtain();
        camera().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertCamera(PlanItem3.CREATOR.createFromParcel(parcel), 3);
        parcel.recycle();
    }

    @Test
    public void copiesKeepOrDropTheLineCount() {
        assertCamera((PlanItem3) camera().clone(), 3);
        assertCamera(new PlanItem3(camera()), 3);
        assertCamera(new PlanItem3((IotProduct) camera()), 0);
    }
}
