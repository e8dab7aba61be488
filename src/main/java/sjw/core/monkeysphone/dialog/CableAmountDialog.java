/*
 * Fills the detail layout of CableDialog. setItems and setSubItems both turn their items into rows
 * in the same way and add them as one titled section.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;

import java.util.ArrayList;

import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * The monthly amounts of a result row's products: one titled list for the products, one for their
 * options, each row with the product's amount and VAT.
 */
public class CableAmountDialog extends CableDialog {
    public CableAmountDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void setItems(CableType type, String title, CableItem[] items) {
        addSection(title, rows(items));
    }

    @Override
    public void setSubItems(CableType type, String title, CableItem[] items) {
        addSection(title, rows(items));
    }

    private static String[][] rows(CableItem[] items) {
        ArrayList<String[]> rows = new ArrayList<>();
        for (CableItem item : items) {
            // Null items and items without a code are skipped. If none remain, addSection leaves
            // the section out.
            if (item == null || TextUtil.isEmpty(item.getCode())) continue;
            int amount = item.getAmount();
            // amount + amount / 10 adds 10 % VAT using integer division; for example, 33,000
            // becomes 36,300 and 9 stays 9.
            rows.add(new String[]{item.getName(), TextUtil.formatNumber("" + (amount + amount / 10)) + "원"});
        }
        return rows.toArray(new String[0][]);
    }
}
