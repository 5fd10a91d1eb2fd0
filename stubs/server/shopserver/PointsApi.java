/* Shop server stand-in: the handlers of one area of the app (see ShopServer): beans (优质豆), sign-in,
 * promotion, novice gifts, real-name verification and games. Store keys: point_rules, sign, point_log,
 * point_claims, novice_gifts, games, guides; in users rows: invite_uid (the inviter, as AccountApi
 * sets it), real_name, id_card, fl_shares. */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static shopserver.Store.*;

class PointsApi {
    static void register(ShopServer server) {
        // Real-name verification: is_true "1" not verified, "2" verified not activated, "3" activated.
        mine(server, "is_true", (call, u) -> ShopServer.ok(copy(new JsonObject(), u, "is_xs", "is_true")));
        mine(server, "rz", (call, u) -> {
            String name = call.p("name").trim(), card = call.p("card").trim().toUpperCase();
            if (!"1".equals(s(u, "is_true"))) return ShopServer.fail("您已实名认证");
            if (name.length() < 2) return ShopServer.fail("请输入真实姓名");
            if (!idCard(card)) return ShopServer.fail("身份证号不正确");
            if (user(call, "id_card", card) != null) return ShopServer.fail("该身份证号已被认证");
            u.addProperty("real_name", name);
            u.addProperty("id_card", card);
            u.addProperty("is_true", "2");
            return ShopServer.ok("认证成功，请激活账户", null);
        });

        // Daily sign-in: the n-th day of a streak earns point_rules.sign[(n - 1) % 7].
        mine(server, "qd", (call, u) -> {
            JsonObject last = lastSign(call, s(u, "uid"));
            if (signed(last, 0)) return ShopServer.fail("今日已签到，明天再来吧");
            int n = signed(last, 1) ? i(last, "n") + 1 : 1;
            int point = signPoint(call, n);
            JsonObject row = new JsonObject();
            row.add("uid", u.get("uid"));
            row.addProperty("n", n);
            row.addProperty("point", point);
            row.addProperty("create_time", now());
            call.table("sign").add(row);
            addPoints(call, u, point, "签到", null);
            return ShopServer.ok("签到成功，获得" + point + "优质豆", null);
        });
        mine(server, "sign_in", (call, u) -> {
            JsonObject last = lastSign(call, s(u, "uid"));
            boolean signedToday = signed(last, 0);
            int n = signedToday || signed(last, 1) ? i(last, "n") : 0;
            JsonObject data = new JsonObject();
            data.addProperty("is_qd", signedToday ? "1" : "0");
            data.addProperty("my_point", s(u, "point"));
            data.addProperty("lx_qd", n == 0 ? 0 : (n - 1) % 7 + 1);
            // Tomorrow's reward: the streak's next day after today's sign-in.
            data.addProperty("poi", String.valueOf(signPoint(call, n + (signedToday ? 1 : 2))));
            JsonArray list = new JsonArray();
            for (JsonObject r : page(call, latest(call.table("sign"), "uid", s(u, "uid")))) {
                JsonObject o = new JsonObject();
                o.addProperty("point", s(r, "point"));
                o.add("create_time", r.get("create_time"));
                list.add(o);
            }
            data.add("sign_list", list);
            return ShopServer.ok(data);
        });

        // My beans: claims not yet received; receive "1" while claimable, "2" once expired;
        // create_time is the milliseconds left before a claim expires (0: it never does).
        mine(server, "my_point", (call, u) -> {
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject r : latest(call.table("point_claims"), "uid", s(u, "uid"))) {
                if (!r.has("receive_time")) open.add(r);
            }
            JsonArray list = new JsonArray();
            for (JsonObject r : page(call, open)) {
                long left = left(r);
                JsonObject o = new JsonObject();
                o.add("id", r.get("id"));
                o.addProperty("type", s(r, "type") + " +" + s(r, "point"));
                o.addProperty("receive", left < 0 ? "2" : "1");
                o.addProperty("create_time", Math.max(left, 0));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("my_point", s(u, "point"));
            data.add("list", list);
            return ShopServer.ok(data);
        });
        mine(server, "receive_point", (call, u) -> {
            JsonObject r = find(where(call.table("point_claims"), "uid", s(u, "uid")), "id", call.p("id"));
            if (r == null) return ShopServer.fail("没有可领取的优质豆");
            if (r.has("receive_time")) return ShopServer.fail("已领取");
            if (left(r) < 0) return ShopServer.fail("已过期，无法领取");
            r.addProperty("receive_time", now());
            addPoints(call, u, i(r, "point"), s(r, "type"), r.has("game") ? s(r, "game") : null);
            return ShopServer.ok("领取成功", null);
        });
        mine(server, "point_detail", (call, u) -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : page(call, latest(call.table("point_log"), "uid", s(u, "uid")))) {
                list.add(copy(new JsonObject(), r, "name", "create_time", "type"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("point", s(u, "point"));
            data.add("list", list);
            return ShopServer.ok(data);
        });
        mine(server, "give_point", (call, u) -> {
            int point = call.i("point", 0);
            if (point <= 0) return ShopServer.fail("请输入正确的优质豆数量");
            JsonObject to = user(call, "mobile", call.p("mobile"));
            if (to == null) return ShopServer.fail("该账号不存在");
            if (to == u) return ShopServer.fail("不能赠送给自己");
            if (point > i(u, "point")) return ShopServer.fail("优质豆不足");
            addPoints(call, u, -point, "赠送给" + s(to, "nickname"), null);
            addPoints(call, to, point, s(u, "nickname") + "赠送", null);
            return ShopServer.ok("赠送成功", null);
        });

        // Promotion: users whose invite_uid is this uid.
        mine(server, "qr_code", (call, u) -> {
            JsonObject data = new JsonObject();
            data.addProperty("img", "{host}/img/qr_" + s(u, "code") + ".png");
            data.add("code", u.get("code"));
            data.addProperty("point", s(rules(call), "invite"));
            data.addProperty("count", String.valueOf(invited(call, s(u, "uid")).size()));
            return ShopServer.ok(data);
        });
        mine(server, "tg_detail", (call, u) -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : page(call, invited(call, s(u, "uid")))) {
                JsonObject o = copy(new JsonObject(), r, "nickname", "reg_time", "is_true", "is_member");
                o.addProperty("mobile", mask(s(r, "mobile")));
                o.addProperty("count", String.valueOf(invited(call, s(r, "uid")).size()));
                list.add(o);
            }
            return ShopServer.ok(list);
        });

