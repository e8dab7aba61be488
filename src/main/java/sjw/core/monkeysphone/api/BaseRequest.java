/*
 * Sends a form-encoded POST to getUrl and turns the JSON reply into an ApiResponse whose list
 * items Gson builds as getItemClass. execute moves to the main thread to show an optional loading
 * dialog, does the network work on a new thread, then posts back to the main thread to dismiss the
 * dialog and call onResponse. By default onResponse forwards to onResult. Subclasses supply
 * getPath and may override getUrl, getItemClass, onResponse or onResult; parameters must be added
 * before execute.
 */
package sjw.core.monkeysphone.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import sjw.core.monkeysphone.util.AppConfig;
import sjw.core.monkeysphone.util.LoadingDialog;

/**
 * Base of every request: POSTs its parameters, form-encoded, to the server's base URL plus its
 * path, and answers once on the main thread, also when the connection fails.
 */
public abstract class BaseRequest {
    /**
     * One Gson instance shared by all requests.
     */
    private static final Gson GSON = new Gson();

    private final Context context;
    /**
     * A LinkedHashMap keeps the parameters in insertion order in the body.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * A later value for the same name replaces the earlier one.
     */
    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public void put(String name, String value) {
        addParam(name, value);
    }

    /**
     * Sends the request. showLoading shows a spinner over an activity while it runs; cancelable
     * lets back close that spinner, which drops the reply.
     */
    public void execute(final boolean showLoading, final boolean cancelable) {
        final Handler main = new Handler(Looper.getMainLooper());
        // URL and item class are read on the calling thread before any thread switch, so subclass
        // getters run there.
        final String url = getUrl();
        final Class<?> itemClass = getItemClass();
        Runnable start = () -> {
            // One-element arrays let the lambdas share the dialog and the dropped flag; both are
            // touched only on the main thread.
            final LoadingDialog[] loading = new LoadingDialog[1];
            final boolean[] dropped = new boolean[1];
            // No dialog is shown for a non-Activity context or a finishing Activity; the request
            // still runs.
            if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
                loading[0] = new LoadingDialog(context);
                loading[0].setCancelable(cancelable);
                // Cancelling only sets dropped, so the network call keeps running and its reply is
                // discarded.
                loading[0].setOnCancelListener(d -> dropped[0] = true);
                loading[0].show();
            }
            new Thread(() -> {
                // Stays -1 if send throws before a status is read.
                final int[] code = new int[]{-1};
                ApiResponse response;
                try {
                    response = send(url, itemClass, code);
                } catch (Exception e) {
                    response = ApiResponse.failure();
                }
                final ApiResponse reply = response;
                main.post(() -> {
                    // The isShowing check skips a dialog that cancel has already closed.
                    if (loading[0] != null && loading[0].isShowing()) {
                        loading[0].dismiss();
                    }
                    if (!dropped[0]) {
                        onResponse(code[0], reply);
                    }
                });
            }).start();
        };
        // Runs directly when already on the main thread and posts otherwise, so the dialog is
        // always created on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            main.post(start);
        }
    }

    public void request(boolean showLoading, boolean cancelable) {
        execute(showLoading, cancelable);
    }

    private ApiResponse send(String url, Class<?> itemClass, int[] code) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Pairs are joined with & and a null value is sent as empty. For example, MODE=MAIN
            // and m_idx=7 give MODE=MAIN&m_idx=7.
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Allows 10 s to connect and 30 s to read.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        code[0] = connection.getResponseCode();
        // Any status other than 200 gives the failure reply, while code keeps the real status for
        // onResponse.
        if (code[0] != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            return ApiResponse.failure();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            // Copies the body in 8 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        connection.disconnect();
        // The whole body is decoded as UTF-8 and must be a JSON object; otherwise parsing throws
        // and execute substitutes the failure reply.
        JsonObject json = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        ArrayList list = new ArrayList();
        // A missing or non-array list leaves the list empty.
        if (json.has("list") && json.get("list").isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray("list")) {
                // For String items, primitives are taken as their text; objects, and every other
                // item class, go through Gson.
                list.add(itemClass == String.class && element.isJsonPrimitive()
                        ? element.getAsString() : GSON.fromJson(element, itemClass));
            }
        }
        return new ApiResponse(text(json, "result"), text(json, "message"), text(json, "data"), list);
    }

    /**
     * A missing key or JSON null gives an empty string, a primitive gives its text, and an object
     * or array gives its JSON text.
     */
    private static String text(JsonObject json, String key) {
        JsonElement e = json.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * The callback of every request, on the main thread, once per execute.
     */
    public void onResponse(int code, ApiResponse response) {
        // Subclasses that override this skip onResult, as checkPayment does.
        onResult(code, response);
    }

    /**
     * Does nothing by default, so a request that overrides neither callback discards its reply.
     */
    public void onResult(int code, ApiResponse response) {
    }

    /**
     * The endpoint of the request's current mode, relative to the server's base URL.
     */
    protected abstract String getPath();

    protected String getUrl() {
        // The base URL from AppConfig for this context, with the path appended as it is.
        return AppConfig.getApiUrl(context) + getPath();
    }

    /**
     * The class the reply's list items are built as.
     */
    protected Class<?> getItemClass() {
        // By default the list items are built as Strings.
        return String.class;
    }
}
