package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Saved cable consultations and the carriers' billing-discount cards. consult/cable: MODE view
 * (cb_idx) returns one record of data/cable_consults.json, MODE list (m_id) the member's records
 * newest first, MODE save (m_id, data = the record's JSON, sign = its signature PNG in base64)
 * stores a record under the next lIdx with today's regDate. A saved signature is served by GET
 * consult/sign?idx=N and the record's signUrl points there. card/list (ETONG) lists the cards of
 * data/cards.json that the carrier offers, as {idx, name, price, condition}.
 */
class CableConsultRoutes {
    private final StubServer server;
    private final Map<String, byte[]> signs = new ConcurrentHashMap<>();

    private CableConsultRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        CableConsultRoutes routes = new CableConsultRoutes(server);
        server.route("consult/cable", routes::consult);
        server.route("card/list", routes::cards);
        server.route("consult/sign", routes::sign);
    }

    private StubServer.Reply consult(Map<String, String> p) throws Exception {
        String mode = p.getOrDefault("MODE", "");
        if (mode.equals("view")) {
            JsonObject row = server.first("cable_consults", r -> StubServer.text(r, "lIdx").equals(p.getOrDefault("cb_idx", "")));
            return row == null ? StubServer.Reply.fail("저장된 상담 정보가 없습니다.") : StubServer.Reply.ok().add(withSignUrl(row));
        }
        if (mode.equals("list")) {
            JsonArray rows = list(server, "cable_consults", p);
            JsonArray out = new JsonArray();
            for (JsonElement row : rows) out.add(withSignUrl(row.getAsJsonObject()));
            return StubServer.Reply.ok().list(out);
        }
        if (mode.equals("save")) return save(p);
        return StubServer.Reply.fail("지원하지 않는 요청입니다.");
    }

    /**
     * The member's (m_id) records of a table, newest (highest index) first.
     */
    static JsonArray list(StubServer server, String table, Map<String, String> p) throws IOException {
        String member = p.getOrDefault("m_id", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : server.select(table, r -> !member.isEmpty() && StubServer.text(r, "userId").equals(member))) {
            rows.add(row.getAsJsonObject());
        }
        rows.sort(Comparator.comparing((JsonObject r) -> StubServer.text(r, "regDate"))
                .thenComparingInt(r -> index(r)).reversed());
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    private static int index(JsonObject row) {
        String idx = row.has("lIdx") ? StubServer.text(row, "lIdx") : StubServer.text(row, "idx");
        return idx.matches("\\d+") ? Integer.parseInt(idx) : 0;
    }

    private synchronized StubServer.Reply save(Map<String, String> p) throws Exception {
        String member = p.getOrDefault("m_id", "");
        if (member.isEmpty() || server.first("members", r -> StubServer.text(r, "idx").equals(member)) == null) {
            return StubServer.Reply.fail("회원 정보를 찾을 수 없습니다.");
        }
        JsonObject record = JsonParser.parseString(p.getOrDefault("data", "{}")).getAsJsonObject();
        JsonArray table = server.table("cable_consults");
        int next = 1;
        for (JsonElement row : table) next = Math.max(next, index(row.getAsJsonObject()) + 1);
        String lIdx = String.valueOf(next);
        record.addProperty("lIdx", lIdx);
        record.addProperty("userId", member);
        record.addProperty("regDate", LocalDate.now().toString());
        record.addProperty("signUrl", "");
        if (p.containsKey("sign")) {
            signs.put(lIdx, Base64.getDecoder().decode(p.get("sign")));
            record.addProperty("signUrl", "consult/sign?idx=" + lIdx);
        }
        table.add(record);
        return StubServer.Reply.ok().message("저장되었습니다.").data(lIdx);
    }

    /**
     * A copy of the record whose signUrl, stored relative to the server, is absolute.
     */
    private JsonObject withSignUrl(JsonObject row) {
        JsonObject copy = row.deepCopy();
        String url = StubServer.text(row, "signUrl");
        if (!url.isEmpty() && !url.startsWith("http")) copy.addProperty("signUrl", server.getUrl() + url);
        return copy;
    }

    private StubServer.Reply sign(Map<String, String> p) {
        byte[] png = signs.get(p.getOrDefault("idx", ""));
        return png == null ? StubServer.Reply.missing("signature") : StubServer.Reply.file(png, "image/png");
    }

    private StubServer.Reply cards(Map<String, String> p) throws Exception {
        String carrier = p.getOrDefault("ETONG", "");
        StubServer.Reply reply = StubServer.Reply.ok();
        for (JsonElement element : server.table("cards")) {
            JsonObject row = element.getAsJsonObject();
            if (!row.has("etong") || !row.getAsJsonArray("etong").toString().contains("\"" + carrier + "\"")) continue;
            JsonObject card = new JsonObject();
            card.addProperty("idx", StubServer.text(row, "code"));
            card.addProperty("name", StubServer.text(row, "name"));
            card.addProperty("price", StubServer.text(row, "discount"));
            card.addProperty("condition", StubServer.text(row, "monthly"));
            reply.add(card);
        }
        return reply;
    }
}
