package server;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The carriers' form templates: plain A4 stand-ins, one per form title (data/forms.json lists
 * carrier, kind, title, file and pages), served as PDF bytes by GET form/template?file=NAME; and
 * the images of data/images (cards, help pages) by GET image?file=NAME.
 */
class TemplateRoutes {
    static void register(StubServer server) {
        server.route("form/template", p -> send(server.dataDir().resolve("forms"), p.getOrDefault("file", "")));
        server.route("image", p -> send(server.dataDir().resolve("images"), p.getOrDefault("file", "")));
    }

    private static StubServer.Reply send(Path dir, String file) throws Exception {
        Path path = dir.resolve(file).normalize();
        if (file.isEmpty() || !path.startsWith(dir) || !Files.isRegularFile(path)) {
            return StubServer.Reply.missing("template: " + file);
        }
        return StubServer.Reply.file(Files.readAllBytes(path), file.endsWith(".png") ? "image/png" : "application/pdf");
    }
}
