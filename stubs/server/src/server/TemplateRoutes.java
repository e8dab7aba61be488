package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The carriers' form templates: plain A4 stand-ins, one per form title (data/forms.json lists
 * carrier, kind, title, file and pages), served as PDF bytes by GET form/template?file=NAME; and
 * the images of data/images (cards, help pages) by GET image?file=NAME.
 */
class TemplateRoutes {
    static void register(StubServer server) {
        server.http.createContext("/form/template", exchange -> send(exchange, server.dataDir().resolve("forms")));
        server.http.createContext("/image", exchange -> send(exchange, server.dataDir().resolve("images")));
    }

    private static void send(HttpExchange exchange, Path dir) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String file = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("file=")) file = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
        }
        Path path = dir.resolve(file).normalize();
        byte[] reply;
        int status = 200;
        if (file.isEmpty() || !path.startsWith(dir) || !Files.isRegularFile(path)) {
            status = 404;
            reply = ("no such template: " + file).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        } else {
            reply = Files.readAllBytes(path);
            exchange.getResponseHeaders().set("Content-Type", file.endsWith(".png") ? "image/png" : "application/pdf");
        }
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
