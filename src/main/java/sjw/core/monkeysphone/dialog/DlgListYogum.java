/*
 * Shows rate plans (MobilePlan) in a list dialog activity built on DlgListBase and returns the
 * chosen plan to the caller as an activity result. The base class drives the hooks here:
 * initFields turns on the controls, buildGroupRequest and buildListRequest build the network
 * requests, createItemView turns each MobilePlan into a row, and createGroupSelector picks the
 * starting group and loads the list. Most behaviour splits on whether listMode is
 * LIST_YOGUM_SANGDAM, which changes the URL, the request parameters and the result extras. Extra
 * plan rows open DlgYogumCustomize for a result using the inherited requestCode.
 */
package sjw.core.monkeysphone.dialog;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sjw.core.monkeysphone.ActCompareYogum;
import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.api.ApiRequest;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.ListApiRequest;
import sjw.core.monkeysphone.api.ResultCallback;
import sjw.core.monkeysphone.api.ServiceKind;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.ListMode;
import sjw.core.monkeysphone.model.MobilePlan;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.UrlBuilder;

public class DlgListYogum extends DlgListBase {

    /**
     * Builds one plan-type row. For category "LTE" with SKT and isInternal false, the title is
     * "LTE 맞춤형 요금제"; with another carrier it is "LTE 순 선택형 요금제". An internal row replaces the
     * whole title instead of appending to it. A click forwards carrier, category, isInternal and
     * the caller's getRealName extra (false when absent) to DlgYogumCustomize.
     */
    private View createPlanItemView(final String category, final Carrier carrier, final boolean isInternal) {
        String title = category + " " + (carrier == Carrier.SKT ? "맞춤" : "순 선택");
        title += "형 요금제";

        if(isInternal) {
            title = category + (carrier == Carrier.SKT ? " NEW T끼리 맞춤형 요금제" : " 순 망내무한 선택형 요금제");
        }

        View view = View.inflate(this, R.layout.item_dlg_list, null);

        TextView textTitle = ((TextView)view.findViewById(R.id.tv_list_item_title));
        textTitle.setText(title);
        // The size is given in COMPLEX_UNIT_PX, so the dimension's pixel value is applied as is
        // and not scaled a second time.
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text11));

        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(DlgListYogum.this, DlgYogumCustomize.class);
                intent.putExtra("telecom", carrier);
                intent.putExtra("cate", category);
                intent.putExtra("isInternal", isInternal);
                intent.putExtra("getRealName", getIntent().getBooleanExtra("getRealName", false));

                startActivityForResult(intent, requestCode);
            }
        });

        // Inflating with a null root drops the layout's own root layout params, so width and the
        // fixed all40 height are set here instead.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.all40)));

        return view;
    }

    private boolean isSangdamMode()
    {
        return (listMode == ListMode.LIST_YOGUM_SANGDAM);
    }

    @Override protected View createItemView(final Object o) {
        final MobilePlan item = (MobilePlan)o;

        View view = View.inflate(this, R.layout.item_dlg_list_yogum, null);

        TextView textTitle = ((TextView)view.findViewById(R.id.tv_list_item_title));
        TextView textVoice = ((TextView)view.findViewById(R.id.tv_list_item_voice));
        TextView textSms = ((TextView)view.findViewById(R.id.tv_list_item_sms));
        TextView textData = ((TextView)view.findViewById(R.id.tv_list_item_data));
        TextView textPrice = ((TextView)view.findViewById(R.id.tv_list_item_price));
        ImageView imageLike = ((ImageView)view.findViewById(R.id.iv_list_item_like));

        textTitle.setText(item.getName());
        textVoice.setText(item.getVoice());
        textSms.setText(item.getSms());
        textData.setText(item.getData());

        // price plus 10%, rounded down to a multiple of ten
        double price = Math.floor((item.getPrice() + (item.getPrice() / 10)) / 10);
        // Worked example: a price of 34567 gives 34567 + 3456 = 38023, then 3802 after dividing by
        // ten and flooring, and 38020 after multiplying back.
        textPrice.setText(TextUtil.format("" + (int)(price*10)) + "원");

        // The heart icon starts from the stored like state for this plan id, and each tap toggles
        // it under the YOGUM service type.
        imageLike.setSelected(isLiked(item.getId()));
        imageLike.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                toggleLike(ServiceKind.Type.YOGUM, item.getId(), view);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent();
                // In LIST_YOGUM_SANGDAM mode the caller gets the full plan details plus carrier
                // and subCarrier. Otherwise it gets only the type and the id. Either way the
                // activity closes with RESULT_OK.
                if ( isSangdamMode() )
                {
                    intent.putExtra("type", "normal");
                    intent.putExtra("idx", item.getId());
                    intent.putExtra("yogumType", item.getType().name());
                    intent.putExtra("yogumName", item.getName());
                    intent.putExtra("free_voice", item.getVoice());
                    intent.putExtra("free_sms", item.getSms());
                    intent.putExtra("free_data", item.getData());
                    intent.putExtra("telecom", carrier);
                    intent.putExtra("subTelecom", subCarrier);
                }
                else
                {
                    intent.putExtra("type", "normal");
                    intent.putExtra("idx", item.getId());
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.all40)));

        return view;
    }

    @Override protected ApiRequest buildListRequest(String keyword, boolean sort, String group, final ResultCallback callback) {
        // LIST_YOGUM_SANGDAM mode uses a single shared URL. Otherwise the carrier supplies its own
        // URL, which is the only place the main carrier appears in that request.
        String url = isSangdamMode() ? UrlBuilder.sangdamUrl(getBaseUrl()) : carrier.getBaseUrl(getBaseUrl());

        ListApiRequest request = new ListApiRequest(this, url, ListApiRequest.Mode.YOGUM_LIST) {
            @Override public void onResult(int statusCode, ApiResponse response) {
                callback.onResult(statusCode, response);
            }
        };

        // Here ETONG carries the main carrier code, and SUB_ETONG is added only for carriers that
        // have a sub-carrier. In the other mode ETONG carries the sub-carrier code instead, next
        // to the device maker and model taken from the intent.
        if ( isSangdamMode() )
        {
            request.put("ETONG", carrier.getCode());
            if (Carrier.hasSubCarrier(carrier)) {
                request.put("SUB_ETONG", subCarrier.getCode());
            }
            request.put("MODE", "title");
        }
        else
        {
            request.put("MAKE", getIntent().getStringExtra("make"));
            request.put("NAME", getIntent().getStringExtra("model"));

            if (Carrier.hasSubCarrier(carrier)) {
                request.put("ETONG", subCarrier.getCode());
            }
        }

        // The same group value is sent under a different key in each mode.
        request.put((isSangdamMode() ? "GROUP" : "FIND_GROUP"), group);

        // The keyword filters the list only when it is non-blank and differs from defaultKeyword.
        if (!TextUtil.isBlank(keyword) && !keyword.equals(defaultKeyword)) {
            request.put("FIND_DATA", keyword);
        }

        return request;
    }

    /**
     * Uses the carrier and subCarrier passed in, which hide the fields of the same name. SUB_ETONG
     * follows the same sub-carrier rule as the list request.
     */
    @Override protected ApiRequest buildGroupRequest(Carrier carrier, Carrier subCarrier, final ResultCallback callback) {
        ListApiRequest request = new ListApiRequest(this, UrlBuilder.groupUrl(getBaseUrl()), ListApiRequest.Mode.GROUP_LIST) {
            @Override public void onResult(int statusCode, ApiResponse response) {
                callback.onResult(statusCode, response);
            }
        };

        request.put("MODE", ListApiRequest.Mode.GROUP_LIST.name());
        request.put("ETONG", carrier.getCode());
        if (Carrier.hasSubCarrier(carrier)) {
            request.put("SUB_ETONG", subCarrier.getCode());
        }

        return request;
    }

    /**
     * Turns on every list control except the done button, and names the activity that opens when
     * comparing plans.
     */
    @Override protected void initFields() {
        groupTitle = "요금제 그룹";
        itemTitle = "요금제";

        useGroup = true;
        useSearch = true;
        useFilter = true;
        useSort = true;
        useCount = true;
        useDone = false;
        useBottom = true;

        compareTitle = "요금제비교";
        compareActivityName = ActCompareYogum.class.getSimpleName();
    }

    @Override protected Runnable createGroupSelector(final String defaultKeyword) {
        return new Runnable() {
            @Override public void run() {
                String group = getIntent().getStringExtra("group");
                int selected = -1;
                // Clears the selection on every group label and remembers the index whose text
                // equals the "group" extra. If several labels match, the last one wins.
                for (int i = 0; i < groupContainer.getChildCount(); i++) {
                    if (((TextView)groupContainer.getChildAt(i)).getText().toString().equals(group)) {
                        selected = i;
                    }
                    groupContainer.getChildAt(i).setSelected(false);
                }

                // With no match, the second label is chosen when preferSecond is set, otherwise
                // the first. This assumes the container already holds that many labels.
                if (selected == -1) {
                    selected = (preferSecond ? 1 : 0);
                }

                groupContainer.getChildAt(selected).setSelected(true);

                // Loads the list for the chosen group with an empty keyword.
                loadList("", false, false, true);
            }
        };
    }

    @Override protected void bindSortLabels() {
        // The base labels are bound first, so these two monthly-fee labels override only the high
        // and low sort texts.
        super.bindSortLabels();

        highSortView.setText("월정액 높은순");
        lowSortView.setText("월정액 낮은순");
    }

    @Override protected String getAnalyticsName() {
        return analyticsPrefix + "_Yogum";
    }

    @Override protected View.OnClickListener createDoneListener() {
        return new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent();
                // Done returns an empty idx. The type is "normal" only in LIST_YOGUM_SANGDAM mode
                // and empty otherwise.
                intent.putExtra("type", isSangdamMode() ? "normal" : "");
                intent.putExtra("idx", "");
                setResult(RESULT_OK, intent);
                finish();
            }
        };
    }

    /**
     * Two LTE rows for the current carrier: the regular plan type first, then the internal one.
     */
    @Override protected View[] createPlanViews() {
        return (new View[] {
            createPlanItemView("LTE", carrier, false)
            , createPlanItemView("LTE", carrier, true)
        });
    }

    @Override protected boolean isAdultLteOnly() {
        String keyword = getKeyword();

        // True only when the carrier is adult-only and the current keyword contains both "LTE" and
        // "성인".
        return (Carrier.isAdultOnly(carrier) && keyword.contains("LTE") && keyword.contains("성인"));
    }

    @Override protected ServiceKind.Type getListType() {
        return ServiceKind.Type.YOGUM;
    }
}
