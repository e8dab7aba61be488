/*
 * Sends the code typed into a single numeric field to the server as a LOGIN_CODE member request,
 * together with this member's index, and reports the server's verdict. The request's onResponse
 * closes the dialog on success or toasts the server's message, and it notifies the listener either
 * way.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;

import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.MemberInfoRequest;
import sjw.core.monkeysphone.util.PrefUtil;
import sjw.core.monkeysphone.util.Toaster;

/**
 * Approves a sign-in of this account on another device with the code that device shows. The
 * listener hears true once the server accepted the code, and false after a refusal, which is
 * toasted and leaves the dialog open.
 */
public class LoginCodeDialog extends InputDialog {
    public interface LoginCodeListener {
        void onResult(boolean success);
    }

    private LoginCodeListener listener;

    public LoginCodeDialog(final Activity activity) {
        super(activity);
        setTitle("로그인 코드");
        setMessage("다른 기기에 표시된 로그인 코드를 입력해 주세요.");
        addInput("", "로그인 코드", InputType.TYPE_CLASS_NUMBER, true, false);
        setInputListener(new InputListener() {
            @Override
            public void onInput(final Dialog dialog, String[] values) {
                // The response handler is built anew on each OK press, so every retry sends a
                // fresh request with the current text.
                MemberInfoRequest request = new MemberInfoRequest(activity, MemberInfoRequest.MemberRequestType.LOGIN_CODE) {
                    @Override
                    public void onResponse(int code, ApiResponse response) {
                        // Only the result string "Y" counts as accepted; any other value is a
                        // refusal.
                        boolean success = response.getResult().equals("Y");
                        if (success) {
                            dialog.dismiss();
                        } else {
                            Toaster.show(activity, response.getMessage());
                        }
                        // This runs after dismiss, so a listener sees a closed dialog on success
                        // and an open one on refusal.
                        if (listener != null) listener.onResult(success);
                    }
                };
                request.addParam("m_idx", PrefUtil.getMemberIdx(activity));
                request.addParam("code", values[0]);
                request.execute(true, true);
            }
        });
    }

    public void setListener(LoginCodeListener listener) {
        this.listener = listener;
    }
}
