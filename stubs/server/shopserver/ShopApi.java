/* Shop server stand-in: the handlers of one area of the app (see ShopServer). */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static shopserver.Store.*;

/**
 * The shop: the home page, the points mall and its searches, activities, the novice zone, goods
 * details with their comments, adding to the cart, the goods share count and the partner shops.
 * Own keys of the store: banners [{place (home, mall, novice), img, type, type_id}], activities
 * [{id, img, goods[]}], novice_goods [goods id], good_comments [{good_id, uid, content, stars,
 * imgg[], create_time}], shops [{img, shop_name, mobile, address, lat, lng, goods[]}],
 * share {reduce, share_number}, share_invites [{uid, good_id, fuid}].
 */
class ShopApi {
    static void register(ShopServer server) {
        server.on("index", call -> {
            JsonObject data = new JsonObject();
            data.add("img", banners(call, "home"));
            JsonArray acts = new JsonArray();
            for (JsonObject a : rows(call.table("activities"))) {
                JsonObject o = new JsonObject();
                o.add("img", a.get("img"));
                o.add("type_id", a.get("id"));
                acts.add(o);
            }
            data.add("activity_img", acts);
            // The best sellers, ten at most.
            List<JsonObject> goods = rows(call.table("goods"));
            goods.sort(Comparator.comparingDouble((JsonObject g) -> num(g, "deafult_dh")).reversed());
            data.add("good_list", list(goods.subList(0, Math.min(10, goods.size()))));
            return ShopServer.ok(data);
        });

        server.on("activity_list", call -> {
            JsonObject act = find(call.table("activities"), "id", call.p("id"));
            if (act == null) {
                return ShopServer.fail("活动不存在");
            }
            List<String> ids = strings(act.getAsJsonArray("goods"));
            return ShopServer.ok(list(page(call, goods(call, g -> ids.contains(s(g, "id"))))));
        });

        // status: 1 default (as stored), 2 price low to high, 3 high to low, 4 newest first.
        server.on("exchange", call -> {
            String name = call.p("name").trim(), type = call.p("type");
            List<JsonObject> goods = goods(call, g -> s(g, "name").contains(name) && (type.isEmpty() || type.equals(s(g, "type_id"))));
            Comparator<JsonObject> price = Comparator.comparingDouble((JsonObject g) -> num(g, "present_price")).thenComparingDouble(g -> num(g, "point"));
            switch (call.p("status")) {
                case "2": goods.sort(price); break;
                case "3": goods.sort(price.reversed()); break;
                case "4": goods.sort(Comparator.comparing((JsonObject g) -> s(g, "create_time")).reversed()); break;
            }
            JsonObject data = new JsonObject();
            // Today's exchanges: the goods orders (order_type 3) made today, neither unpaid (7) nor cancelled (6).
            String today = LocalDate.now().toString();
            int count = 0;
            for (JsonObject o : rows(call.table("orders"))) {
                count += s(o, "create_time").startsWith(today) && s(o, "order_type").equals("3") && !Arrays.asList("6", "7").contains(s(o, "status")) ? 1 : 0;
            }
            data.addProperty("count", String.valueOf(count));
            data.add("img_list", banners(call, "mall"));
            data.add("type_list", call.table("categories"));
            data.add("list", list(page(call, goods)));
            return ShopServer.ok(data);
        });

        server.on("xszq", call -> {
            List<String> ids = strings(call.table("novice_goods"));
            String name = call.p("name").trim();
            JsonObject data = new JsonObject();
            data.add("img_list", banners(call, "novice"));
            data.add("good", list(page(call, goods(call, g -> ids.contains(s(g, "id")) && s(g, "name").contains(name)))));
            return ShopServer.ok(data);
        });

        server.on("good_info", call -> {
            JsonObject g = find(call.table("goods"), "id", call.p("id"));
            if (g == null) {
                return ShopServer.fail("该商品不存在");
            }
            JsonObject user = user(call, call.p("uid"));
            JsonObject data = new JsonObject();
            data.addProperty("code", user == null ? "" : s(user, "code"));
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject c : rows(call.table("good_comments"))) {
                if (s(c, "good_id").equals(s(g, "id"))) {
                    JsonObject author = user(call, s(c, "uid"));
                    JsonObject o = copy(new JsonObject(), author == null ? new JsonObject() : author, "img", "nickname");
                    comments.add(copy(o, c, "create_time", "content", "stars", "imgg"));
                }
            }
            comments.sort(Comparator.comparing((JsonObject c) -> s(c, "create_time")).reversed());
            data.addProperty("comment_count", String.valueOf(comments.size()));
            data.add("comment_list", array(page(call, comments)));
            data.addProperty("car_count", String.valueOf(where(call.table("cart"), "uid", call.p("uid")).size()));
            copy(data, g, "de_img", "img", "name", "is_dj", "present_price", "original_price", "point", "postage", "content", "arrt", "sku");
            data.add("good_point", g.get("point"));
            data.addProperty("count", s(g, "stock"));
            // The values of each attribute group ("黑色/白色").
            List<String> spec = new ArrayList<>();
            for (JsonObject a : rows(g.getAsJsonArray("arrt"))) {
                List<String> values = new ArrayList<>();
                rows(a.getAsJsonArray("sub")).forEach(v -> values.add(s(v, "attr_value")));
                spec.add(String.join("/", values));
            }
            data.addProperty("spec", String.join(" ", spec));
            data.add("shop_info", shop(call, s(g, "id")));
            return ShopServer.ok(data);
        });

