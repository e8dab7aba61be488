/*
 * Lists the carrier's discount cards through DlgListBase with only the count shown, so there are
 * no group tabs, search or sort. The list loads once on open, and a tap on a row returns that
 * card's fields to the caller.
 */
package sjw.core.monkeysphone.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.api.ApiRequest;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.ListApiRequest;
import sjw.core.monkeysphone.api.ResultCallback;
import sjw.core.monkeysphone.api.ServiceKind;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.DiscountCard;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * The carrier's billing-discount cards (청구할인카드), opened for a result: each row shows the
 * card's name, condition and monthly discount; a tap returns idx, name, price (int) and condition.
 */
public class DlgListCard extends DlgListBase {
    @Override
    protected void initFields() {
        itemTitle = "청구할인카드";
        // Every other flag stays false, so DlgListBase hides the group bar, search and sort and
        // calls buildListRequest once with an empty keyword.
        useCount = true;
    }

    @Override
    protected View createItemView(Object item) {
        final DiscountCard card = (DiscountCard) item;
        View view = View.inflate(this, R.layout.item_dlg_list_card, null);
        ((TextView) view.findViewById(R.id.tv_card_name)).setText(card.getName());
        ((TextView) view.findViewById(R.id.tv_card_condition)).setText(card.getCondition());
        ((TextView) view.findViewById(R.id.tv_card_price)).setText("-" + TextUtil.formatNumber(card.getPrice()) + "원");
        view.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("idx", card.getIdx());
            intent.putExtra("name", card.getName());
            // The caller gets the price as an int from TextUtil.toInt, while the row shows the
            // formatted string.
            intent.putExtra("price", TextUtil.toInt(card.getPrice()));
            intent.putExtra("condition", card.getCondition());
            setResult(RESULT_OK, intent);
            finish();
        });
        return view;
    }

    @Override
    protected ApiRequest buildListRequest(String keyword, boolean sort, String group, final ResultCallback callback) {
        ListApiRequest request = new ListApiRequest(this, getBaseUrl(), ListApiRequest.Mode.CARD_LIST) {
            @Override
            public void onResponse(int code, ApiResponse response) {
                // This forwards to the callback DlgListBase passed in, which fills and draws the
                // list.
                callback.onResult(code, response);
            }
        };
        // The keyword, sort and group are ignored; only the carrier code filters the cards.
        request.addParam("ETONG", carrier.getCode());
        return request;
    }

    /**
     * The cards have no groups.
     */
    @Override
    protected ApiRequest buildGroupRequest(Carrier carrier, Carrier subCarrier, ResultCallback callback) {
        // DlgListBase asks for groups only when useGroup is set, which this class never does, so
        // this null is never executed.
        return null;
    }

    @Override
    protected Runnable createGroupSelector(String defaultKeyword) {
        return null;
    }

    @Override
    protected String getAnalyticsName() {
        return analyticsPrefix + "_Card";
    }

    @Override
    protected View.OnClickListener createDoneListener() {
        // Done closes without setting a result.
        return v -> finish();
    }

    @Override
    protected View[] createPlanViews() {
        // No shortcut rows, even when the showButton extra is set.
        return new View[0];
    }

    @Override
    protected boolean isAdultLteOnly() {
        return false;
    }

    @Override
    protected ServiceKind.Type getListType() {
        // Likes for cards are stored under the key "like_CARD".
        return ServiceKind.Type.CARD;
    }
}
