/*
 * Fills the form from the saved mMail, mName and mPhone preferences and checks the name and the
 * digits of the phone. It then sends an update with the member index. Only a Y result writes the
 * new name and phone back, so the stored profile matches what the server accepted. The static
 * showChangeDialog builds a password-change prompt that opens this form by default.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.MemberInfoRequest;
import sjw.core.monkeysphone.common.PasswordUtil;
import sjw.core.monkeysphone.util.MessageDialog;
import sjw.core.monkeysphone.util.PrefUtil;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;

/**
 * The member's account, name and phone, and a new password when one is typed. A save that the
 * server accepts is kept in the preferences and closes the screen with RESULT_OK.
 */
public class ActProfileNew extends BaseActivity {

    /**
     * Asks the member to change the password: the title, sub-title, message and note are shown one
     * a line; the OK button runs onChange, or opens this screen when it is null.
     */
    public static void showChangeDialog(final Activity activity, String title, String sub, String message, String note,
                                        String okText, String cancelText, final Runnable onChange) {
        // Blank parts are skipped and the rest are joined by newlines: a title and a note with an
        // empty sub-title and message give two lines.
        StringBuilder text = new StringBuilder();
        for (String line : new String[]{title, sub, message, note}) {
            if (TextUtil.isEmpty(line)) continue;
            text.append(text.length() > 0 ? "\n" : "").append(line);
        }
        // The OK action falls back to opening this screen only when no onChange is given.
        MessageDialog dialog = new MessageDialog(activity).setMessage(text).setOkListener(v -> {
            if (onChange != null) onChange.run();
            else activity.startActivity(new Intent(activity, ActProfileNew.class));
        }).setCancelListener(null);
        ((Button) dialog.findViewById(R.id.btn_message_ok)).setText(okText);
        ((Button) dialog.findViewById(R.id.btn_message_cancel)).setText(cancelText);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_profile);
        ((TextView) findViewById(R.id.tv_profile_mail)).setText(PrefUtil.get(this, "mMail"));
        ((EditText) findViewById(R.id.et_profile_name)).setText(PrefUtil.get(this, "mName"));
        ((EditText) findViewById(R.id.et_profile_phone)).setText(PrefUtil.get(this, "mPhone"));
        findViewById(R.id.btn_dlg_close).setOnClickListener(v -> finish());
        findViewById(R.id.btn_profile_save).setOnClickListener(v -> save());
    }

    private void save() {
        final String name = ((EditText) findViewById(R.id.et_profile_name)).getText().toString().trim();
        // Every non-digit is dropped, so "010-1234-5678" is sent and stored as 01012345678; input
        // made only of symbols becomes empty and fails the check below.
        final String phone = ((EditText) findViewById(R.id.et_profile_phone)).getText().toString().replaceAll("[^0-9]", "");
        // The password is not trimmed, so spaces count. An empty field sends no pass parameter,
        // which leaves the password out of the update.
        String pass = ((EditText) findViewById(R.id.et_profile_pass)).getText().toString();
        if (TextUtil.isEmpty(name) || TextUtil.isEmpty(phone)) {
            Toaster.show(this, "이름과 휴대폰 번호를 입력해 주세요.");
            return;
        }
        MemberInfoRequest request = new MemberInfoRequest(this, MemberInfoRequest.MemberRequestType.MEMBER_UPDATE) {
            @Override
            public void onResponse(int code, ApiResponse response) {
                if (response.getResult().equals("Y")) {
                    // These are the same values that were sent, so the preferences keep the
                    // digits-only phone.
                    PrefUtil.put(ActProfileNew.this, "mName", name);
                    PrefUtil.put(ActProfileNew.this, "mPhone", phone);
                    Toaster.show(ActProfileNew.this, "회원 정보가 수정되었습니다.");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toaster.show(ActProfileNew.this, response.getMessage());
                }
            }
        };
        request.addParam("m_idx", PrefUtil.getMemberIdx(this));
        request.addParam("name", name);
        request.addParam("phone", phone);
        // The password is sent only after PasswordUtil.encrypt and is never sent as typed.
        if (!TextUtil.isEmpty(pass)) request.addParam("pass", PasswordUtil.encrypt(pass));
        request.execute(true, true);
    }
}
