/*
 * Loads, on a background thread, the two things a PrintSellerDialog needs before it can show its
 * items: the list of form type tabs and the print guide style. The tab request is skipped when the
 * dialog's formTypeLayout already has children. Each request callback sets its own flag and calls
 * finishIfReady, so only the second answer to arrive hides the loading dialog and hands control
 * back through dialog.onDataLoaded. Tabs are added to dialog.formTypeLayout, and the style is
 * stored in dialog.guideConfig. showLoading posts to the main looper, so the loading dialog is
 * created and toggled on the UI thread even though run() is not.
 */
package sjw.core.monkeysphone.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.util.LoadingDialog;
import sjw.core.monkeysphone.util.PrefUtil;
import sjw.core.monkeysphone.util.Toaster;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.net.FormRequest;
import sjw.core.monkeysphone.net.FormTask;
import sjw.core.monkeysphone.model.PrintStyle;
import sjw.core.monkeysphone.model.FormType;

class FormLoadThread extends Thread {
    final PrintSellerDialog dialog;
    LoadingDialog loadingDialog;
    /**
     * True from construction when tabs already exist, so run() skips the tab request and only the
     * guide request gates finishIfReady.
     */
    boolean formsLoaded;
    boolean guideLoaded = false;

    FormLoadThread(PrintSellerDialog dialog) {
        this.dialog = dialog;
        this.formsLoaded = dialog.formTypeLayout.getChildCount() > 0;
    }

    // runs once both the form types and the guide config have arrived
    final void finishIfReady() {
        // The first callback to arrive returns here; the second one carries on.
        if (!formsLoaded || !guideLoaded) return;
        showLoading(false);
        // An empty tab row after loading means the tab request failed or returned no names, so
        // there is nothing to choose and the dialog closes.
        if (dialog.formTypeLayout.getChildCount() == 0) {
            Toaster.show(dialog.getContext(), "서식지 유형을 불러올 수 없습니다.");
            dialog.dismiss();
            return;
        }
        // With no preset form type, the dialog stays open with no tab checked, and onDataLoaded is
        // not called.
        if (dialog.formType == null) return;
        dialog.onDataLoaded();
    }

    void showLoading(boolean show) {
        // loadingDialog is only touched inside these posted runnables, so its creation and each
        // show or dismiss run on the main thread in posting order.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(dialog.getContext());
            }
            if (show) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void run() {
        showLoading(true);
        if (!formsLoaded) {
            FormRequest task = new FormRequest(dialog.getContext(), dialog.isSellerForm(), FormRequest.Mode.FORM_GROUP) {
                private void addForms(List<String> response) {
                    for (int i = 0; i < response.size(); i++) {
                        String name = response.get(i);
                        View item = dialog.createItem(name);
                        // The first tab gets the header background, the last gets the footer and
                        // the rest get the middle. With one name, i == 0 wins and it gets the
                        // header; with three names the result is header, middle, footer.
                        item.setBackgroundResource(i == 0 ? R.drawable.sbg_print_tab_header : (i == response.size() - 1) ? R.drawable.sbg_print_tab_footer : R.drawable.sbg_print_tab_middle);
                        item.setTag(FormType.fromLabel(name));
                        // A width of 0 with weights splits the row by weight. Names longer than
                        // four characters get 1.2 instead of 1, so a five-character tab is 20%
                        // wider than a three-character one.
                        item.setLayoutParams(new LinearLayout.LayoutParams(0, -1, name.length() > 4 ? 1.2f : 1f));
                        item.setOnClickListener((v) -> {
                            // Clicking the tab that is already selected does nothing, so the items
                            // are not reloaded.
                            if (v.isSelected()) return;
                            dialog.selectInGroup(dialog.formTypeLayout, item, true);
                            dialog.refreshState();
                            dialog.loadItems(false);
                        });
                        dialog.formTypeLayout.addView(item);
                    }
                }

                @Override
                public void onResult(int requestNo, ApiResponse response) {
                    if (response.getResult().equals("Y")) addForms((List) response.getList());
                    // Set even when the result is not "Y", so a failed request still reaches
                    // finishIfReady and closes the dialog through the empty-layout branch.
                    formsLoaded = true;
                    finishIfReady();
                }
            };
            task.addParam("etong", dialog.printInfo.getCarrier().getLabel());
            if (Carrier.hasSubCarrier(dialog.printInfo.getCarrier())) task.addParam("sub_etong", dialog.printInfo.getSubCarrier().getLabel());
            task.execute(false, false);
        }

        FormTask task = new FormTask(dialog.getContext(), FormTask.Mode.VIEW) {
            @Override
            public void onResult(int requestNo, ApiResponse response) {
                if (response.getResult().equals("Y")) {
                    // Only the first list element is used as the style.
                    dialog.guideConfig = (PrintStyle) response.getList().get(0);
                } else {
                    // On any non-"Y" result the dialog falls back to a default style: gothic font,
                    // small text and a pen guide over the whole scope.
                    dialog.guideConfig = new PrintStyle();
                    dialog.guideConfig.setFontType(PrintStyle.FontType.GOTHIC);
                    dialog.guideConfig.setTextSize(PrintStyle.TextSize.SMALL);
                    dialog.guideConfig.setGuideType(PrintStyle.GuideType.PEN);
                    dialog.guideConfig.setGuideScope(PrintStyle.GuideScope.ALL);
                }
                guideLoaded = true;
                finishIfReady();
            }
        };
        task.addParam("m_idx", PrefUtil.getMemberIndex(dialog.getContext()));
        task.execute(true, true);
    }
}
