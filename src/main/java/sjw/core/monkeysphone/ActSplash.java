/*
 * Launcher activity that either forwards a returning member at once or runs a two-request sign-in.
 * A non-empty stored member index skips the layout and opens ActMain. Otherwise the login button
 * reads the fields and signIn asks for member info by m_id. The first member's id then goes to
 * checkPassword as m_idx along with the encrypted password. Only a "Y" answer there stores the
 * session and opens ActMain, flagged when the server reports a temporary password.
 */
package sjw.core.monkeysphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.MemberInfoRequest;
import sjw.core.monkeysphone.common.LoginUtil;
import sjw.core.monkeysphone.common.PasswordUtil;
import sjw.core.monkeysphone.model.MemberInfo;
import sjw.core.monkeysphone.util.PrefUtil;
import sjw.core.monkeysphone.util.TextUtil;
import sjw.core.monkeysphone.util.Toaster;

/**
 * The launcher. With a member signed in it goes straight to the main screen; otherwise it signs in
 * first: the account is looked up, then its password is checked (the server's stand-in checks the
 * accounts it stores), and the member's index and account are stored for the other screens. A
 * temporary password tells the main screen to ask for a new one.
 */
public class ActSplash extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored index is written by checkPassword, so every launch after a successful sign-in
        // takes this path and never inflates act_splash.
        if (!TextUtil.isEmpty(PrefUtil.getMemberIdx(this))) {
            goMain(false);
            return;
        }
        setContentView(R.layout.act_splash);
        findViewById(R.id.btn_splash_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the account is trimmed; the password is sent exactly as typed, surrounding
                // spaces included.
                signIn(((EditText) findViewById(R.id.et_splash_id)).getText().toString().trim(),
                        ((EditText) findViewById(R.id.et_splash_pw)).getText().toString());
            }
        });
    }

    private void signIn(final String account, final String password) {
        // Empty input ends here with a toast and no request.
        if (TextUtil.isEmpty(account) || TextUtil.isEmpty(password)) {
            Toaster.show(this, "계정과 비밀번호를 입력해 주세요.");
            return;
        }
        MemberInfoRequest request = new MemberInfoRequest(this, MemberInfoRequest.MemberRequestType.GET_MEMBER_INFO) {
            @Override
            public void onResponse(int code, ApiResponse response) {
                // A non-"Y" result or an empty member list shows the server's message. Otherwise
                // only the first member is used, and its id becomes the index sent with the
                // password check.
                if (!response.getResult().equals("Y") || response.getList().isEmpty()) {
                    Toaster.show(ActSplash.this, response.getMessage());
                    return;
                }
                checkPassword(account, ((MemberInfo) response.getList().get(0)).getId(), password);
            }
        };
        request.addParam("m_id", account);
        request.execute(true, false);
    }

    private void checkPassword(final String account, final String memberIdx, String password) {
        MemberInfoRequest request = new MemberInfoRequest(this, MemberInfoRequest.MemberRequestType.PASSWORD_CHECK) {
            @Override
            public void onResponse(int code, ApiResponse response) {
                if (!response.getResult().equals("Y")) {
                    Toaster.show(ActSplash.this, response.getMessage());
                    return;
                }
                // Writing the index here is what makes onCreate skip sign-in on the next launch.
                PrefUtil.setMemberIdx(ActSplash.this, memberIdx);
                PrefUtil.put(ActSplash.this, "mMail", account);
                LoginUtil.setLoggedIn(ActSplash.this, true);
                // A temporary password is signalled by a "Y" answer whose message equals
                // LoginUtil.EXTRA_VALUE; any other message opens ActMain normally.
                goMain(LoginUtil.EXTRA_VALUE.equals(response.getMessage()));
            }
        };
        request.addParam("m_idx", memberIdx);
        // The password leaves the device only in the form PasswordUtil.encrypt returns.
        request.addParam("pass", PasswordUtil.encrypt(password));
        request.execute(true, false);
    }

    private void goMain(boolean temporaryPassword) {
        // CLEAR_TOP together with finish() leaves no splash screen behind ActMain, so Back from
        // the main screen does not return here.
        Intent intent = new Intent(this, ActMain.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (temporaryPassword) {
            intent.putExtra(LoginUtil.EXTRA_KEY, LoginUtil.EXTRA_VALUE);
        }
        startActivity(intent);
        finish();
    }
}
