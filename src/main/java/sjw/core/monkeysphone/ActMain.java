/*
 * The main screen after login: it fills a header, a side drawer, a notice list and a payment
 * period from several server requests, and sends button taps to the comparison, consultation,
 * payment, coupon and profile flows. onCreate wires the buttons, runs one-time startup steps and
 * posts the event-banner layout until the view has been measured. onResume reloads notices, the
 * partner name, member info and payment info, but only when a member index is stored; without one
 * it hands off to the login check. Results from the payment and profile screens come back through
 * onActivityResult, which reloads the payment or member data. The paymentNotified flag keeps the
 * expiry warning from reappearing when the payment info reloads.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;

import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;
import sjw.core.monkeysphone.common.PasswordUtil;
import sjw.core.monkeysphone.common.LoginUtil;
import sjw.core.monkeysphone.util.PrefUtil;
import sjw.core.monkeysphone.model.MemberInfo;
import sjw.core.monkeysphone.model.TelecomItem;
import sjw.core.monkeysphone.dialog.PhotoZoomDialog;
import sjw.core.monkeysphone.dialog.CompareTypeDialog;
import sjw.core.monkeysphone.dialog.ItemListDialog;
import sjw.core.monkeysphone.dialog.TelecomSelectDialog;
import sjw.core.monkeysphone.dialog.AppInfoDialog;
import sjw.core.monkeysphone.dialog.InputDialog;
import sjw.core.monkeysphone.dialog.SavedConsultDialog;
import sjw.core.monkeysphone.dialog.LoginCodeDialog;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.api.VersionRequest;
import sjw.core.monkeysphone.api.BusinessNameRequest;
import sjw.core.monkeysphone.api.MemberInfoRequest;
import sjw.core.monkeysphone.api.PayCheckRequest;
import sjw.core.monkeysphone.api.NoticeListRequest;
import sjw.core.monkeysphone.api.AgreementRequest;
import sjw.core.monkeysphone.api.CouponRequest;
import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.push.AlarmReceiver;

/**
 * Holds the views that the asynchronous request callbacks update, plus activity, which the
 * anonymous listeners and requests use as their Context. activity is assigned in onCreate before
 * any helper runs.
 */
public class ActMain extends BaseActivity {
    TextView expireDayView, usernameView;
    DrawerLayout drawerLayout;
    Activity activity;

    /**
     * Request codes passed to startActivityForResult and checked in onActivityResult:
     * REQUEST_PROFILE reloads member info and REQUEST_PAY reloads the payment period.
     */
    final int REQUEST_PROFILE = 1;
    final int REQUEST_PAY = 2;
    final int REQUEST_OTHER = 3;

    // the remaining-days warning is shown only once per activity
    boolean paymentNotified = false;

    /**
     * Fetches an image message from the server and shows it full-screen. isMain picks both the
     * agreement type requested and the title, and is also passed to the zoom screen as the "check"
     * extra. A "Y" result with an empty message counts as no image, the same as a failed request,
     * and shows the no-image notice.
     */
    private void showGongsiDialog(final boolean isMain) {
        new AgreementRequest(activity, isMain ? AgreementRequest.AgreementType.MAIN : AgreementRequest.AgreementType.GONGSI) {
            @Override
            public void onResponse(int state, ApiResponse response) {
                if (response.getResult().equals("Y") && !TextUtil.isEmpty(response.getMessage())) {
                    String title = isMain ? "반갑습니다, 별빛모바일입니다!" : "공시지원금 변경 사항";
                    Intent i = PhotoZoomDialog.createIntent(activity, title, response.getMessage());
                    i.putExtra("check", isMain);
                    startActivity(i);
                } else {
                    new MessageDialog(activity).setMessage("등록된 이미지가 없습니다.").setOkListener(null).show();
                }
            }
        }.execute(true, true);
    }

