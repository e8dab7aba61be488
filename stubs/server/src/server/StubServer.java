package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The replacement for the app's server, which can't be had: a small HTTP server on a free
 * loopback port. Each request's form parameters (and query) are read, and the JSON reply
 * {"result","message","data","list"} is computed from the data files in stubs/server/data.
 */
public class StubServer {
    public interface Handler {
        Reply handle(Map<String, String> params) throws Exception;
    }

    /**
     * A reply: result "Y" with a list and data, or a refusal with its message.
     */
    public static class Reply {
        final JsonObject json = new JsonObject();
        /** A reply of other bytes than the JSON one: a web page, a file, or "not found". */
        byte[] body;
        String type;
        int status = 200;

        public Reply(String result, String message) {
            json.addProperty("result", result);
            json.addProperty("message", message);
            json.add("list", new JsonArray());
        }

        public static Reply ok() {
            return new Reply("Y", "");
        }

        public static Reply fail(String message) {
            return new Reply("N", message);
        }

        /**
         * A web page instead of a JSON reply.
         */
        public static Reply html(String page) {
            return file(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
        }

        public static Reply file(byte[] bytes, String type) {
            Reply reply = ok();
            reply.body = bytes;
            reply.type = type;
            return reply;
        }

        public static Reply missing(String what) {
            Reply reply = file(("no such " + what).getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
            reply.status = 404;
            return reply;
        }

        public Reply list(JsonArray list) {
            json.add("list", list);
            return this;
        }

        public Reply add(JsonElement item) {
            json.getAsJsonArray("list").add(item);
            return this;
        }

        public Reply data(String data) {
            json.addProperty("data", data);
            return this;
        }

        public Reply message(String message) {
            json.addProperty("message", message);
            return this;
        }
    }

    static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Path dataDir;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, JsonArray> tables = new HashMap<>();
    /**
     * The billing stand-in, for tests to record a paid period and read the recorded payments.
     */
    public final PaymentRoutes payments;

    public StubServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        CableRoutes.register(this);
        payments = PaymentRoutes.register(this);
        TemplateRoutes.register(this);
        FormRoutes.register(this);
        MoreRoutes.register(this);
        ApiRoutes.register(this);
        YogumRoutes.register(this);
        AgreementRoutes.register(this);
        PhoneRoutes.register(this);
        MainRoutes.register(this);
        CableConsultRoutes.register(this);
    }

    /**
     * Starts a server on a free loopback port with the data of stubs/server/data.
     */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer(Paths.get("stubs/server/data"));
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The base URL, ending in "/".
     */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /**
     * The rows of a data file, read once; changes made through the server stay in memory.
     */
    public synchronized JsonArray table(String name) throws IOException {
        JsonArray rows = tables.get(name);
        if (rows == null) {
            rows = JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve(name + ".json")), StandardCharsets.UTF_8))
                    .getAsJsonArray();
            tables.put(name, rows);
        }
        return rows;
    }

    public JsonArray select(String table, Predicate<JsonObject> filter) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement row : table(table)) {
            if (filter.test(row.getAsJsonObject())) out.add(row);
        }
        return out;
    }

    public JsonObject first(String table, Predicate<JsonObject> filter) throws IOException {
        JsonArray rows = select(table, filter);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    /**
     * A row's field as text; "" when absent.
     */
    public static String text(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public Path dataDir() {
        return dataDir;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            parse(body.toString(StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        Handler handler = routes.get(path);
        int status = 200;
        byte[] reply;
        String type = "application/json; charset=UTF-8";
        if (handler == null) {
            status = 404;
            reply = ("no such request: " + path).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=UTF-8";
        } else {
            try {
                Reply r = handler.handle(params);
                reply = r.body != null ? r.body : GSON.toJson(r.json).getBytes(StandardCharsets.UTF_8);
                if (r.body != null) type = r.type;
                status = r.status;
            } catch (Exception e) {
                status = 500;
                reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=UTF-8";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
    }
}
