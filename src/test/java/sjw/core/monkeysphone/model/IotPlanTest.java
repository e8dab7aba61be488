/*
 * Round-trips an IotPlan through a Parcel, clone() and both copy constructors. Each copy is
 * checked for its product fields and for the line count, which is the last int the plan writes.
 */
package sjw.core.monkeysphone.model;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IotPlanTest {

    private static IotPlan camera() {
        IotPlan item = new IotPlan();
        item.setName("홈캠");
        item.setType(CableType.IOT_PACKAGE);
        item.setPrice(5500);
        // count, flag and memo are set directly as fields, and flag reads back through
        // isPromotion.
        item.count = 2;
        item.flag = true;
        item.memo = "메모";
        item.setLineCount(3);
        return item;
    }

    private static void assertCamera(IotPlan item, int lines) {
        assertEquals("홈캠", item.getName());
        assertEquals(CableType.IOT_PACKAGE, item.getType());
        assertEquals(5500, item.getPrice());
        assertEquals(2, item.getCount());
        assertTrue(item.isPromotion());
        assertEquals("메모", item.memo);
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(0);
        item.writeToParcel(parcel, 0);
        // The line count is the last int that writeToParcel writes, so reading from four bytes
        // before the end recovers it.
        parcel.setDataPosition(parcel.dataSize() - 4);
        assertEquals(lines, parcel.readInt());
        parcel.recycle();
    }

    @Test
    public void travelsThroughAParcelWithItsLineCount() {
        Parcel parcel = Parcel.obtain();
        camera().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertCamera(IotPlan.CREATOR.createFromParcel(parcel), 3);
        parcel.recycle();
    }

    @Test
    public void copiesKeepOrDropTheLineCount() {
        assertCamera((IotPlan) camera().clone(), 3);
        assertCamera(new IotPlan(camera()), 3);
        // The cast makes the compiler pick the IotProduct constructor, which keeps the product
        // fields but leaves the line count at 0.
        assertCamera(new IotPlan((IotProduct) camera()), 0);
    }
}
