/*
 * Fills the detail layout of CableDialog through setItemGroup only: two titled sections, one per
 * IoT group. Each row shows the name with its quantity and the amount with no VAT added.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;

import sjw.core.monkeysphone.model.IotProduct;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * The amounts of the IoT plans or terminals: one titled list for those paid in installments, one
 * for those paid at once, each row with the item's quantity and amount.
 */
public class CableFeeDialog extends CableDialog {
    public CableFeeDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void setItemGroup(CableType type, String title1, IotProduct[] items1, String title2, IotProduct[] items2) {
        // Each group is its own section, and an empty group leaves its section out.
        addSection(title1, rows(items1));
        addSection(title2, rows(items2));
    }

    private static String[][] rows(IotProduct[] items) {
        String[][] rows = new String[items.length][];
        for (int i = 0; i < items.length; i++) {
            // For example, quantity 2 gives "name 2개" and 15000 gives the formatted amount
            // followed by 원.
            rows[i] = new String[]{items[i].getName() + " " + items[i].getQuantity() + "개",
                    TextUtil.formatNumber("" + items[i].getAmount()) + "원"};
        }
        return rows;
    }
}
