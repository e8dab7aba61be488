package server;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The phone consultation: a saved consultation by its index (consult/phone, MODE view, ph_idx), or
 * the member's list (MODE list, m_id), of
 * data/phone_consults.json, an insurance (bohum/view, ins_idx) or add-on service (buga/view, sd_idx)
 * of data/addons.json, a product (product/view, pd_idx) of data/products.json and a promotion code
 * (code/view, code) of data/codes.json.
 */
class PhoneRoutes {
    static void register(StubServer server) {
        server.route("consult/phone", p -> "view".equals(p.get("MODE"))
                ? one(server, "phone_consults", "idx", p.get("ph_idx"), "저장된 상담 정보가 없습니다.")
                : "list".equals(p.get("MODE")) ? StubServer.Reply.ok().list(CableConsultRoutes.list(server, "phone_consults", p))
                : StubServer.Reply.fail("지원하지 않는 요청입니다."));
        server.route("bohum/view", p -> addOn(server, "BOHUM", p.get("ins_idx")));
        server.route("buga/view", p -> addOn(server, "BUGA", p.get("sd_idx")));
        server.route("product/view", p -> one(server, "products", "id", p.get("pd_idx"), "상품 정보가 없습니다."));
        server.route("code/view", p -> one(server, "codes", "code", p.get("code"), "코드 정보가 없습니다."));
    }

    private static StubServer.Reply one(StubServer server, String table, String key, String value, String missing) throws Exception {
        JsonObject row = server.first(table, r -> StubServer.text(r, key).equals(value == null ? "" : value));
        return row == null ? StubServer.Reply.fail(missing) : StubServer.Reply.ok().add(row);
    }

    private static StubServer.Reply addOn(StubServer server, String kind, String idx) throws Exception {
        JsonObject row = server.first("addons", r -> StubServer.text(r, "kind").equals(kind) && StubServer.text(r, "idx").equals(idx));
        return row == null ? StubServer.Reply.fail("서비스 정보가 없습니다.") : StubServer.Reply.ok().add(row);
    }

    /**
     * Adds today's promotions of a plan row, and the device's factory price and subsidy on that
     * plan when the model is known, to a plan's consultation data.
     */
    static void addPhoneData(StubServer server, JsonObject row, JsonObject plan, Map<String, String> p) throws Exception {
        plan.addProperty("rateCode", StubServer.text(row, "rate"));
        for (String slot : new String[]{"subsidyPromo", "contractPromo"}) {
            JsonObject code = server.first("codes", c -> StubServer.text(c, "code").equals(StubServer.text(row, slot)));
            if (code != null) {
                plan.addProperty(slot + "Code", StubServer.text(code, "code"));
                plan.addProperty(slot + "Name", StubServer.text(code, "name"));
                plan.addProperty(slot + "Amount", Integer.parseInt(StubServer.text(code, "amount")));
            }
        }
        JsonObject phone = server.first("phones", r -> StubServer.text(r, "model").equals(p.getOrDefault("MODEL", "")));
        if (phone != null) {
            plan.addProperty("releasePrice", phone.get("releasePrice").getAsInt());
            JsonObject subsidies = phone.getAsJsonObject("subsidies");
            String id = StubServer.text(row, "id");
            plan.addProperty("subsidy", subsidies.has(id) ? subsidies.get(id).getAsInt() : 0);
        }
    }
}