        // Adds the chosen goods (gg_co: one symbol per attribute group) to the user's cart, or
        // raises the number of the same choice already there, within the stock of that choice.
        server.on("add_car", call -> {
            if (user(call, call.p("uid")) == null) {
                return ShopServer.fail("请先登录");
            }
            JsonObject g = find(call.table("goods"), "id", call.p("goodid"));
            if (g == null) {
                return ShopServer.fail("该商品不存在");
            }
            int number = call.i("number", 0);
            if (number < 1) {
                return ShopServer.fail("请选择数量");
            }
            String gg = call.p("gg_co");
            JsonObject sku = sku(g, gg);
            if (sku == null) {
                return ShopServer.fail("请选择商品属性");
            }
            JsonArray cart = call.table("cart");
            JsonObject row = null;
            for (JsonObject c : where(cart, "uid", call.p("uid"))) {
                if (s(c, "goodid").equals(s(g, "id")) && sameChoice(s(c, "gg_co"), gg)) {
                    row = c;
                }
            }
            int total = number + (row == null ? 0 : i(row, "number"));
            if (total > num(sku, "stock")) {
                return ShopServer.fail("库存不足");
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", String.valueOf(nextId(cart, "id")));
                row.addProperty("uid", call.p("uid"));
                row.addProperty("goodid", s(g, "id"));
                row.addProperty("gg_co", gg);
                cart.add(row);
            }
            row.addProperty("number", String.valueOf(total));
            return ShopServer.ok("加入购物车成功", String.valueOf(total));
        });

        // The friends this user brought in by sharing this goods, and the share rule.
        server.on("re_yb", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject invite : where(call.table("share_invites"), "uid", call.p("uid"))) {
                JsonObject friend = user(call, s(invite, "fuid"));
                if (friend != null && s(invite, "good_id").equals(call.p("good_id"))) {
                    list.add(copy(new JsonObject(), friend, "uid", "img"));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", String.valueOf(list.size()));
            copy(data, call.store().getAsJsonObject("share"), "reduce", "share_number");
            data.add("list", list);
            return ShopServer.ok(data);
        });

        // Partner shops whose name holds the word, nearest first when the user's place is given.
        server.on("hz_shop", call -> {
            String word = call.p("shop_name").trim();
            double lat = parse(call.p("lat")), lng = parse(call.p("lng"));
            boolean located = !Double.isNaN(lat) && !Double.isNaN(lng);
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject shop : rows(call.table("shops"))) {
                if (s(shop, "shop_name").contains(word)) {
                    shops.add(shop);
                }
            }
            if (located) {
                shops.sort(Comparator.comparingDouble(shop -> km(lat, lng, shop)));
            }
            JsonArray out = new JsonArray();
            for (JsonObject shop : page(call, shops)) {
                JsonObject o = copy(new JsonObject(), shop, "img", "shop_name", "address", "lat", "lng");
                double km = located ? km(lat, lng, shop) : 0;
                o.addProperty("distance", !located ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
                out.add(o);
            }
            return ShopServer.ok(out);
        });
    }

    private static JsonArray banners(ShopServer.Call call, String place) {
        JsonArray out = new JsonArray();
        for (JsonObject b : where(call.table("banners"), "place", place)) {
            out.add(copy(new JsonObject(), b, "img", "type", "type_id"));
        }
        return out;
    }

    private static List<JsonObject> goods(ShopServer.Call call, Predicate<JsonObject> which) {
        List<JsonObject> out = rows(call.table("goods"));
        out.removeIf(which.negate());
        return out;
    }

    /** Goods as the lists show them. */
    private static JsonArray list(List<JsonObject> goods) {
        JsonArray out = new JsonArray();
        for (JsonObject g : goods) {
            out.add(copy(new JsonObject(), g, "id", "state", "img", "name", "original_price", "present_price", "point", "deafult_dh", "stock", "is_dj"));
        }
        return out;
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** The distance in km from a place to the shop. */
    private static double km(double lat, double lng, JsonObject shop) {
        double lat2 = num(shop, "lat"), dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(num(shop, "lng") - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
