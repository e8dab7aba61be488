package sjw.core.monkeysphone;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Iterator;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import sjw.core.monkeysphone.common.CableDetailCallback;
import sjw.core.monkeysphone.common.TextUtil;
import sjw.core.monkeysphone.dialog.CableAmountDialog;
import sjw.core.monkeysphone.dialog.CableDialog;
import sjw.core.monkeysphone.dialog.CableFeeDialog;
import sjw.core.monkeysphone.info.Telecom;
import sjw.core.monkeysphone.model.CableAccount;
import sjw.core.monkeysphone.model.CableData;
import sjw.core.monkeysphone.model.CableDataListener;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.CableItemView;
import sjw.core.monkeysphone.model.CableOptionItem;
import sjw.core.monkeysphone.model.CableResultItem;
import sjw.core.monkeysphone.model.CableSelection;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.model.DiscountItem;
import sjw.core.monkeysphone.model.IotPlanItem;

public class ActCableDetail extends BaseActivity implements CableDetailCallback {

    /**
     * Static, so it is shared by every instance. The IOT and amount dialogs are built with it.
     */
    static Activity activity;

    EditText memoEdit;

    RelativeLayout contentLayout, danmalLayout;

    CableResultItem resultItem, extraResultItem, spareResultItem;

    CableData cableData;

    CableSelection cableFeeState;

    View bottomView;

    Telecom telecom;

    CableItemView productSlots[];

    View bottomDivider;

    int[] counts = new int[3], wifiCounts = new int[3];
    int[] tvCounts = new int[5], settopCounts = new int[5];
    int[] tellCounts = new int[3], tellWorkstationCounts = new int[3];
    int[] netDiscounts = new int[3], wifiDiscounts = new int[3];
    int[] tvDiscounts = new int[5], settopDiscounts = new int[5];
    int[] tellDiscounts = new int[3], tellWorkstationDiscounts = new int[3];

    // IOT 0:패키지, 1:요금제 할부, 2:요금제 일시납, 3:단말기 할부, 4:단말기 일시납
    int[] iotPackageCounts = new int[1], iotFeeCounts = new int[1], iotFeeDirectCounts = new int[1];
    int[] iotTerminalCounts = new int[1], iotTerminalDirectCounts = new int[1];


    private void setDetailClickListeners(final CableResultItem[] resultItems, final boolean isDaily) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves all result rows. The row's category comes from the id of the
                // clicked view's parent, not from the view itself.
                int guideResId = ((View) v.getParent()).getId();
                CableType type = null;
                CableType subType = null;
                CableItem[] items = null;
                CableItem[] subitems = null;
                int[] counts = null;
                int[] subCounts = null;
                CableItem[] itemCopy = null, subitemCopy = null;

