/*
 * Extends the bundle discount dialog with a price-sum plan, a TV toggle and four sum fields.
 * Setters change the PriceSumBundle at once but redraw only when the views exist, which created()
 * detects from the parent's rows; before that, their values wait for bindViews and the next
 * refresh. refresh lets the parent draw first, then adds up the lines' discounts and the net and
 * TV discounts.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.view.View;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.BundlePlan;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.LinePlan;
import sjw.core.monkeysphone.model.PriceSumBundle;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * The price-sum family bundle editor of the cable screen: the five mobile lines of a
 * PriceSumBundle, the TV option (shown for SK with TV) and the monthly discounts: mobile lines,
 * the month's total with internet and TV, a year and three years.
 */
public class PriceSumDialog extends BundleDiscountDialog {
    private boolean tvEnabled;
    private boolean withTax = true;
    /**
     * Set on the first tap of the TV button and never cleared here.
     */
    private boolean locked;

    public PriceSumDialog(Activity activity, Carrier carrier, PriceSumBundle plan) {
        super(activity, carrier, plan);
    }

    public PriceSumDialog(Activity activity, Carrier carrier, String name, LinePlan[] lines, CableItem net, CableItem wifi) {
        super(activity, carrier, name, lines);
        setNetProducts(net, wifi);
    }

    @Override
    protected BundlePlan createPlan(Carrier carrier, String name, int[] months, LinePlan[] lines) {
        // Returning a PriceSumBundle keeps the cast in selection() valid for plans the parent
        // creates through this method.
        return new PriceSumBundle(carrier, name, months, lines);
    }

    private PriceSumBundle selection() {
        return (PriceSumBundle) getPlan();
    }

    private boolean created() {
        return rows != null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_bundle_discount;
    }

    @Override
    protected void bindViews() {
        findViewById(R.id.btn_gulhab_tvplus).setOnClickListener(v -> {
            locked = true;
            // Flips the plan's flag; refresh then redraws the sums and the button's selected
            // state.
            selection().setTvFlag(!selection().isTvFlag());
            refresh();
        });
        showTvOption();
    }

    private void showTvOption() {
        findViewById(R.id.ll_gulhab_tvplus).setVisibility(tvEnabled ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_gulhab_tvplus).setSelected(selection().isTvFlag());
    }

    /**
     * The lines' sums follow every change.
     */
    @Override
    protected void onItemChanged(int index, LinePlan item) {
    }

    @Override
    protected void refresh() {
        super.refresh();
        int mobile = 0;
        // Example with withTax off: line discounts of 5,000 and 3,000, a net discount of 2,000 and
        // a TV discount of 1,000 give mobile 8,000, total 11,000, a year 132,000 and three years
        // 396,000.
        for (int discount : selection().getLineDiscounts()) mobile += discount;
        int total = mobile + selection().getNetDiscount() + selection().getTvDiscount();
        // Tax is applied to the two sums, not to each discount, and the year figures multiply the
        // taxed total.
        if (withTax) {
            mobile = withTax(mobile);
            total = withTax(total);
        }
        mobileText.setText(TextUtil.formatNumber("" + mobile) + "원");
        totalText.setText(TextUtil.formatNumber("" + total) + "원");
        yearText.setText(TextUtil.formatNumber("" + total * 12) + "원");
        threeYearText.setText(TextUtil.formatNumber("" + total * 36) + "원");
        showTvOption();
    }

    /**
     * Whether TV joins the bundle; refresh redraws a shown dialog.
     */
    public void setOptions(boolean tvOption, boolean refresh) {
        selection().setTvFlag(tvOption);
        // Without refresh, or before the views exist, only the plan's flag changes; the screen
        // catches up at the next refresh.
        if (refresh && created()) refresh();
    }

    /**
     * Shows the TV option.
     */
    public void setTvEnabled(boolean enabled) {
        tvEnabled = enabled;
        if (created()) showTvOption();
    }

    /**
     * Turns TV플러스 on or off.
     */
    public void setDiscountEnabled(boolean enabled) {
        selection().setEnabled(enabled);
    }

    /**
     * Shows the amounts with VAT.
     */
    public void setTaxOption(boolean withTax) {
        // Takes effect at the next refresh; nothing is redrawn here.
        this.withTax = withTax;
    }

    /**
     * The user changed the TV option here, so the screen keeps it.
     */
    public boolean isLocked() {
        return locked;
    }

    public void setNetProducts(CableItem net, CableItem wifi) {
        selection().setNetProducts(net, wifi);
        if (created()) refresh();
    }

    public void setInternetIncluded(boolean included, boolean refresh) {
        selection().setInternetIncluded(included);
        if (refresh && created()) refresh();
    }

    /**
     * recalc recomputes the bundle (and redraws a created dialog); show shows the dialog.
     */
    public void open(boolean show, boolean recalc) {
        if (recalc) {
            // Before the views exist there is nothing to draw, so only the plan is recomputed.
            if (created()) refresh();
            else getPlan().update();
        }
        if (show) show();
    }
}
