/*
 * Shows a transparent screen, sends a GONGSI agreement request, and on a "Y" result opens the
 * photo zoom dialog with the response image under a title built from today's date; any other
 * result shows a toast, and the activity then finishes.
 */
package sjw.core.monkeysphone.push;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import java.util.Calendar;

import sjw.core.monkeysphone.util.Toaster;
import sjw.core.monkeysphone.dialog.PhotoZoomDialog;
import sjw.core.monkeysphone.api.AgreementRequest;
import sjw.core.monkeysphone.api.ApiResponse;

public class ActAlarmPush extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A color of 0 is fully transparent, so the screen shows nothing of its own while the
        // request runs.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        super.onCreate(savedInstanceState);

        new AgreementRequest(ActAlarmPush.this, AgreementRequest.AgreementType.GONGSI){
            @Override
            public void onResult(int code, ApiResponse response) {
                if(response.getResult().equals("Y")) {
                        Calendar cal = Calendar.getInstance();
                        StringBuilder sb = new StringBuilder();
                        sb.append(cal.get(Calendar.YEAR));
                        sb.append("년 ");
                        // Calendar.MONTH starts at zero, so March reads 2 and is shown as 3.
                        sb.append(cal.get(Calendar.MONTH)+1);
                        sb.append("월 ");
                        sb.append(cal.get(Calendar.DAY_OF_MONTH));
                        sb.append("일 공시지원금 및 변경사항");
                        Intent intent = PhotoZoomDialog.createIntent(getContext(),
                                sb.toString(), response.getImageUrl(), false);
                        ActAlarmPush.this.startActivity(intent);
                }else{
                    Toaster.show(ActAlarmPush.this, "이미지를 불러올 수 없습니다.");
                }
                // This runs on both branches, so the activity closes once the result is handled.
                ActAlarmPush.this.finish();
            }
        }.request(true, false);
    }
}