        // Novice gifts: state "1" too few invited, "2" may claim, "3" claimed.
        mine(server, "xsfl", (call, u) -> {
            JsonObject data = new JsonObject();
            data.add("zi_code", u.get("code"));
            data.add("content", rules(call).get("novice_rules"));
            data.addProperty("count", String.valueOf(invited(call, s(u, "uid")).size()));
            data.addProperty("state", noviceState(call, u));
            JsonArray list = new JsonArray();
            JsonArray gifts = call.table("novice_gifts");
            for (int i = gifts.size() - 1; i >= 0 && list.size() < 10; i--) {
                JsonObject who = user(call, s(gifts.get(i).getAsJsonObject(), "uid"));
                list.add(mask(who == null ? "" : s(who, "mobile")) + " 已领取新手福利");
            }
            data.add("list", list);
            return ShopServer.ok(data);
        });
        mine(server, "fl_gx", (call, u) -> {
            u.addProperty("fl_shares", i(u, "fl_shares") + 1);
            return ShopServer.ok("分享成功", null);
        });
        mine(server, "fl_detail", (call, u) -> {
            String state = noviceState(call, u);
            if (state.equals("3")) return ShopServer.fail("您已领取过新手福利");
            if (state.equals("1")) return ShopServer.fail("暂未达到领奖要求，请继续努力！");
            JsonObject row = new JsonObject();
            row.add("uid", u.get("uid"));
            for (String k : new String[]{"name", "mobile", "province", "city", "area", "address"}) {
                if (call.p(k).trim().isEmpty()) return ShopServer.fail("请填写完整的收货信息");
                row.addProperty(k, call.p(k).trim());
            }
            row.addProperty("create_time", now());
            call.table("novice_gifts").add(row);
            return ShopServer.ok("领取成功", null);
        });

        // Games: sum_point is what this uid has earned in the game (point_log rows with its id).
        server.on("game_list", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : rows(call.table("games"))) {
                JsonObject o = copy(new JsonObject(), g, "img", "name", "simple", "game_address");
                int sum = 0;
                for (JsonObject r : where(where(call.table("point_log"), "uid", call.p("uid")), "game", s(g, "id"))) {
                    sum += i(r, "type");
                }
                o.addProperty("sum_point", String.valueOf(sum));
                list.add(o);
            }
            return ShopServer.ok(list);
        });
        // The players: users who have earned points in a game.
        server.on("number_of_games", call -> {
            Set<String> players = new HashSet<>();
            for (JsonObject r : rows(call.table("point_log"))) {
                if (r.has("game")) players.add(s(r, "uid"));
            }
            return ShopServer.ok(String.valueOf(players.size()));
        });
        contents(server, "guides", "raiders", "break_upper");
    }

    interface UserHandler {
        Object handle(ShopServer.Call call, JsonObject u) throws Exception;
    }

    /** A handler for the signed-in user (uid), refused when there is none. */
    static void mine(ShopServer server, String name, UserHandler handler) {
        server.on(name, call -> {
            JsonObject u = user(call, call.p("uid"));
            return u == null ? ShopServer.fail("用户不存在") : handler.handle(call, u);
        });
    }

    static JsonObject rules(ShopServer.Call call) {
        return call.store().getAsJsonObject("point_rules");
    }

    static JsonObject lastSign(ShopServer.Call call, String uid) {
        List<JsonObject> signs = latest(call.table("sign"), "uid", uid);
        return signs.isEmpty() ? null : signs.get(0);
    }

    /** Whether a sign-in was made that many days ago. */
    static boolean signed(JsonObject sign, int daysAgo) {
        return sign != null && s(sign, "create_time").startsWith(LocalDate.now().minusDays(daysAgo).toString());
    }

    static int signPoint(ShopServer.Call call, int n) {
        JsonArray points = rules(call).getAsJsonArray("sign");
        return points.get((n - 1) % points.size()).getAsInt();
    }

    /** Milliseconds left to claim: 0 when the claim has no end, negative once it has passed. */
    static long left(JsonObject claim) {
        if (s(claim, "expire").isEmpty()) return 0;
        long left = Duration.between(LocalDateTime.now(), LocalDateTime.parse(s(claim, "expire"), TIME)).toMillis();
        return left > 0 ? left : -1;
    }

    static List<JsonObject> invited(ShopServer.Call call, String uid) {
        return latest(call.table("users"), "invite_uid", uid);
    }

    static String noviceState(ShopServer.Call call, JsonObject u) {
        if (!where(call.table("novice_gifts"), "uid", s(u, "uid")).isEmpty()) return "3";
        return invited(call, s(u, "uid")).size() >= i(rules(call), "novice_need") ? "2" : "1";
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    /** An 18-character resident ID: 17 digits, then the check digit (0-9 or X) of GB 11643. */
    static boolean idCard(String card) {
        if (!card.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (card.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == card.charAt(17);
    }
}
