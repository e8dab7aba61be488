/*
 * The base of the form-picking dialogs. Subclasses supply the request, title, form group and
 * seller data through hooks, and this class shows the resulting list and checks the choice.
 * onCreate binds the views and runs the layout hooks, onStart loads the list once, and submit
 * validates the choice before calling the listener. The adapter keeps its own set of checked
 * items, while copy counts are stored on the PrintItem objects themselves.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.api.ResultCallback;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.FormType;
import sjw.core.monkeysphone.model.PrintChoices;
import sjw.core.monkeysphone.model.PrintItem;
import sjw.core.monkeysphone.net.FormRequest;
import sjw.core.monkeysphone.util.Toaster;

/**
 * A form chooser of the print dialog: the carrier's forms from the server in a list, and OK hands
 * the chosen ones, with the form group and the seller's data, to the select listener.
 */
public abstract class PrintDialogBase extends Dialog {
    public interface OnSelectListener {
        void onSelected(FormType formType, ArrayList<PrintItem> items, PrintChoices kind);
    }

    Carrier carrier;
    Carrier subCarrier;
    /**
     * These view fields are null until onCreate, so loadItems and showEmptyState must not run
     * before the dialog is created.
     */
    ItemList itemList;
    TextView emptyView;
    View optionLayout;
    /**
     * An earlier choice, matched to fresh rows by id in setItems; null means there was no earlier
     * choice.
     */
    private ArrayList<PrintItem> selectedItems;
    private OnSelectListener onSelectListener;
    private boolean blankForm;
    /**
     * Set on the first onStart, so showing the dialog again does not fetch the list again.
     */
    private boolean loaded;

    public PrintDialogBase(Context context, Carrier carrier, Carrier subCarrier) {
        super(context);
        this.carrier = carrier;
        this.subCarrier = subCarrier;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_print_form);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected String getTitle() {
        return "";
    }

    protected abstract boolean isSellerForm();

    /**
     * The request for the list's forms; null when none can be asked for yet.
     */
    protected FormRequest createFormRequest(ResultCallback callback) {
        // With this default of null, every load ends in the empty state.
        return null;
    }

    protected PrintChoices getPrintDetail() {
        return null;
    }

    protected FormType getSelectedFormType() {
        // With this default of null and isTargetRequired true, submit always stops at the form
        // group toast, so a subclass must override this for OK to pass.
        return null;
    }

    /**
     * A form group must be chosen before OK.
     */
    protected boolean isTargetRequired() {
        return true;
    }

    /**
     * Rows carry a check box; otherwise every row is taken.
     */
    protected boolean isCheckable() {
        return false;
    }

    protected void configureFormLayout() {
        optionLayout.setVisibility(View.VISIBLE);
    }

    protected void initPrintOptions() {
    }

    /**
     * Blank forms are printed in copies: each row gets a counter.
     */
    protected void setBlankForm(boolean blankForm) {
        this.blankForm = blankForm;
    }

    protected void showEmptyState() {
        itemList.setVisible(false);
        emptyView.setText("등록된 서식지가 없습니다.");
        emptyView.setVisibility(View.VISIBLE);
    }

    protected void loadData() {
        loadItems(false);
    }

    /**
     * Lists the forms of the request. Rows of an earlier selection keep their check and copies;
     * without one, or without check boxes, every row is checked.
     */
    void loadItems(boolean showProgress) {
        FormRequest request = createFormRequest((code, response) -> {
            // A refusal and an empty list both end in the empty-state text, and the list view is
            // hidden.
            if (!response.getResult().equals("Y") || response.getList().isEmpty()) {
                showEmptyState();
                return;
            }
            ArrayList<PrintItem> items = new ArrayList<>();
            for (Object item : response.getList()) items.add((PrintItem) item);
            itemList.setItems(items, selectedItems);
            emptyView.setVisibility(View.GONE);
            itemList.setVisible(true);
        });
        // A subclass that cannot build a request yet gets the empty state without any network
        // call.
        if (request == null) {
            showEmptyState();
            return;
        }
        request.execute(showProgress, true);
    }

    protected void onDataLoaded() {
        loadItems(false);
    }

    protected void resetSelection() {
        // Clears only the checks; copy counts stay on the items.
        itemList.setAllChecked(false);
    }

    public boolean isInvalid() {
        // Without check boxes every row is checked, so in that case this is true only when the
        // list is empty.
        return isTargetRequired() && itemList.getCheckedItems().isEmpty();
    }

