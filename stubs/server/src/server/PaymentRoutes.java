package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Billing stand-in and member look-up. PAY_CHECK answers unpaid unless a test records a paid period
 * with setPaidPeriod; card payments, coupon purchases and deposit requests are checked against the
 * members and recorded as sent, granting nothing. The card payment page is a plain page with a pay
 * and a cancel link to the app's result pages.
 */
public class PaymentRoutes {
    private final StubServer server;
    private final Map<String, String[]> paid = new ConcurrentHashMap<>();
    private final List<Map<String, String>> recorded = new ArrayList<>();

    private PaymentRoutes(StubServer server) {
        this.server = server;
    }

    static PaymentRoutes register(StubServer server) {
        PaymentRoutes r = new PaymentRoutes(server);
        server.route("pay/check", r::check);
        server.route("pay/url", p -> r.page(p, false));
        server.route("pay/url_coupon", p -> r.page(p, true));
        server.route("pay/page", r::payPage);
        for (String done : new String[]{"pay/done", "pay/done_coupon", "pay/cancel", "pay/cancel_coupon"}) {
            server.route(done, p -> StubServer.Reply.html("<html><body>" + (done.contains("done") ? "결제 완료" : "결제 취소") + "</body></html>"));
        }
        server.route("pay/update", p -> r.record("pay/update", p, r.payers(p)));
        server.route("pay/coupon", p -> r.record("pay/coupon", p, r.payers(p) && number(p, "d_cty") > 0));
        server.route("pay/deposit", p -> r.deposit("pay/deposit", p, "d_goodname"));
        server.route("pay/deposit_coupon", p -> r.deposit("pay/deposit_coupon", p, "d_cty"));
        server.route("member/info", p -> {
            JsonObject m = server.first("members", row -> StubServer.text(row, "account").equals(p.getOrDefault("m_id", "")));
            if (m == null) return StubServer.Reply.fail("등록되지 않은 계정입니다.");
            JsonObject info = new JsonObject();
            info.addProperty("id", StubServer.text(m, "idx"));
            info.addProperty("name", StubServer.text(m, "name"));
            info.addProperty("phone", StubServer.text(m, "phone"));
            return StubServer.Reply.ok().add(info);
        });
        server.route("preview/list", p -> {
            StubServer.Reply reply = StubServer.Reply.ok();
            server.table("previews").forEach(row -> {
                String file = StubServer.text(row.getAsJsonObject(), "file");
                reply.add(new JsonPrimitive(file.isEmpty() ? "" : server.getUrl() + file));
            });
            return reply;
        });
        return r;
    }

    /**
     * For tests only: the member holds a pass from start to end ("yyyy-MM-dd").
     */
    public void setPaidPeriod(String memberIdx, String start, String end) {
        paid.put(memberIdx, new String[]{start, end});
    }

    /**
     * The parameters of each request recorded under the path, in order.
     */
    public synchronized List<Map<String, String>> recorded(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : recorded) {
            if (path.equals(r.get("path"))) out.add(r);
        }
        return out;
    }

    private StubServer.Reply check(Map<String, String> p) {
        String[] period = paid.get(p.getOrDefault("m_idx", ""));
        if (period == null || period[1].compareTo(LocalDate.now().toString()) < 0) return StubServer.Reply.fail("이용권이 없습니다.");
        return StubServer.Reply.ok().add(new JsonPrimitive(period[0])).add(new JsonPrimitive(period[1]));
    }

    /**
     * The address of the payment page for the goods and price, when every payer is a member.
     */
    private StubServer.Reply page(Map<String, String> p, boolean coupon) throws Exception {
        if (!payers(p) || number(p, "d_price") <= 0) return StubServer.Reply.fail("결제 정보가 올바르지 않습니다.");
        return StubServer.Reply.ok().data(server.getUrl() + "pay/page?coupon=" + coupon + "&goods=" + encode(p.get("d_goodname"))
                + "&price=" + number(p, "d_price"));
    }

    private StubServer.Reply payPage(Map<String, String> p) {
        String suffix = "true".equals(p.get("coupon")) ? "_coupon" : "";
        String goods = p.getOrDefault("goods", "").replace("&", "&amp;").replace("<", "&lt;");
        return StubServer.Reply.html("<html><body><p>상품 : " + goods + "</p><p>금액 : " + number(p, "price") + "원</p>"
                + "<a href=\"/pay/done" + suffix + "\">결제하기</a> <a href=\"/pay/cancel" + suffix + "\">취소</a></body></html>");
    }

    private StubServer.Reply deposit(String path, Map<String, String> p, String goodsKey) throws Exception {
        if (p.getOrDefault("d_name", "").isEmpty() || p.getOrDefault("d_phone", "").isEmpty() || p.getOrDefault(goodsKey, "").isEmpty()) {
            return StubServer.Reply.fail("입금 정보를 모두 입력해 주세요.");
        }
        return record(path, p, payers(p) && number(p, "d_price") > 0);
    }

    private synchronized StubServer.Reply record(String path, Map<String, String> p, boolean valid) {
        if (!valid) return StubServer.Reply.fail("결제 정보가 올바르지 않습니다.");
        Map<String, String> r = new LinkedHashMap<>(p);
        r.put("path", path);
        recorded.add(r);
        return StubServer.Reply.ok();
    }

    /**
     * True when m_idx and every numbered m_idx2, m_idx3 ... name a member.
     */
    private boolean payers(Map<String, String> p) throws Exception {
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().matches("m_idx[0-9]*")
                    && server.first("members", row -> StubServer.text(row, "idx").equals(e.getValue())) == null) {
                return false;
            }
        }
        return p.containsKey("m_idx");
    }

    private static int number(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.getOrDefault(key, ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String encode(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }
}
