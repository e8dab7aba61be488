/*
 * Tests BaseRequest against the stub server through a small subclass that asks for the wired
 * product list. The subclass collects replies, and send waits until the first one arrives. It
 * checks parameter sending and item mapping, failure on a stopped server or unknown path, and how
 * the base URL comes from the preference.
 */
package sjw.core.monkeysphone.api;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import server.StubServer;
import sjw.core.monkeysphone.Server;
import sjw.core.monkeysphone.model.CableItem;
import sjw.core.monkeysphone.model.CableType;
import sjw.core.monkeysphone.model.PlanOption;
import sjw.core.monkeysphone.util.AppConfig;
import sjw.core.monkeysphone.util.PrefUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Each test starts its own server, so stopping it in one test leaves the others unaffected.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled only by ListRequest.onResult; send returns the first entry, so each test must send
     * exactly one request.
     */
    private final ArrayList<ApiResponse> replies = new ArrayList<>();

    /**
     * The wired product list, as the cable screens ask for it.
     */
    private class ListRequest extends BaseRequest {
        ListRequest() {
            super(context);
        }

        @Override
        protected String getPath() {
            return "cable/list";
        }

        @Override
        protected Class<?> getItemClass() {
            return CableItem.class;
        }

        @Override
        public void onResult(int code, ApiResponse response) {
            // Fails if the reply is delivered off the main looper, which is the thread
            // Server.await idles.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            replies.add(response);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ApiResponse send(BaseRequest request) throws Exception {
        request.execute(false, false);
        Server.await(() -> !replies.isEmpty());
        return replies.get(0);
    }

    @Test
    public void sendsParametersAndBuildsTheItemClass() throws Exception {
        ListRequest request = new ListRequest();
        request.addParam("ETONG", "KT");
        request.addParam("TYPE", "TV");
        // TYPE is given twice, first with addParam and then with put; the assertions below expect
        // NET products.
        request.put("TYPE", CableType.NET.name());
        ApiResponse response = send(request);

        assertEquals("Y", response.getResult());
        assertEquals(2, response.getList().size());
        CableItem item = (CableItem) response.getItems().get(0);
        assertEquals("인터넷 슬림", item.getName());
        assertEquals(CableType.NET, item.getType());
        // The same item carries a separate price for each plan option.
        assertEquals(22000, item.getPriceFor(PlanOption.OPTION_NET_TV));
        assertEquals(25300, item.getPriceFor(PlanOption.OPTION_NET_GIGA));
    }

    @Test
    public void aClosedServerGivesTheConnectionFailure() throws Exception {
        // Stopping the server first makes the request fail to connect; the reply must still
        // arrive, with result N, the fixed message and an empty list.
        server.stop();
        ApiResponse response = send(new ListRequest());
        assertEquals("N", response.getResult());
        assertEquals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해 주세요.", response.getMessage());
        assertTrue(response.getList().isEmpty());
    }

    @Test
    public void anUnknownPathIsAFailureToo() throws Exception {
        ApiResponse response = send(new ListRequest() {
            @Override
            protected String getPath() {
                return "no/such";
            }
        });
        // An unknown path yields the same message as a refused connection.
        assertEquals(ApiResponse.CONNECTION_FAILED, response.getMessage());
    }

    @Test
    public void theBaseUrlIsTheSettingElseTheResource() {
        assertEquals(server.getUrl(), AppConfig.getApiUrl(context));
        // An empty setting counts as unset, so the URL falls back to the built-in default.
        PrefUtil.putString(context, AppConfig.KEY_SERVER_URL, "");
        assertEquals("http://127.0.0.1:8080/", AppConfig.getApiUrl(context));
    }
}
