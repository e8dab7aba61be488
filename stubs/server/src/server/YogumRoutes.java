package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Mobile plans of data/plans.json: a carrier's plan groups (yogum/group), its plans by group and
 * keyword (yogum/sangdam, MODE title) or its customisable plans (MODE customize), the plans for a
 * device (yogum/list, the carrier in the query; with no model, all of them) and one plan's consultation data (yogum/view).
 */
class YogumRoutes {
    static void register(StubServer server) {
        server.route("yogum/group", p -> {
            JsonArray groups = new JsonArray();
            for (JsonElement row : server.select("plans", r -> ofCarrier(r, p.get("ETONG"), p.get("SUB_ETONG")))) {
                JsonElement group = row.getAsJsonObject().get("group");
                if (group != null && !groups.contains(group)) groups.add(group);
            }
            return StubServer.Reply.ok().list(groups);
        });
        server.route("yogum/sangdam", p -> {
            if ("customize".equals(p.get("MODE"))) {
                return StubServer.Reply.ok().list(server.select("plans", r -> ofCarrier(r, p.get("ETONG"), null)
                        && StubServer.text(r, "type").equals("CUSTOMIZE") && StubServer.text(r, "cate").equals(p.get("CATE"))
                        && StubServer.text(r, "internal").equals(String.valueOf("Y".equals(p.get("INTERNAL"))))));
            }
            return StubServer.Reply.ok().list(server.select("plans", r -> ofCarrier(r, p.get("ETONG"), p.get("SUB_ETONG"))
                    && found(r, p.get("GROUP"), p.get("FIND_DATA"))));
        });
        server.route("yogum/list", p -> StubServer.Reply.ok().list(server.select("plans", r -> ofCarrier(r, p.get("etong"), p.get("ETONG"))
                && found(r, p.get("FIND_GROUP"), p.get("FIND_DATA"))
                && (p.getOrDefault("NAME", "").isEmpty() || !r.has("devices") || r.getAsJsonArray("devices").contains(new JsonPrimitive(p.getOrDefault("NAME", "")))))));
        server.route("yogum/view", p -> {
            JsonObject row = server.first("plans", r -> ofCarrier(r, p.get("ETONG"), null) && StubServer.text(r, "id").equals(p.get("IDX")));
            if (row == null) return StubServer.Reply.fail("요금제 정보를 찾을 수 없습니다.");
            int price = row.get("price").getAsInt();
            JsonObject plan = new JsonObject();
            plan.addProperty("idx", StubServer.text(row, "id"));
            plan.addProperty("name", StubServer.text(row, "name"));
            plan.addProperty("price", price);
            plan.addProperty("basePrice", price + price / 10);
            plan.addProperty("amount", price);
            plan.addProperty("monthly", true);
            plan.addProperty("group", StubServer.text(row, "group"));
            plan.add("bundles", row.has("bundles") ? row.get("bundles") : new JsonArray());
            plan.addProperty("primaryInfo", StubServer.text(row, "voice") + " / " + StubServer.text(row, "sms"));
            plan.addProperty("secondaryInfo", StubServer.text(row, "data"));
            PhoneRoutes.addPhoneData(server, row, plan, p);
            return StubServer.Reply.ok().add(plan);
        });
    }

    /**
     * A plan of the carrier, and of its host network when one is given.
     */
    private static boolean ofCarrier(JsonObject row, String etong, String subEtong) {
        return StubServer.text(row, "etong").equals(etong) && (subEtong == null || StubServer.text(row, "sub_etong").equals(subEtong));
    }

    /**
     * In the group (when one is given), with every word of the keyword in its group or name.
     */
    private static boolean found(JsonObject row, String group, String keyword) {
        if (group != null && !group.isEmpty() && !StubServer.text(row, "group").equals(group)) return false;
        String text = StubServer.text(row, "group") + " " + StubServer.text(row, "name");
        for (String word : (keyword == null ? "" : keyword).trim().split("\\s+")) {
            if (!text.contains(word)) return false;
        }
        return true;
    }
}
