package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The help pages of data/help.json: a service's categories (more/category) and one category's
 * entries (more/list); a category shown as an image answers with the message "IMG". A page of a
 * carrier (etong, sub_etong) is shown only for that carrier (ETONG, SUB_ETONG).
 */
class MoreRoutes {
    private static boolean forCarrier(JsonObject row, Map<String, String> p) {
        return (!row.has("etong") || StubServer.text(row, "etong").equals(p.get("ETONG")))
                && (!row.has("sub_etong") || StubServer.text(row, "sub_etong").equals(p.get("SUB_ETONG")));
    }

    static void register(StubServer server) {
        server.route("more/category", p -> {
            StubServer.Reply reply = StubServer.Reply.ok();
            JsonArray names = new JsonArray();
            for (JsonElement row : server.select("help", r -> StubServer.text(r, "service").equals(p.getOrDefault("SERVICE", "")) && forCarrier(r, p))) {
                JsonElement name = row.getAsJsonObject().get("category");
                if (!names.contains(name)) names.add(name);
            }
            return names.size() == 0 ? StubServer.Reply.fail("등록된 내용이 없습니다.") : reply.list(names);
        });
        server.route("more/list", (Map<String, String> p) -> {
            JsonArray rows = server.select("help", r -> StubServer.text(r, "service").equals(p.getOrDefault("SERVICE", "")) && forCarrier(r, p)
                    && StubServer.text(r, "category").equals(p.getOrDefault("CATEGORY", "")));
            if (rows.size() == 0) return StubServer.Reply.fail("등록된 내용이 없습니다.");
            JsonObject first = rows.get(0).getAsJsonObject();
            if (first.has("image")) {
                JsonObject item = new JsonObject();
                item.addProperty("imageUrl", server.getUrl() + "image?file=" + StubServer.text(first, "image"));
                return StubServer.Reply.ok().message("IMG").add(item);
            }
            return StubServer.Reply.ok().list(rows);
        });
    }
}
