/*
 * Shows one card's details in a dialog, loaded by a CARD_VIEW request with MODE=CARD and the card
 * id, and lets the user build a discount from an option list, a month count or a typed total. The
 * numeric state lives in the tags of numText, monthText, optionText and thisPriceText, while their
 * text holds the formatted display. OK hands these values to a SubmitListener. The capture button
 * copies them into a second instance for PrintTargetDialog. An instance set up with
 * setCaptureCallbacks loads the card, widens its layout, exports the container through
 * PdfExporter, passes the files on and dismisses itself. Setters must run before show, because
 * onStart and the load response read them.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.common.CableDetailCallback;
import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.common.PdfExporter;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.api.ApiRequest;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.model.CardDetail;

/**
 * The views are created once in the constructor through setContentView, bound in onCreate and
 * filled when the card response arrives. Until then, card is an empty CardDetail placeholder.
 */
public class CardDetailDialog extends Dialog implements View.OnClickListener, CableDetailCallback {
    private TextView optionText;
    private TextView monthText;
    private TextView thisPriceText;
    private TextView numText;
    private View btnCapture;
    /**
     * Preset values copied into a capture instance by the capture button; loadCard shows them only
     * when discount is not -1.
     */
    int months;
    int thisPrice;
    /**
     * Passed to PdfExporter.setMode in captureAndSend; it stays null unless setCaptureCallbacks
     * was called.
     */
    PdfExporter.ExportMode captureConfig;
    public interface SubmitListener{
        /**
         * discount is read from numText's tag. month is parsed from monthText's text, and 24 is
         * used when the parse gives -1. thisPrice is whatever TextUtil.parseOrMinusOne returns for
         * thisPriceText's text.
         */
        void onSubmit(CardDetail.CardType cardType, String cardId, String title, int discount, String option, int month, int thisPrice);
    }

    SubmitListener submitListener;
    private CardDetail card;
    private ImageView cardImage;
    private ImageView resetButton;
    private ImageView closeButton;
    private TextView typeText;
    private TextView titleText;
    private TextView telText;
    private TextView benefitText;
    private TextView plusBenefitText;
    private TextView moneyText;
    private TextView monthlyText;
    private TextView okButton;
    private TextView cancelButton;
    public CardDetailDialog() {
        this(null,null,null,null,true);
    }

