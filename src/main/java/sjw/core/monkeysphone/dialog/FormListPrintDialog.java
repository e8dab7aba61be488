/*
 * Shows the list of blank forms, fetched through a FormRequest in FORM_LIST mode, in a dialog two
 * thirds of the screen wide. createFormRequest builds the request from the carrier labels and
 * forwards its result to the given callback. Subclasses decide only the seller flag, through
 * isSellerForm. configureFormLayout checks every listed item and hides the option layout.
 * getPrintDetail and getSelectedFormType return null and no target is required, so a selection
 * from this dialog carries items only. onCreate hides the seller print group and shows the print
 * notice instead.
 */
package sjw.core.monkeysphone.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.FormType;
import sjw.core.monkeysphone.model.PrintChoices;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.net.FormRequest;
import sjw.core.monkeysphone.api.ResultCallback;
import sjw.core.monkeysphone.util.TextUtil;

/**
 * 빈 서식지 목록 팝업
 */
public abstract class FormListPrintDialog extends PrintDialogBase {
    public FormListPrintDialog(Context context, Carrier mainCarrier, Carrier baseCarrier) {
        super(context, mainCarrier, baseCarrier);

        int windowWidth = TextUtil.getScreenWidth(getContext(), getWindow().getWindowManager());
        // Integer division runs first, so a 1080 px screen gives 1080 / 3 = 360, then 360 * 2 =
        // 720 px.
        getWindow().getAttributes().width = windowWidth / 3 * 2; // 화면 너비의 3분의 2
    }

    @Override
    protected String getTitle() {
        return "빈 서식지";
    }

    @Override
    protected FormRequest createFormRequest(ResultCallback callback) {
        FormRequest task =  new FormRequest(getContext(), isSellerForm(), FormRequest.Mode.FORM_LIST) {
            @Override
            public void onResult(int requestCode, ApiResponse result) {
                // With a null callback the result is dropped silently.
                if (callback != null)
                    callback.onResult(requestCode, result);
            }
        };

        task.addParam("etong", carrier.getLabel());
        // sub_etong is sent only when a sub carrier exists; otherwise the request carries etong
        // alone.
        if (subCarrier != null) {
            task.addParam("sub_etong", subCarrier.getLabel());
        }

        return task;
    }

    @Override
    protected void configureFormLayout() {
        super.configureFormLayout();
        // Blank forms start fully checked, so the user only unchecks what is not wanted.
        itemList.setAllChecked(true);
        optionLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initPrintOptions() {
        setBlankForm(true);
    }

    /**
     * Blank forms carry no print choices or seller form type, so the target dialog receives nulls
     * for both.
     */
    @Override
    protected PrintChoices getPrintDetail() {
        return null;
    }

    @Override
    protected boolean isTargetRequired() {
        return false;
    }

    @Override
    protected FormType getSelectedFormType() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.grp_print_seller).setVisibility(View.GONE);
        findViewById(R.id.tv_notice_print_form).setVisibility(View.VISIBLE);
    }
}