    public void setSelectedItems(ArrayList<PrintItem> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    private void submit() {
        if (isTargetRequired() && getSelectedFormType() == null) {
            Toaster.show(getContext(), "서식지 유형을 선택해 주세요.");
            return;
        }
        // The seller's data is read first: it fixes the form group that isInvalid checks.
        PrintChoices kind = getPrintDetail();
        if (isInvalid()) {
            Toaster.show(getContext(), "출력할 서식지를 선택해 주세요.");
            return;
        }
        // getSelectedFormType is asked again here, so it must give the same value it gave in the
        // first check.
        if (onSelectListener != null) onSelectListener.onSelected(getSelectedFormType(), itemList.getCheckedItems(), kind);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_dlg_title)).setText(getTitle());
        itemList = new ItemList((RecyclerView) findViewById(R.id.rv_print_form));
        emptyView = (TextView) findViewById(R.id.tv_print_form_empty);
        optionLayout = findViewById(R.id.ll_print_option);
        findViewById(R.id.btn_dlg_ok).setOnClickListener(v -> submit());
        // Cancel unchecks every row before closing, while the close button keeps the checks.
        findViewById(R.id.btn_dlg_cancel).setOnClickListener(v -> {
            resetSelection();
            dismiss();
        });
        findViewById(R.id.btn_dlg_close).setOnClickListener(v -> dismiss());
        // The hooks run after the list and option views exist, layout first and options second.
        configureFormLayout();
        initPrintOptions();
    }

    /**
     * The list is asked for once, when the subclass has bound its views.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!loaded) {
            loaded = true;
            loadData();
        }
    }

    /**
     * The form rows: a check mark (when checkable), the form's name and, for blank forms, the
     * number of copies.
     */
    class ItemList extends RecyclerView.Adapter<ItemList.Row> {
        private final RecyclerView view;
        private final ArrayList<PrintItem> items = new ArrayList<>();
        /**
         * Membership follows PrintItem's equals and hashCode; a row counts as checked when its
         * item is in this set.
         */
        private final HashSet<PrintItem> checked = new HashSet<>();

        ItemList(RecyclerView view) {
            this.view = view;
            view.setLayoutManager(new LinearLayoutManager(getContext()));
            view.setAdapter(this);
        }

        /**
         * Example: with selection [A] and new items A and B, checkable rows leave only A checked,
         * and A takes the earlier A's count. With a null selection, or without check boxes, both
         * rows are checked.
         */
        void setItems(ArrayList<PrintItem> newItems, ArrayList<PrintItem> selection) {
            items.clear();
            // Both lists are cleared so rows from an earlier load never stay checked.
            checked.clear();
            for (PrintItem item : newItems) {
                items.add(item);
                PrintItem before = find(selection, item.getId());
                if (selection == null || before != null || !isCheckable()) checked.add(item);
                if (before != null) item.setCount(before.getCount());
            }
            notifyDataSetChanged();
        }

        /**
         * A null list, or items with a null id, never match; the first match by id wins.
         */
        private PrintItem find(ArrayList<PrintItem> list, String id) {
            if (list != null) {
                for (PrintItem item : list) {
                    if (item.getId() != null && item.getId().equals(id)) return item;
                }
            }
            return null;
        }

        ArrayList<PrintItem> getItems() {
            return items;
        }

        ArrayList<PrintItem> getCheckedItems() {
            // Returns a new list in row order, not in the order the rows were checked.
            ArrayList<PrintItem> out = new ArrayList<>();
            for (PrintItem item : items) {
                if (checked.contains(item)) out.add(item);
            }
            return out;
        }

        void setAllChecked(boolean all) {
            checked.clear();
            if (all) checked.addAll(items);
            notifyDataSetChanged();
        }

        void setVisible(boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int type) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_print_form, parent, false));
        }

        @Override
        public void onBindViewHolder(Row row, int position) {
            PrintItem item = items.get(position);
            row.name.setText(item.getName());
            row.check.setVisibility(isCheckable() ? View.VISIBLE : View.GONE);
            // The checked state is shown through the row's selected state.
            row.itemView.setSelected(checked.contains(item));
            row.counter.setVisibility(blankForm ? View.VISIBLE : View.GONE);
            row.count.setText(item.getCount() + "장");
            // Rows without check boxes get no click listener, so tapping them changes nothing.
            row.itemView.setOnClickListener(isCheckable() ? v -> {
                // remove returns false when the item was unchecked, and then the item is added, so
                // one tap toggles the check.
                if (!checked.remove(item)) checked.add(item);
                // The position is read at click time because the row may have moved since it was
                // bound.
                notifyItemChanged(row.getAdapterPosition());
            } : null);
            row.minus.setOnClickListener(v -> {
                // Copies never go below zero: pressing minus at 0 leaves 0.
                item.setCount(Math.max(0, item.getCount() - 1));
                notifyItemChanged(row.getAdapterPosition());
            });
            row.plus.setOnClickListener(v -> {
                // There is no upper limit on copies.
                item.setCount(item.getCount() + 1);
                notifyItemChanged(row.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class Row extends RecyclerView.ViewHolder {
            final View check;
            final TextView name;
            final View counter;
            final TextView count;
            final View minus;
            final View plus;

            Row(View view) {
                super(view);
                check = view.findViewById(R.id.iv_print_form_check);
                name = (TextView) view.findViewById(R.id.tv_print_form_name);
                counter = view.findViewById(R.id.ll_print_form_count);
                count = (TextView) view.findViewById(R.id.tv_print_form_count);
                minus = view.findViewById(R.id.btn_print_form_minus);
                plus = view.findViewById(R.id.btn_print_form_plus);
            }
        }
    }
}
