/*
 * Lets the user pick which documents to print: card details, spec, capture, auto-input forms and
 * normal blank forms, then starts a PrintJobTask for the picked ones from the bottom buttons. The
 * setters must be called before show, because onStart calls updateTargetVisibility, which uses
 * them to decide which targets appear and which start checked. The form targets open child chooser
 * dialogs, PriceType or NetType for auto input and SellerFormList or FormList for normal forms,
 * chosen by extendedMode. Each chooser reports back through its select listener, which stores the
 * items and updates the target's check mark and summary. When the dialog starts again, the
 * auto-input form list is fetched anew and the counts the user set are kept.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.model.Application;
import sjw.core.monkeysphone.model.PrintStyle;
import sjw.core.monkeysphone.model.FormType;
import sjw.core.monkeysphone.model.PlanCourse;
import sjw.core.monkeysphone.model.PrintChoices;
import sjw.core.monkeysphone.model.PrintInfo;
import sjw.core.monkeysphone.model.PrintItem;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.net.FormTask;
import sjw.core.monkeysphone.api.ResultCallback;
import sjw.core.monkeysphone.pdf.PrintJobTask;
import sjw.core.monkeysphone.common.CableDetailCallback;
import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.PrefUtil;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;

/**
 * 인쇄 미리보기 팝업
 * 서식지, 증빙 서류, 견적서, 자동 기입 인쇄, 일반 서식지 등의 List 제공(center)
 *  인쇄, 미리보기, 클라우드, 공유, 드라이브 관련 button 들 제공(bottom)
 */
public class PrintTargetDialog extends Dialog {
    /**
     * Remembers the capture toggle across onStart calls. Card and spec are re-checked on every
     * start, but capture keeps the user's choice. Defaults to true.
     */
    boolean captureChecked = true;
    View cardView;
    View specView;
    View captureView;
    View autoView;
    View normalView;
    /**
     * Course chosen in onStart for UMobi in extended mode; null otherwise, and startPrint copies
     * it into printerConfig.
     */
    PlanCourse printType;
    CardDetailDialog cardInfo;
    CardDetailDialog cardSubInfo;
    CableDetailCallback specInfo;
    CableDetailCallback captureInfo;
    PrintInfo printerConfig;
    /**
     * Last items returned by the auto-input chooser; null until a chooser reports.
     */
    ArrayList<PrintItem> autoItems;
    ArrayList<PrintItem> normalItems;
    /**
     * Last chooser shown for each form target. onStart uses autoChooser to refresh the auto-input
     * items.
     */
    PrintDialogBase autoChooser;
    PrintDialogBase normalChooser;
    Carrier mainCarrier;
    Carrier baseCarrier;
    boolean extendedMode;

    /**
     * baseCarrier may be null. The owner activity is set only when context is an Activity.
     * getOwnerActivity() is later handed to PrintJobTask and PrintMoreDialog, so with any other
     * context they get no activity.
     */
    public PrintTargetDialog(Context context, Carrier mainCarrier, Carrier baseCarrier, boolean extendedMode) {
        super(context);

        if (context instanceof Activity)
            setOwnerActivity((Activity) context);

        this.mainCarrier = mainCarrier;
        this.baseCarrier = baseCarrier;
        this.extendedMode = extendedMode;

        // 다이어로그 외부 선택시 dismiss() 방지
        setCanceledOnTouchOutside(false);

        // 타이틀 바 제거
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_print);

        // dialog size 설정
        getWindow().getAttributes().width = TextUtil.getScreenWidth(context, getWindow().getWindowManager()) - context.getResources().getDimensionPixelOffset(R.dimen.all24);
        getWindow().getAttributes().height = TextUtil.getScreenHeight(context, getWindow().getWindowManager()) - context.getResources().getDimensionPixelOffset(R.dimen.all24);

