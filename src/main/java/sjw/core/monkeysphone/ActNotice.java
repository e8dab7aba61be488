/*
 * Loads the simple notices once when the screen is created and shows them in a vertical
 * RecyclerView through NoticeAdapter. When the request fails or returns nothing, the list is
 * swapped for a fixed message.
 */
package sjw.core.monkeysphone;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import sjw.core.monkeysphone.api.ApiResponse;
import sjw.core.monkeysphone.api.NoticeListRequest;

/**
 * The notices, one a line, or "공지사항이 없습니다." when there is none.
 */
public class ActNotice extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_notice);
        findViewById(R.id.btn_dlg_close).setOnClickListener(v -> finish());
        final RecyclerView list = findViewById(R.id.lv_notice);
        list.setLayoutManager(new LinearLayoutManager(this));
        new NoticeListRequest(this, NoticeListRequest.NoticeType.simple_notice) {
            @Override
            public void onResponse(int code, ApiResponse response) {
                // A failed result counts as empty whatever list came with it, so the message is
                // shown rather than rows; the adapter is still given the response's list.
                boolean empty = !response.getResult().equals("Y") || response.getList().isEmpty();
                list.setAdapter(new NoticeAdapter(ActNotice.this, response.getList()));
                TextView message = findViewById(R.id.tv_notice_message);
                message.setText("공지사항이 없습니다.");
                message.setVisibility(empty ? View.VISIBLE : View.GONE);
                // The list and the message are toggled together, so exactly one of them is
                // visible.
                list.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
        }.execute(true, false);
    }
}
