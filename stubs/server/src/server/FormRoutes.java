package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

/**
 * The carriers' forms of data/forms.json: a carrier's blank forms (form/list), its form groups
 * (form/group) and the forms of one group that the consultation's options call for (form/auto);
 * and the member's print style (form/view). Carriers come by label (etong, sub_etong); a form may
 * serve several carriers ("SKT|SKB"); the seller flag picks the mobile shop's forms, else the
 * wired ones.
 */
class FormRoutes {
    private final StubServer server;

    private FormRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        FormRoutes r = new FormRoutes(server);
        server.route("form/list", p -> StubServer.Reply.ok().list(r.items(r.forms(p), p, false)));
        server.route("form/group", r::groups);
        server.route("form/auto", p -> StubServer.Reply.ok().list(r.items(r.forms(p), p, true)));
        server.route("form/view", r::view);
    }

    private String code(String label) throws IOException {
        JsonObject row = server.first("carriers", c -> StubServer.text(c, "label").equals(label));
        return row == null ? "" : StubServer.text(row, "code");
    }

    /**
     * The forms of the carrier, its network (forms for any network have none) and the kind.
     */
    private JsonArray forms(Map<String, String> p) throws IOException {
        String etong = code(p.getOrDefault("etong", ""));
        String sub = code(p.getOrDefault("sub_etong", ""));
        String kind = "Y".equals(p.get("seller")) ? "mobile" : "wired";
        return server.select("forms", row -> Arrays.asList(StubServer.text(row, "etong").split("\\|")).contains(etong)
                && StubServer.text(row, "kind").equals(kind)
                && (StubServer.text(row, "sub_etong").isEmpty() || StubServer.text(row, "sub_etong").equals(sub)));
    }

    private StubServer.Reply groups(Map<String, String> p) throws IOException {
        JsonArray forms = forms(p);
        StubServer.Reply reply = StubServer.Reply.ok();
        for (JsonElement group : server.table("form_groups")) {
            JsonElement label = group.getAsJsonObject().get("label");
            for (JsonElement form : forms) {
                if (form.getAsJsonObject().getAsJsonArray("groups").contains(label)) {
                    reply.add(label);
                    break;
                }
            }
        }
        return reply.json.getAsJsonArray("list").size() == 0 ? StubServer.Reply.fail("등록된 서식지 유형이 없습니다.") : reply;
    }

    /**
     * The forms as PrintItems; for auto input only those of the group sent (MODE_TYPE) or of every
     * group, whose conditions the parameters meet ("A|B" allows either value).
     */
    private JsonArray items(JsonArray forms, Map<String, String> p, boolean auto) throws IOException {
        JsonObject group = server.first("form_groups", g -> StubServer.text(g, "mode").equals(p.getOrDefault("MODE_TYPE", "")));
        JsonArray out = new JsonArray();
        for (JsonElement element : forms) {
            JsonObject form = element.getAsJsonObject();
            JsonArray groups = form.getAsJsonArray("groups");
            if (auto && !((groups.size() == 0 || group != null && groups.contains(group.get("label"))) && meets(form, p))) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(indexOf(form)));
            item.addProperty("name", StubServer.text(form, "name"));
            item.addProperty("count", 1);
            item.addProperty("url", server.getUrl() + "form/template?file=" + StubServer.text(form, "file"));
            out.add(item);
        }
        return out;
    }

    private static boolean meets(JsonObject form, Map<String, String> p) {
        if (!form.has("when")) return true;
        for (Map.Entry<String, JsonElement> condition : form.getAsJsonObject("when").entrySet()) {
            boolean any = false;
            for (String value : condition.getValue().getAsString().split("\\|")) {
                any |= value.equals(p.get(condition.getKey()));
            }
            if (!any) return false;
        }
        return true;
    }

    private int indexOf(JsonObject form) throws IOException {
        JsonArray all = server.table("forms");
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) == form) return i + 1;
        }
        return 0;
    }

    /**
     * The member's print style; the defaults where the member has none.
     */
    private StubServer.Reply view(Map<String, String> p) throws IOException {
        JsonObject member = server.first("members", m -> StubServer.text(m, "idx").equals(p.getOrDefault("m_idx", "")));
        if (member == null) return StubServer.Reply.fail("회원 정보가 없습니다.");
        JsonObject style = new JsonObject();
        style.addProperty("cardClass", "GOTHIC");
        style.addProperty("dataSize", "SMALL");
        style.addProperty("guideType", "PEN");
        style.addProperty("guideScope", "ALL");
        if (member.has("print")) {
            for (Map.Entry<String, JsonElement> e : member.getAsJsonObject("print").entrySet()) style.add(e.getKey(), e.getValue());
        }
        return StubServer.Reply.ok().add(style);
    }
}