        // dialog 외곽 부분의 background 처리 투명화
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // 선택된 항목으로 인쇄 작업을 시작한다.
    private void startPrint(int printMode, PrintStyle activation) {

        // Reapplies the course chosen in onStart so the config holds it when the job is built.
        if (printerConfig != null && printType != null)
            printerConfig.setPlanType(printType);

        // items stays null when no chooser has reported yet. Otherwise it holds the auto items
        // first, then the normal items.
        ArrayList<PrintItem> items = null;
        if (autoItems != null || normalItems != null) {
            items = new ArrayList<PrintItem>();
            if (autoItems != null)
                items.addAll(autoItems);
            if (normalItems != null)
                items.addAll(normalItems);
        }

        // A target is passed only while its view is selected, and null otherwise. The combined
        // list goes in whole whenever either form view is selected.
        PrintJobTask job = new PrintJobTask(
                getOwnerActivity(),
                printMode, printerConfig,
                activation,
                cardView.isSelected() ? cardInfo : null,
                cardView.isSelected() ? cardSubInfo : null,
                specView.isSelected() ? specInfo : null,
                captureView.isSelected() ? captureInfo : null,
                (autoView.isSelected() || normalView.isSelected()) ? items : null);

        job.start();
    }

    private void setSummary(View targetView, String summary) {
        TextView text = (TextView) targetView.findViewById(R.id.tv_print_target_summary);

        text.setText(summary);

        // An empty summary hides the text view entirely.
        if (text.length() == 0) {
            text.setVisibility(View.GONE);
            return;
        }

        text.setVisibility(View.VISIBLE);
        // Posting waits for layout so the measured height is known. Max lines is the height
        // divided by the line height, so 90 px over 30 px lines allows 3 lines.
        text.post(() -> {
            int height = text.getHeight();
            text.getPaint().getFontMetrics();
            text.setMaxLines(height / text.getLineHeight());
        });
    }

