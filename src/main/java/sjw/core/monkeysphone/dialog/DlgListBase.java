/*
 * Template for the list dialogs. onCreate reads the extras, lets initFields set the titles and
 * flags, and shows or hides the parts of the layout. It then loads either the group tabs or the
 * list directly. The items field holds what the server returned after the adult filter. showItems
 * draws a sorted copy, so the server order survives a change of sort. Likes live in preferences as
 * one JSON string per list kind, keyed by item id, and toggleLike adds only an item currently in
 * items.
 */
package sjw.core.monkeysphone.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.api.ApiRequest;
import sjw.core.monkeysphone.api.ResultCallback;
import sjw.core.monkeysphone.api.ServiceKind;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.ListMode;
import sjw.core.monkeysphone.model.MobilePlan;
import sjw.core.monkeysphone.util.PrefUtil;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.UrlBuilder;

/**
 * A list to pick from, opened for a result: group tabs, a search box, sorting by price, the
 * count, likes kept per list kind (the compare screen shows them), shortcut rows, a reset button
 * and a compare button, which hands the caller the compare screen's name as "activity".
 * Extras: mode, telecom, subTelecom, enableReset, showButton.
 */
public abstract class DlgListBase extends DlgBase {
    private static final Gson GSON = new Gson();

    protected ListMode listMode;
    /** The code the shortcut screens are started with; their result is handed on. */
    protected int requestCode = 1;
    protected Carrier carrier;
    protected Carrier subCarrier;
    protected String defaultKeyword = "검색어를 입력하세요";
    protected String groupTitle = "";
    protected String itemTitle = "";
    /**
     * These are set by initFields and read once in onCreate to show the matching parts. useFilter
     * only gates the adult filter in loadList.
     */
    protected boolean useGroup, useSearch, useFilter, useSort, useCount, useDone, useBottom;
    protected String compareTitle = "";
    protected String compareActivityName = "";
    protected ViewGroup groupContainer;
    protected boolean preferSecond;
    protected TextView highSortView;
    protected TextView lowSortView;
    protected String analyticsPrefix = "";

