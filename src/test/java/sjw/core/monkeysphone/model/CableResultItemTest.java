/*
 * Binds CableResultItem to a real item_cable_result row inflated under Robolectric, then reads the
 * row's own TextViews back. The tests check what the row shows for labels, price and VAT
 * formatting, the promotion sub-row, visibility, enabled state, the trailing icon and the
 * highlight colour.
 */
package sjw.core.monkeysphone.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sjw.core.monkeysphone.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CableResultItemTest {
    /**
     * JUnit builds a new instance for every test method, so each test inflates its own row and
     * sees no state left by another test.
     */
    private final View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_cable_result, null);

    private TextView text(int id) {
        return row.findViewById(id);
    }

    @Test
    public void aOneTimeRowIsMarkedAndTheBundleRowHidesItsPrice() {
        // The trailing true marks a one-time payment, which the name shows as a parenthesised
        // suffix after the given label.
        new CableResultItem(row, "인터넷", CableType.NET, true);
        assertEquals("인터넷(일시납)", text(R.id.tv_cable_result_item_name).getText().toString());
        // The promotion price uses the highlight colour, and the promotion name starts with a
        // corner mark, before any discount is set.
        assertEquals(0xFFeb4079, text(R.id.tv_cable_result_item_price_promo).getCurrentTextColor());
        assertEquals("└프로모션 할인", text(R.id.tv_cable_result_item_name_promo).getText().toString());

        // A second row keeps the bundle item's views apart from the one-time item already bound to
        // row.
        View union = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_cable_result, null);
        CableResultItem item = new CableResultItem(union, CableType.UNION);
        // The bundle kind makes its price INVISIBLE rather than GONE, so the view still takes its
        // space in the layout.
        assertEquals(View.INVISIBLE, union.findViewById(R.id.tv_cable_result_item_price).getVisibility());
        assertFalse(item.hasDetail());
    }

    @Test
    public void pricesShowWithVatSignAndFreeText() {
        CableResultItem item = new CableResultItem(row, CableType.NET);
        // With the VAT flag set, 12345 × 1.1 = 13579.5 is shown as 13,579, so the half is dropped
        // rather than rounded up.
        item.setFee(12345, true, false, false);
        assertEquals("13,579원", item.getFeeText());
        // In the three-argument form, setting the last flag shows a zero fee as free text instead
        // of 0원.
        item.setFee(0, false, true);
        assertEquals("무료", item.getFeeText());
        item.setFee(0, false, false);
        assertEquals("0원", item.getFeeText());
        // In the four-argument form, setting the third flag prints 500 as a deduction with a minus
        // sign.
        item.setFee(500, false, true, false);
        assertEquals("-500원", item.getFeeText());
        // With both flags clear, a negative fee is shown as 0원 rather than as a negative amount.
        item.setFee(-300, false, false);
        assertEquals("0원", item.getFeeText());
    }

    @Test
    public void promotionRowsShowOnlyForAPositiveDiscountOnAPricedRow() {
        CableResultItem item = new CableResultItem(row, CableType.TV);
        // A discount of 5000 with VAT shows as -5,500원 and makes the promotion name row visible.
        item.setDiscount(5000, true);
        assertEquals("-5,500원", text(R.id.tv_cable_result_item_price_promo).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.tv_cable_result_item_name_promo).getVisibility());
        // A zero fee hides the promotion price even though a discount is still set, so promotion
        // shows only on a priced row.
        item.setFee(0, false, false);
        assertEquals(View.GONE, text(R.id.tv_cable_result_item_price_promo).getVisibility());
        // A zero discount still writes 0원 into the price view but hides the promotion name row.
        item.setDiscount(0, true);
        assertEquals("0원", text(R.id.tv_cable_result_item_price_promo).getText().toString());
        assertEquals(View.GONE, text(R.id.tv_cable_result_item_name_promo).getVisibility());
    }

    @Test
    public void nameRules() {
        CableResultItem item = new CableResultItem(row, CableType.WIFI);
        // An empty title hides the whole row, and a non-empty title shows it again.
        item.setTitle("");
        assertEquals(View.GONE, row.getVisibility());
        item.setTitle("WiFi");
        assertEquals(View.VISIBLE, row.getVisibility());
        item.setPriceText(null);
        assertEquals("없음", item.getFeeText());

        TextView name = text(R.id.tv_cable_result_item_name);
        // Index 2 of getCompoundDrawables is the right-hand drawable: active mode enables the name
        // and sets that icon, and inactive mode clears it.
        item.setActive(true);
        assertTrue(name.isEnabled());
        assertNotNull(name.getCompoundDrawables()[2]);
        item.setActive(false);
        assertEquals(null, name.getCompoundDrawables()[2]);

        // The colour in use before highlighting is saved so the test can check that
        // un-highlighting restores exactly that colour.
        int normal = name.getCurrentTextColor();
        item.setHighlighted(true);
        assertEquals(0xFFeb4079, name.getCurrentTextColor());
        item.setHighlighted(false);
        assertEquals(normal, name.getCurrentTextColor());
    }
}