    public CardDetailDialog(Activity activity,Carrier mainCarrier, Carrier baseCarrier,String cardIdx, boolean cardMode) {
        super(activity);
        this.activity = activity;
        // The no-title feature is requested before setContentView, because Android only accepts
        // window features before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.cardId = cardIdx;
        this.cardMode = cardMode;
        this.mainCarrier = mainCarrier;
        this.baseCarrier = baseCarrier;
        // The layout is inflated here rather than in onCreate, so bindViews and
        // adjustContentHeight can find views as soon as onCreate runs.
        setContentView(R.layout.dlg_card_detail);
        WindowManager wm = getWindow().getWindowManager();
        int width = TextUtil.getScreenWidth(activity,wm);
        int screenHeight = TextUtil.getScreenHeight(activity,activity.getWindowManager());
        int h = activity.getResources().getDimensionPixelSize(R.dimen.all40);
        // The width is the screen width less all40, and the height is 95% of the screen height.
        // For example, with all40 at 120 px on a 1080 × 2000 screen, the dialog is 960 × 1900.
        dialogWidth = width - h;
        dialogHeight = (int) (screenHeight*0.95);
        getWindow().getAttributes().width = dialogWidth;
        getWindow().getAttributes().height = dialogHeight;
        // A transparent window background leaves only the layout's own drawing visible around its
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // Shrinks the text so it fits into half of the dialog width, but not below the given minimum size.
    private void fitTextSize(TextView tv,String text,int min){
        // Empty or null text clears the view and sets the text14 size without measuring. The unit
        // 1 passed to setTextSize is TypedValue.COMPLEX_UNIT_DIP.
        if(TextUtil.isEmpty(text)){
            tv.setText("");
            tv.setTextSize(1,TextUtil.scaledDimension(getWindow().getWindowManager(),activity.getResources().getDimensionPixelSize(R.dimen.text14)));
            return;
        }
        // It starts at text12, and the text is measured with the view's paint after that size has
        // been applied.
        int textSize = activity.getResources().getDimensionPixelSize(R.dimen.text12);
        tv.setTextSize(1,TextUtil.scaledDimension(getWindow().getWindowManager(),textSize));
        Rect rect = new Rect();
        Paint paint = tv.getPaint();
        paint.getTextBounds(text,0,text.length(),rect);
        int textWidth = rect.width();
        int sw = TextUtil.getScreenWidth(activity, getWindow().getWindowManager());
        int _10dp = activity.getResources().getDimensionPixelSize(R.dimen.all10);
        // The available width is half of the screen width less all40 and three all10 gaps, minus
        // all70. For example, with sw 1080, all40 120, all10 30 and all70 210: (1080−120−90)/2 =
        // 435, and 435−210 = 225.
        int div = (sw - activity.getResources().getDimensionPixelSize(R.dimen.all40) - (_10dp*3))/2;
        int finalWidth = div - activity.getResources().getDimensionPixelSize(R.dimen.all70);
        if(textWidth > finalWidth){
            // The size shrinks in proportion to the overflow. Using the example above with text12
            // at 36 px, text 300 px wide gives 225/300×36 = 27. If min is 30, then 27 < 30 and min
            // is used instead, so the text may still overflow.
            float newSize = ((float) finalWidth) / textWidth * textSize;
            if(newSize < textSize){
                // The candidate and min are both in pixels.
                if(newSize < min){
                    newSize = TextUtil.scaledDimension(getWindow().getWindowManager(),min);
                }else{
                    newSize = TextUtil.scaledDimension(getWindow().getWindowManager(),(int)newSize);
                }
            }else{
                newSize = TextUtil.scaledDimension(getWindow().getWindowManager(),textSize);
            }
            tv.setTextSize(1, newSize);
        }else{
            tv.setTextSize(1,TextUtil.scaledDimension(getWindow().getWindowManager(),textSize));
        }
        tv.setText(text);
    }

    /**
     * Requests the card asynchronously. The response replaces card, sets up the views for its type
     * and fills them. A non-"Y" result shows the server message and closes the dialog. The load
     * runnable runs only in capture mode, after everything is filled in.
     */
    private void loadCard(String idx,Runnable load){
        ApiRequest request = new ApiRequest(activity, ApiRequest.RequestType.CARD_VIEW){
            @Override
            public void onResponse(int command, ApiResponse response) {
                if(response.getResult().equals("Y")){
                    // Only the first element of the response list is used.
                    card = (CardDetail) response.getList().get(0);
                    applyCardType(card.getCardType());
                    if(!TextUtil.isEmpty(card.getImageUrl())) {
                        Picasso.get().load(card.getImageUrl()).resize(300, 200).into(cardImage);
                    }
                    // A discount other than -1 means the values were preset by the capture button.
                    // They are written back into both text and tags, so the copy matches the
                    // screen it was made from. When cardName is empty and discount is nonzero, the
                    // fixed custom label is shown instead.
                    if(discount != -1){
                        optionText.setText(TextUtil.isEmpty(CardDetailDialog.this.cardName) && discount!=0 ? "사용자 정의":CardDetailDialog.this.cardName);
                        optionText.setTag(discount);
                        monthText.setText(months +"개월");
                        monthText.setTag(months);
                        thisPriceText.setText(TextUtil.formatNumber(thisPrice+""));
                        thisPriceText.setTag(thisPrice);
                        numText.setText(TextUtil.formatNumber(discount+""));
                        numText.setTag(discount);
                    }
                    // All five header fields use text10 as their smallest size.
                    fitTextSize(typeText,card.getCardType().getLabel(),CardDetailDialog.this.activity.getResources().getDimensionPixelSize(R.dimen.text10));
                    fitTextSize(titleText,card.getTitle(),CardDetailDialog.this.activity.getResources().getDimensionPixelSize(R.dimen.text10));
                    fitTextSize(telText,card.getTel(),CardDetailDialog.this.activity.getResources().getDimensionPixelSize(R.dimen.text10));
                    fitTextSize(moneyText,card.getMoney(),CardDetailDialog.this.activity.getResources().getDimensionPixelSize(R.dimen.text10));
                    fitTextSize(monthlyText,card.getMonthly(),CardDetailDialog.this.activity.getResources().getDimensionPixelSize(R.dimen.text10));
                    benefitText.setText(card.getBenefit());
                    plusBenefitText.setText(card.getPlusBenefit());
                    // Running the runnable only after the views are filled makes the export
                    // include the loaded content.
                    if(dismissOnDone && load != null){
                        load.run();
                    }

                }else{
                    Toaster.show(CardDetailDialog.this.activity,response.getMessage());
                    CardDetailDialog.this.dismiss();
                }

            }
        };
        request.addParam("MODE","CARD");
        request.addParam("IDX",idx);
        request.execute(true, true);
    }

    /**
     * Shows a loading message and switches to capture layout. After 500 ms it exports the
     * container with captureConfig and the optional callback. The completion runnable closes the
     * message, restores the normal layout and, in capture mode, dismisses the dialog.
     */
    private void captureAndSend(String fn,PdfExporter.ExportCallback c){
        MessageDialog dlgLoading = new MessageDialog(getContext());
        dlgLoading.setMessage("화면을 캡쳐중입니다.");
        dlgLoading.show();
        setCaptureState(true);
        // The 500 ms delay gives the wrap-content layout set by setCaptureState(true) time to be laid
        // out before the container is exported.
        new Handler().postDelayed(()->{
            PdfExporter pdfExporter = new PdfExporter(activity);
            pdfExporter.setMode(captureConfig);
            if(c!=null) pdfExporter.setCallback(c);
            pdfExporter.save(fn, getContainerView(), true, new Runnable() {
                @Override
                public void run() {
                    dlgLoading.dismiss();
                    setCaptureState(false);
                    if(dismissOnDone) dismiss();

                }
            });
        },500);
    }

    /**
     * SAVECARD amounts are shown in points ("pt") and every other type in won; the same label is
     * used for the totals and for the option list.
     */
    private String unitLabel(CardDetail.CardType cardType){
        String re = "원";
        if(cardType.equals(CardDetail.CardType.SAVECARD)){
            re = "pt";
        }
        return re;
    }

    /**
     * Shown as the option text on a capture copy.
     */
    String cardName = "";
    /**
     * -1 means no preset values; setDiscount replaces it, and loadCard then restores the preset
     * fields.
     */
    int discount = -1;
    /**
     * Passed unchanged to PrintTargetDialog and to the capture copy.
     */
    boolean cardMode = true;
    /**
     * Set to true only by setCaptureCallbacks. It makes onStart capture automatically and lets
     * captureAndSend dismiss the dialog when the export is done.
     */
    boolean dismissOnDone = false;

    /**
     * Receives the exported files in the callback that onStart passes to captureAndSend.
     */
    PdfExporter.ExportCallback fileCallback = null;

    public void setMonths(int months) {
        this.months = months;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * Must be called before show, because onStart reads dismissOnDone when it builds the capture
     * runnable.
     */
    public void setCaptureCallbacks(PdfExporter.ExportMode pngMode, PdfExporter.ExportCallback fileCallback){
        this.dismissOnDone = true;
        this.captureConfig = pngMode;
        this.fileCallback = fileCallback;

    }

    /**
     * AFTERCARD hides the per-month row, the month picker and the reset button, and disables
     * numText, so only the option list sets its value. The other types keep numText editable, and
     * SAVECARD also hides the option picker and switches the titles to points.
     */
    protected void applyCardType(CardDetail.CardType cardType) {
        TextView tvThisT = (TextView) findViewById(R.id.tv_dlg_card_this_title);
        TextView tvTotalT = (TextView) findViewById(R.id.tv_dlg_card_total_title);
        TextView tvTotalW = (TextView) findViewById(R.id.tv_dlg_card_total_won);
        TextView tvOneW = (TextView) findViewById(R.id.tv_dlg_card_this_won);

        for(View v : new View[]{tvThisT,thisPriceText,tvOneW}){
            v.setVisibility(cardType.equals(CardDetail.CardType.AFTERCARD) ? View.GONE:View.VISIBLE);
        }
        int _7dp = activity.getResources().getDimensionPixelSize(R.dimen.all07);
        String totalTitle = "";
        if(cardType.equals(CardDetail.CardType.AFTERCARD)){
            resetButton.setVisibility(View.GONE);
            monthText.setVisibility(View.GONE);
            numText.setPadding(_7dp,0,_7dp,0);
            numText.setHint("0");
            numText.setEnabled(false);
            totalTitle = "월 예상 할인금액";
        }else{
            monthText.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.VISIBLE);
            numText.setEnabled(true);
            numText.setPadding(_7dp,0,activity.getResources().getDimensionPixelSize(R.dimen.all30),0);
            if(cardType.equals(CardDetail.CardType.SAVECARD)){
                optionText.setVisibility(View.GONE);
                numText.setHint("0");
                totalTitle = "총 예상 할인포인트";
                tvThisT.setText("월 예상 할인포인트");
            }else {

                numText.setHint("0");
                tvThisT.setText("월 예상 할인금액");
                totalTitle = "총 예상 할인금액";
            }
        }
        tvTotalT.setText(totalTitle);
        tvTotalW.setText(unitLabel(cardType));
        tvOneW.setText(unitLabel(cardType));
        // For editable types, every change to numText (typed, picked or reset) updates its tag,
        // and for SAVECARD it also recomputes the per-month value.
        if(!cardType.equals(CardDetail.CardType.AFTERCARD)){
            numText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String textString = editable.toString();
                    // The commas from TextUtil.formatNumber are removed before parsing, and empty
                    // text counts as 0.
                    String parsed = textString.replace(",","");
                    int parse = parsed.equals("") ? 0:Integer.parseInt(parsed);
                    numText.setTag(parse);
                    if(cardType.equals(CardDetail.CardType.SAVECARD)){
                        if(TextUtil.isEmpty(parsed) || parse == 0){
                            thisPriceText.setText("0");
                            thisPriceText.setTag(0);
                        }else{
                            // This uses integer division by the month tag, which starts at 24 in
                            // bindViews. For example, 100,000 over 24 months gives 4,166.
                            int newPrice = (parse / ((int) monthText.getTag()));
                            thisPriceText.setText(TextUtil.formatNumber((parse / ((int) monthText.getTag())) + ""));
                            thisPriceText.setTag(newPrice);
                        }
                    }
                }
            });
        }
    }


    @Override
    public void setCaptureState(boolean b) {
        btnCapture.setVisibility( b ? View.GONE:View.VISIBLE) ;
        findViewById(R.id.iv_dlg_card_re_close).setVisibility(b ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_card_detail_button).setVisibility(b ? View.GONE : View.VISIBLE);
        numText.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.all30),0,b?activity.getResources().getDimensionPixelSize(R.dimen.all05):activity.getResources().getDimensionPixelSize(R.dimen.all30),0);
        findViewById(R.id.iv_dlg_card_re_reset).setVisibility(!b ? View.VISIBLE:View.GONE);
        ViewGroup benefitGroup = (ViewGroup) findViewById(R.id.ll_card_detail_benefit);
        ScrollView sv1 = (ScrollView) findViewById(R.id.sv_card_detail_basic);
        ScrollView sv2 = (ScrollView) findViewById(R.id.sv_card_detail_additinal);
        LinearLayout.LayoutParams rootParams;
        LinearLayout.LayoutParams llParams;
        LinearLayout.LayoutParams svParams;
        LinearLayout.LayoutParams svParams2;
        if(b){
            sv1.getChildAt(0).getHeight();
            sv1.getPaddingTop();
            sv1.getPaddingBottom();
            sv2.getChildAt(0).getHeight();
            sv2.getPaddingTop();
            sv2.getPaddingBottom();
            // When b is true the content column wraps its height. Otherwise it fills the parent.
            rootParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,1f);
            llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,0f);
            svParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            svParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,0f);

        }else{
            rootParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1f);
            llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0,1f);
            svParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            svParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0,1f);
        }
        // The column that holds the benefit group gets a width weight of 1 and an all10 left
        // margin in both states.
        rootParams.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.all10),0,0,0);
        ((View) benefitGroup.getParent()).setLayoutParams(rootParams);
        benefitGroup.setLayoutParams(llParams);
        sv1.setLayoutParams(svParams);
        sv2.setLayoutParams(svParams);
        ((View) sv1.getParent()).setLayoutParams(svParams2);
        ((View) sv2.getParent()).setLayoutParams(svParams2);
        // The second child of ll_container is the content root whose height is switched here. The
        // code expects ll_container to be a LinearLayout with at least two children.
        LinearLayout v = ((LinearLayout) getContainerView());
        LinearLayout root = (LinearLayout) v.getChildAt(1);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, b ? ViewGroup.LayoutParams.WRAP_CONTENT :dialogHeight - activity.getResources().getDimensionPixelSize(R.dimen.all40)));
    }

    /**
     * Fixes the content root to dialogHeight minus all40, the same height that setCaptureState(false)
     * restores.
     */
    private void adjustContentHeight(){
        LinearLayout v = ((LinearLayout) getContainerView());
        LinearLayout root = (LinearLayout) v.getChildAt(1);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight - activity.getResources().getDimensionPixelSize(R.dimen.all40)));
    }

    private void bindViews() {
        // This placeholder keeps card non-null before the response arrives; onClick treats a null
        // card id as still loading.
        card = new CardDetail();
        cardImage = (ImageView) findViewById(R.id.iv_dlg_card_re_img);
        resetButton = (ImageView)findViewById(R.id.iv_dlg_card_re_reset);
        typeText = (TextView)findViewById(R.id.tv_dlg_card_re_type);
        titleText = (TextView)findViewById(R.id.tv_dlg_card_re_title);
        telText = (TextView)findViewById(R.id.tv_dlg_card_re_tel);
        benefitText = (TextView)findViewById(R.id.tv_dlg_card_re_benefit);
        plusBenefitText = (TextView)findViewById(R.id.tv_dlg_card_re_plus_benefit);
        moneyText = (TextView)findViewById(R.id.tv_dlg_card_re_money);
        monthlyText = (TextView)findViewById(R.id.tv_dlg_card_re_monthly);
        okButton = (TextView) findViewById(R.id.tv_dlg_card_re_ok);
        cancelButton = (TextView) findViewById(R.id.tv_dlg_card_re_cancel);
        closeButton = (ImageView) findViewById(R.id.iv_dlg_card_re_close);
        numText = (TextView)findViewById(R.id.tv_dlg_card_num);
        optionText = (TextView)findViewById(R.id.tv_dlg_card_re);
        monthText = (TextView)findViewById(R.id.tv_dlg_card_month);
        thisPriceText = (TextView)findViewById(R.id.tv_dlg_card_this_price);
        btnCapture = findViewById(R.id.btn_dlg_card_capture);

        // The tags start as Integers (0, with 24 for months) because later code casts them
        // straight to int.
        numText.setTag(0);
        monthText.setTag(24);
        optionText.setTag(0);
        numText.setTag(0);
        thisPriceText.setTag(0);
        monthText.setTag(24);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        btnCapture.setOnClickListener(this);
        optionText.setOnClickListener(this);
        monthText.setOnClickListener(this);
        numText.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    protected String timingLabel(){
        // LIGHTCARD and SAVECARD produce "before" and every other type produces "after". onStart
        // uses this as the export file name prefix, giving "beforecard" or "aftercard".
        return card.getCardType().ordinal() == CardDetail.CardType.LIGHTCARD.ordinal() || card.getCardType().ordinal() == CardDetail.CardType.SAVECARD.ordinal()  ? "before":"after";
    }

    protected Activity activity;
    String cardId;
    Carrier mainCarrier;
    Carrier baseCarrier;
    /**
     * Computed once in the constructor and reused for the fixed content height of dialogHeight
     * minus all40.
     */
    private final int dialogWidth;
    private final int dialogHeight;

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setThisPrice(int thisPrice) {
        this.thisPrice = thisPrice;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }


    @Override
    public View getContainerView() {
        return findViewById(R.id.ll_container);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_dlg_card_re_ok){
            // The tag is read as a string, so both an Integer 0 and an empty value reject the
            // submit. The dialog is dismissed after a valid submit even when no listener is set.
            String dis = numText.getTag()+"";
            if(TextUtil.isEmpty(dis) || dis.equals("0")){
                Toaster.show(activity,"할인금액이 입력되지 않았습니다.");
            }else{
                if(submitListener!=null){
                    int parsedMonth = TextUtil.parseOrMinusOne(monthText.getText().toString());
                    submitListener.onSubmit(card.getCardType(), card.getCardId(),card.getTitle(),Integer.parseInt(dis),optionText.getText().toString(),parsedMonth == -1 ? 24 : parsedMonth,TextUtil.parseOrMinusOne(thisPriceText.getText().toString()));
                }
                CardDetailDialog.this.dismiss();
            }
        }else if(view.getId() == R.id.tv_dlg_card_re_cancel || view.getId() == R.id.iv_dlg_card_re_close){
            dismiss();
        }else if(view.getId() == R.id.tv_dlg_card_re){
            // The option list is offered only after loading has set a card id. items and options
            // are read with the same index, so they are treated as parallel lists.
            if(card != null && card.getCardId() != null) {
                if(card.getItems().size() > 0){
                    ArrayList<String> labels = new ArrayList<>();
                    ArrayList<String> items = card.getItems();
                    ArrayList<String> options = card.getOptions();
                    for (int i = 0; i< items.size(); i++){
                        // Each label pairs a threshold with its option value and unit. For
                        // example, items "300000" and options "10000" produce "300,000원 이상
                        // 10,000원".
                        labels.add(TextUtil.formatNumber(items.get(i))+"원 이상 "+TextUtil.formatNumber(options.get(i))+unitLabel(card.getCardType()));

                    }
                    ItemListDialog dlg = new ItemListDialog(activity);
                    dlg.setItems(labels);
                    dlg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            String option = options.get(i);
                            optionText.setTag(option);
                            // For AFTERCARD the picked option is both the monthly discount and the
                            // total.
                            if(card.getCardType().equals(CardDetail.CardType.AFTERCARD)){
                                numText.setText(TextUtil.formatNumber(options.get(i)));
                                numText.setTag(Integer.valueOf(Integer.parseInt(option)));
                                thisPriceText.setText(TextUtil.formatNumber(options.get(i)));
                            }else {
                                int withMonth = ((int) monthText.getTag()) * Integer.parseInt(option);
                                numText.setText(TextUtil.formatNumber(withMonth + ""));
                                thisPriceText.setText(TextUtil.formatNumber(option+""));

                                // This runs after numText.setText, which has already fired the
                                // text watcher, so the tag set here overrides the one the watcher
                                // stored. The tag is the total shown (option × months).
                                numText.setTag(withMonth);

                            }
                            optionText.setText(labels.get(i));


                        }
                    });
                    dlg.show();
                }else{
                    // When the card has no option items, a message chosen by card type is shown.
                    String msg = card.getCardType().equals(CardDetail.CardType.AFTERCARD) ? "등록된 할인 정보가 없습니다." : "초기 사용가능 금액이 설정되지 않았습니다.\n직접 입력해 주세요.";
                    Toaster.show(activity,msg);
                    return;
                }
            }else{
                Toaster.show(activity,"리스트를 불러오고 있습니다. 잠시 후 다시 시도해 주세요.");
            }
        }else if(view.getId() == R.id.tv_dlg_card_month){
            // The month choices are 18, 24, 30 and 36.
            String[] monthLabels = new String[]{"18개월","24개월","30개월","36개월"};
            ItemListDialog dlg = new ItemListDialog(activity);
            dlg.setItems(new ArrayList<String>(Arrays.asList(monthLabels)));
            dlg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String now = monthLabels[i];
                    // Only the first two characters are parsed, so every entry in monthLabels must start
                    // with a two-digit month count.
                    int parsed = Integer.parseInt(now.substring(0,2));
                    monthText.setText(now);
                    int newV;
                    monthText.setTag(parsed);
                    // For SAVECARD the total stays the same and the per-month value is recomputed.
                    // For example, 240,000 over 30 months gives 8,000.
                    if(CardDetailDialog.this.card.getCardType().equals(CardDetail.CardType.SAVECARD)){
                        newV = ((int) numText.getTag()) / parsed;
                        thisPriceText.setText(TextUtil.formatNumber(newV+""));

                        thisPriceText.setTag(newV);
                    }else if(CardDetailDialog.this.card.getCardType().equals(CardDetail.CardType.LIGHTCARD) && !"0".equals(CardDetailDialog.this.optionText.getTag().toString())){
                        // optionText's tag starts as Integer 0 and becomes a String once an option
                        // is picked, so it is read through toString. For LIGHTCARD the total is
                        // option × months, for example 10,000 × 30 = 300,000.
                        // Until an option is picked the tag is "0" and a typed total is kept.
                        newV = Integer.parseInt(CardDetailDialog.this.optionText.getTag().toString());
                        numText.setText(TextUtil.formatNumber((newV * parsed)+""));
                        numText.setTag(Integer.valueOf(newV * parsed));
                        thisPriceText.setText(TextUtil.formatNumber(newV+""));
                        thisPriceText.setTag(newV);
                    }else return;


                }
            });
            dlg.show();
        }else if(view.getId() == R.id.iv_dlg_card_re_reset){
            // Setting "0" goes through the text watcher on editable types, which sets the tag to 0
            // and, for SAVECARD, the per-month value to 0.
            numText.setText("0");
        }else if(view.getId() == R.id.tv_dlg_card_num){
            NumberInputDialog numberDialog = new NumberInputDialog(this.activity,0, NumberInputDialog.InputMode.NORMAL);
            numberDialog.setListener(new NumberInputDialog.OnNumberSelectedListener() {
                @Override
                public void onNumberSelected(int number) {
                    // The formatted number is handled by the text watcher, which updates the tag
                    // and the per-month value.
                    numText.setText(TextUtil.formatNumber(number+""));
                }
            });
            numberDialog.show();
        }else if(view.getId() == R.id.btn_dlg_card_capture){
            int parsedMonth = TextUtil.parseOrMinusOne(monthText.getText().toString());
            // A new dialog for the same card is given the current option text, months, per-month
            // price and total. PrintTargetDialog receives it through setCardSubInfo for AFTERCARD
            // and AFTERCARD_MOB, and through setCardInfo otherwise.
            PrintTargetDialog printDlg = new PrintTargetDialog(this.activity,mainCarrier,baseCarrier,cardMode);
            CardDetailDialog dlg = new CardDetailDialog(this.activity,mainCarrier,baseCarrier,cardId,cardMode);
            dlg.setCardName(optionText.getText().toString());
            dlg.setMonths(parsedMonth == -1 ? 24 : parsedMonth);
            dlg.setThisPrice(TextUtil.parseOrMinusOne(thisPriceText.getText().toString()));
            if(numText != null) {
                dlg.setDiscount(Integer.parseInt(numText.getTag().toString()));
            }
            if(card.getCardType() == CardDetail.CardType.AFTERCARD || card.getCardType() == CardDetail.CardType.AFTERCARD_MOB){
                printDlg.setCardSubInfo(dlg);
            }else{
                printDlg.setCardInfo(dlg);
            }
            printDlg.show();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the content height is fixed and before onStart starts a load
        // whose response writes into them.
        bindViews();
        adjustContentHeight();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // In capture mode the runnable fixes the content height again after the views are filled.
        // After 100 ms it captures and exports, passes the files to fileCallback and dismisses the
        // dialog.
        Runnable afterLoading = null;
        if(dismissOnDone){
            afterLoading = ()->{
                adjustContentHeight();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        captureAndSend(timingLabel()+"card", new PdfExporter.ExportCallback() {
                            @Override
                            public void onExported(File... files) {
                                if(CardDetailDialog.this.fileCallback!=null) fileCallback.onExported(files);
                                CardDetailDialog.this.dismiss();
                            }
                        });
                    }
                },100);
            };
        }
        // If the card with this id is already loaded, the request is skipped and the capture runs
        // right away. Otherwise loadCard runs the capture after a successful response.
        if(card != null && this.cardId.equals(card.getCardId())){
            if(afterLoading != null) afterLoading.run();
            return;
        }else{
            loadCard(cardId,afterLoading);
        }

    }
}
