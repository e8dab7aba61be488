package server;

/**
 * Stored images of data/agreements.json by MODE (CABLE_TV_PLAN with ETONG and TYPE, MAIN,
 * GONGSI): the image's URL is the reply's message; none gives a refusal without a message.
 */
class AgreementRoutes {
    static void register(StubServer server) {
        server.route("agreement", p -> {
            com.google.gson.JsonObject row = server.first("agreements", r -> StubServer.text(r, "mode").equals(p.get("MODE"))
                    && StubServer.text(r, "etong").equals(p.getOrDefault("ETONG", ""))
                    && StubServer.text(r, "type").equals(p.getOrDefault("TYPE", "")));
            return row == null ? StubServer.Reply.fail("") : StubServer.Reply.ok().message(server.getUrl() + "image?file=" + StubServer.text(row, "image"));
        });
    }
}