                // 카테고리에 따른 변수 설정
                if (guideResId == R.id.rl_cable_result_internet || guideResId == R.id.rl_cable_result_wifi) {
                    items = cableData.getNetItems();// 인터넷 상품
                    subitems = cableData.getWifiItems(); // WiFi 상품
                    // isDaily makes the dialog show the discount arrays instead of the count
                    // arrays for the same items.
                    counts = isDaily ? netDiscounts : ActCableDetail.this.counts;
                    subCounts = isDaily ? wifiDiscounts : wifiCounts;
                    type = CableType.NET;
                    subType = CableType.WIFI;
                } else if (guideResId == R.id.rl_cable_result_televi || guideResId == R.id.rl_cable_result_settop) {
                    items = cableData.getTvItems(); // TV 상품
                    subitems = cableData.getSettopItems(); // 셋톱 상품
                    counts = isDaily ? tvDiscounts : tvCounts;
                    subCounts = isDaily ? settopDiscounts : settopCounts;
                    type = CableType.TV;
                    subType = CableType.SETTOP;
                } else if (guideResId == R.id.rl_cable_result_phone || guideResId == R.id.rl_cable_result_danmal) {
                    items = cableData.getTellItems(); // 전화 상품
                    subitems = cableData.getTellWorkstationItems();
                    counts = isDaily ? tellDiscounts : tellCounts;
                    subCounts = isDaily ? tellWorkstationDiscounts : tellWorkstationCounts;
                    type = CableType.TELL;
                    subType = CableType.TELL_WORKSTATION;
                }
                else if(guideResId == R.id.rl_cable_result_iot_package
                        || guideResId == R.id.rl_cable_result_iot_halbu // IOT 요금제 할부
                        || guideResId == R.id.rl_cable_result_iot_direct // IOT 요금제 일시납
                        || guideResId == R.id.rl_cable_result_iot_danmal_halbu // IOT 단말기 할부
                        || guideResId == R.id.rl_cable_result_iot_danmal_direct // IOT 단말기 일시납
                        ) {

                    ArrayList<CableDataListener> feeItems = new ArrayList<CableDataListener>();// IOT 요금 (할부)
                    ArrayList<CableDataListener> feeItemsDirect = new ArrayList<CableDataListener>();// IOT 요금 (일시납)
                    ArrayList<CableDataListener> terminalItems = new ArrayList<CableDataListener>();// IOT 단말기 (할부)
                    ArrayList<CableDataListener> terminalItemsDirect = new ArrayList<CableDataListener>();// IOT 단말기 (일시납)

                    ArrayList<IotPlanItem> planItems = cableData.getIotPlans();
                    ArrayList<CableOptionItem> optionItems = cableData.getIotTerminals();

                    // 요금제
                    int index_fee = 0,index_fee_through = 0;
                    // Each count array is indexed by an item's position within its own kind, not
                    // by i. For plans [installment, lump-sum, installment], the amounts come from
                    // iotFeeCounts[0], iotFeeDirectCounts[0] and iotFeeCounts[1].
                    for (int i = 0; i < planItems.size(); i++) {
                        try {

                            CableDataListener item = new CableDataListener(planItems.get(i));

                            if(item.getType() == CableType.IOT_PACKAGE) {
                                // IOT 패키지 요금
                                item.setLumpSumAmount(iotPackageCounts[i]);
                                feeItems.add(item);
                            }
                            else{
                                // IOT 요금 (요금제 할부)
                                if (!planItems.get(i).isLumpSum()) {
                                    item.setAmount(iotFeeCounts[index_fee]);
                                    feeItems.add(item);
                                    index_fee++;
                                }
                                // IOT 요금 (요금제 일시납)
                                else {
                                    item.setLumpSumAmount(iotFeeDirectCounts[index_fee_through]);
                                    feeItemsDirect.add(item);
                                    index_fee_through++;
                                }
                            }
                        } catch (Exception e) {}
                    }


                    int index_terminal = 0,index_terminal_through = 0;
                    // 단말기
                    for (int i = 0; i < optionItems.size(); i++) {
                        try {
                            CableDataListener item = new CableDataListener(optionItems.get(i));

                            // IOT 단말기 (단말기 할부)
                            if (!optionItems.get(i).isLumpSum()) {
                                item.setAmount(iotTerminalCounts[index_terminal_through]);
                                terminalItems.add(item);
                                index_terminal_through++;
                            }
                            // IOT 단말기 (단말기 일시납)
                            else {
                                item.setLumpSumAmount(iotTerminalDirectCounts[index_terminal]);
                                terminalItemsDirect.add(item);
                                index_terminal++;
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }

                    String title = getTelecomLabel(telecom) + " 단말기";

                    // iot 전용 dialog show
                    CableDialog dialog = new CableFeeDialog(activity);

                    // 요금제가 iot 패키지인지 여부를 판단
                    boolean isIot = false;

                    ArrayList<IotPlanItem> pp = cableData.getIotPlans();

                    // If any plan is an IOT package, the terminal group titles gain " 추가 ".
                    for(CableDataListener tempVal : pp){
                        if(tempVal.getType() == CableType.IOT_PACKAGE){
                            isIot = true;
                            break;
                        }
                    }

                    String label = getTelecomLabel(telecom);

                    // 요금제 설정
                    dialog.setItemGroup(CableType.IOT_FEE, label + " 청구 금액 상세보기",feeItems.toArray(new CableDataListener[feeItems.size()])
                            , label + " 일시납 금액 상세보기", feeItemsDirect.toArray(new CableDataListener[feeItemsDirect.size()]));

                    // 단말기 설정
                    dialog.setItemGroup(CableType.IOT_TER, label + (isIot ? " 추가 " : " ") + " 단말기 청구 금액 상세보기", terminalItems.toArray(new CableDataListener[terminalItems.size()])
                            , label + (isIot ? " 추가 " : " ") + " 단말기 일시납 금액 상세보기", terminalItemsDirect.toArray(new CableDataListener[terminalItemsDirect.size()]));

                    dialog.show();
                    // IOT rows are fully handled by the fee dialog, so the copy-and-show path
                    // below is skipped.
                    return;

                }

                // The dialog gets copies carrying the current counts, so the items held by
                // cableData are not touched. Null slots stay null so positions keep matching the
                // count arrays, which need at least as many entries as the items.
                itemCopy = new CableItem[items.length];
                subitemCopy = new CableItem[subitems.length];

                for (int i = 0; i < items.length; i++) {
                    if (items[i] == null) {
                        itemCopy[i] = null;
                    } else {
                        itemCopy[i] = new CableItem(items[i]);
                        itemCopy[i].setAmount(counts[i]);
                    }
                }

                for (int i = 0; i < subitems.length; i++) {
                    if (subitems[i] == null) {
                        subitemCopy[i] = null;
                    } else {
                        subitemCopy[i] = new CableItem(subitems[i]);
                        subitemCopy[i].setAmount(subCounts[i]);
                    }
                }

                CableDialog dialog = new CableAmountDialog(activity);
                dialog.setItems(type, type.getLabel() + "청구 금액 상세 보기", itemCopy);
                dialog.setSubItems(subType, subType.getLabel() + "청구 금액 상세 보기", subitemCopy);
                dialog.show();
            }
        };

