/*
 * Shows a server-issued payment web page for selected members, or for a coupon purchase, and
 * registers the payment with the server once the page reaches a success address. onCreate reads
 * the goods, price, period, member list and coupon flag from the launching Intent and builds the
 * success and fail URLs. It then sets up the WebView and calls loadPaymentPage, which asks the
 * server for the page URL and loads it. The WebViewClient checks each page start: a success URL
 * calls requestPayment, and a fail URL closes the screen. All later callbacks read the fields
 * filled in onCreate, so onCreate must finish filling them before loadPaymentPage runs.
 */
package sjw.core.monkeysphone;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.PrefUtil;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;
import sjw.core.monkeysphone.util.UrlBuilder;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.PayCheckRequest;
import sjw.core.monkeysphone.model.MemberInfo2;

public class ActPaymentWeb extends Activity {
    Activity activity;
    TextView messageView;
    ProgressBar progressBar;

    /**
     * Members being paid for: the first is sent under the bare member key and each later one under
     * that key plus its 1-based position.
     */
    MemberInfo2[] users;
    /**
     * Period parts from the Intent; in coupon mode expireMonth is also sent as the coupon count
     * and shown in the success message.
     */
    int expireYear;
    int expireMonth;
    int expireDay;
    int goodsPrice;
    String goodsName;
    /**
     * The "#" values hold only until onCreate replaces them with base URL plus resource path; the
     * WebViewClient matches page URLs against them by substring.
     */
    String successUrl = "#";
    String failUrl = "#";
    /**
     * Chooses the request type and parameter set in both loadPaymentPage and requestPayment.
     */
    boolean couponMode = false;

    String successCouponUrl = "#";
    String failCouponUrl = "#";

