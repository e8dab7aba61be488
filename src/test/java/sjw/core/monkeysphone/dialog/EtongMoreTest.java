/*
 * Browses the carrier pages of EtongMoreDialog in Robolectric against a StubServer started per
 * test, once with the flag false for cable and once true for phone. The tests wait on the
 * adapter's item count, the category views and the content image, since all are filled from server
 * answers. One test reroutes the list endpoint to answer an image page that carries no image.
 */
package sjw.core.monkeysphone.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import sjw.core.monkeysphone.R;
import sjw.core.monkeysphone.Server;
import sjw.core.monkeysphone.Ui;
import sjw.core.monkeysphone.carrier.Carrier;
import sjw.core.monkeysphone.util.LoadingDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sjw.core.monkeysphone.dialog.PrintUi.await;
import static sjw.core.monkeysphone.dialog.PrintUi.click;

/**
 * The carrier "more" pages of the cable and phone screens, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class EtongMoreTest {
    private StubServer server;
    private final Activity activity = PrintUi.activity();

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void carrierPagesAreBrowsed() throws Exception {
        EtongMoreDialog cable = new EtongMoreDialog(activity, Carrier.SKB, Carrier.SKT, false);
        cable.show();
        // Two categories come from the server; choosing the second shows its page as a decoded
        // bitmap in the content image.
        await(() -> cable.adapter.getItemCount() == 2);
        assertEquals(2, cable.categoryLayout.getChildCount());
        click(cable.categoryLayout.getChildAt(1));
        ImageView image = (ImageView) cable.findViewById(R.id.iv_more_content);
        await(() -> image.getDrawable() instanceof BitmapDrawable && image.isShown());

        // With the phone flag and these carriers only one category comes back, listed as a single
        // titled row.
        EtongMoreDialog phone = new EtongMoreDialog(activity, Carrier.Hello, Carrier.KT, true);
        phone.show();
        await(() -> phone.adapter.getItemCount() == 1);
        assertEquals(1, phone.categoryLayout.getChildCount());
        await(() -> phone.categoryList.getChildCount() == 1);
        assertEquals("KT망 유심", Ui.text(phone.categoryList.getChildAt(0), R.id.tv_more_content_title));
    }

    @Test
    public void anImagePageWithoutItsImageShowsTheEmptyState() throws Exception {
        boolean[] answered = new boolean[1];
        // The list route answers ok with message IMG and nothing else; the flag proves the request
        // was served before the empty state is checked.
        server.route("more/list", p -> {
            answered[0] = true;
            return StubServer.Reply.ok().message("IMG");
        });
        EtongMoreDialog cable = new EtongMoreDialog(activity, Carrier.SKB, Carrier.SKT, false);
        cable.show();
        // Waiting also for the loading dialog to close makes sure the reply has been handled, not
        // just received.
        await(() -> answered[0] && !Ui.showing(LoadingDialog.class));
        assertTrue(cable.findViewById(R.id.tv_more_empty).isShown() && !cable.findViewById(R.id.iv_more_content).isShown());
    }
}
