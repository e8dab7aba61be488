/*
 * Drives a print form dialog in which the user picks a form type, switches automatic entry on or
 * off and, while entry is on, fills options (join type, card, previous carrier, transfer
 * certification, device and USIM numbers, address, plan course) that getPrintDetail packs into a
 * PrintChoices. onCreate finds the views and calls setupViews, which builds each option row
 * according to isSellerForm and the subclass's needsX answers. loadData starts a FormLoadThread,
 * which fills formTypeLayout and guideConfig and then calls onDataLoaded to restore choices from
 * printInfo. refreshState gates every option on a selected form type plus automatic entry, and
 * clears entered values when that fails. createFormRequest builds the item request from the
 * selected tab and the guide style, and subclasses finish it through createFormTask.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.res.ResourcesCompat;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.util.PrefUtil;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.net.FormRequest;
import sjw.core.monkeysphone.api.ResultCallback;
import sjw.core.monkeysphone.model.Application;
import sjw.core.monkeysphone.model.PrintStyle;
import sjw.core.monkeysphone.model.Config;
import sjw.core.monkeysphone.model.FormType;
import sjw.core.monkeysphone.model.PlanCourse;
import sjw.core.monkeysphone.model.PrintChoices;
import sjw.core.monkeysphone.model.PrintInfo;
import sjw.core.monkeysphone.model.PrintItem;

public abstract class PrintSellerDialog extends PrintDialogBase {
    @Override
    protected String getTitle() {
        return "가입 서식지";
    }

    private TextView messageView;
    /**
     * Package-private because FormLoadThread fills and reads it; each child's tag is its FormType.
     */
    LinearLayout formTypeLayout;
    private LinearLayout joinTypeLayout;
    private View autoInputUnapplyButton;
    private View autoInputApplyButton;
    private View cardUnapplyButton;
    private View cardApplyButton;
    private EditText addressEdit;
    private View telecomSkButton;
    private View telecomKtButton;
    private View telecomLgButton;
    private View telecomOtherButton;
    /**
     * Order is SKT, KT, LG, free entry; setupTelecomOptions tags the buttons in this order, and
     * the last one is the free-entry button.
     */
    private View[] telecomButtons;
    private Button certButton;
    TextView certNumberView;
    private LinearLayout courseLayout;
    private EditText danmalNumberEdit;
    private EditText usimNumberEdit;
    /**
     * The form type to preselect in onDataLoaded; getPrintDetail overwrites it with the type of
     * the checked tab.
     */
    FormType formType;
    boolean allowCheck = true;
    PrintInfo printInfo;
    /**
     * Guide style sent with item requests. FormLoadThread sets it, and the config dialog opened
     * from setupViews replaces it.
     */
    PrintStyle guideConfig;

    public PrintSellerDialog(Context context, Carrier carrier, Carrier subCarrier, PrintInfo printInfo) {
        super(context, carrier, subCarrier);
        this.printInfo = printInfo;
        // The dialog is as wide as the screen minus the all24 dimension on each side.
        getWindow().getAttributes().width = TextUtil.getScreenWidth(getContext(), getWindow().getWindowManager()) - getContext().getResources().getDimensionPixelSize(R.dimen.all24) * 2;
    }

    @Override
    protected FormRequest createFormRequest(ResultCallback callback) {
        // With no tab checked there is no MODE_TYPE to send, so no request is built and null is
        // returned to the base class.
        View selectedTypeView = findSelected(formTypeLayout);
        if (selectedTypeView == null) return null;
        FormRequest task = new FormRequest(getContext(), isSellerForm(), FormRequest.Mode.FORM_AUTO) {
            @Override
            public void onResult(int requestNo, ApiResponse response) {
                // Each returned item takes the current state of the automatic-entry toggle before
                // the caller's callback sees it, so the loaded items match the toggle on screen.
                if (response != null) {
                    if (response.getList() != null) {
                        for (int i = 0; i < response.getList().size(); i++) {
                            ((PrintItem) response.getList().get(i)).setAutoInput(autoInputApplyButton.isSelected());
                        }
                    }
                }
                callback.onResult(requestNo, response);
            }
        };
        task.addParam("etong", printInfo.getCarrier().getLabel());
        // sub_etong is sent whenever a sub carrier is set on printInfo.
        if (printInfo.getSubCarrier() != null)
            task.addParam("sub_etong", printInfo.getSubCarrier().getLabel());
        // GUIDE_TYPE and GUIDE_SCOPE are sent only for values other than NONE, and both are left
        // out while guideConfig is still null.
        if (guideConfig != null) {
            if (guideConfig.getGuideType() != PrintStyle.GuideType.NONE)
                task.addParam("GUIDE_TYPE", guideConfig.getGuideType().name());
            if (guideConfig.getGuideScope() != PrintStyle.GuideScope.NONE)
                task.addParam("GUIDE_SCOPE", guideConfig.getGuideScope().name());
        }
        // MODE_TYPE is the enum constant name of the checked tab's FormType.
        task.addParam("MODE_TYPE", ((FormType) selectedTypeView.getTag()).name());
        return createFormTask(task);
    }

    protected abstract FormRequest createFormTask(FormRequest task);

    public void setPrintInfo(PrintInfo printInfo) {
        this.printInfo = printInfo;
    }

    public void setFormType(FormType formType) {
        this.formType = formType;
    }

    public void setAllowCheck(boolean allowCheck) {
        this.allowCheck = allowCheck;
    }

    /**
     * Returns the first selected child in child order, or null when the layout is empty or nothing
     * in it is selected.
     */
    private View findSelected(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).isSelected()) {
                return layout.getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void showEmptyState() {
        super.showEmptyState();
        // The item list is hidden and replaced by a prompt to choose a form type.
        itemList.setVisible(false);
        emptyView.setText("서식지 유형을 선택해 주세요.");
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadData() {
        new FormLoadThread(this).start();
    }

    /**
     * Callers set the tag, background, layout params and click listener on the returned view.
     */
    View createItem(String text) {
        View view = View.inflate(getContext(), R.layout.item_checkable, null);
        getItemLabel(view).setText(text);
        return view;
    }

    @Override
    protected PrintChoices getPrintDetail() {
        // Requires a checked tab. Besides building the result, this stores the toggle as "Y" or
        // "N" for the next dialog and saves the typed address.
        formType = (FormType) findSelected(formTypeLayout).getTag();
        PrefUtil.putString(getContext(), "mAutoInputApply", autoInputApplyButton.isSelected() ? "Y" : "N");
        PrintChoices rd = new PrintChoices();
        View selectedJoinType = findSelected(joinTypeLayout);
        // With no join type checked, Config.NONE is sent.
        rd.setJoinType(selectedJoinType != null ? (Config) selectedJoinType.getTag() : Config.NONE);
        rd.setCardApplied(cardApplyButton.isSelected());
        rd.setDeviceNumber(danmalNumberEdit.getText().toString());
        rd.setUsimNumber(usimNumberEdit.getText().toString());
        String address = addressEdit.getText().toString();
        rd.setSellerAddress(address);
        saveSellerAddress(getContext(), address);
        // The label text is sent, so for the free-entry button it is whatever the user typed; an
        // empty string is sent when no carrier is checked.
        rd.setPrevTelecom(findSelectedView(telecomButtons) != null ? getItemLabel(findSelectedView(telecomButtons)).getText().toString() : "");
        // The tag holds the chosen CertType, or null after a reset, a cancelled number entry or a
        // refresh while unavailable.
        rd.setCertType((PrintChoices.CertType) certButton.getTag());
        rd.setCertNumber(certNumberView.getText().toString());
        View selectedCourse = findSelected(courseLayout);
        // With no course checked, the plan type from printInfo is used unless it is null or NONE,
        // and both of those give NONE. For example, a null plan type with nothing checked sends
        // NONE.
        rd.setCourse(selectedCourse != null ? (PlanCourse) selectedCourse.getTag() :
                printInfo.getPlanType() != null && printInfo.getPlanType() != PlanCourse.NONE
                        ? printInfo.getPlanType() : PlanCourse.NONE);
        return rd;
    }

    @Override
    protected boolean isCheckable() {
        return true;
    }

    @Override
    protected FormType getSelectedFormType() {
        if (findSelected(formTypeLayout) == null) return null;
        FormType formType = (FormType) findSelected(formTypeLayout).getTag();
        return formType;
    }

    /**
     * Reads the address saved by getPrintDetail from the "app" preferences; before anything is
     * saved the field is filled with an empty string.
     */
    private String loadSellerAddress(Context context) {
        SharedPreferences shrd = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        return shrd.getString("sellerAddr", "");
    }

    private void saveSellerAddress(Context context, String address) {
        SharedPreferences shrd = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shrd.edit();
        editor.putString("sellerAddr", address);
        // commit writes the preference synchronously before returning.
        editor.commit();
    }

    private void setItemText(View view, String text) {
        getItemLabel(view).setText(text);
    }

    /**
     * Keeps the selected flag and the check icon in step; passing 0 as a drawable removes the
     * icon.
     */
    private void setItemChecked(View view, boolean checked) {
        view.setSelected(checked);
        getItemLabel(view).setCompoundDrawablesWithIntrinsicBounds(checked ? R.drawable.check_detail : 0, 0, 0, 0);
    }

    /**
     * Only selectView ends up checked, and only when selected is true. Passing false unchecks
     * every child, which is how a second click on a checked option clears the whole row.
     */
    void selectInGroup(ViewGroup group, View selectView, boolean selected) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            setItemChecked(view, view.equals(selectView) && selected);
        }
    }

    private void selectInViews(View[] views, View selectView, boolean selected) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            setItemChecked(view, view.equals(selectView) && selected);
        }
    }

    /**
     * Returns the first selected view in array order, or null.
     */
    private View findSelectedView(View[] views) {
        for (View view : views) {
            if (view.isSelected()) return view;
        }
        return null;
    }

    private TextView getItemLabel(View view) {
        return (TextView) view.findViewById(R.id.tv_item_checkable);
    }

    final void refreshState() {
        // Options are usable only while a tab is checked and automatic entry is on; everything
        // below keys off this one flag.
        boolean availableState = getSelectedFormType() != null && autoInputApplyButton.isSelected();
        messageView.setVisibility(View.GONE);
        ArrayList<View> optionViews = new ArrayList<>();
        for (int i = 0; i < joinTypeLayout.getChildCount(); i++) {
            optionViews.add(joinTypeLayout.getChildAt(i));
        }
        // The card buttons are added before their selection is forced, so the loop below draws
        // their icons to match.
        optionViews.add(cardApplyButton);
        optionViews.add(cardUnapplyButton);
        // Both card buttons follow the stored info, so exactly one is selected while available.
        cardUnapplyButton.setSelected(availableState && !printInfo.isCardApplied());
        cardApplyButton.setSelected(availableState && printInfo.isCardApplied());
        optionViews.add(telecomSkButton);
        optionViews.add(telecomKtButton);
        optionViews.add(telecomLgButton);
        optionViews.add(telecomOtherButton);
        for (int i = 0; i < courseLayout.getChildCount(); i++) {
            optionViews.add(courseLayout.getChildAt(i));
            // The course label colour goes back to the colour state list on every refresh, undoing
            // the fixed grey set when the options were last unavailable.
            getItemLabel(courseLayout.getChildAt(i)).setTextColor(getContext().getResources().getColorStateList(R.color.stxt_print_form));
        }
        for (View v : optionViews) {
            v.setEnabled(availableState);
            // The icon appears only when a view is selected and the options are available.
            // Selected flags other than the card and course buttons are left as they are, so a
            // disabled option keeps its flag but loses its icon.
            int drawable = (v.isSelected() & availableState) ? R.drawable.check_detail : 0;
            getItemLabel(v).setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
            getItemLabel(v).setEnabled(availableState);
        }
        certButton.setEnabled(availableState);
        certButton.setTextColor(availableState ? 0xff333333 : 0xffaaaaaa);
        certButton.setHintTextColor(availableState ? 0xff333333 : 0xffaaaaaa);
        danmalNumberEdit.setEnabled(availableState);
        usimNumberEdit.setEnabled(availableState);
        addressEdit.setEnabled(availableState);
        addressEdit.setTextColor(availableState ? 0xff333333 : 0xffaaaaaa);
        certButton.setTextColor(availableState ? 0xff333333 : 0xffaaaaaa);
        certNumberView.setEnabled(availableState);

        // Going unavailable clears the certification choice and every typed value. Going available
        // reloads the saved address, which replaces anything typed in that field.
        if (!availableState) {
            certButton.setTag(null);
            certButton.setText("");
            addressEdit.setText("");
            danmalNumberEdit.setText("");
            usimNumberEdit.setText("");
            certNumberView.setText("");
            certNumberView.setVisibility(View.GONE);
        } else {
            addressEdit.setText(loadSellerAddress(getContext()));
        }

        try {
            ((Application) printInfo).getPlan().getPrice();
            ((Application) printInfo).getPlan().supportsCourse();
            ((Application) printInfo).getPlan().getName();
        } catch (Exception e) {
        }

        Log.i("TEST", "selectCheck 0 > " + cardUnapplyButton.isSelected());

        // While available, each refresh checks only the carrier's default course and unchecks the
        // rest, replacing any earlier course choice. For UMobi with an Application, a price of
        // 39000 checks UMOBI_BASIC and 40000 checks UMOBI_SIX. For any other carrier, or UMobi
        // without an Application, every course ends up unchecked.
        for (int i = 0; i < courseLayout.getChildCount(); i++) {
            if (availableState) {
                // preselect each carrier's default course; for UMobi it depends on the plan price
                boolean selectCheck = false;
                if(carrier == Carrier.SKT && courseLayout.getChildAt(i).getTag().equals(PlanCourse.SKT_PREMIUM))
                    selectCheck = true;
                else if(carrier == Carrier.KT && courseLayout.getChildAt(i).getTag().equals(PlanCourse.KT_SIMPLE))
                    selectCheck = true;
                else if(carrier == Carrier.LG && courseLayout.getChildAt(i).getTag().equals(PlanCourse.LG_SIX))
                    selectCheck = true;
                else if(carrier == Carrier.UMobi && printInfo instanceof Application) {
                    if(((Application)printInfo).getPlan().getPrice() < 40000 && courseLayout.getChildAt(i).getTag().equals(PlanCourse.UMOBI_BASIC))
                        selectCheck = true;
                    else if(((Application)printInfo).getPlan().getPrice() >= 40000 && courseLayout.getChildAt(i).getTag().equals(PlanCourse.UMOBI_SIX))
                        selectCheck = true;
                }

                Log.i("TEST", "selectCheck 1 > " + cardUnapplyButton.isSelected());
                setItemChecked(courseLayout.getChildAt(i), selectCheck);
                Log.i("TEST", "selectCheck 2 > " + cardUnapplyButton.isSelected());

                getItemLabel(courseLayout.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(selectCheck ? R.drawable.check_detail : 0, 0, 0, 0);
            }
            else
                getItemLabel(courseLayout.getChildAt(i)).setTextColor(0xffaaaaaa);
        }
        ((View) findViewById(R.id.sv_print)).scrollTo(0, 0);
    }

    /**
     * When needsAddress is true the message view shrinks to zero size with no text, and a click on
     * it asks for a form type. Otherwise it spans the constrained width, wraps its height and
     * shows a no-entries message. The cloned constraint set is applied back unchanged.
     */
    private void applyConstraints() {
        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout rootLayout = (ConstraintLayout) findViewById(R.id.cl_print_seller);
        constraintSet.clone(rootLayout);
        if (needsAddress()) {
            messageView.setLayoutParams(new ConstraintLayout.LayoutParams(0, 0));
            messageView.setText("");
            messageView.setOnClickListener((v) -> {
                Toaster.show(getContext(), "서식지 유형을 선택해주세요.");
            });
        } else {
            messageView.setLayoutParams(new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT));
            messageView.setText("기재사항이 없습니다.");
        }
        constraintSet.applyTo(rootLayout);
    }

    private void setupAutoInputToggle() {
        View[] buttons = {autoInputUnapplyButton, autoInputApplyButton};
        // Any stored value other than "N" starts with automatic entry on.
        String applyInfo = PrefUtil.getString(getContext(), "mAutoInputApply");
        setItemChecked(!applyInfo.equals("N") ? autoInputApplyButton : autoInputUnapplyButton, true);
        autoInputApplyButton.setBackgroundResource(R.drawable.sbg_print_tab_header);
        autoInputUnapplyButton.setBackgroundResource(R.drawable.sbg_print_tab_footer);
        setItemText(autoInputUnapplyButton, "미기입");
        setItemText(autoInputApplyButton, "기입");
        // A click on the unselected button flips every loaded item's automatic-entry flag in
        // place, without a reload, then refreshState enables or clears the options to match.
        View.OnClickListener listener = (v) -> {
            if (v.isSelected()) return;
            boolean state = v.equals(autoInputApplyButton);
            selectInViews(buttons, v, true);
            for (PrintItem item : itemList.getItems()) {
                item.setAutoInput(state);
            }
            refreshState();
        };
        for (int j = 0; j < buttons.length; j++) {
            buttons[j].setOnClickListener(listener);
        }
    }

    /**
     * The toggle is set before refreshState so the refresh sees the stored state. Without a preset
     * formType the method stops after that refresh, leaving the options cleared or at their
     * defaults, and the rest never runs.
     */
    private void restoreState() {
        boolean isAutoInputState = !PrefUtil.getString(getContext(), "mAutoInputApply").equals("N");
        setItemChecked(autoInputApplyButton, isAutoInputState);
        setItemChecked(autoInputUnapplyButton, !isAutoInputState);
        refreshState();
        if (formType == null) return;
        if(printInfo!=null) {
            for (int k = 0; k < formTypeLayout.getChildCount(); k++) {
                View view = formTypeLayout.getChildAt(k);
                setItemChecked(view, view.getTag() == formType);
            }
        }

        if(printInfo!=null) {
            for (int i = 0; i < joinTypeLayout.getChildCount(); i++) {
                Config config = (Config) joinTypeLayout.getChildAt(i).getTag();
                setItemChecked(joinTypeLayout.getChildAt(i), config == printInfo.getJoinType());
            }
        }

        // The card choice follows printInfo: applied when it says so, otherwise not applied.
        setItemChecked(printInfo!=null && printInfo.isCardApplied() ?
                cardApplyButton : cardUnapplyButton, true);
        danmalNumberEdit.setText(printInfo.getDeviceNumber());
        usimNumberEdit.setText(printInfo.getUsimNumber());
        addressEdit.setText(loadSellerAddress(getContext()));
        // Previous carriers are matched by label against the tagged buttons; the free-entry button
        // has a null tag and is skipped. If several labels match, the last one wins.
        int telecomIndex = -1;
        if (printInfo!=null && !TextUtil.isEmpty(printInfo.getPreviousCarrier())) {
            for (int i = 0; i < telecomButtons.length; i++) {
                if (telecomButtons[i].getTag() != null && ((Carrier) telecomButtons[i].getTag()).getLabel().equals(printInfo.getPreviousCarrier())) {
                    telecomIndex = i;
                }
            }
            // an unknown carrier name goes into the MVNO button
            if (telecomIndex == -1) {
                selectInViews(telecomButtons, telecomOtherButton, true);
                getItemLabel(telecomOtherButton).setText(printInfo.getPreviousCarrier());
            } else {
                selectInViews(telecomButtons, telecomButtons[telecomIndex], true);
            }
        }
        // The label gets the suffix, and the number field is shown, for every method except NONE
        // and GIRO, as when the method is picked.
        if(printInfo!=null && printInfo.getTransferCertType()!=null) {
            PrintChoices.CertType method = printInfo.getTransferCertType();
            String text = method.getLabel();
            if (method != PrintChoices.CertType.NONE && method != PrintChoices.CertType.GIRO)
                text += " 뒤 4자리 입력";
            certButton.setText(text);
            certButton.setTag(method);
            if (method != PrintChoices.CertType.NONE && method != PrintChoices.CertType.GIRO) {
                certNumberView.setVisibility(View.VISIBLE);
                certNumberView.setText(printInfo.getTransferCertNumber());
            }
        }

        // Other carriers replace refreshState's default course with the stored plan type; for
        // UMobi the price-based default stays.
        if (carrier != Carrier.UMobi && printInfo!=null && printInfo.getPlanType() != null && formType != null) {
            for (int i = 0; i < courseLayout.getChildCount(); i++) {
                PlanCourse type = (PlanCourse) courseLayout.getChildAt(i).getTag();
                setItemChecked(courseLayout.getChildAt(i), type == printInfo.getPlanType());
            }
        }
        // The scroll to the top is repeated 300 ms later on this thread's looper, after the
        // restored texts have been set.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            ((View) findViewById(R.id.sv_print)).scrollTo(0, 0);
        }, 300);
    }

    @Override
    protected void onDataLoaded() {
        // The preset tab must be checked before restoreState, because refreshState decides
        // availability from the checked tab.
        for (int i = 0; i < formTypeLayout.getChildCount(); i++) {
            View view = formTypeLayout.getChildAt(i);
            setItemChecked(view, view.getTag() == formType);
        }

        restoreState();
        super.onDataLoaded();
    }

    /**
     * The toggle is cleared first so refreshState takes the unavailable branch and empties every
     * field, then each row is unchecked. The final line sets only the selected flag, so no icon is
     * drawn and no refresh runs.
     */
    @Override
    protected void resetSelection() {
        super.resetSelection();
        autoInputApplyButton.setSelected(false);
        refreshState();
        if (formTypeLayout.getChildCount() > 0)
            selectInGroup(formTypeLayout, formTypeLayout.getChildAt(0), false);
        // With false as the third argument, every button in the array ends unchecked, whichever
        // one is named.
        selectInViews(new View[]{cardUnapplyButton, cardApplyButton}, cardApplyButton, false);
        selectInViews(new View[]{telecomSkButton, telecomKtButton, telecomLgButton, telecomOtherButton}, telecomSkButton, false);
        selectInGroup(joinTypeLayout, joinTypeLayout.getChildAt(0), false);
        if (courseLayout.getChildCount() > 0)
            selectInGroup(courseLayout, courseLayout.getChildAt(0), false);
        autoInputApplyButton.setSelected(true);
    }

    @Override
    public boolean isInvalid() {
        // formType is set only through setFormType and getPrintDetail, not by clicking a form
        // type button.
        if (super.isInvalid() || formType == null) return true;
        return false;
    }

    protected abstract boolean needsTelecom();

    protected abstract boolean needsAddress();

    protected abstract boolean needsCourse();

    /**
     * The optional section title and the line under it are shown together.
     */
    private void setOptionTitleVisible(boolean visible) {
        View[] viewsForVisibility = new View[]{
                findViewById(R.id.tv_print_seller_option_title),
                findViewById(R.id.line)
        };
        for (int i = 0; i < viewsForVisibility.length; i++) {
            View view = viewsForVisibility[i];
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setupJoinTypes(boolean hasForm) {
        if (hasForm) {
            ArrayList<Config> joinTypes = new ArrayList<>(Arrays.asList(Config.forCarrier(carrier)));
            // When the carrier has a single entry, removing it leaves no buttons, yet the row
            // stays visible because hasForm is only cleared for an empty list.
            if (joinTypes == null || joinTypes.size() == 0) hasForm = false;
            else {
                // the first entry is not offered as a choice
                joinTypes.remove(0);
                for (int i = 0; i < joinTypes.size(); i++) {
                    View item = createItem(joinTypes.get(i).getLabel());
                    // Backgrounds follow the header, middle and footer pattern used for the form
                    // tabs; with three entries left, that gives header, middle, footer.
                    item.setBackgroundResource(i == 0 ? R.drawable.sbg_print_tab_header : (i == joinTypes.size() - 1) ? R.drawable.sbg_print_tab_footer : R.drawable.sbg_print_tab_middle);
                    item.setTag(joinTypes.get(i));
                    item.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1));
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click on the checked join type unchecks the whole row, and
                            // getPrintDetail then sends Config.NONE.
                            selectInGroup(joinTypeLayout, v, !v.isSelected());
                        }
                    });
                    joinTypeLayout.addView(item);
                }
            }
        }
        if (!hasForm) findViewById(R.id.grp_print_seller_jointype).setVisibility(View.GONE);
    }

    /**
     * Shown only for seller forms that also need a previous carrier; a click on the checked card
     * button clears both buttons.
     */
    private void setupCardOptions(boolean hasForm) {
        if (hasForm) {
            View[] cardViews = new View[]{cardUnapplyButton, cardApplyButton};
            cardApplyButton.setBackgroundResource(R.drawable.sbg_print_tab_header);
            cardUnapplyButton.setBackgroundResource(R.drawable.sbg_print_tab_footer);
            setItemText(cardUnapplyButton, "미적용");
            setItemText(cardApplyButton, "적용");
            for (int j = 0; j < cardViews.length; j++) {
                cardViews[j].setOnClickListener((v) -> {
                    selectInViews(cardViews, v, !v.isSelected());
                });
            }
        } else findViewById(R.id.grp_print_seller_card).setVisibility(View.GONE);
    }

    private void setUniqVisible(boolean visible) {
        View view = findViewById(R.id.grp_print_seller_uniq);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setAddressVisible(boolean visible) {
        View view = findViewById(R.id.grp_print_seller_address);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setupTelecomOptions(boolean hasForm) {
        telecomButtons = new View[]{telecomSkButton, telecomKtButton, telecomLgButton, telecomOtherButton};
        if (hasForm) {
            // A null tag marks the free-entry button, which gets a typed label instead of a
            // carrier label.
            Carrier[] values = new Carrier[]{Carrier.SKT, Carrier.KT, Carrier.LG, null};
            for (int i = 0; i < telecomButtons.length; i++) {
                int drawableId = 0;
                if (i == 0) drawableId = R.drawable.sbg_print_tab_header;
                else if (i == telecomButtons.length - 1) drawableId = R.drawable.sbg_print_tab_footer;
                else drawableId = R.drawable.sbg_print_tab_middle;
                telecomButtons[i].setBackgroundResource(drawableId);
                telecomButtons[i].setTag(values[i]);
                setItemText(telecomButtons[i], values[i] == null ? "MVNO(직접입력)" : values[i].getLabel());
            }
            View.OnClickListener listener = (v) -> {
                if (!v.isSelected()) {
                    // The free-entry button is checked only once the user confirms a name in the
                    // input dialog. Until then, the label reset below runs straight after show and
                    // finds it unchecked.
                    if (v.getId() == R.id.btn_print_seller_telecom_other) {
                        InputDialog dialog = new InputDialog(getContext());
                        dialog.setTitle("번호 이동 전 통신사 입력");
                        dialog.setMessage("번호이동 전 통신사를 입력해주세요.");
                        dialog.addInput("", "번호이동 전 통신사를 입력해 주세요.", InputType.TYPE_CLASS_TEXT, true, false);
                        dialog.setInputListener(new InputDialog.InputListener() {
                            @Override
                            public void onInput(Dialog source, String[] args) {
                                getItemLabel((v)).setText(args[0]);
                                selectInViews(telecomButtons, v, true);
                                source.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        selectInViews(telecomButtons, v, true);
                    }
                } else {
                    // A second click on a checked carrier unchecks only that button.
                    setItemChecked((v), false);
                }
                // Whenever the free-entry button ends unchecked, its label goes back to the
                // default prompt, which drops any typed carrier.
                if(!telecomOtherButton.isSelected()) getItemLabel(telecomOtherButton).setText("MVNO(직접입력)");

            };
            for (int j = 0; j < telecomButtons.length; j++) {
                telecomButtons[j].setOnClickListener(listener);
            }
        } else {
            findViewById(R.id.grp_print_seller_telecom).setVisibility(View.GONE);
        }
    }

    private void setupCertSection(boolean hasForm) {
        certNumberView.setVisibility(View.GONE);
        if (hasForm) {

            // Focus is requested on press; returning false lets the click listener still fire.
            View.OnTouchListener listener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!v.hasFocus()) v.requestFocus();
                    }
                    return false;
                }
            };
            certButton.setOnTouchListener(listener);
            certNumberView.setOnTouchListener(listener);
            // The list labels add the four-digit suffix to every method except the first and last
            // in declaration order. With five methods, indices 1 to 3 get the suffix.
            View.OnClickListener certListener = (v) -> {
                v.setSelected(true);
                PrintChoices.CertType methods[] = PrintChoices.CertType.values();
                ArrayList<String> names = new ArrayList<>();
                for (int i = 0; i < methods.length; i++) {
                    String name = methods[i].getLabel();
                    if (i != 0 && i != methods.length - 1)
                        name += " 뒤 4자리 입력";
                    names.add(name);
                }
                ItemListDialog d = new ItemListDialog(getContext());
                d.setItems(names);
                d.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        certButton.requestFocus();
                        // The first entry leaves the button text empty. The tag always holds the
                        // chosen method, which getPrintDetail reads.
                        certButton.setText(position == 0 ? "" : names.get(position));
                        certButton.setTag(methods[position]);
                        certNumberView.setText("");
                        // the first and last entries need no number
                        if (position == 0 || position == names.size() - 1) {
                            certNumberView.setVisibility(View.GONE);
                        } else {
                            // Choosing a method that needs a number opens the number dialog at
                            // once with an empty value.
                            showCertDialog(names.get(position), "");
                        }
                    }
                });
                d.show();
            };
            certButton.setOnClickListener(certListener);
            certNumberView.setOnClickListener((v) -> {
                String type = certButton.getText().toString();
                String number = certNumberView.getText().toString();
                showCertDialog(type, number);
            });
        } else findViewById(R.id.grp_print_seller_cert).setVisibility(View.GONE);
    }

    /**
     * Cancelling the number entry clears the method as well as the number. Confirming an empty
     * answer keeps the method but hides the number field.
     */
    private void showCertDialog(String title, String number) {
        InputDialog dialog = new InputDialog(getContext());
        dialog.setTitle("번호이동 인증");
        dialog.setMessage(title);
        dialog.setShowCancelButton(true);
        dialog.addInput(number, "입력해주세요", InputType.TYPE_CLASS_TEXT, true, 4, false, true, true);
        dialog.setCancelAction(()-> {
            certButton.setText("");
            certButton.setTag(null);
            certNumberView.setText("");
            certNumberView.setVisibility(View.GONE);
        });
        dialog.setInputListener((d, answers) -> {
            certNumberView.setText(answers[0]);
            certNumberView.setVisibility(TextUtil.isEmpty(answers[0]) ? View.GONE : View.VISIBLE);
            d.dismiss();
        });
        dialog.show();
    }

    private void setupCourseOptions(boolean hasForm) {
        // SKT also gets a NONE entry at the end, shown with the not-applied label. The buttons are
        // built in every case, and hasForm only controls visibility, so refreshState still checks
        // courses in a hidden row and getPrintDetail reads them.
        ArrayList<PlanCourse> types = PlanCourse.forCarrier(printInfo.getCarrier());
        if (printInfo.getCarrier() == Carrier.SKT) {
            types.add(PlanCourse.NONE);
        }
        if (types != null && types.size() != 0) {
            for (int i = 0; i < types.size(); i++) {
                View item =
                        createItem(types.get(i) == PlanCourse.NONE ? "미적용" : types.get(i).getLabel());
                item.setBackgroundResource(i == 0 ? R.drawable.sbg_print_tab_header : (i == types.size() - 1) ? R.drawable.sbg_print_tab_footer : R.drawable.sbg_print_tab_middle);
                item.setTag(types.get(i));
                item.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1));
                item.setOnClickListener((v) -> {
                    selectInGroup(courseLayout, v, !v.isSelected());
                });
                courseLayout.addView(item);
            }
        }
        findViewById(R.id.grp_print_seller_course).setVisibility(hasForm ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        messageView = (TextView) findViewById(R.id.tv_print_seller_message);
        formTypeLayout = (LinearLayout) findViewById(R.id.ll_print_seller_formtype);
        joinTypeLayout = (LinearLayout) findViewById(R.id.ll_print_seller_jointype);
        autoInputUnapplyButton = findViewById(R.id.btn_print_seller_autoinput_unapply);
        autoInputApplyButton = findViewById(R.id.btn_print_seller_autoinput_apply);
        cardUnapplyButton = findViewById(R.id.btn_print_seller_card_unapply);
        cardApplyButton = findViewById(R.id.btn_print_seller_card_apply);
        addressEdit = (EditText) findViewById(R.id.et_print_seller_address);
        telecomSkButton = findViewById(R.id.btn_print_seller_telecom_sk);
        telecomKtButton = findViewById(R.id.btn_print_seller_telecom_kt);
        telecomLgButton = findViewById(R.id.btn_print_seller_telecom_lg);
        telecomOtherButton = findViewById(R.id.btn_print_seller_telecom_other);
        certButton = (Button) findViewById(R.id.tv_print_seller_cert);
        certNumberView = (TextView) findViewById(R.id.et_print_seller_cert_number);
        courseLayout = (LinearLayout) findViewById(R.id.ll_print_seller_course);
        danmalNumberEdit = (EditText) findViewById(R.id.et_print_seller_number_danmal);
        usimNumberEdit = (EditText) findViewById(R.id.et_print_seller_number_usim);

        // Each title must contain "(", because the pink span runs from the first "(" to the end of
        // the text.
        colorParenthesis((TextView) findViewById(R.id.tv_print_seller_require_title));
        colorParenthesis((TextView) findViewById(R.id.tv_print_seller_option_title));

        // setupViews runs after all view lookups, because every setup step and refreshState use
        // these fields.
        setupViews();

        // An edit field that gains focus is scrolled to its top edge inside the ScrollView.
        View.OnFocusChangeListener scrollFocuser = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ScrollView scroll = (ScrollView) findViewById(R.id.sv_print);
                    scroll.smoothScrollTo(0, v.getTop());
                }
            }
        };
        addressEdit.setOnFocusChangeListener(scrollFocuser);
        danmalNumberEdit.setOnFocusChangeListener(scrollFocuser);
        usimNumberEdit.setOnFocusChangeListener(scrollFocuser);
    }

    private void colorParenthesis(TextView textView) {
        String text = textView.getText().toString();
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getContext().getResources(), R.color.pink, null)), text.indexOf("("), text.length(), 0);
        textView.setText(spannable);
    }

    /**
     * Course buttons are created before the final refreshState so the refresh can preselect the
     * default course. The card row appears only for seller forms that need a previous carrier, and
     * the address row for seller forms or SKT and SKB carriers.
     */
    protected void setupViews() {
        setupAutoInputToggle();
        setOptionTitleVisible(needsAddress());
        applyConstraints();
        setupJoinTypes(isSellerForm());
        setupCardOptions(isSellerForm() && needsTelecom());
        setUniqVisible(isSellerForm());
        // Equivalent to isSellerForm() or a carrier of SKT or SKB.
        setAddressVisible(isSellerForm() || (!isSellerForm() && (printInfo.getCarrier() == Carrier.SKT || printInfo.getCarrier() == Carrier.SKB)));
        setupTelecomOptions(isSellerForm());
        setupCertSection(isSellerForm());

        boolean hasCourse = needsCourse();
        // For UMobi, courses are shown only when needsCourse is true and the plan supports
        // courses; the cast means printInfo must be an Application for this carrier.
        if(carrier == Carrier.UMobi) {
            if(hasCourse && ((Application)printInfo).getPlan().supportsCourse())
                hasCourse = true;
            else
                hasCourse = false;
        }

        setupCourseOptions(hasCourse);
        refreshState();
        findViewById(R.id.btn_print_config).setOnClickListener((v)->{
            if(v.getId()==R.id.btn_print_config) {
                PrintConfigDialog d = new PrintConfigDialog(getContext());
                // A newly chosen style replaces guideConfig, and items are reloaded so the next
                // request carries the new guide parameters.
                d.setOnConfigSelectedListener((guideConfig)-> {
                    this.guideConfig = guideConfig; loadItems(false); });
                d.show();
            }
        });
    }
}
