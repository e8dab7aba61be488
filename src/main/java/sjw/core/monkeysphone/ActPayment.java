/*
 * Shows the paid-plan purchase screen in one of two modes: coupon bundles, when the launching
 * intent carries the couponPay pay type, or time-based passes otherwise. onCreate builds the plan
 * table for the mode, inflates one row per plan, and preselects row 3. Row clicks and the count
 * picker update the shared selectedIndex and count, and updateTotal redraws the totals from them.
 * The OK button fills the payers array, checks each payer with the server one request at a time,
 * then offers bank deposit or card payment; a successful card result is passed back to the caller.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.PayCheckRequest;
import sjw.core.monkeysphone.dialog.CompareTypeDialog;
import sjw.core.monkeysphone.dialog.DepositDialog;
import sjw.core.monkeysphone.dialog.MultiPayCountDialog;
import sjw.core.monkeysphone.dialog.MultiPayInfoDialog;
import sjw.core.monkeysphone.model.MemberInfo2;
import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.PrefUtil;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;

public class ActPayment extends BaseActivity {
    /**
     * Set once in onCreate from the launching intent and fixed afterwards; it picks the plan
     * table, the notice text, the unit label and the payment rules.
     */
    boolean couponMode;

    /**
     * Parallel to plans: itemViews[i] is the row for plans[i], so both arrays must keep the same
     * length and order.
     */
    LinearLayout[] itemViews;

    PaymentPlan[] plans;

    final int initialIndex;

    Activity activity;

    final int initialCount;

    /**
     * Index into plans and itemViews of the chosen row; onCreate overwrites the constructor value
     * with 3.
     */
    int selectedIndex;

    /**
     * Number of devices paid for at once; the total price and the goods name are multiplied or
     * suffixed by it, and it stays 1 in coupon mode because the picker is hidden.
     */
    int count;

    TextView countView;

    TextView countResultView;

    TextView priceResultView;

    TextView okButton;

    /**
     * One slot per device: slot 0 is the current user, slots 1 and up come from the multi-pay
     * dialog; recreated with a new length whenever count changes.
     */
    MemberInfo2[] payers;

    TextView noticeTitleView;

    TextView noticeContentView;

    /**
     * Defaults give a single-device purchase outside coupon mode, which is what an intent without
     * the couponPay extra ends up with.
     */
    public ActPayment() {
        this.initialIndex = 0;
        this.selectedIndex = initialIndex;
        this.initialCount = 1;
        this.count = initialCount;
        this.couponMode = false;
    }
    public static void showPayTypeDialog(final Activity activity,final int requestCode) {
        // The two drawables match the two listeners by position: the first opens coupon mode, the
        // second opens the pass mode.
        CompareTypeDialog compareTypeDialog = new CompareTypeDialog(activity, new int[] {R.drawable.sbtn_paytype_main_coupon, R.drawable.sbtn_paytype_main_direct});
        compareTypeDialog.setOptions(new View.OnClickListener[] {
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, ActPayment.class);
                        intent.putExtra("payType", "couponPay");
                        activity.startActivityForResult(intent, requestCode);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No payType extra here, so getStringExtra returns null in onCreate and
                        // couponMode stays false.
                        activity.startActivityForResult(new Intent(activity, ActPayment.class), requestCode);
                    }
                }
        }, true);
        compareTypeDialog.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is only used for the card payment screen started in showPayOptions.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Passes success on to the activity that opened this screen through
                    // showPayTypeDialog, which also used startActivityForResult.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toaster.show(activity, "결제가 취소되었습니다.");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_payment);

        activity = this;
        // Without the extra, getStringExtra returns null and equals throws; the empty catch leaves
        // couponMode at its default false.
        try{
            this.couponMode=this.getIntent().getStringExtra("payType").equals("couponPay");
        }catch(Exception e){}
        // Must run before createItemViews, which sizes itemViews from plans.length.
        buildPlans();
        createItemViews();

        // Views are looked up before fillNotice, bindPlanRows, bindListeners and updateTotal,
        // since all of them write to these fields.
        countView = (TextView)findViewById(R.id.tv_pay_paycount);

        countResultView = (TextView)findViewById(R.id.tv_pay_result_count);
        priceResultView = (TextView)findViewById(R.id.tv_pay_result_price);

        okButton = (TextView)findViewById(R.id.btn_pay_ok);

        noticeTitleView = (TextView)findViewById(R.id.tv_pay_notice_title);
        noticeContentView = (TextView)findViewById(R.id.tv_pay_notice_content);

        fillNotice();
        bindPlanRows();
        bindListeners();

        // Index 3 exists in both tables (six coupon rows, seven pass rows), and it is also the
        // lowest row allowed for multi-device payment.
        selectedIndex = 3;
        itemViews[3].setSelected(true);
        itemViews[3].setBackgroundResource(R.drawable.bg_list_on);
        updateTotal();
    }

    private void createItemViews() {
        LinearLayout listContainer = (LinearLayout)findViewById(R.id.ll_pay_list_container);

        itemViews = new LinearLayout[plans.length];

        for (int i = 0; i < plans.length; i++) {
            LinearLayout itemView = (LinearLayout)View.inflate(activity, R.layout.item_payment, null);
            // Rows are attached to the container unparented at inflate time, so the height is set
            // here from the all40 dimension.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.all40)));

            listContainer.addView(itemView);

            itemViews[i] = itemView;
        }
    }

    private void buildPlans() {
        // Row order matters: indexes 1 and 3 are hard-coded in onCreate, the multi-pay checks and
        // the deposit-only rule, so inserting or reordering entries shifts those rules.
        this.plans = this.couponMode ? new PaymentPlan[]{
                new PaymentPlan("쿠폰 1장", 6600, 0, 6600, 6600, -1, 1, -1),
                new PaymentPlan("쿠폰 5장", 33000, 3, 32010, 6402, -1, 5, -1),
                new PaymentPlan("쿠폰 10장", 66000, 5, 62700, 6270, -1, 10, -1),
                new PaymentPlan("쿠폰 50장", 330000, 10, 297000, 5940, -1, 50, -1),
                new PaymentPlan("쿠폰 100장", 660000, 15, 561000, 5610, -1, 100, -1),
                new PaymentPlan("쿠폰 200장", 1320000, 20, 1056000, 5280, -1, 200, -1)
        }:new PaymentPlan[] {
                new PaymentPlan("일주일 이용권", 2200, 0, 2200, 6600, 0, 0, 7),
                new PaymentPlan("1개월(30일) 이용권", 6600, 0, 6600, 6600, 0, 0, 30),
                new PaymentPlan("3개월(90일) 이용권", 19800, 5, 18810, 6270, 0, 0, 90),
                new PaymentPlan("6개월(180일) 이용권", 39600, 10, 35640, 5940, 0, 0, 180),
                new PaymentPlan("12개월 이용권", 79200, 15, 67320, 5610, 1, 0, 0),
                new PaymentPlan("24개월 이용권", 158400, 20, 126720, 5280, 2, 0, 0),
                new PaymentPlan("36개월 이용권", 237600, 30, 166320, 4620, 3, 0, 0)
        };
    }

    private void fillNotice() {
        String noticeTitle, noticeContent;

        if (couponMode) {
            noticeTitle = "쿠폰 구입방식 안내사항";
            noticeContent = "1. 쿠폰 한장당 1개월(30일) 이용권입니다.\n"
                    + "2. 쿠폰방식은 1개월(30일) 이용권을 대량으로 구입하기 위한 수단입니다.\n"
                    + "3. 발급된 쿠폰은 메인화면 메뉴 [내쿠폰함]에서 확인이 가능하며, 본인사용, 선물하기로 이용이 가능합니다.\n"
                    + "4. 쿠폰 유효기간은 구매일로부터 1년입니다.\n"
                    + "5. 대량구매시 할인율이 적용되므로 환불이 어렵습니다. 신중하게 결정해주시기 바랍니다.";
        } else {
            noticeTitle = "샘플앱 유료화 안내말씀";
            noticeContent = "프리미엄 샘플앱을 이용해주셔서 감사드립니다. 유료로의 전환은 원활하고 신속한 업데이트와 쾌적한 어플 환경을 만들기 위한 개발비용, 유지비용, 인건비용이 점점 늘어남에 따라 회원비정도로 생각해주시면 감사하겠습니다.\n"
                    + "광고와 포인트제도를 선택하지 않은 이유는 종사자가 아닌 일반인들의 접근을 차단하기 위함이며 프리미엄 샘플앱을 사용하시는 모든 분들에게 깔끔한 환경을 제공해드리기 위함이니 많은 양해 부탁드립니다.";
        }
        noticeTitleView.setText(noticeTitle);
        noticeContentView.setText(noticeContent);
    }

    private void bindPlanRows() {
        LinearLayout headerView = (LinearLayout)findViewById(R.id.ll_pay_list_header);
        // The header reuses the row layout; hiding the check and title leaves only the column
        // captions, recoloured white on dark grey below.
        headerView.findViewById(R.id.iv_pay_item_check).setVisibility(View.INVISIBLE);
        ((TextView) headerView.findViewById(R.id.tv_pay_item_title)).setVisibility(View.INVISIBLE);

        for (int i = 0; i < headerView.getChildCount(); i++) {
            if (headerView.getChildAt(i) instanceof TextView) {
                ((TextView) headerView.getChildAt(i)).setTextColor(Color.WHITE);
            }
        }
        headerView.setBackgroundColor(0xff333333);

        for (int i = 0; i < plans.length; i++) {
            LinearLayout itemView = itemViews[i];

            String planTitle = plans[i].title;
            // Only titles with a bracket get a span; for the one-month pass, the bracketed day
            // count, through its closing bracket, is drawn at 70% size.
            if (planTitle.contains("(")) {
                // shrink the parenthesised part of the title
                SpannableStringBuilder sb = new SpannableStringBuilder(planTitle);
                sb.setSpan(new RelativeSizeSpan(0.7f), planTitle.indexOf("("), planTitle.indexOf(")") + 1, 0);

                ((TextView) itemView.findViewById(R.id.tv_pay_item_title)).setText(sb);
            } else {
                ((TextView) itemView.findViewById(R.id.tv_pay_item_title)).setText(planTitle);
            }
            ((TextView) itemView.findViewById(R.id.tv_pay_item_basicprice)).setText(TextUtil.addComma("" + plans[i].basePrice) + "원");
            ((TextView) itemView.findViewById(R.id.tv_pay_item_discountper)).setText(plans[i].discountPercent + "%");
            ((TextView) itemView.findViewById(R.id.tv_pay_item_price)).setText(TextUtil.addComma("" + plans[i].price) + "원");
            // Rows with no discount show an empty per-unit line; otherwise it shows the unit price
            // with a per-coupon or per-month label, scaled to 60%.
            if (plans[i].discountPercent == 0) {
                ((TextView) itemView.findViewById(R.id.tv_pay_item_month)).setText("");
            } else {
                String perStr = couponMode?"장당":"한달";
                SpannableString s = new SpannableString("("+perStr+" " + TextUtil.addComma("" + plans[i].unitPrice) + "원 꼴)");

                s.setSpan(new RelativeSizeSpan(0.6f), 0, s.length(), 0);
                ((TextView) itemView.findViewById(R.id.tv_pay_item_month)).setText(s);
            }
        }

        // Hiding the count picker in coupon mode keeps count at 1 there.
        findViewById(R.id.fl_pay_paycount_container).setVisibility(couponMode?View.GONE:View.VISIBLE);
    }

    private void bindListeners() {
        findViewById(R.id.btn_pay_terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, ActTerms.class));
            }
        });

        final FrameLayout container = (FrameLayout)findViewById(R.id.fl_pay_paycount_container);
        container.setOnClickListener(new View.OnClickListener() {
            // Returns the last selected row, or 0 when none is selected; selectPlan keeps at most
            // one row selected, so this matches the chosen row.
            private int findSelectedIndex() {
                int maxSel = 0;
                for (int i = 0; i < itemViews.length; i++) {
                    if (itemViews[i].isSelected()) {
                        maxSel = i;
                    }
                }
                return maxSel;
            }

            @Override
            public void onClick(View view) {
                int maxSel = findSelectedIndex();

                // Multi-device payment is refused for rows 0 to 2; the row listener below blocks
                // the reverse case, so count above 1 only goes with rows 3 and up.
                if (maxSel < 3) {
                    new MessageDialog(activity)
                            .setMessage("동시결제 추가혜택은 6개월 이용권부터 가능합니다.")
                            .setButton((View.OnClickListener) null)
                            .show();
                } else {
                    MultiPayCountDialog dialog = new MultiPayCountDialog(activity);
                    dialog.setListener(new MultiPayCountDialog.OnCountSelectedListener() {
                        @Override
                        public void onSelected(int dcount) {
                            count = dcount;
                            // A fresh array drops any payers entered for the previous count, so
                            // the multi-pay dialog starts empty after each count change.
                            payers = new MemberInfo2[count];

                            // Child 0 is shown for a single device and child 1 for several; they
                            // swap visibility and stay in the layout.
                            if (count == 1) {
                                container.getChildAt(0).setVisibility(View.VISIBLE);
                                container.getChildAt(1).setVisibility(View.INVISIBLE);
                            } else {
                                container.getChildAt(0).setVisibility(View.INVISIBLE);
                                container.getChildAt(1).setVisibility(View.VISIBLE);
                            }
                            countView.setText(""+count);
                            updateTotal();
                        }
                    });
                    dialog.show();
                }
            }
        });

        for (int i = 0; i < itemViews.length; i++) {
            final int index = i;
            itemViews[i].setOnClickListener(new View.OnClickListener() {
                private void selectPlan(int planIndex) {
                    for (int j = 0; j < itemViews.length; j++) {
                        boolean selected = j == planIndex;
                        itemViews[j].setSelected(selected);
                        itemViews[j].setBackgroundResource(selected ? R.drawable.bg_list_on : R.drawable.sbg_list);
                    }
                }

                @Override
                public void onClick(View view) {
                    // Keeps rows 0 to 2 unreachable while several devices are chosen; with count 1
                    // every row can be picked.
                    if (index < 3 && count > 1) {
                        new MessageDialog(activity)
                                .setMessage("동시결제 추가혜택은 6개월 이용권부터 가능합니다.")
                                .setButton((View.OnClickListener) null)
                                .show();
                    } else{
                        selectedIndex = index;
                        // Clears every other row and sets the on background on the clicked one, so
                        // exactly one row stays selected.
                        selectPlan(index);
                        updateTotal();
                    }
                }
            });
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            // checks the members one after another, then shows the payment options
            private void checkPayer(final int memberIndex, final MemberInfo2... members) {
                // An empty slot is still checked, with an empty member index, so the chain length
                // always equals members.length.
                String memIdx = members[memberIndex] == null ? "" : members[memberIndex].getIdx();
                final PayCheckRequest request = new PayCheckRequest(activity, PayCheckRequest.RequestType.PAY_CHECK) {
                    @Override
                    public void onResponse(int error, ApiResponse response) {
                        String expire = null;
                        // On "Y" the expiry is taken from list element 1. Otherwise the member
                        // gets yesterday's date in yyyy-MM-dd, which is always in the past.
                        if (response.getResult().equals("Y")) {
                            expire = response.getList().get(1).toString();
                        } else {
                            Calendar c = Calendar.getInstance();
                            c.add(Calendar.DAY_OF_MONTH, -1);
                            expire = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                        }
                        // The expiry computed above is stored only on non-empty slots; a null slot
                        // just advances the chain.
                        if (members[memberIndex] != null) {
                            members[memberIndex].setExpireDate(expire);
                        }
                        if (memberIndex == members.length - 1) {
                            showPayOptions(members);
                        } else {
                            checkPayer(memberIndex + 1, members);
                        }
                    }
                };
                request.addParam("m_idx", memIdx);
                request.execute(true, false);
            }

            private void checkPayment(final MemberInfo2... members) {
                checkPayer(0, members);
            }

            final void showPayOptions(final MemberInfo2[] members) {
                final PaymentPlan plan = plans[selectedIndex];
                // For example, a plan priced 35640 bought for 3 devices gives 106920, the same
                // figure updateTotal shows.
                final int price = plan.price * count;

                // With count 3 the title gets the bracketed "3대 동시 결제" suffix; a single device
                // uses the plain title.
                final String goodsName = plan.title + (count > 1 ? "(" + count + "대 동시 결제)" : "");

                // In coupon mode any row past index 1 counts; in pass mode a plan counts if it has
                // a year term, at least six months, or at least 180 days. Such plans get only the
                // deposit image and an explanatory title.
                boolean setOfflinePay = (couponMode&&selectedIndex>1)||(!couponMode&&(plan.expireYear > 0 || plan.expireMonth >= 6 || plan.expireDay >= 180));

                final CompareTypeDialog compareTypeDialog = setOfflinePay ?
                        new CompareTypeDialog(activity, new int[]{R.drawable.sbtn_paytype_deposit}) :
                        new CompareTypeDialog(activity, new int[]{R.drawable.sbtn_paytype_deposit, R.drawable.sbtn_paytype_card});

                compareTypeDialog.setTitle(setOfflinePay ?
                        "6개월 이상 이용권, 10장 이상 쿠폰 구매 시 무통장입금(세금계산서 발행)만 가능합니다." :
                        "결제 유형을 선택하세요.");
                compareTypeDialog.setOptions(new View.OnClickListener[]{
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Collects every member's index, so all slots must be
                                        // filled by the time deposit is chosen.
                                        ArrayList<String> m_idxs = new ArrayList<>();
                                        for (int i = 0; i < members.length; i++) {
                                            m_idxs.add(members[i].getIdx());
                                        }
                                        // In coupon mode the plan's expireMonth, as text, is sent
                                        // in place of the goods name; the runnable closes the
                                        // dialog and this screen without setting a result.
                                        DepositDialog dialog = new DepositDialog(activity, couponMode?String.valueOf(plans[selectedIndex].expireMonth):goodsName, count, price, m_idxs, new Runnable() {
                                            @Override
                                            public void run() {
                                                compareTypeDialog.dismiss();
                                                finish();
                                            }
                                        });
                                        dialog.setCoupon(couponMode);
                                        dialog.show();
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(activity, ActPaymentWeb.class);

                                        intent.putExtra("payGoodsName", goodsName);
                                        intent.putExtra("payGoodsPrice", price);
                                        // The whole payers array, with expiry dates set by
                                        // checkPayer, goes to the web payment screen; its result
                                        // arrives in onActivityResult with code 1.
                                        intent.putExtra("payUserList", members);
                                        intent.putExtra("payExpireYear", plan.expireYear);
                                        intent.putExtra("payExpireMonth", plan.expireMonth);
                                        intent.putExtra("payExpireDay", plan.expireDay);
                                        intent.putExtra("isCouponMode", couponMode);

                                        startActivityForResult(intent, 1);
                                    }
                                }
                        }
                        , false);
                compareTypeDialog.show();
            }

            @Override
            public void onClick(View view) {
                // selectedIndex is set to 3 in onCreate and later only to row indexes, so this
                // branch only guards a manual reset to -1.
                if (selectedIndex == -1) {
                    Toaster.show(activity, "결제하실 금액을 설정해 주세요.");
                } else {
                    // Lazily created for a single device; the count dialog already creates it when
                    // several devices are picked.
                    if (payers == null) {
                        payers = new MemberInfo2[count];
                    }

                    if (count == 1) {
                        // The current user's member index, mail, name and phone come from stored
                        // preferences; the same lookup is repeated for slot 0 in the multi-pay
                        // path.
                        MemberInfo2 mi = new MemberInfo2();
                        mi.setIdx(PrefUtil.getMemberIdx(activity));
                        mi.setMail(PrefUtil.getPref(activity, "mMail"));
                        mi.setName(PrefUtil.getPref(activity, "mName"));
                        mi.setPhone(PrefUtil.getPref(activity, "mPhone"));

                        payers[0] = mi;

                        checkPayment(payers);
                    } else {
                        MultiPayInfoDialog multiPayInfoDialog = new MultiPayInfoDialog(activity, count, plans[selectedIndex].price);

                        // Slot 0 is left out: the dialog is prefilled only with the other payers
                        // entered before, so a cancelled dialog can be reopened without retyping.
                        if (payers.length > 1) {
                            MemberInfo2[] payInfos = new MemberInfo2[payers.length - 1];

                            for (int i = 1; i < payers.length; i++) {
                                payInfos[i - 1] = payers[i];
                            }
                            multiPayInfoDialog.setPayInfos(payInfos);
                        }
                        multiPayInfoDialog.setListener(new MultiPayInfoDialog.OnPayInfoConfirmListener() {
                            @Override
                            public void onConfirmed(boolean me, MemberInfo2[] fPayers) {
                                // slot 0 is reserved for the current user
                                for (int i = 0; i < fPayers.length; i++) {
                                    payers[i + 1] = fPayers[i];
                                }
                                // When me is false the entered payers are kept but no check or
                                // payment starts.
                                if (me) {
                                    MemberInfo2 mi = new MemberInfo2();
                                    mi.setIdx(PrefUtil.getMemberIdx(activity));
                                    mi.setMail(PrefUtil.getPref(activity, "mMail"));
                                    mi.setName(PrefUtil.getPref(activity, "mName"));
                                    mi.setPhone(PrefUtil.getPref(activity, "mPhone"));

                                    payers[0] = mi;

                                    checkPayment(payers);
                                }
                            }
                        });
                        multiPayInfoDialog.show();
                    }
                }
            }
        });
    }

    protected void updateTotal() {
        countResultView.setText(count+"대");
        // The device count is only shown for several devices; the price line always shows count
        // times the selected plan's price, for example 2 devices at 6600 give 13,200원.
        countResultView.setVisibility(count==1?View.INVISIBLE:View.VISIBLE);
        priceResultView.setText(TextUtil.addComma("" + count * plans[selectedIndex].price) + "원");
    }
}
