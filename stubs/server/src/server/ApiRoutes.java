package server;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Detail look-ups: a card's discount terms of data/cards.json by its code (api/card, IDX) and a
 * device's specification of data/phone_specs.json by its model (api/spec, MODEL).
 */
class ApiRoutes {
    static void register(StubServer server) {
        server.route("api/card", (Map<String, String> p) -> {
            JsonObject card = server.first("cards", c -> StubServer.text(c, "code").equals(p.getOrDefault("IDX", "")));
            if (card == null) return StubServer.Reply.fail("카드 정보를 찾을 수 없습니다.");
            JsonObject item = card.deepCopy();
            item.addProperty("imageUrl", server.getUrl() + "image?file=" + StubServer.text(card, "image"));
            return StubServer.Reply.ok().add(item);
        });
        server.route("api/spec", (Map<String, String> p) -> {
            JsonObject spec = server.first("phone_specs", s -> StubServer.text(s, "modelName").equals(p.getOrDefault("MODEL", "")));
            return spec == null ? StubServer.Reply.fail("사양 정보가 없습니다.") : StubServer.Reply.ok().add(spec);
        });
    }
}
