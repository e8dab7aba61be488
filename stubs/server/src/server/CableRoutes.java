package server;

import com.google.gson.JsonArray;

import java.util.Map;

/**
 * Wired products: the list of a carrier's products of one kind, or the options of one product;
 * one product by its idx, a main product (TYPE MAIN) or an option (TYPE SUB), refused when there is none.
 */
class CableRoutes {
    static void register(StubServer server) {
        // ETONG: carrier code; TYPE: CableType name; CABLE_IDX: the product whose options are listed.
        server.route("cable/list", (Map<String, String> p) -> StubServer.Reply.ok().list(server.select("cable_items", row ->
                StubServer.text(row, "etong").equals(p.getOrDefault("ETONG", ""))
                        && StubServer.text(row, "type").equals(p.getOrDefault("TYPE", ""))
                        && StubServer.text(row, "parent").equals(p.getOrDefault("CABLE_IDX", "")))));
        server.route("cable/view", (Map<String, String> p) -> {
            JsonArray rows = server.select("cable_items", row -> StubServer.text(row, "etong").equals(p.getOrDefault("ETONG", ""))
                    && StubServer.text(row, "idx").equals(p.getOrDefault("IDX", ""))
                    && StubServer.text(row, "parent").isEmpty() == "MAIN".equals(p.get("TYPE")));
            return rows.size() == 0 ? StubServer.Reply.fail("상품 정보를 찾을 수 없습니다.") : StubServer.Reply.ok().list(rows);
        });
    }
}