    /**
     * The view's selected state is what startPrint and the buttons read as "chosen". The check
     * icon only mirrors it.
     */
    private void setTargetChecked(View targetView, boolean checked) {
        targetView.setSelected(checked);

        View checkIcon = targetView.findViewById(R.id.iv_print_target_check);
        checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    private void bindTargetListeners() {
        // 서식지,증빙서류,견적서 listener binding
        View.OnClickListener targetListener = v -> {
            setTargetChecked(v, !v.isSelected());

            if (v.equals(captureView)) {
                // Only the capture toggle is persisted, so updateTargetVisibility can restore it
                // on the next start.
                captureChecked = v.isSelected();
            }
        };

        cardView.setOnClickListener(targetListener);
        specView.setOnClickListener(targetListener);
        captureView.setOnClickListener(targetListener);

        // 자동기입인쇄,일반서식지 listener binding
        View.OnClickListener formListener = v -> {
            // The view id is compared because this one listener serves both form targets.
            boolean isAutoInput = v.getId() == autoView.getId();

            // Auto input needs entered data. Without printerConfig no chooser opens.
            if (isAutoInput && printerConfig == null) {
                Toaster.show(getContext(), "입력한 데이터가 없습니다.");
                return;
            }

            PrintDialogBase task = null;

            if (isAutoInput) {
                PrintDialogBase priceForm = null;
                // Both dialog types extend PrintSellerDialog, so the cast below holds. The view
                // tag carries the FormType from the previous selection, which is null the first
                // time.
                if (extendedMode) {
                    priceForm = new PriceTypePrintDialog(getContext(), mainCarrier, baseCarrier, printerConfig);
                } else {
                    priceForm = new NetTypePrintDialog(getContext(), mainCarrier, baseCarrier, printerConfig);
                }

                PrintSellerDialog priceDialog = (PrintSellerDialog) priceForm;
                priceDialog.setPrintInfo(printerConfig);
                priceDialog.setFormType((FormType) v.getTag());
                // Checking items is allowed unless the mAutoInputApply preference is exactly "N".
                priceDialog.setAllowCheck(!PrefUtil.getString(getContext(), "mAutoInputApply").equals("N"));

                task = priceForm;
            } else {
                if (extendedMode) {
                    task = new SellerFormListDialog(getContext(), mainCarrier, baseCarrier);
                } else {
                    task = new FormListDialog(getContext(), mainCarrier, baseCarrier);
                }
            }

            // The previous selection for this target is handed back so the chooser can restore it.
            task.setSelectedItems((isAutoInput) ? autoItems : normalItems);

            final boolean isAuto = isAutoInput;
            // The chooser reports here. Its form type is kept on the view tag for the next
            // opening.
            task.setOnSelectListener((formType, selectedItems, kind) -> {
                v.setTag(formType);
                if (isAuto) {
                    autoItems = selectedItems;
                    // The returned choices replace the print choices that getPrintData reports.
                    printerConfig.setPrintChoices(kind);
                } else {
                    normalItems = selectedItems;
                }

                String summary = "";

                // The summary lists items with a count above zero, and normal forms add their
                // count when it is above 1. For example, A with count 2, B with 0 and C with 1
                // give "A 2장, C".
                if (selectedItems != null && selectedItems.size() > 0) {
                    setTargetChecked(v, true);

                    StringBuilder sb = new StringBuilder();
                    for (int i=0; i<selectedItems.size(); i++) {
                        if (selectedItems.get(i).getCount() > 0) {
                            // Checking sb.length() avoids a leading comma when earlier items had a
                            // zero count.
                            if (i > 0 && sb.length() > 0)
                                sb.append(", ");
                            sb.append(selectedItems.get(i).getName());
                            if (selectedItems.get(i).getCount() > 1 && !isAuto)
                                sb.append(" " + selectedItems.get(i).getCount() + "장");
                        }
                    }

                    summary = sb.toString();
                } else {
                    // A null or empty selection unchecks the target, and the empty summary then
                    // hides its text.
                    setTargetChecked(v, false);
                }

                setSummary(v, summary);
            });

            task.show();

            // The chooser is kept so onStart can reuse it.
            if (isAuto) {
                autoChooser = task;
            } else {
                normalChooser = task;
            }
        };

        autoView.setOnClickListener(formListener);
        normalView.setOnClickListener(formListener);
    }

    private void bindPrintButtons() {
        // 바닥 뷰의 버튼 핸들링. 프린터(미리보기,인쇄,클라우드), 드라이브, 공유
        View.OnClickListener listener = v -> {
            // 드라이브는 준비중!
            if (v.getId() == R.id.btn_print_drive) {
                Toaster.showWithGravity(getContext(), "해당 기능은 현재 준비중입니다.", Gravity.BOTTOM);
                return;
            }

            // At least one target must be selected. The toast names the action: preview, share, or
            // otherwise output.
            if (!cardView.isSelected() &&
                    !specView.isSelected() &&
                    !captureView.isSelected() &&
                    !autoView.isSelected() &&
                    !normalView.isSelected()) {
                String name = "출력";
                if (v.getId() == R.id.btn_print_preview)
                    name = "미리보기";
                else if (v.getId() == R.id.btn_print_share)
                    name = "공유";
                Toaster.show(getContext(), name + "하실 항목을 선택해 주세요");
                return;
            }

            buildPrintSummary(); //-- 프린트 정보 요약(SUMMARY) 정보를 만든다.

            // Mode codes passed to PrintJobTask: 0 preview, 1 print, 2 cloud, 3 drive, 4 share.
            int printMode = -1;
            if (v.getId() == R.id.btn_print_preview)
                printMode = 0; //-- 미리보기
            else if (v.getId() == R.id.btn_print_print) {
                // Android 4.4(KitKat) 미만에서는 인쇄를 지원하지 않는다.
                if (Build.VERSION.SDK_INT < 19) {
                    new MessageDialog(getContext()).setMessage("이 단말기에서는 해당 기능을 지원하지 않습니다.").showConfirm((View.OnClickListener) null);
                    return;
                }
                printMode = 1; //-- 인쇄
            } else if (v.getId() == R.id.btn_print_cloud || v.getId() == R.id.outline_print_cloud)
                printMode = 2; //-- 클라우드
            else if (v.getId() == R.id.btn_print_drive)
                printMode = 3; //-- 드라이브
            else if (v.getId() == R.id.btn_print_share)
                printMode = 4; //-- 공유

            // Without auto-input items, printing starts at once. Otherwise the member's activation
            // is first queried with m_idx, and the first returned item is passed as PrintStyle only
            // when the result is "Y".
            if (autoItems == null || autoItems.isEmpty()) {
                startPrint(printMode, null);
            } else {
                final int selectedMode = printMode;
                FormTask task = new FormTask(getContext(), FormTask.Mode.VIEW) {
                    @Override
                    public void onResult(int requestCode, ApiResponse result) {
                        boolean activation = result.getResult().equals("Y");
                        startPrint(selectedMode, activation ? (PrintStyle) result.getItems().get(0) : null);
                    }
                };
                task.addParam("m_idx", PrefUtil.getMemberIndex(getContext()));
                task.execute(true, true);
            }
        };

        findViewById(R.id.btn_print_preview).setOnClickListener(listener);
        findViewById(R.id.btn_print_print).setOnClickListener(listener);
        findViewById(R.id.btn_print_cloud).setOnClickListener(listener);
        // Cloud has two views, the button and its outline, sharing one handler.
        findViewById(R.id.outline_print_cloud).setOnClickListener(listener);
        findViewById(R.id.btn_print_drive).setOnClickListener(listener);
        findViewById(R.id.btn_print_share).setOnClickListener(listener);
    }

    private void buildPrintSummary() {
        StringBuilder sb = new StringBuilder();
        
        if (autoView.isSelected()) {
            // autoView becomes selected only through the chooser listener, after it stored a
            // non-empty autoItems, so the list is non-null here. The same holds for normalItems
            // below.
            for (int i=0; i < autoItems.size(); i++) {
                if (i > 0)
                    sb.append(", ");
                sb.append(autoItems.get(i).getName());
                // Each item is labelled 자동기입 when isAutoInput is true and 원본 otherwise.
                sb.append("(" + (autoItems.get(i).isAutoInput() ? "자동기입" : "원본") + ")");
            }
        }

        StringBuilder sb2 = new StringBuilder();
        if (normalView.isSelected()) {
            for (int i=0; i < normalItems.size(); i++) {
                if (i > 0)
                    sb2.append(", ");
                sb2.append(normalItems.get(i).getName());
                sb2.append("(" + (normalItems.get(i).isAutoInput() ? "자동기입" : "원본") + ")");
            }
        }

        StringBuilder sb3 = new StringBuilder();
        if (printerConfig != null) {
            sb3.append("가입 유형 : " + printerConfig.getJoinType() + "\n")
                    .append("선할인 적용 : " + printerConfig.isCardApplied() + "\n")
                    .append("단말기 번호 : " + printerConfig.getDeviceNumber() + "\n")
                    .append("유심 번호 : " + printerConfig.getUsimNumber() + "\n")
                    .append("판매점 주소 : " + printerConfig.getSellerAddress() + "\n")
                    .append("이전 통신사 : " + printerConfig.getPreviousCarrier() + "\n")
                    .append("인증 방식 : " + printerConfig.getTransferCertType() + "\n")
                    .append("인증 번호 : " + printerConfig.getTransferCertNumber() + "\n")
                    .append("코스 : " + printerConfig.getPlanType() + "\n");
        }
    }
    
    private void updateTargetVisibility() {
        // targetCount counts the visible targets. The row's weight sum becomes max(3, count), so
        // with two visible targets the sum stays 3, and with five it is 5.
        int targetCount = 0;

        // The card target appears if either the main or the sub card info is set.
        if (cardInfo != null || cardSubInfo != null) {
            cardView.setVisibility(View.VISIBLE);
            setTargetChecked(cardView, true);
            ++targetCount;
        } else {
            cardView.setVisibility(View.GONE);
        }

        if (specInfo == null) {
            specView.setVisibility(View.GONE);
        } else {
            specView.setVisibility(View.VISIBLE);
            setTargetChecked(specView, true);
            ++targetCount;
        }

        if (captureInfo == null) {
            captureView.setVisibility(View.GONE);
        } else {
            captureView.setVisibility(View.VISIBLE);
            // Capture is restored from captureChecked instead of being forced on.
            captureView.setSelected(captureChecked);
            setTargetChecked(captureView, captureChecked);
            ++targetCount;
        }

        // The form targets are shown but not checked here. Their state comes only from chooser
        // results.
        if (printerConfig == null) {
            autoView.setVisibility(View.GONE);
        } else {
            autoView.setVisibility(View.VISIBLE);
            ++targetCount;
        }

        if (mainCarrier == null) {
            normalView.setVisibility(View.GONE);
        } else {
            normalView.setVisibility(View.VISIBLE);
            ++targetCount;
        }

        ((LinearLayout) findViewById(R.id.ll_print_target)).setWeightSum(Math.max(3, targetCount));
    }

    /**
     * Returns null without a config. Otherwise it returns the choices that the auto chooser's
     * listener last stored.
     */
    public PrintChoices getPrintData() {
        if (printerConfig == null) {
            return null;
        }
        else {
            return printerConfig.getPrintChoices();
        }
    }

    public void setCaptureInfo(CableDetailCallback captureInfo) {
        this.captureInfo = captureInfo;
    }
    
    /**
     * printerConfig enables the auto-input target and is passed to the choosers and PrintJobTask.
     */
    public void setPrintInfo(PrintInfo printerConfig) {
        this.printerConfig = printerConfig;
    }

    public void setCardInfo(CardDetailDialog cardInfo) {
        this.cardInfo = cardInfo;
    }


    public void setSpecInfo(CableDetailCallback specInfo) {
        this.specInfo = specInfo;
    }

    public void setCardSubInfo(CardDetailDialog cardSubInfo) {
        this.cardSubInfo = cardSubInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The target views are looked up here, so the bindings below and later code that reads the
        // views depend on onCreate having run.
        cardView = findViewById(R.id.btn_print_target_card);
        specView = findViewById(R.id.btn_print_target_spec);
        captureView = findViewById(R.id.btn_print_target_capture);
        autoView = findViewById(R.id.btn_print_target_auto);
        normalView = findViewById(R.id.btn_print_target_normal);

        findViewById(R.id.btn_dlg_close).setOnClickListener(v -> dismiss());
        // The help dialog gets the owner activity, which is null when this dialog was built from a
        // non-Activity context.
        findViewById(R.id.btn_print_help).setOnClickListener(v -> {
            // 인쇄 설명 팝업을 띄운다.
            new PrintMoreDialog(getOwnerActivity()).show();
        });
        
        bindTargetListeners();
        bindPrintButtons();
    }

    @Override
    protected void onStart() {
        super.onStart();

        updateTargetVisibility();

        // Runs only when an earlier auto-input selection exists. The chooser's request is re-run
        // against the current config, and the result goes through the chooser's select listener,
        // so autoItems, the check mark and the summary all refresh.
        if (autoChooser != null && autoItems != null && !autoItems.isEmpty() && printerConfig != null) {
            ((PrintSellerDialog) autoChooser).setPrintInfo(printerConfig);
            autoChooser.createFormRequest(new ResultCallback() {
                @Override
                public void onResult(int requestCode, ApiResponse result) {
                    ArrayList<PrintItem> items = null;
                    // On "Y", each returned item starts at count 1 and takes the count of a
                    // previous item with the same id, so counts the user changed survive. Any
                    // other result leaves items null, which unchecks the auto target.
                    if (result.getResult().equals("Y")) {
                        items = result.getItems();
                        for (int i=0; i<items.size(); i++) {
                            items.get(i).setCount(1);
                            for (int j=0; j<autoItems.size(); j++) {
                                // An exception while comparing a pair is ignored and that pair is
                                // skipped.
                                try {
                                    if (items.get(i).getId().equals(autoItems.get(j).getId())) {
                                        // 1만 지정할 시 사용자가 장수를 수정한 것이 반영되지 않는다.
                                        items.get(i).setCount(autoItems.get(j).getCount());
                                    }
                                } catch (Exception e) {
                                    // 간혹 아이템이 없으면 에러가 난다.
                                }
                            }
                        }
                    }

                    if (autoChooser.getOnSelectListener() != null) {
                        // The chooser's current form type and print detail are passed with the
                        // refreshed items.
                        autoChooser.getOnSelectListener().onSelected(autoChooser.getSelectedFormType(), items, autoChooser.getPrintDetail());
                    }
                }
            }).execute(true, true);
        }

        // UMobi in extended mode picks the course by base fee, with the config read as an
        // Application. A fee of 43000 gives UMOBI_BASIC, and 44000 or more gives UMOBI_SIX.
        if (mainCarrier == Carrier.UMobi && extendedMode) {
            if (printerConfig != null) {
                Application application = (Application) printerConfig;
                if (application.getPlan().getBaseFee() < 44000) {
                    printType = PlanCourse.UMOBI_BASIC;
                    printerConfig.setPlanType(PlanCourse.UMOBI_BASIC);
                } else {
                    printType = PlanCourse.UMOBI_SIX;
                    printerConfig.setPlanType(PlanCourse.UMOBI_SIX);
                }
            }
        }
    }

}
