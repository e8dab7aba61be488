/*
 * Drives one result row: the constructor looks up the row's name, price, promotion and message
 * TextViews once from the root view, and callers then push values through the setters, which
 * format won amounts and show or hide parts of the row. Many public methods only forward to
 * another setter or getter, so either name changes the same view.
 */
package sjw.core.monkeysphone.model;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.util.TextUtil;

public class CableResultItem {
    CableType type;
    View rootView;
    TextView nameView;
    TextView priceView;
    TextView messageView;
    TextView promoPriceView;
    TextView promoNameView;
    private final String notice = "원이 첫 달 1회 청구됩니다.";
    /**
     * Text color of the name as inflated, captured before any lump-sum pink is applied, so
     * setHighlighted(false) restores this color rather than the pink.
     */
    private int nameColor;

    public CableResultItem(View rootView, String name, CableType type) {
        this(rootView, name, type, false);
    }

    public CableResultItem(View rootView, String name, CableType type, boolean lumpSum) {
        this.rootView = rootView;
        nameView = rootView.findViewById(R.id.tv_cable_result_item_name);
        priceView = rootView.findViewById(R.id.tv_cable_result_item_price);
        promoNameView = rootView.findViewById(R.id.tv_cable_result_item_name_promo);
        promoPriceView = rootView.findViewById(R.id.tv_cable_result_item_price_promo);
        messageView = rootView.findViewById(R.id.tv_cable_result_item_message);
        nameColor = nameView.getCurrentTextColor();
        this.type = type;
        // Lump-sum rows get the suffix on the name and pink text on the name, the price and the
        // promotion pair.
        if (lumpSum) {
            name += "(일시납)";
            nameView.setTextColor(0xFFeb4079);
            priceView.setTextColor(0xFFeb4079);
            promoNameView.setTextColor(0xFFeb4079);
            promoPriceView.setTextColor(0xFFeb4079);
        }
        nameView.setText(name);
        promoNameView.setText("└프로모션 할인");
        // INVISIBLE rather than GONE keeps the price column's space on UNION rows.
        if (type == CableType.UNION) priceView.setVisibility(View.INVISIBLE);
        messages = new ArrayList<>();
    }

    public CableResultItem(View rootView, CableType type) {
        this(rootView, type.getLabel(), type, false);
    }

    private void setPromoVisibility(int visible) {
        promoNameView.setVisibility(visible);
        promoPriceView.setVisibility(visible);
    }

    ArrayList<String> messages;

    /**
     * Joins the messages as bullet lines, with a newline between entries but not after the last:
     * ["a","b"] gives "* a\n* b"; an empty list hides the view.
     */
    private void refreshMessages() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < messages.size(); i++) {
            String mess = messages.get(i);
            if (i < messages.size() - 1) mess += "\n";
            text.append("* " + mess);
        }
        messageView.setText(text);
        messageView.setVisibility(messages.size() == 0 ? View.GONE : View.VISIBLE);
    }

    public void clearMessages() {
        messages.clear();
        refreshMessages();
    }

    public void reset() {
        clearMessages();
    }

    public boolean hasType() {
        // False for null and for UNION, so only concrete service types count; hasDetail uses the
        // same test.
        return !(type == null || type.equals(CableType.UNION));
    }

    public boolean hasDetail() {
        return hasType();
    }

    public void setVisibility(int visible) {
        rootView.setVisibility(visible);
    }

    public void setPrice(int price, boolean plus, boolean priceNoWon) {
        setPriceDetailed(price, plus, false, priceNoWon);
    }

    public void setFee(int price, boolean plus, boolean priceNoWon) {
        setPrice(price, plus, priceNoWon);
    }

    public void setFee(int price, boolean plus, boolean forceMinus, boolean priceNoWon) {
        setPriceDetailed(price, plus, forceMinus, priceNoWon);
    }

    public void setPriceDetailed(int price, boolean plus, boolean forceMinus, boolean priceNoWon) {
        // Without forceMinus a negative price is clamped to zero, so it displays as zero and the
        // promotion pair is hidden below.
        if (!forceMinus && price < 0) price = 0;
        // Zero shows "무료" when priceNoWon is set and "0원" otherwise; else plus adds a tenth by
        // integer division, e.g. 15005 becomes 15005 + 1500 = 16505 before TextUtil.formatNumber
        // and the won suffix.
        String priceText = price == 0 ? priceNoWon ? "무료" : "0원" :
                TextUtil.formatNumber("" + (plus ? ((int) price / 10) + price : price)) + "원";
        // The minus is only prefixed to positive prices; a negative price kept by forceMinus
        // already carries its sign in the number text.
        if (forceMinus) {
            if (price > 0)
                priceText = "-" + priceText;
        }
        priceView.setText(priceText);
        if (price <= 0)
            setPromoVisibility(View.GONE);
    }

    public void setPromoPrice(int promoPrice, boolean addVat) {
        // Non-positive promotions are shown as "0원", normalised to zero and hidden; positive ones
        // optionally gain a tenth, e.g. 3000 with addVat becomes 3300, shown with a leading minus.
        if (promoPrice <= 0) {
            promoPriceView.setText("0원");
            promoPrice = 0;
        } else {
            if (addVat) {
                promoPrice += ((int) promoPrice / 10);
            }
            String priceText = "-" + TextUtil.formatNumber("" + promoPrice) + "원";
            promoPriceView.setText(priceText);

        }
        setPromoVisibility(promoPrice <= 0 ? View.GONE : View.VISIBLE);
    }

    public void setDiscount(int promoPrice, boolean addVat) {
        setPromoPrice(promoPrice, addVat);
    }

    public void setNameClickListener(View.OnClickListener listener) {
        nameView.setOnClickListener(listener);
    }

    public void setDetailClickListener(View.OnClickListener listener) {
        setNameClickListener(listener);
    }

    public void setName(String name) {
        nameView.setText(name);
        // A name that TextUtil.isEmpty reports as empty hides the whole row, not just the name
        // view.
        setVisibility(TextUtil.isEmpty(name) ? View.GONE : View.VISIBLE);
    }

    public void setTitle(String name) {
        setName(name);
    }

    /**
     * A highlighted row shows its name in the one-time pink.
     */
    public void setHighlighted(boolean highlighted) {
        nameView.setTextColor(highlighted ? 0xFFeb4079 : nameColor);
    }

    public void setNameEnabled(boolean enabled) {
        // Enabled rows show the info drawable on the right of the name; disabled rows drop it.
        nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, enabled ? R.drawable.btn_cable_info : 0, 0);
        nameView.setEnabled(enabled);
    }

    public void setActive(boolean enabled) {
        setNameEnabled(enabled);
    }

    public CableType getType() {
        return type;
    }

    public void setPriceText(String string) {
        if (TextUtil.isEmpty(string)) string = "없음";
        priceView.setText(string);
    }

    public String getPrice() {
        // Returns the displayed text, formatting and suffix included, not a number.
        return priceView.getText().toString();
    }

    public String getFeeText() {
        return getPrice();
    }
}