        // Only result items that report a detail get the listener.
        for (CableResultItem item : resultItems) {
            if (item.hasDetail()) {
                item.setDetailClickListener(listener);
            }
        }
    }

    /**
     * 기준 금액에 도달한 상품이 cnt 개 이상인지 확인
     */
    private boolean hasEnoughSlots(int cnt, int monthly, int cash) {
        int addCnt = 0;
        boolean ret = false;

        for (int i = 0; i < productSlots.length; i++) {
            if (productSlots[i] != null && reachesThreshold(productSlots[i], monthly, cash)) {
                addCnt++;
            }
        }

        if (addCnt >= cnt) {
            ret = true;
        }
        return ret;
    }

    private boolean validateSlot(int msg, CableItemView item) {
        // The check runs on a copy, so cableFeeState is left unchanged whatever the result.
        CableSelection tempObject = new CableSelection(cableFeeState);
        tempObject.select(msg, item, 24);
        Boolean result = tempObject.isValid();
        if (result == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true for a null item or one with an empty name.
     */
    private boolean isBlankOrValid(CableItem item) {
        return item == null || TextUtil.isEmpty(item.getName());
    }

    // 월납 또는 일시납 금액이 기준 금액에 다달았는지
    private boolean reachesThreshold(CableItemView item, int monthly, int cash) {
        return (item.isMonthly() && item.getAmount() >= monthly)
                || (!item.isMonthly() && item.getAmount() >= cash) ? true : false;
    }

    private int[] toIntArray(ArrayList<Integer> items) {
        int[] array = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            // Unboxing throws a NullPointerException if the list holds a null.
            array[i] = items.get(i);
        }
        return array;
    }

    private CableAccount[] toItems(CableItem[] array) {
        CableAccount[] items = new CableAccount[array.length];
        // Null or unnamed entries become an empty CableAccount. The result is always the input's
        // length and holds no nulls.
        for (int i = 0; i < array.length; i++) {
            CableAccount item = new CableAccount();
            if (array[i] == null || TextUtil.isEmpty(array[i].getName())) {
                item = new CableAccount();
            } else {
                item = new CableAccount(array[i]);
            }
            items[i] = item;
        }
        return items;
    }

    private int countForCarrier(String name) {
        // Returns the index of the first matching slot, or 0 when none match, so 0 alone can't
        // tell a first-slot match from no match.
        for (int i = 0; i < productSlots.length; i++) {
            if (productSlots[i] != null && productSlots[i].matches(telecom, name)) {
                return i;
            }
        }
        return 0;
    }

    // 선택된 할인 항목 금액의 합
    private int sumSelectedDiscounts(ArrayList<ArrayList<DiscountItem>> groups) {
        Iterator<ArrayList<DiscountItem>> iterator = groups.iterator();
        int sum = 0;
        while (iterator.hasNext()) {
            for (DiscountItem item : iterator.next()) {
                // An item adds to the sum only if it is both available and selected. Empty groups
                // add nothing.
                if (item.isAvailable() && item.isSelected()) {
                    sum += item.getPrice();
                }
            }
        }
        return sum;
    }

    private void clearYogumInfo(ViewGroup group) {
        ((TextView) group.findViewById(R.id.tv_cable_yogum_name)).setText("");
        ((TextView) group.findViewById(R.id.tv_cable_yogum_price)).setText("");
        // Shows the empty placeholder in place of the cleared price info.
        group.findViewById(R.id.tv_cable_yogum_empty).setVisibility(View.VISIBLE);
        group.findViewById(R.id.ll_cable_yogum_info).setVisibility(View.GONE);
    }

    // 결과 영역을 내용 높이에 맞추거나(wrapContent) 화면 높이에 맞춤
    private void applyResultLayout(boolean wrapContent) {
        LinearLayout.LayoutParams params;
        if (wrapContent) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            // getHeight is 0 until tv_checksize has been laid out, so this is only meaningful
            // after layout. The container height is that height minus the action bar, all40 and
            // all07.
            int containerHeight = findViewById(R.id.tv_checksize).getHeight()
                    - getResources().getDimensionPixelSize(R.dimen.actbar_height)
                    - getResources().getDimensionPixelSize(R.dimen.all40)
                    - getResources().getDimensionPixelSize(R.dimen.all07);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, containerHeight);
        }
        findViewById(R.id.ll_cable_container).setLayoutParams(params);

        View[] resultViews = {contentLayout, danmalLayout};
        int[] heights = new int[2];
        for (View resultView : resultViews) {
            ScrollView scrollView = (ScrollView) resultView.findViewById(R.id.sv_cable_result_scrollview);
            int height = scrollView.getChildAt(0).getHeight();
            for (int i = 0; i < ((ViewGroup) scrollView.getChildAt(0)).getChildCount(); i++) {
                View child = ((ViewGroup) scrollView.getChildAt(0)).getChildAt(i);
                LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                if (childParams == null) {
                    childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                }
                if (wrapContent) {
                    // Child params are changed in place. Wrapping drops the weights so children
                    // take their natural height. The fill branch shares space evenly and clears
                    // the margins.
                    childParams.weight = 0.0F;
                    if (child.getVisibility() == View.VISIBLE) {
                        int margin = getResources().getDimensionPixelSize(R.dimen.all20);
                        height += margin;
                        childParams.bottomMargin = margin;
                    }
                } else {
                    childParams.weight = 1.0F;
                    childParams.bottomMargin = 0;
                }
            }
            // Slot 0 holds contentLayout's height and slot 1 holds danmalLayout's. Each is the
            // larger of the scroll view's own height and its content height plus one all20 margin
            // per visible child.
            heights[resultView.getId() == contentLayout.getId() ? 0 : 1] = Math.max(scrollView.getHeight(), height);
        }

        for (View resultView : resultViews) {
            ScrollView scrollView = (ScrollView) resultView.findViewById(R.id.sv_cable_result_scrollview);
            RelativeLayout priceLayout = (RelativeLayout) resultView.findViewById(R.id.rl_cable_result_price);
            RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            RelativeLayout.LayoutParams priceParams = (RelativeLayout.LayoutParams) priceLayout.getLayoutParams();
            LinearLayout.LayoutParams resultParams = (LinearLayout.LayoutParams) resultView.getLayoutParams();
            if (scrollParams == null) {
                scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                scrollParams.addRule(RelativeLayout.BELOW, R.id.tv_cable_result_notice);
            }
            if (priceParams == null) {
                priceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            if (resultParams == null) {
                resultParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.0F);
            }
            if (wrapContent) {
                // Both scroll views get the larger of the two heights so the two result columns
                // line up. Adding a rule with 0 removes that rule.
                scrollParams.height = Math.max(heights[0], heights[1]);
                scrollParams.addRule(RelativeLayout.ABOVE, 0);
                priceParams.addRule(RelativeLayout.BELOW, scrollView.getId());
                priceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                resultParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                scrollParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                scrollParams.addRule(RelativeLayout.ABOVE, priceLayout.getId());
                priceParams.addRule(RelativeLayout.BELOW, 0);
                priceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                resultParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            scrollView.setLayoutParams(scrollParams);
            resultView.setLayoutParams(resultParams);
        }
    }

    private int[] copyCounts(CableItem[] array) {
        int[] counts = new int[array.length];
        // A null entry throws on getAmount and is counted as 0, so the result always has the
        // input's length.
        for (int i = 0; i < array.length; i++) {
            int count = 0;
            try {
                count = array[i].getAmount();
            } catch (Exception e) {
            }
            counts[i] = count;
        }
        return counts;
    }

    private void applyNoticeLayout(boolean focusing) {
        View memoScrollView = (View) memoEdit.getParent();
        View initial = (View) findViewById(R.id.ll_detail_notice_container);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(getResources().getDimensionPixelSize(R.dimen.all07),
                getResources().getDimensionPixelSize(R.dimen.all30),
                getResources().getDimensionPixelSize(R.dimen.all07),
                getResources().getDimensionPixelSize(R.dimen.all07));

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) createMemoLayoutParams();
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp4.addRule(RelativeLayout.LEFT_OF, R.id.rl_detail_memo_container);

        memoEdit.setLayoutParams(lp);
        memoScrollView.setLayoutParams(lp3);
        initial.setLayoutParams(lp4);

        if (focusing) {
            // UNSPECIFIED measuring gives the full content height, unbounded by the current
            // layout.
            memoEdit.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            memoScrollView.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            int increment = getResources()
                    .getDimensionPixelSize(R.dimen.all07);
            int curHeight = memoScrollView.getMeasuredHeight() + increment;
            int rootHeight = initial.getHeight();

            // The three views grow to the measured content height plus all07 only when the content
            // is taller than the container's current height. Otherwise they keep their size.
            if (memoScrollView.getMeasuredHeight() > rootHeight) {
                memoEdit.getLayoutParams().height = curHeight;
                memoScrollView.getLayoutParams().height = curHeight;
                initial.getLayoutParams().height = curHeight;
            }

            ((LinearLayout) initial).setGravity(Gravity.TOP);
        } else {
            // When not focused, the memo fills its container and the container wraps its content,
            // centered.
            memoEdit.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
            memoScrollView.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
            initial.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;

            ((LinearLayout) initial).setGravity(Gravity.CENTER);
        }

        // Redraws all three views with the params assigned above.
        memoEdit.invalidate();
        memoScrollView.invalidate();
        initial.invalidate();
    }

    /**
     * Returns whatever Activity was last stored in the static field.
     */
    public static Activity getCurrentActivity() {
        return activity;
    }
}
