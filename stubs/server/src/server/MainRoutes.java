package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.LocalDate;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The main screen's requests: the notices of a board (notice/list, MODE), the newest release of
 * data/versions.json (app/version), the member's partner, view, update, password check and
 * sign-in code of data/members.json (member/...), and the member's coupons of data/coupons.json
 * (coupon/list, coupon/use). Passwords are kept in the form the app sends them; the password check
 * of an account marked temporary answers with the message "tempPassword", until the password is
 * changed. Used coupons are
 * marked used and grant no pass: billing stays the stand-in of PaymentRoutes.
 */
class MainRoutes {
    static void register(StubServer server) {
        server.route("notice/list", p -> {
            StubServer.Reply reply = StubServer.Reply.ok();
            for (JsonElement row : server.select("notices", r -> StubServer.text(r, "mode").equals(p.get("MODE")))) {
                reply.add(row.getAsJsonObject().get("text"));
            }
            return reply;
        });
        server.route("app/version", p -> {
            String newest = "";
            for (JsonElement row : server.table("versions")) {
                String version = StubServer.text(row.getAsJsonObject(), "version");
                if (compare(version, newest) > 0) newest = version;
            }
            return newest.isEmpty() ? StubServer.Reply.fail("") : StubServer.Reply.ok().add(new JsonPrimitive(newest));
        });
        server.route("member/partner", p -> {
            JsonObject m = member(server, p.get("m_idx"));
            String partner = m == null ? "" : StubServer.text(m, "partner");
            return partner.isEmpty() ? StubServer.Reply.fail("") : StubServer.Reply.ok().message(partner);
        });
        server.route("member/view", p -> {
            JsonObject m = member(server, p.get("f_m_idx"));
            if (m == null) return StubServer.Reply.fail("회원 정보를 찾을 수 없습니다.");
            JsonObject info = new JsonObject();
            for (String[] key : new String[][]{{"id", "idx"}, {"name", "name"}, {"phone", "phone"}}) {
                info.addProperty(key[0], StubServer.text(m, key[1]));
            }
            return StubServer.Reply.ok().add(info);
        });
        server.route("member/update", p -> {
            JsonObject m = member(server, p.get("m_idx"));
            if (m == null) return StubServer.Reply.fail("회원 정보를 찾을 수 없습니다.");
            if (p.getOrDefault("name", "").isEmpty() || p.getOrDefault("phone", "").isEmpty()) {
                return StubServer.Reply.fail("이름과 휴대폰 번호를 입력해 주세요.");
            }
            m.addProperty("name", p.get("name"));
            m.addProperty("phone", p.get("phone"));
            if (!p.getOrDefault("pass", "").isEmpty()) {
                m.addProperty("password", p.get("pass"));
                m.remove("temporary");
            }
            return StubServer.Reply.ok();
        });
        server.route("member/password", p -> {
            JsonObject m = member(server, p.get("m_idx"));
            if (m == null || !StubServer.text(m, "password").equals(p.get("pass"))) return StubServer.Reply.fail("비밀번호가 일치하지 않습니다.");
            return m.has("temporary") ? StubServer.Reply.ok().message("tempPassword") : StubServer.Reply.ok();
        });
        // the code the other device shows approves its sign-in once
        server.route("member/logincode", p -> {
            JsonObject m = member(server, p.get("m_idx"));
            if (m == null || StubServer.text(m, "login_code").isEmpty() || !StubServer.text(m, "login_code").equals(p.get("code"))) {
                return StubServer.Reply.fail("로그인 코드가 일치하지 않습니다.");
            }
            m.remove("login_code");
            return StubServer.Reply.ok();
        });
        server.route("coupon/list", p -> {
            StubServer.Reply reply = StubServer.Reply.ok();
            for (JsonElement row : server.select("coupons", r -> StubServer.text(r, "m_idx").equals(p.get("m_idx"))
                    && StubServer.text(r, "used").isEmpty())) {
                reply.add(row.getAsJsonObject().get("num"));
            }
            return reply;
        });
        server.route("coupon/use", p -> use(server, p));
    }

    /**
     * Uses every coupon of the array, or none when one is unknown or used already.
     */
    private static StubServer.Reply use(StubServer server, Map<String, String> p) throws IOException {
        if (member(server, p.get("m_idx")) == null) return StubServer.Reply.fail("회원 정보를 찾을 수 없습니다.");
        Set<JsonObject> coupons = new LinkedHashSet<>();
        JsonArray numbers;
        try {
            numbers = JsonParser.parseString(p.getOrDefault("c_num_arr", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            numbers = new JsonArray();
        }
        for (JsonElement number : numbers) {
            JsonObject coupon = server.first("coupons", r -> StubServer.text(r, "num").equalsIgnoreCase(number.getAsString().trim()));
            if (coupon == null) return StubServer.Reply.fail("등록되지 않은 쿠폰입니다. (" + number.getAsString() + ")");
            if (!StubServer.text(coupon, "used").isEmpty()) return StubServer.Reply.fail("이미 사용된 쿠폰입니다. (" + number.getAsString() + ")");
            coupons.add(coupon);
        }
        if (coupons.isEmpty()) return StubServer.Reply.fail("쿠폰 번호를 입력해 주세요.");
        for (JsonObject coupon : coupons) {
            coupon.addProperty("used", LocalDate.now().toString());
            coupon.addProperty("used_by", p.get("m_idx"));
        }
        return StubServer.Reply.ok().message(coupons.size() + "장");
    }

    private static JsonObject member(StubServer server, String idx) throws IOException {
        return server.first("members", m -> StubServer.text(m, "idx").equals(idx));
    }

    /**
     * Dotted versions by their numbers, a missing one counting as 0: 1.10.0 is newer than 1.9.2.
     */
    static int compare(String a, String b) {
        String[] x = a.isEmpty() ? new String[0] : a.split("\\.");
        String[] y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