    // shows the event banner only between September 2 and September 17
    private void setupEventBanner() {
        // The banner's parent is the view that gets resized and hidden, so the animation and its
        // frame disappear together.
        ImageView banner = findViewById(R.id.iv_main_event);
        View container = (View) banner.getParent();

        Calendar calStart = Calendar.getInstance();
        // Calendar months are zero-based, so month index 8 is September. Both bounds take the
        // current year from getInstance, so the window repeats every year.
        calStart.set(Calendar.MONTH, 8);
        calStart.set(Calendar.DAY_OF_MONTH, 2);
        calStart.set(Calendar.HOUR, 0);
        calStart.set(Calendar.MINUTE, 0);
        calStart.set(Calendar.SECOND, 0);

        Calendar calEnd = Calendar.getInstance();
        calEnd.set(Calendar.MONTH, 8);
        calEnd.set(Calendar.DAY_OF_MONTH, 17);
        calEnd.set(Calendar.HOUR, 0);
        calEnd.set(Calendar.MINUTE, 0);
        calEnd.set(Calendar.SECOND, 0);

        // Outside the window the container is set to GONE, so it takes no space in the layout.
        if (Calendar.getInstance().before(calStart) || Calendar.getInstance().after(calEnd)) {
            container.setVisibility(View.GONE);
        } else {
            // The banner is square, one third of the grandparent's height. This only works once
            // layout has run, which is why onCreate posts this method.
            int size = ((View) container.getParent()).getHeight() / 3;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            int margin = getResources().getDimensionPixelSize(R.dimen.all03);
            lp.setMargins(margin, margin, margin, margin);
            container.setLayoutParams(lp);

            AnimationDrawable ad = (AnimationDrawable) banner.getBackground();
            // A fade-in of 0 and a fade-out of 1000 ms give each frame change a one-second
            // crossfade where the old frame fades out.
            ad.setEnterFadeDuration(0);
            ad.setExitFadeDuration(1000);
            ad.start();
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every main and drawer button and attaches one of two shared listeners, each of
     * which branches on the tapped view's id. Each request or dialog is created when the tap
     * happens, not here.
     */
    private void setupButtons() {
        View btnPreview = findViewById(R.id.btn_main_preview);

        View btnLoginCode = findViewById(R.id.btn_main_logincode);

        View btnPay = findViewById(R.id.btn_main_pay);

        View btnCafe = findViewById(R.id.btn_main_cafe);

        View btnCompare = findViewById(R.id.btn_main_compare);
        View btnDetail = findViewById(R.id.btn_main_detail);
        View btnCable = findViewById(R.id.btn_main_cable);
        View btnLoad = findViewById(R.id.btn_main_load);
        View btnSearch = findViewById(R.id.btn_main_search);

        View btnHeaderMenu = findViewById(R.id.btn_header_menu);
        View btnDrawerNotice = findViewById(R.id.btn_drawer_notice);
        View btnDrawerTerms = findViewById(R.id.btn_drawer_terms);
        View btnDrawerInfo = findViewById(R.id.btn_drawer_appinfo);
        View btnDrawerGongsi = findViewById(R.id.btn_drawer_gongsi);
        View btnDrawerCallCenter = findViewById(R.id.btn_drawer_contact);

        View btnCouponList = findViewById(R.id.btn_drawer_coupon_list);
        View btnCouponUse = findViewById(R.id.btn_drawer_coupon_use);
        View btnProfile = findViewById(R.id.btn_drawer_profile);
        View btnLogout = findViewById(R.id.btn_drawer_logout);

        // Handles the main menu buttons. The drawer is closed first, so a tap that came through
        // while the drawer was open still leaves the screen uncovered.
        View.OnClickListener onMainMenuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                if (view.getId() == R.id.btn_main_compare || view.getId() == R.id.btn_main_detail
                        || view.getId() == R.id.btn_main_cable || view.getId() == R.id.btn_main_load || view.getId() == R.id.btn_main_search) {
                    // these menus are available to paid users only
                    PayCheckRequest.checkPayment(activity, new PayCheckRequest.PayCheckListener() {
                        // Runs the paid action for one of the gated ids. Compare, load and search
                        // have their own branches, so the final else is reached only by the detail
                        // and cable buttons.
                        private void handleMenuAction(int id) {
                            if (id == R.id.btn_main_compare) {
                                CompareTypeDialog dlg = new CompareTypeDialog(activity, new int[]{
                                        R.drawable.sbtn_comparetype_phone,
                                        R.drawable.sbtn_comparetype_spec,
                                        R.drawable.sbtn_comparetype_yogum});
                                // The listeners pair up with the three drawables by array index:
                                // phone, spec and yogum open ActCompareTotal, ActCompareSpec and
                                // ActCompareYogum, in that order.
                                dlg.setItemListeners(new View.OnClickListener[]{new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent p = new Intent(activity, ActCompareTotal.class);
                                        p.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(p);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent p = new Intent(activity, ActCompareSpec.class);
                                        p.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(p);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent p = new Intent(activity, ActCompareYogum.class);
                                        p.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(p);
                                    }
                                }}, true);
                                dlg.show();
                            } else if (id == R.id.btn_main_load) {
                                ItemListDialog dlg = new ItemListDialog(activity);
                                // The list position sets the mode used later: position 0 is the
                                // detailed phone consultation, and anything else is the cable
                                // consultation.
                                dlg.setItems(new ArrayList<>(Arrays.asList(new String[]{"상세상담 불러오기", "유선상담 불러오기"})));
                                dlg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                        // position == 0 tells the saved-consult list which kind to
                                        // show. The same position then picks the detail screen
                                        // that the selected item opens.
                                        SavedConsultDialog dlg = new SavedConsultDialog(activity, position == 0);
                                        dlg.setOnSelectListener(new SavedConsultDialog.OnSelectListener() {
                                            @Override
                                            public void onSelect(Object item) {
                                                Intent i;
                                                if (position == 0)
                                                    i = new Intent(activity, ActPhoneDetail.class);
                                                else
                                                    i = new Intent(activity, ActCableDetail.class);
                                                // The selected item is cast to TelecomItem and its
                                                // index and carriers are passed on, so the detail
                                                // screen can reload that saved consultation.
                                                TelecomItem telecomItem = (TelecomItem) item;
                                                i.putExtra("lIdx", telecomItem.getLIdx());
                                                i.putExtra("telecom", telecomItem.getTelecom());
                                                i.putExtra("subTelecom", telecomItem.getSubTelecom());
                                                startActivity(i);
                                            }
                                        });
                                        dlg.show();
                                    }
                                });
                                dlg.show();
                            } else if (id == R.id.btn_main_search) {
                                startActivity(new Intent(activity, ActSearch.class));
                            } else {
                                TelecomSelectDialog dlg = new TelecomSelectDialog(activity);
                                // Cable mode is on only for the cable button. The detail button
                                // gets the default mode.
                                dlg.setCableMode(id == R.id.btn_main_cable);
                                dlg.setListener(new TelecomSelectDialog.OnTelecomSelectListener() {
                                    @Override
                                    public void onSelect(final DialogInterface dialog, Carrier telecom, Carrier subTelecom) {
                                        if (id == R.id.btn_main_detail || id == R.id.btn_main_cable) {
                                            Intent p = null;
                                            if (id == R.id.btn_main_detail)
                                                p = new Intent(activity, ActPhoneDetail.class);
                                            else if (id == R.id.btn_main_cable)
                                                p = new Intent(activity, ActCableDetail.class);
                                            // p was set in one of the two branches above, because
                                            // this block only runs for the detail or cable id.
                                            p.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            p.putExtra("telecom", telecom);
                                            p.putExtra("subTelecom", subTelecom);
                                            startActivity(p);
                                        }
                                        // The select dialog is dismissed 500 ms after the tap
                                        // rather than at once. The try/catch absorbs any exception
                                        // that dismiss throws at that point.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    dialog.dismiss();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, 500);
                                    }
                                });
                                dlg.show();
                            }
                        }

                        @Override
                        public void onResult(boolean paid, String startDate, String endDate) {
                            if (paid) {
                                // view is the tapped button captured from the enclosing onClick,
                                // so its id picks the action after the asynchronous check
                                // completes.
                                handleMenuAction(view.getId());
                            } else {
                                Toaster.show(activity, "이용권을 구입 후 사용하실 수 있습니다.");
                                ActPayment.showPayTypeDialog(activity, REQUEST_PAY);
                            }
                        }
                    });
                } else if (view.getId() == R.id.btn_main_preview) {
                    Intent i = new Intent(activity, ActPreview.class);
                    // The preview is started for a result with REQUEST_PAY, so paying from the
                    // preview screen refreshes the shown period on return.
                    i.putExtra("_ISPAYBUTTON", true);
                    startActivityForResult(i, REQUEST_PAY);
                } else if (view.getId() == R.id.btn_main_logincode) {
                    LoginCodeDialog dlg = new LoginCodeDialog(activity);
                    dlg.setListener(new LoginCodeDialog.LoginCodeListener() {
                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                // Runs only when the login-code flow reports success, and shows
                                // the notice that this device is being logged out.
                                LoginUtil.showLoginNotice(activity, "다른 기기에서 로그인을 요청하여 현재 기기에서 로그아웃합니다.");
                            }
                        }
                    });
                    dlg.show();
                } else if (view.getId() == R.id.btn_main_pay) {
                    ActPayment.showPayTypeDialog(activity, REQUEST_PAY);
                } else if (view.getId() == R.id.btn_main_cafe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://cafe.example/starlightmobile?viewType=pc")));
                }
            }
        };
        btnPreview.setOnClickListener(onMainMenuClickListener);
        btnLoginCode.setOnClickListener(onMainMenuClickListener);
        btnCompare.setOnClickListener(onMainMenuClickListener);
        btnDetail.setOnClickListener(onMainMenuClickListener);
        btnCable.setOnClickListener(onMainMenuClickListener);
        btnPay.setOnClickListener(onMainMenuClickListener);
        btnCafe.setOnClickListener(onMainMenuClickListener);
        btnLoad.setOnClickListener(onMainMenuClickListener);
        // btnSearch is null-checked because the layout may not contain that button. Every other
        // button is assumed to exist.
        if (btnSearch != null)
            btnSearch.setOnClickListener(onMainMenuClickListener);

        // Handles the header menu button and the drawer items. Branches that show a dialog or
        // start an activity for a result return early. The rest set i and fall through to the
        // single startActivity below, so each registered id either sets i or returns.
        View.OnClickListener onClickDrawerListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.btn_header_menu) {
                    drawerLayout.openDrawer(Gravity.LEFT);
                } else {
                    Intent i = null;
                    if (view.getId() == R.id.btn_drawer_notice)
                        i = new Intent(activity, ActNotice.class);
                    else if (view.getId() == R.id.btn_drawer_terms)
                        i = new Intent(activity, ActTerms.class);
                    else if (view.getId() == R.id.btn_drawer_appinfo) {
                        new AppInfoDialog(activity).show();
                        return;
                    } else if (view.getId() == R.id.btn_drawer_gongsi) {
                        showGongsiDialog(false);
                        return;
                    } else if (view.getId() == R.id.btn_drawer_contact)
                        i = new Intent(activity, ActCallCenter.class);
                    else if (view.getId() == R.id.btn_drawer_coupon_list) {
                        // Coupon list uses REQUEST_PAY as well, so coupons applied there refresh
                        // the payment period on return.
                        startActivityForResult(new Intent(activity, ActCoupon.class), REQUEST_PAY);
                        return;
                    } else if (view.getId() == R.id.btn_drawer_coupon_use) {
                        final InputDialog dialog = new InputDialog(activity);
                        dialog.setTitle("쿠폰 등록");
                        dialog.setMessage("쿠폰 번호를 입력해주세요.");
                        dialog.setInput("", "쿠폰 번호를 입력해 주세요", InputType.TYPE_CLASS_TEXT, true, false);
                        dialog.setListener(new InputDialog.InputListener() {
                            // Wraps one coupon code in a one-element JSON array string, the format
                            // the c_num_arr parameter takes. For example, "AB-12" becomes AB12
                            // after hyphen removal, then ["AB12"].
                            private String toJsonArray(String value) {
                                JSONArray ja = new JSONArray();
                                ja.put(value);
                                return ja.toString();
                            }

                            @Override
                            public void onInput(final Dialog dlg, String[] inputs) {
                                final String cNumArr = toJsonArray(inputs[0].replace("-", ""));

                                MessageDialog confirmDialog = new MessageDialog(activity);
                                confirmDialog.setMessage("입력하신 쿠폰을 사용하시겠습니까?");
                                confirmDialog.setOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CouponRequest req = new CouponRequest(activity, CouponRequest.CouponType.COUPON_ARR_USE) {
                                            @Override
                                            public void onResponse(int state, ApiResponse response) {
                                                // The input dialog is dismissed only on success. On
                                                // failure it stays open with the server message
                                                // shown, so the code can be corrected.
                                                if (response.getResult().equals("Y")) {
                                                    Toaster.show(activity, "쿠폰 사용이 완료되었습니다.");
                                                    dlg.dismiss();
                                                } else {
                                                    new MessageDialog(activity).setMessage(response.getMessage()).setOkListener(null).show();
                                                }
                                                // Called whatever the result, so the period shown
                                                // reflects any change the coupon made.
                                                loadPaymentInfo();
                                            }
                                        };
                                        req.addParam("m_idx", PrefUtil.getMemberIdx(activity));
                                        req.addParam("c_num_arr", cNumArr);
                                        req.addParam("c_check", "N");
                                        req.execute(true, true);
                                    }
                                });
                                confirmDialog.setCancelListener(null);
                                confirmDialog.show();
                            }
                        });
                        dialog.show();
                        return;
                    } else if (view.getId() == R.id.btn_drawer_profile) {
                        final InputDialog dialog = new InputDialog(activity);
                        dialog.setTitle("비밀번호 입력");
                        dialog.setMessage("본인 확인을 위해 비밀번호를 입력해 주세요.");
                        dialog.setInputText(PrefUtil.get(activity, "mMail"));
                        dialog.setInput("", "비밀번호를 입력해 주세요.", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true, false);
                        dialog.setListener(new InputDialog.InputListener() {
                            @Override
                            public void onInput(final Dialog dlg, String[] inputs) {
                                // The typed password is passed through PasswordUtil.encrypt before
                                // being sent with the member index for the PASSWORD_CHECK request.
                                String pass = PasswordUtil.encrypt(inputs[0]);
                                MemberInfoRequest memberReq = new MemberInfoRequest(activity, MemberInfoRequest.MemberRequestType.PASSWORD_CHECK) {
                                    @Override
                                    public void onResponse(int state, ApiResponse response) {
                                        if (response.getResult().equals("Y")) {
                                            Intent i = new Intent(activity, ActProfileNew.class);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            // Started for a result with REQUEST_PROFILE, and
                                            // onActivityResult reloads member info only when the
                                            // profile screen returns RESULT_OK.
                                            startActivityForResult(i, REQUEST_PROFILE);
                                            dlg.dismiss();
                                        } else {
                                            Toaster.show(activity, response.getMessage());
                                        }
                                    }
                                };
                                memberReq.addParam("m_idx", PrefUtil.getMemberIdx(activity));
                                memberReq.addParam("pass", pass);
                                memberReq.execute(true, true);
                            }
                        });
                        dialog.show();
                        return;
                    } else if (view.getId() == R.id.btn_drawer_logout) {
                        MessageDialog messageDialog = new MessageDialog(activity);
                        messageDialog.setMessage("로그아웃하시겠습니까?");
                        messageDialog.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only clears the logged-in state through LoginUtil. Anything that
                                // follows on screen is left to that call.
                                LoginUtil.setLoggedIn(activity, false);
                            }
                        });
                        messageDialog.setCancelListener(null);
                        messageDialog.show();
                        return;
                    }
                    // Reached only by the notice, terms and contact branches, the ones that assign
                    // i without returning.
                    startActivity(i);
                }
            }
        };
        btnHeaderMenu.setOnClickListener(onClickDrawerListener);
        btnDrawerNotice.setOnClickListener(onClickDrawerListener);
        btnDrawerTerms.setOnClickListener(onClickDrawerListener);
        btnDrawerInfo.setOnClickListener(onClickDrawerListener);
        btnDrawerGongsi.setOnClickListener(onClickDrawerListener);
        btnDrawerCallCenter.setOnClickListener(onClickDrawerListener);
        btnCouponList.setOnClickListener(onClickDrawerListener);
        btnCouponUse.setOnClickListener(onClickDrawerListener);
        btnProfile.setOnClickListener(onClickDrawerListener);
        btnLogout.setOnClickListener(onClickDrawerListener);
    }

    /**
     * Only a stored value of exactly "N" skips this step. An empty value, "Y" or anything else
     * stores "Y" and shows the main image dialog, so it appears on every onCreate until "N" is
     * stored.
     */
    private void checkAgreement() {
        String agreed = PrefUtil.getAgreed(activity);
        if (!TextUtil.isEmpty(agreed) && agreed.equals("N")) {
            return;
        }
        PrefUtil.setAgreed(activity, "Y");
        showGongsiDialog(true);
    }

    /**
     * Starts the alarm through a new AlarmReceiver each time the screen is created. What the alarm
     * does is set inside AlarmReceiver.
     */
    private void startAlarm() {
        AlarmReceiver alarm = new AlarmReceiver();
        alarm.start(activity);
    }

    private void loadVersionInfo() {
        VersionRequest req = new VersionRequest(activity) {
            @Override
            public void onResponse(int state, ApiResponse response) {
                // The first list element is the server's version string. A missing or empty list,
                // or the CONNECTION_FAILED sentinel, leaves the connection-failure text in its
                // place.
                ArrayList<String> resultsList = response.getList();

                String current = "연결 실패";
                if (resultsList != null && resultsList.size() != 0 && !resultsList.get(0).equals(ApiResponse.CONNECTION_FAILED)) {
                    current = resultsList.get(0);
                }
                // Despite its name, last holds the installed version from getAppVersion, and it
                // fills the current-version view; the server value in current fills the
                // recent-version view.
                String last = getAppVersion(activity);

                ((TextView) findViewById(R.id.tv_main_version_recent)).setText("최신버전 : " + current);
                ((TextView) findViewById(R.id.tv_main_version_current)).setText("현재버전 : " + last);
            }
        };
        req.execute(true, true);
    }

    private void loadPartnerName() {
        BusinessNameRequest req = new BusinessNameRequest(activity) {
            @Override
            public void onResponse(int state, ApiResponse response) {
                String name;
                if (response.getResult().equals("Y")) {
                    name = response.getMessage();
                } else {
                    name = "당신의 비즈니스 파트너 별빛모바일";
                }
                // This is the header field from onCreate, not the drawer field that loadMemberInfo
                // shadows with a local of the same name. Any non-"Y" result shows the fixed
                // fallback text instead of the server name.
                usernameView.setText("" + name);
            }
        };
        req.execute(true, false);
    }

    private void loadMemberInfo() {
        // The local usernameView shadows the field, so this method writes to the drawer name view
        // and leaves the header name set by loadPartnerName alone.
        final TextView usernameView = findViewById(R.id.tv_drawer_username);
        final TextView phoneView = findViewById(R.id.tv_drawer_userphone);
        final TextView emailView = findViewById(R.id.tv_main_email);

        // Placeholders are set before the request, so a failed response leaves the loading text in
        // place rather than stale data.
        usernameView.setText("계정 정보 로딩중");
        phoneView.setText("");
        emailView.setText("");

        MemberInfoRequest memberReq = new MemberInfoRequest(activity, MemberInfoRequest.MemberRequestType.MEMBER_VIEW) {
            @Override
            public void onResponse(int state, ApiResponse response) {
                if (response.getResult().equals("Y")) {
                    // On success the first list element is cast to MemberInfo. Name and phone are
                    // also cached in preferences, but the email shown comes from the stored
                    // "mMail" value, not from the response.
                    MemberInfo info = (MemberInfo) response.getList().get(0);
                    PrefUtil.put(activity, "mName", info.getName());
                    PrefUtil.put(activity, "mPhone", info.getPhone());
                    usernameView.setText(info.getName());
                    phoneView.setText(PhoneNumberUtils.formatNumber(info.getPhone()));
                    emailView.setText(PrefUtil.get(activity, "mMail"));
                }
            }
        };
        memberReq.addParam("f_m_idx", PrefUtil.getMemberIdx(activity));
        memberReq.execute(true, false);
    }

    /**
     * Asks the server for the current payment period, shows it, stores the paid flag and may warn
     * about expiry. Reached from onResume, from onActivityResult for REQUEST_PAY, after a coupon
     * is used, and from the network retry. Each call first puts the querying text back.
     */
    private void loadPaymentInfo() {
        expireDayView.setText("조회중입니다");

        PayCheckRequest req = new PayCheckRequest(activity, PayCheckRequest.RequestType.PAY_CHECK) {
            @Override
            public void onResponse(int state, ApiResponse response) {
                if (response.getResult().equals("Y")) {
                    // On success, list elements 0 and 1 are the start and end dates in yyyy-MM-dd
                    // form. The hyphens become dots for display, with a tilde joining start and
                    // end.
                    String dateStart = response.getList().get(0).toString();
                    String dateEnd = response.getList().get(1).toString();

                    PrefUtil.setPaid(activity, true);

                    expireDayView.setText(dateStart.replace("-", ".") + "~" + dateEnd.replace("-", "."));

                    if (!paymentNotified) {
                        // The flag is set before the date maths, so the check runs once per
                        // activity instance even when it shows nothing.
                        paymentNotified = true;

                        Calendar calEnd = Calendar.getInstance();
                        Calendar calToday = Calendar.getInstance();

                        try {
                            // If parsing fails, calEnd keeps the current moment and is then pushed
                            // to the end of today, which gives a difference of 0.
                            calEnd.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(dateEnd));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        calToday.set(Calendar.HOUR_OF_DAY, 0);
                        calToday.set(Calendar.MINUTE, 0);
                        calToday.set(Calendar.SECOND, 0);

                        // Today is moved to its start and the end date to its last second. For an
                        // end date four days after today, the gap is 4 days plus 86399 seconds,
                        // and integer division by 86400 gives 4.
                        calEnd.set(Calendar.HOUR_OF_DAY, 23);
                        calEnd.set(Calendar.MINUTE, 59);
                        calEnd.set(Calendar.SECOND, 59);

                        long diff = (calEnd.getTimeInMillis() - calToday.getTimeInMillis()) / 1000 / 86400;

                        // Warns only when 0 to 4 whole days remain, and shows diff + 1 so the end
                        // date itself counts. Diff 4 reads as 5 days left and diff 0 as 1 day; a
                        // past end date gives a negative diff and no dialog.
                        if (diff >= 0 && diff < 5) {
                            MessageDialog dialog = new MessageDialog(activity);
                            dialog.setMessage("사용기간이" + (diff + 1) + "일 남았습니다.\n결제 후 불편함 없이 사용하시길 바랍니다.");
                            dialog.setOkListener(null);
                            dialog.show();
                            return;
                        }
                    }

                    return;
                } else {
                    // Only this exact connection-failure message offers a retry, which calls
                    // loadPaymentInfo again and returns without marking the user unpaid. Any other
                    // failure falls through and clears the paid flag.
                    if (response.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해 주세요.")) {
                        TextUtil.retryNetwork(activity, new Runnable() {
                            @Override
                            public void run() {
                                loadPaymentInfo();
                            }
                        });
                        return;
                    }
                }

                // Reached only by a non-"Y" result that is not the connection-failure message.
                // Both success paths return before this point.
                PrefUtil.setPaid(activity, false);
                expireDayView.setText("미결제 사용자입니다");
            }
        };
        req.addParam("m_idx", PrefUtil.getMemberIdx(activity));
        req.execute(true, false);
    }

    private void loadNotices() {
        // A new LinearLayoutManager is set on every call, and onResume makes that call each time
        // the screen resumes.
        final RecyclerView lv = findViewById(R.id.lv_main_notice);
        lv.setLayoutManager(new LinearLayoutManager(activity));

        NoticeListRequest req = new NoticeListRequest(activity, NoticeListRequest.NoticeType.simple_notice) {
            @Override
            public void onResponse(int state, ApiResponse response) {
                if (response.getResult().equals("Y")) {
                    // The adapter is replaced only on a "Y" result. Emptiness below is judged from
                    // the list alone, so a failed response with a null list still shows the
                    // message view.
                    lv.setAdapter(new NoticeAdapter(activity, response.getList()));
                }
                boolean empty = response.getList() == null || response.getList().size() == 0;
                String msg = response.getMessage();
                // An empty or null list shows the fixed no-notice text. Otherwise the server
                // message is set, but its view is hidden and the list is shown, so exactly one of
                // the two is visible.
                if (empty) {
                    msg = "공지사항이 없습니다.";
                }
                ((TextView) findViewById(R.id.tv_main_notice_message)).setText(msg);
                ((TextView) findViewById(R.id.tv_main_notice_message)).setVisibility(empty ? View.VISIBLE : View.GONE);
                lv.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
        };
        req.execute(true, false);
    }

    /**
     * Shows the change-password prompt only when the launching intent carries
     * LoginUtil.EXTRA_VALUE under LoginUtil.EXTRA_KEY. When the extra is missing, getStringExtra
     * returns null, the resulting exception is caught, and fromSystem stays false.
     */
    private void handlePasswordChangeIntent() {
        boolean fromSystem = false;
        try {
            fromSystem = getIntent().getStringExtra(LoginUtil.EXTRA_KEY).equals(LoginUtil.EXTRA_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fromSystem) {
            ActProfileNew.showChangeDialog(activity, "비밀번호 변경", "", "임시 비밀번호로 로그인하셨습니다.\n개인정보 보호를 위해 새로운 비밀번호를 설정해 주세요.", "(회원 정보 수정 메뉴에서도 비밀번호를 변경하실 수 있습니다.)", "변경하기", "다음에 변경하기", null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A profile result reloads member info only on RESULT_OK. A REQUEST_PAY result reloads the
        // payment period with any result code, because payment or coupon use may have happened
        // before the user backed out.
        if (requestCode == REQUEST_PROFILE && resultCode == Activity.RESULT_OK) {
            loadMemberInfo();
        } else if (requestCode == REQUEST_PAY) {
            loadPaymentInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving at once, and the activity finishes only
        // from the OK button. Cancel just closes the dialog.
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setMessage("종료하시겠습니까?");
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.setCancelListener(null);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);

        activity = this;

        // Applies keep-screen-on from the value stored at this point; the defaults for empty
        // values are written a few lines below.
        if (PrefUtil.get(activity, "mAlwaysOn").equals("Y")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        expireDayView = findViewById(R.id.tv_main_expireday);

        drawerLayout = findViewById(R.id.drawer_container);
        usernameView = findViewById(R.id.tv_header_username);
        usernameView.setSelected(true);

        // Empty push and always-on settings default to "Y". Values already stored are left as they
        // are.
        if (TextUtil.isEmpty(PrefUtil.get(activity, "mPush"))) {
            PrefUtil.put(activity, "mPush", "Y");
        }
        if (TextUtil.isEmpty(PrefUtil.get(activity, "mAlwaysOn"))) {
            PrefUtil.put(activity, "mAlwaysOn", "Y");
        }

        // Runs after the views and the activity field are set, since the listeners and requests
        // use them. Member-dependent loading waits for onResume.
        setupButtons();
        checkAgreement();
        startAlarm();
        loadVersionInfo();
        handlePasswordChangeIntent();

        // the banner size depends on the laid-out parent height
        findViewById(R.id.iv_main_event).post(new Runnable() {
            @Override
            public void run() {
                setupEventBanner();
            }
        });
    }

    /**
     * Runs on every return to this screen, so the data refreshes after child screens close. The
     * paymentNotified flag keeps the expiry dialog from repeating.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String memIdx = PrefUtil.getMemberIdx(activity);
        // With no stored member index, nothing is loaded. The login check takes over and this
        // method returns.
        if (TextUtil.isEmpty(memIdx)) {
            LoginUtil.verifyLogin(activity, true, true);
            return;
        }
        // The four loads run only after the network check calls back, and are moved onto the UI
        // thread because each touches views.
        TextUtil.checkNetwork(activity, new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadNotices();
                        loadPartnerName();
                        loadMemberInfo();
                        loadPaymentInfo();
                    }
                });
            }
        });
    }
}
