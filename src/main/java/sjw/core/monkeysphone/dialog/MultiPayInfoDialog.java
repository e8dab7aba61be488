/*
 * Collects the other members' accounts for a multi-item payment, with count - 1 input rows shown.
 * Each row's search looks up the typed account on the server. A found member fills the row, locks
 * it, sets the row's tag to the member id and is stored at the same index in payInfos. Confirming
 * needs at least count - 1 found members; every close reports payInfos and a success flag to the
 * listener. Results passed to setPayInfos before showing are restored into the rows.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.util.PrefUtil;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;
import sjw.core.monkeysphone.model.MemberInfo;
import sjw.core.monkeysphone.model.MemberInfo2;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.MemberInfoRequest;

public class MultiPayInfoDialog extends Dialog {
    Activity activity;
    ArrayList<LinearLayout> rows;
    OnPayInfoConfirmListener listener;
    /**
     * One slot per row index, null while that row is empty; this array is what the listener
     * receives.
     */
    MemberInfo2[] payInfos;
    /**
     * Guards the one-time height check in onWindowFocusChanged.
     */
    boolean focusInitialized = false;

    public MultiPayInfoDialog(Context context, int count, int pricePerItem) {
        super(context);

        this.activity = (Activity) context;
        // count and pricePerItem are declared further down; their initialisers run before this
        // body, so these assignments are the values that stay.
        this.count = count;
        this.pricePerItem = pricePerItem;

        // Sized count, one more than the number of visible rows.
        payInfos = new MemberInfo2[count];

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_multipay_info);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.all24);
        getWindow().getAttributes().width = TextUtil.getScreenWidth(context, getWindow().getWindowManager()) - (margin * 2);
        getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().gravity = Gravity.CENTER;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void fillRow(int index, LinearLayout layout, MemberInfo info, String id) {
        // A row counts as empty for a null member or one with an empty id; the clear button passes
        // null for both.
        boolean emptied = info == null || TextUtil.isEmpty(info.getId());
        if (emptied) {
            ((EditText) layout.findViewById(R.id.et_multipay_item_id)).setText("");
            ((EditText) layout.findViewById(R.id.et_multipay_item_id)).requestFocus();
            ((TextView) layout.findViewById(R.id.tv_multipay_item_info)).setText("");
            payInfos[index] = null;
        } else {
            ((TextView) layout.findViewById(R.id.tv_multipay_item_info)).setText(info.getName() + "/" + PhoneNumberUtils.formatNumber(info.getPhone()));

            MemberInfo2 info2 = new MemberInfo2();
            info2.setId(info.getId());
            // The account stored is the text the user searched with, kept beside the member's own
            // id.
            info2.setAccount(id);
            info2.setName(info.getName());
            info2.setPhone(info.getPhone());
            payInfos[index] = info2;
        }
        // getEnteredIds and the confirm check read this tag: the member id for a filled row, null
        // for an empty one.
        layout.setTag(emptied ? null : info.getId());
        // A filled row is disabled so its account cannot be edited; an emptied row is enabled
        // again for new input.
        setRowEnabled(layout, emptied);
        // A disabled field ignores focus, so an emptied row gets it again once it is enabled.
        if (emptied) layout.findViewById(R.id.et_multipay_item_id).requestFocus();
    }

    private void setRowEnabled(LinearLayout row, boolean enabled) {
        // Every child except the last is toggled; the last keeps its state, so it stays usable on
        // a locked row.
        for (int i = 0; i < row.getChildCount() - 1; i++) {
            row.getChildAt(i).setEnabled(enabled);
        }
    }

    @Override
    public void dismiss() {
        finishWithResult(false);
    }

    private void finishWithResult(boolean result) {
        if (listener != null) listener.onConfirmed(result, payInfos);
        super.dismiss();
    }

    private void setupListeners() {
        findViewById(R.id.btn_dlg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.btn_pay_ok).setOnClickListener(new View.OnClickListener() {
            private int firstEmptyIndex() {
                // Returns the first row without a tag, or 0 when every row has one.
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i).getTag() == null) return i;
                }
                return 0;
            }

            @Override
            public void onClick(View view) {
                // With count 3, two rows are visible and both must hold a found member before the
                // result is reported as true.
                if (getEnteredIds().size() < count - 1) { // 본인 계정 하나 포함대상
                    Toaster.show(activity, "계정 정보를 입력해 주세요.");
                    rows.get(firstEmptyIndex()).findViewById(R.id.et_multipay_item_id).requestFocus();
                    return;
                }
                finishWithResult(true);
            }
        });
        // Each row gets three triggers: the search button and the keyboard's search action both
        // look up the typed account, and the clear button empties the row through fillRow.
        for (int i = 0; i < rows.size(); i++) {
            final int finalI = i;
            final LinearLayout row = rows.get(i);
            final EditText idField = ((EditText) row.findViewById(R.id.et_multipay_item_id));
            (rows.get(i).findViewById(R.id.btn_multipay_item_search)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    searchMember(finalI, idField.getText().toString());
                }
            });
            row.findViewById(R.id.btn_multipay_item_clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fillRow(finalI, row, null, null);
                }
            });
            idField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            idField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchMember(finalI, idField.getText().toString());
                    }
                    // Returning false leaves the default editor action handling in place.
                    return false;
                }
            });
        }
    }

    protected ArrayList<String> getEnteredIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getTag() != null) {
                ids.add(rows.get(i).getTag().toString());
            }
        }
        return ids;
    }

    protected void searchMember(final int index, final String memberId) {
        // These checks run before any request: an empty entry or a duplicate only shows a toast.
        if (TextUtil.isEmpty(memberId)) {
            Toaster.show(activity, "계정을 입력하신 다음 조회 버튼을 눌러 주세요.");
            return;
        }
        if (isDuplicate(memberId, index)) {
            Toaster.show(activity, "자신의 계정이거나 이미 입력한 계정입니다.");
            return;
        }
        MemberInfoRequest request = new MemberInfoRequest(activity, MemberInfoRequest.MemberRequestType.GET_MEMBER_INFO) {
            @Override
            public void onResponse(int requestId, ApiResponse response) {
                // On failure the server's message is toasted and the row is left unchanged; on
                // success the first list entry is taken as the member.
                if (!response.getResult().equals("Y")) {
                    Toaster.show(MultiPayInfoDialog.this.activity, response.getMessage());
                    return;
                }
                MemberInfo info = (MemberInfo) response.getList().get(0);
                fillRow(index, rows.get(index), info, memberId);
            }
        };
        request.addParam("m_id", memberId);
        request.execute(true, true);
    }

    public void setListener(OnPayInfoConfirmListener listener) {
        this.listener = listener;
    }

    public void setPayInfos(MemberInfo2[] payInfos) {
        this.payInfos = payInfos;
    }

    int count = 1;
    int pricePerItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rows = new ArrayList<>();

        LinearLayout container = (LinearLayout) findViewById(R.id.ll_multipay_container);
        // Every child of the container becomes a row, but only the first count - 1 are visible,
        // e.g. count 1 hides them all.
        for (int i = 0; i < container.getChildCount(); i++) {
            rows.add((LinearLayout) container.getChildAt(i));
            rows.get(i).setVisibility(i < count - 1 ? View.VISIBLE : View.GONE);
        }
        // Restoring puts the saved account back in the field and refills the row, which locks it
        // and sets its tag just as a search would.
        if (payInfos != null) {
            for (int i = 0; i < payInfos.length; i++) {
                if (payInfos[i] == null) continue;
                MemberInfo info = new MemberInfo();
                info.setId(payInfos[i].getId());
                info.setName(payInfos[i].getName());
                info.setPhone(payInfos[i].getPhone());
                ((EditText) rows.get(i).findViewById(R.id.et_multipay_item_id)).setText(payInfos[i].getAccount());
                fillRow(i, rows.get(i), info, payInfos[i].getAccount());
            }
        }

        setupListeners();

        TextView tv_count = (TextView) findViewById(R.id.tv_pay_result_count);
        TextView tv_price = (TextView) findViewById(R.id.tv_pay_result_price);
        tv_count.setText(count + "대");
        // The price is count times pricePerItem, e.g. 3 times 12000 gives 36000 before formatting;
        // the count label is hidden for a single item.
        tv_count.setVisibility(count == 1 ? View.GONE : View.VISIBLE);
        tv_price.setText(TextUtil.formatPrice((count * pricePerItem) + "") + "원");
    }

    protected boolean isDuplicate(String memberId, int skipIndex) {
        // The account stored under mMail is rejected; other rows are compared by their field text,
        // skipping the row being searched.
        if (PrefUtil.getString(activity, "mMail").equals(memberId)) return true;
        for (int i = 0; i < rows.size(); i++) {
            if (i == skipIndex) continue;
            String id = ((EditText) rows.get(i).findViewById(R.id.et_multipay_item_id)).getText().toString();
            if (id.equals(memberId)) return true;
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, on the first focus after layout: if the dialog is taller than the screen, the
        // scroll view is capped at 90% of the screen height, e.g. 1800px on a 2000px screen.
        if (hasFocus && !focusInitialized) {
            if (getWindow().getDecorView().getHeight() > TextUtil.getScreenHeight(getContext(), getWindow().getWindowManager())) {
                ((ScrollView) findViewById(R.id.sv_warning)).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (TextUtil.getScreenHeight(getContext(), getWindow().getWindowManager()) * 0.9f)));
            }
            focusInitialized = true;
        }
    }

    public interface OnPayInfoConfirmListener {
        void onConfirmed(boolean result, MemberInfo2[] payInfos);
    }
}