    /**
     * Starts from the member's current expiry in yyyy-MM-dd form and adds years, then months, then
     * days minus one, then five days for every user beyond the first. For example, with 0 years, 1
     * month, 1 day and three users, the result is the current expiry plus one month plus 0 + 10
     * days. userCount is the total member count, so every member gets the same extension.
     */
    private String computeExpiry(int userCount, String currentExpire){
        Calendar c = Calendar.getInstance();
        try {
            c.setTime( new SimpleDateFormat("yyyy-MM-dd").parse(currentExpire) );
        } catch(ParseException e) {
            e.printStackTrace();
        }
        // Calendar.add applies each field in turn, so adding months to a day past the target
        // month's end clamps to that month's last day before the day fields are added.
        c.add(Calendar.YEAR, expireYear);
        c.add(Calendar.MONTH, expireMonth);
        c.add(Calendar.DAY_OF_MONTH, expireDay-1);

        // 추가 사용자 1명당 5일씩 연장
        c.add(Calendar.DAY_OF_MONTH, (userCount-1)*5);

        // Output uses the same pattern as the parsed input, so it can be fed back in.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
    /**
     * The null check matters because finish() calls this, and onCreate can finish before
     * progressBar is assigned. Hiding also resets progress to 0, so the next page shows from
     * empty.
     */
    private void setProgressVisible(boolean isVisible){
        if( progressBar!=null ) {
            progressBar.setVisibility( isVisible?View.VISIBLE:View.GONE );
            if(!isVisible)
                progressBar.setProgress(0);
        }
    }
    /**
     * The server reply is used directly as the page address, so both a "Y" result and non-empty
     * data are required before it is loaded.
     */
    private void loadPaymentPage(){
        PayCheckRequest.RequestType reqType = PayCheckRequest.RequestType.URL_VIEW;
        if( couponMode ) {
            reqType = PayCheckRequest.RequestType.URL_VIEW_COUPON;
        }

        PayCheckRequest request = new PayCheckRequest(activity, reqType){
            @Override
            public void onResult(int mode, ApiResponse apiResponse) {
                boolean isError = true;
                if( apiResponse.getResult().equals("Y") && !TextUtil.isEmpty(apiResponse.getData())) {
                    isError = false;
                }
                if( isError ){
                    // On failure the reply data is shown after the message; the dialog can't be
                    // cancelled, so its OK button, which closes the screen, is the only way out.
                    MessageDialog msg = new MessageDialog(activity);
                    msg.setMessage("결제 페이지를 불러올 수 없습니다."+ apiResponse.getData());
                    msg.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    msg.setCancelable(false);
                    msg.show();
                } else {
                    setProgressVisible(false);
                    webView.loadUrl(apiResponse.getData());
                }
            }
        };

        // For example, with three users and a member key K, the params are K, K2 and K3.
        for(int i=0; i<users.length; i++)
            request.addParam(getResources().getString(R.string.key_pay_member)+ (i==0?"":(i+1)), users[i].getId());
        request.addParam(getResources().getString(R.string.key_pay_goods), goodsName);
        request.addParam(getResources().getString(R.string.key_pay_price), goodsPrice+"");

        if( couponMode ) {
            // Only coupon mode sends a count, taken from expireMonth.
            request.addParam(getResources().getString(R.string.key_pay_count), expireMonth+"");
        }

        request.execute(true, true);
    }

    WebView webView;
    @TargetApi(21)
    private void initWebView(){
        // Must run after setContentView in onCreate, since it looks up the WebView from the
        // inflated layout.
        webView = (WebView) findViewById(R.id.wv_pay);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.getSettings().getBuiltInZoomControls();
        webView.getSettings().setSupportZoom(true);
        // Mixed-content mode and third-party cookie settings exist only from API 21, hence the
        // version guard and the TargetApi annotation on this method.
        if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager cM = CookieManager.getInstance();
            cM.setAcceptCookie(true);
            cM.setAcceptThirdPartyCookies(webView, true);
        }

        webView.setWebViewClient(new WebViewClient() {

            private boolean isSuccessUrl(String url){
                String successUrl2 = toHttpUrl(successUrl);
                String successCouponUrl2 = toHttpUrl(successCouponUrl);
                if( url.contains(successUrl2)  || url.contains(successUrl)  ||
                    url.contains(successCouponUrl2) || url.contains(successCouponUrl)
                  )
                   return true;
                return false;
            }
            private boolean isFailUrl(String url) {
                String failUrl2 = toHttpUrl(failUrl);
                String failCouponUrl2 = toHttpUrl(failCouponUrl);
                if( url.contains(failUrl) || url.contains(failCouponUrl) || url.contains(failUrl2) || url.contains(failCouponUrl2) )
                    return true;
                return false;
            }
            private String toHttpUrl(String originUrl){
                if( originUrl.contains("https://"))
                    return originUrl.replace("https://", "http://");
                return originUrl;
            }

            // Handles two payment-app schemes by opening their store listing. Returning false lets
            // the caller fall back to the package named in the intent URL.
            protected boolean handleAppScheme(String scheme) {
                if ("ispmobile".equalsIgnoreCase(scheme)) { // ISP 결제 모듈
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kvp.jjy.MispAndroid320")));
                    return true;
                }

                if ("kftc-bankpay".equalsIgnoreCase( scheme )) { // 계좌이체 결제 모듈
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kftc.bankpay.android")));
                    return true;
                }

                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only non-web schemes leave the WebView. http, https and javascript URLs return
                // false so the WebView loads them itself.
                if(!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("javascript:")) {
                    Intent intent = null;
                    try {
                        // URI_INTENT_SCHEME lets "intent:" URLs parse. Only their data string is
                        // reused, in a plain VIEW intent, so any component or extras in the URL
                        // are not passed on.
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        Uri uri = Uri.parse(intent.getDataString());
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        return true;
                    } catch (URISyntaxException ex) {
                        Toaster.show(activity, "URI의 형식이 올바르지 않습니다.");
                        return false;
                    } catch (ActivityNotFoundException e) {
                        // 앱이 설치되어 있지 않으면 마켓으로 연결
                        if(intent == null) {
                            return false;
                        }

                        // When no installed app can take the URL, the two known payment schemes go
                        // to their store pages first; otherwise the intent's own package is used,
                        // and false is returned if it names none.
                        if(handleAppScheme(intent.getScheme())){
                            return true;
                        }

                        String packageName = intent.getPackage();
                        if (packageName != null) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ packageName)));
                            return true;
                        }
                        return false;
                    }
                }
                return false;
            };
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Checking on page start rather than finish starts payment registration as soon as
                // the redirect begins. Success is tested before fail, so a URL matching both
                // counts as success.
                super.onPageStarted(view, url, favicon);
                setProgressVisible(true);
                if( isSuccessUrl(url) ) {
                    requestPayment();
                } else if( isFailUrl(url) ) {
                    finish();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error for a page ends in a dialog whose only action closes the screen.
                MessageDialog msg = new MessageDialog(activity);
                msg.setMessage("페이지를 불러올 수 없습니다. "+ "에러 코드 "+ errorCode
                        + (TextUtil.isEmpty(description)?"":"("+ description+")")
                );

                msg.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                msg.setCancelable(false);
                msg.show();
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           final SslErrorHandler handler, SslError error) {
                // Codes outside the listed cases get only the general first line and the closing
                // question.
                String message = "사이트의 보안 인증서에 문제가 있습니다;";
                switch (error.getPrimaryError()) {
                    case SslError.SSL_NOTYETVALID:
                        message += "\n 인증서가 아직 유효하지 않습니다."; break;
                    case SslError.SSL_EXPIRED:
                        message += "\n 인증서가 만료되었습니다."; break;
                    case SslError.SSL_IDMISMATCH:
                        message += "\n 인증서의 서명이 일치하지 않습니다."; break;
                    case SslError.SSL_UNTRUSTED:
                        message += "\n 신뢰할 수 있는 인증 기관에서 발급한 인증기관이 아닙니다."; break;
                    case SslError.SSL_DATE_INVALID:
                        message += "\n 인증서의 날짜가 유효하지 않습니다."; break;
                }
                message += "\n계속하시겠습니까?";

                MessageDialog msg = new MessageDialog(activity);
                msg.setMessage(message);
                // The load is held until the user picks: OK lets it continue, and cancel stops it.
                msg.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.proceed();
                    }
                });
                msg.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.cancel();
                    }
                });
                msg.show();
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown only between 0 and 100 exclusive. progressBar is assigned in
                // onCreate before loadPaymentPage starts any page, so it is set by the time this
                // runs.
                progressBar.setProgress(newProgress);
                setProgressVisible(newProgress>0 && newProgress<100);
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the anonymous listeners and requests, which need the Activity as context.
        activity = this;

        setContentView(R.layout.act_payweb);

        // Built once here. isSuccessUrl and isFailUrl compare every page start against these four
        // values.
        successUrl = UrlBuilder.getBaseUrl(activity)+ getResources().getString(R.string.url_payweb_success);
        successCouponUrl = UrlBuilder.getBaseUrl(activity) + getResources().getString(R.string.url_payweb_success_coupon);
        failUrl = UrlBuilder.getBaseUrl(activity)+ getResources().getString(R.string.url_payweb_fail);
        failCouponUrl = UrlBuilder.getBaseUrl(activity) + getResources().getString(R.string.url_payweb_fail_coupon);

        messageView = (TextView) findViewById(R.id.tv_pay_message);
        messageView.setVisibility(View.GONE);

        goodsName = getIntent().getStringExtra("payGoodsName");
        goodsPrice = getIntent().getIntExtra("payGoodsPrice", 0);
        expireYear = getIntent().getIntExtra("payExpireYear", 0);
        expireMonth = getIntent().getIntExtra("payExpireMonth", 0);
        expireDay = getIntent().getIntExtra("payExpireDay", 0);
        // Each array element must be a MemberInfo2, since they are cast one by one.
        Parcelable[] arr = getIntent().getParcelableArrayExtra("payUserList");
        users  = new MemberInfo2[arr.length];
        for(int i=0; i<arr.length; i++)
            users[i] = (MemberInfo2)arr[i];

        // An all-zero period is rejected before the WebView and progress bar are set up;
        // setProgressVisible's null check covers this early finish.
        if( expireYear==0 && expireMonth==0 && expireDay==0){
            Toaster.show(activity, "기간이 설정되지 않았습니다.");
            finish();
            return;
        }
        couponMode =  getIntent().getBooleanExtra("isCouponMode", false);

        initWebView();

        // Assigned before loadPaymentPage so that the chrome client's progress callbacks find it.
        progressBar = (ProgressBar)findViewById(R.id.progress_payweb);

        findViewById(R.id.btn_dlg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        // Called last so that the URLs, users, period and coupon flag are all set before any page
        // loads.
        loadPaymentPage();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history; only on the first page does it ask to
        // close.
        if( webView.canGoBack() ) {
            webView.goBack();
            return;
        }

        confirmExit();
    }

    /**
     * Confirming only calls finish, so the caller keeps the Activity default result of
     * RESULT_CANCELED and no refresh flag is set.
     */
    private void confirmExit(){
        MessageDialog msg = new MessageDialog(activity);
        msg.setMessage("현재 창을 닫으시겠습니까?\n구매 완료 전 창을 닫으면 예상치 못한 문제가 발생할 수 있습니다.");
        msg.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        msg.setCancelListener(null);
        msg.setCancelable(false);
        msg.show();
    }

    protected void requestPayment() {
        setProgressVisible(true);

        ArrayList<String> servers = new ArrayList<String>();
        ArrayList<String> expires = new ArrayList<String>();
        for(int i=0; i<users.length; i++) {
            String newExpiry = computeExpiry(users.length, users[i].getExpireDate());
            expires.add(  newExpiry );
            servers.add(  users[i].getExpireDate() );
        }

        // PAY_UPDATE extends member expiry; coupon mode uses PAY_COUPON with a different parameter
        // set below.
        PayCheckRequest.RequestType reqType = PayCheckRequest.RequestType.PAY_UPDATE;
        if( couponMode ) {
            reqType  = PayCheckRequest.RequestType.PAY_COUPON;
        }
        PayCheckRequest request = new PayCheckRequest(activity, reqType) {
            @Override
            public void onResult(int mode, ApiResponse apiResponse) {
                MessageDialog msg;
                if(apiResponse.getResult().equals("Y")) {
                    msg = new MessageDialog(activity);
                    msg.setCancelable(false);

                    if( couponMode ){
                        msg.setMessage("쿠폰 "+expireMonth+"장이 발급되었습니다.\n 메인화면 좌측 메뉴에서 ‘내쿠폰함’을 확인해 주세요");
                    } else {
                        msg.setMessage("결제가 완료되었습니다.\n결제한 상품 : " + goodsName
                                 + "\n결제 금액 : " + TextUtil.formatNumber(goodsPrice + "") + "원");
                    }
                    msg.setOkListener((View.OnClickListener) null);
                    // The refresh flag and RESULT_OK are set on dismiss, so they apply however the
                    // success dialog closes.
                    msg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            PrefUtil.setNeedRefresh(activity, true);
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
                } else {
                    msg = new MessageDialog(activity);
                    msg.setMessage("결제 정보 등록에 실패하였습니다.\n다시 시도하시겠습니까?");
                    msg.setOkListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            // Retrying rebuilds the whole request from the same fields. This can
                            // repeat until the server returns "Y" or the user cancels.
                            requestPayment();
                        }
                    });
                    msg.setCancelListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            MessageDialog msg = new MessageDialog(activity);
                            msg.setCancelable(false);
                            msg.setMessage(  "결제 정보 등록 실패. 고객센터로 문의해 주세요.")
                                    .setOkListener(new View.OnClickListener(){
                                        @Override
                                        public void onClick(View v) {
                                            // Giving up also returns RESULT_OK, but without
                                            // setting the refresh flag that success sets.
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    });
                    msg.setCancelable(false);
                }
                msg.show();
            }
        };

        // Coupon mode sends the logged-in member id from preferences instead of the users list.
        // Normal mode sends every user under numbered keys, plus month, day and the expiry-update
        // flag.
        if( couponMode ){
            request.addParam(getResources().getString(R.string.key_pay_member), PrefUtil.getMemberId(activity) );
            request.addParam(getResources().getString(R.string.key_pay_count_coupon), expireMonth+"");
        } else {
            for (int i = 0; i < users.length; i++)
                request.addParam(getResources().getString(R.string.key_pay_member) + (i == 0 ? "" : (i + 1)), users[i].getId());
            request.addParam(getResources().getString(R.string.key_pay_month), expireMonth+"");
            request.addParam(getResources().getString(R.string.key_pay_day), expireDay+"");
            request.addParam("m_expire_update", "Y");
        }

        request.execute(true, true);

    }

    @Override
    public void finish() {
        // Every exit path ends here, so the progress bar is always hidden before the screen
        // closes.
        setProgressVisible(false);
        super.finish();
    }
}