    private EditText searchText;
    private TextView countText;
    private TextView emptyText;
    private LinearLayout listContainer;
    private final ArrayList<Object> items = new ArrayList<>();
    /** 1: highest price first, -1: lowest first, 0: as the server sent them. */
    private int sortOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_list);
        // The window is the screen size minus fixed margins of all100 in width and all40 in
        // height.
        getWindow().setLayout(TextUtil.getScreenWidth(this, getWindowManager()) - getResources().getDimensionPixelSize(R.dimen.all100),
                TextUtil.getScreenHeight(this, getWindowManager()) - getResources().getDimensionPixelSize(R.dimen.all40));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Intent intent = getIntent();
        listMode = (ListMode) intent.getSerializableExtra("mode");
        carrier = (Carrier) intent.getSerializableExtra("telecom");
        subCarrier = (Carrier) intent.getSerializableExtra("subTelecom");
        // This is set before initFields, so subclasses can build names from it.
        analyticsPrefix = listMode == null ? "" : listMode.name();
        // This runs before the views are looked up, so highSortView, lowSortView and
        // groupContainer are still null inside initFields.
        initFields();

        groupContainer = findViewById(R.id.ll_list_group);
        highSortView = findViewById(R.id.tv_list_sort_high);
        lowSortView = findViewById(R.id.tv_list_sort_low);
        searchText = findViewById(R.id.et_list_search);
        countText = findViewById(R.id.tv_list_count);
        emptyText = findViewById(R.id.tv_list_empty);
        listContainer = findViewById(R.id.ll_list_items);

        ((TextView) findViewById(R.id.tv_list_title)).setText(itemTitle);
        ((TextView) findViewById(R.id.tv_list_group_title)).setText(groupTitle);
        ((TextView) findViewById(R.id.btn_list_compare)).setText(compareTitle);
        searchText.setHint(defaultKeyword);
        show(R.id.ll_list_group_bar, useGroup);
        show(R.id.ll_list_search, useSearch);
        show(R.id.ll_list_sort, useSort);
        show(R.id.tv_list_count, useCount);
        show(R.id.ll_list_bottom, useBottom);
        // The done button also appears when the caller passes enableReset, even if the subclass
        // leaves useDone off.
        show(R.id.btn_list_done, useDone || intent.getBooleanExtra("enableReset", false));
        bindSortLabels();

        if (intent.getBooleanExtra("showButton", false)) {
            LinearLayout shortcuts = findViewById(R.id.ll_list_plans);
            for (View view : createPlanViews()) shortcuts.addView(view);
        }

        findViewById(R.id.btn_list_done).setOnClickListener(createDoneListener());
        // A search keeps the chosen price order and replaces the shown items.
        findViewById(R.id.btn_list_search).setOnClickListener(v -> loadList(getKeyword(), true, false, true));
        highSortView.setOnClickListener(v -> {
            setSortOrder(1);
            showItems();
        });
        lowSortView.setOnClickListener(v -> {
            setSortOrder(-1);
            showItems();
        });
        findViewById(R.id.btn_list_compare).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("activity", compareActivityName));
            finish();
        });
        findViewById(R.id.btn_dlg_close).setOnClickListener(v -> finish());
        Log.d("DlgList", getAnalyticsName());

        // With groups, the first list load waits for the group response and the selector. Without
        // them, the whole list loads at once in server order with no keyword.
        if (useGroup) {
            loadGroups();
        } else {
            loadList("", false, false, true);
        }
    }

    private void show(int id, boolean shown) {
        findViewById(id).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    protected abstract void initFields();

    protected abstract View createItemView(Object item);

    protected abstract ApiRequest buildListRequest(String keyword, boolean sort, String group, ResultCallback callback);

    protected abstract ApiRequest buildGroupRequest(Carrier carrier, Carrier subCarrier, ResultCallback callback);

    /**
     * Selects a group tab once the groups are shown, and loads its list.
     */
    protected abstract Runnable createGroupSelector(String defaultKeyword);

    protected void bindSortLabels() {
        highSortView.setText("높은순");
        lowSortView.setText("낮은순");
    }

    protected abstract String getAnalyticsName();

    protected abstract View.OnClickListener createDoneListener();

    protected abstract View[] createPlanViews();

    /**
     * With the filter on, only adult plans (names with "성인") are listed while this holds.
     */
    protected abstract boolean isAdultLteOnly();

    protected abstract ServiceKind.Type getListType();

    private void loadGroups() {
        buildGroupRequest(carrier, subCarrier, (code, response) -> {
            for (Object name : response.getList()) {
                final TextView tab = (TextView) View.inflate(this, R.layout.item_category, null);
                tab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                tab.setPadding(getResources().getDimensionPixelSize(R.dimen.all15), 0, getResources().getDimensionPixelSize(R.dimen.all15), 0);
                tab.setText(name.toString());
                tab.setOnClickListener(v -> {
                    // Exactly the tapped tab ends up selected, which is what getSelectedGroup
                    // reads for the request.
                    for (int i = 0; i < groupContainer.getChildCount(); i++) {
                        groupContainer.getChildAt(i).setSelected(groupContainer.getChildAt(i) == v);
                    }
                    loadList(getKeyword(), true, false, true);
                });
                groupContainer.addView(tab);
            }
            // The selector runs only when at least one tab was added. Otherwise there is nothing
            // to select or load.
            if (groupContainer.getChildCount() > 0) {
                createGroupSelector(defaultKeyword).run();
            } else {
                // A "Y" result with no groups reads as an empty catalogue; any other result shows
                // the server's message.
                emptyText.setText(response.getResult().equals("Y") ? "등록된 " + itemTitle + " 그룹이 없습니다." : response.getMessage());
            }
        }).execute(true, true);
    }

    private String getSelectedGroup() {
        for (int i = 0; i < groupContainer.getChildCount(); i++) {
            if (groupContainer.getChildAt(i).isSelected()) return ((TextView) groupContainer.getChildAt(i)).getText().toString();
        }
        // An empty string is sent when no tab is selected, as when groups are off.
        return "";
    }

    /**
     * Loads the list of the selected group. sort keeps the chosen price order, else the server's
     * order is shown; append adds the items to those shown.
     */
    protected void loadList(String keyword, boolean sort, final boolean append, boolean showProgress) {
        // A load without sort resets the order to 0, so the server order is shown and neither sort
        // label is selected.
        if (!sort) setSortOrder(0);
        buildListRequest(keyword, sort, getSelectedGroup(), (code, response) -> {
            // With append false the old items go; with append true the new ones are added after
            // them.
            if (!append) items.clear();
            boolean adultOnly = useFilter && isAdultLteOnly();
            for (Object item : response.getList()) {
                // With the filter on, only MobilePlan items whose name contains "성인" are kept, so
                // a plan named "청소년 LTE" and any non-plan item are dropped.
                if (!adultOnly || item instanceof MobilePlan && ((MobilePlan) item).getName().contains("성인")) items.add(item);
            }
            // The text is set on every load, but showItems decides whether it is visible.
            emptyText.setText(response.getResult().equals("Y") ? "검색 결과가 없습니다." : response.getMessage());
            showItems();
        }).execute(showProgress, true);
    }

    private void setSortOrder(int order) {
        sortOrder = order;
        highSortView.setSelected(order == 1);
        lowSortView.setSelected(order == -1);
    }

    private void showItems() {
        ArrayList<Object> shown = new ArrayList<>(items);
        if (sortOrder != 0) {
            // Integer.compare(b, a) orders from highest to lowest, and multiplying by -1 flips
            // that. Prices 30000 and 50000 with order 1 show 50000 first, with -1 they show 30000
            // first. The sort is stable, so equal prices keep server order.
            Collections.sort(shown, (a, b) -> sortOrder * Integer.compare(priceOf(b), priceOf(a)));
        }
        listContainer.removeAllViews();
        for (Object item : shown) listContainer.addView(createItemView(item));
        // The count is of all items, not only those drawn.
        countText.setText(items.size() + "개");
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static int priceOf(Object item) {
        // Items other than MobilePlan count as price 0, so they sink to the end with high-first
        // and rise with low-first.
        return item instanceof MobilePlan ? ((MobilePlan) item).getPrice() : 0;
    }

    /**
     * The search text, never null.
     */
    protected String getKeyword() {
        return searchText.getText().toString().trim();
    }

    protected String getBaseUrl() {
        return UrlBuilder.getBaseUrl(this);
    }

    /**
     * The liked items of a list kind, as JSON by id.
     */
    public static JsonObject getLikes(Context context, ServiceKind.Type type) {
        // The key is "like_" plus the type name. An empty saved string gives an empty object.
        String saved = PrefUtil.getString(context, "like_" + type.name());
        return saved.isEmpty() ? new JsonObject() : JsonParser.parseString(saved).getAsJsonObject();
    }

    protected boolean isLiked(String id) {
        // Preferences are read on each call, so a change made elsewhere shows on the next row
        // bind.
        return getLikes(this, getListType()).has(id);
    }

    /**
     * Likes the shown item with this id, or unlikes it, and marks the icon.
     */
    protected void toggleLike(ServiceKind.Type type, String id, View icon) {
        JsonObject likes = getLikes(this, type);
        // JsonObject.remove returns the old value, so null means the id was not liked and is now
        // added. The whole Gson tree of each item with that "id" is stored, and if no shown item
        // matches, nothing is stored and the icon ends unselected.
        if (likes.remove(id) == null) {
            for (Object item : items) {
                JsonObject json = GSON.toJsonTree(item).getAsJsonObject();
                JsonElement itemId = json.get("id");
                if (itemId != null && itemId.getAsString().equals(id)) likes.add(id, json);
            }
        }
        // The full set is rewritten each time.
        PrefUtil.putString(this, "like_" + type.name(), likes.toString());
        icon.setSelected(likes.has(id));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A shortcut screen started with requestCode that returns OK has its data handed to this
        // dialog's caller unchanged, and this dialog closes. Cancels and other codes are ignored.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
