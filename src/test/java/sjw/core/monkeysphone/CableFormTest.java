/*
 * Checks three parts of the cable screen's form on the act_detail_cable layout, each built
 * directly on a bare activity. The first part is the header: its carrier and seller labels, its
 * refresh button, and its carrier chooser. The second is the customer watcher, which reports name
 * and phone on every edit and on clear. The third is the phone-consultation link, whose stored
 * bundles are read back through a second, newly built dialog instance.
 */
package sjw.core.monkeysphone;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.dialog.TelecomSelectDialog;
import sjw.core.monkeysphone.util.PhoneData;
import sjw.core.monkeysphone.util.PhoneDataDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cable screen's form: the header with the carrier choice and the seller, the customer fields
 * reported as they change, and the link to the phone consultation.
 */
@RunWith(RobolectricTestRunner.class)
public class CableFormTest {
    /**
     * JUnit builds a new test object per test method, so every test gets its own created, started
     * and resumed activity.
     */
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    {
        // Runs after the field initializer, because instance initializers run in source order, so
        // the layout is set on the activity already built above.
        screen.setContentView(R.layout.act_detail_cable);
    }

    @Test
    public void theHeaderShowsTheCarrierAndSellerAndOpensTheWiredCarriers() {
        // The third argument is passed as false.
        HeaderBar header = new HeaderBar(screen, screen.findViewById(R.id.header), false);
        header.init();
        ArrayList<Object> events = new ArrayList<>();
        // Both listeners write to the same list, so the final list also checks their order: the
        // refresh is recorded before the carrier pick.
        header.setOnRefreshListener(() -> events.add("refresh"));
        header.setOnTelecomChangeListener((dialog, telecom, sub) -> {
            events.add(telecom);
            // Dismissing here closes the chooser once the pick is recorded.
            dialog.dismiss();
        });
        header.setTelecom(Carrier.KT);
        header.setUser("김판매", "01011112222");
        assertEquals("KT", Ui.text(screen.findViewById(R.id.header), R.id.tv_header_telecom));
        assertEquals("김판매 (01011112222)", Ui.text(screen.findViewById(R.id.header), R.id.tv_header_user));
        assertEquals("01011112222", header.getPhone());

        screen.findViewById(R.id.btn_header_refresh).performClick();
        screen.findViewById(R.id.btn_header_telecom).performClick();
        Dialog carriers = Ui.dialog();
        assertTrue(carriers instanceof TelecomSelectDialog);
        LinearLayout rows = carriers.findViewById(R.id.ll_telecom_list);
        // The chooser shows three rows, and the third (index 2) is the one the listener reports as
        // LG.
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(2).performClick();
        assertEquals("[refresh, LG]", events.toString());
    }

    @Test
    public void theCustomerIsReportedOnEveryChangeAndCleared() {
        CustomerInputWatcher watcher = new CustomerInputWatcher(screen);
        watcher.attach(screen.findViewById(R.id.ll_detail_userform));
        ArrayList<String> reported = new ArrayList<>();
        watcher.setListener((customer, phone) -> reported.add(customer + "/" + phone));
        EditText name = screen.findViewById(R.id.et_userform_customer);
        // Every edit of either field reports the current pair, and the field not yet typed reports
        // as an empty string.
        name.setText("홍길동");
        ((EditText) screen.findViewById(R.id.et_userform_customer_phone)).setText("010");
        // Two edits give two reports: the first is made before the phone field has any text.
        assertEquals("[홍길동/, 홍길동/010]", reported.toString());
        watcher.clear();
        assertEquals("", name.getText().toString());
        // After clearing, the last report has both parts empty, so it reads just the separator
        // "/".
        assertEquals("/", reported.get(reported.size() - 1));
    }

    @Test
    public void thePhoneLinkKeepsBothStatesForTheWholeAppAndShowsTheLinkedCustomer() {
        PhoneDataDialog link = new PhoneDataDialog(screen);
        Bundle cable = new Bundle();
        link.setDetailData(cable);
        // With no phone bundle set, the dialog shows its no-link message and hides the move
        // button.
        link.setPhoneData(null);
        link.show();
        assertEquals("연동된 상세상담이 없습니다.", Ui.text(link, R.id.tv_phone_data_message));
        assertEquals(View.GONE, link.findViewById(R.id.btn_phone_data_move).getVisibility());

        Bundle seller = new Bundle();
        seller.putString("bCustomer", "홍길동");
        seller.putString("bCustomerPhone", "01012345678");
        Bundle phone = new Bundle();
        phone.putBundle("bSeller", seller);
        phone.putSerializable("telecom", Carrier.SKT);
        link.setPhoneData(phone);
        // A new, separate dialog instance returns the very same cable bundle and the saved name,
        // so what the first instance set is kept beyond that instance.
        PhoneData store = new PhoneDataDialog(screen);
        assertSame(cable, store.getDetailBundle());
        assertEquals("홍길동", store.getSavedName());
        PhoneDataDialog shown = (PhoneDataDialog) store;
        shown.show();
        assertEquals("고객명: 홍길동\n연락처: 01012345678", Ui.text(shown, R.id.tv_phone_data_message));
        shown.findViewById(R.id.btn_phone_data_move).performClick();
        // The move button starts the phone detail screen, checked by the class name of the next
        // started activity.
        assertEquals(ActPhoneDetail.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        link.setPhoneData(null);
        // After the phone bundle is set to null, restore leaves no saved phone.
        link.restore();
        assertNull(link.getSavedPhone());
    }
}
