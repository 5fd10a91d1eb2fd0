/* Shop server stand-in: the handlers of one area of the app (see ShopServer). */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

/**
 * The shop: the home page, the points mall and its searches, activities, the novice zone, goods
 * details with their comments, adding to the cart, the goods share count and the partner shops.
 * Own keys of the store: banners [{place (home, mall, novice), img, type, type_id}], activities
 * [{id, name, img, goods[]}], novice_goods [goods id], good_comments [{good_id, uid, content, stars,
 * imgg[], create_time}], shops [{id, img, shop_name, mobile, address, lat, lng, goods[]}],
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
            return ShopServer.ok(list(page(call, goods(call, g -> ids.contains(str(g, "id"))))));
        });

        // status: 1 default (as stored), 2 price low to high, 3 high to low, 4 newest first.
        server.on("exchange", call -> {
            String name = call.p("name").trim(), type = call.p("type");
            List<JsonObject> goods = goods(call, g -> str(g, "name").contains(name) && (type.isEmpty() || type.equals(str(g, "type_id"))));
            Comparator<JsonObject> price = Comparator.comparingDouble((JsonObject g) -> num(g, "present_price")).thenComparingDouble(g -> num(g, "point"));
            switch (call.p("status")) {
                case "2": goods.sort(price); break;
                case "3": goods.sort(price.reversed()); break;
                case "4": goods.sort(Comparator.comparing((JsonObject g) -> str(g, "create_time")).reversed()); break;
            }
            JsonObject data = new JsonObject();
            // Today's exchanges: the goods orders (order_type 3) made today, neither unpaid (7) nor cancelled (6).
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            int count = 0;
            for (JsonObject o : rows(call.table("orders"))) {
                count += str(o, "create_time").startsWith(today) && str(o, "order_type").equals("3") && !"67".contains(str(o, "status")) ? 1 : 0;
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
            data.add("good", list(page(call, goods(call, g -> ids.contains(str(g, "id")) && str(g, "name").contains(name)))));
            return ShopServer.ok(data);
        });

        server.on("good_info", call -> {
            JsonObject g = find(call.table("goods"), "id", call.p("id"));
            if (g == null) {
                return ShopServer.fail("该商品不存在");
            }
            JsonObject user = find(call.table("users"), "uid", call.p("uid"));
            JsonObject data = new JsonObject();
            data.addProperty("code", user == null ? "" : str(user, "code"));
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject c : rows(call.table("good_comments"))) {
                if (str(c, "good_id").equals(str(g, "id"))) {
                    JsonObject author = find(call.table("users"), "uid", str(c, "uid"));
                    JsonObject o = new JsonObject();
                    o.add("img", author == null ? null : author.get("img"));
                    o.add("nickname", author == null ? null : author.get("nickname"));
                    for (String k : new String[]{"create_time", "content", "stars", "imgg"}) {
                        o.add(k, c.get(k));
                    }
                    comments.add(o);
                }
            }
            comments.sort(Comparator.comparing((JsonObject c) -> str(c, "create_time")).reversed());
            data.addProperty("comment_count", String.valueOf(comments.size()));
            data.add("comment_list", array(page(call, comments)));
            int cart = 0;
            for (JsonObject c : rows(call.table("cart"))) {
                cart += str(c, "uid").equals(call.p("uid")) ? 1 : 0;
            }
            data.addProperty("car_count", String.valueOf(cart));
            for (String k : new String[]{"de_img", "img", "name", "is_dj", "present_price", "original_price", "point", "postage", "content", "arrt", "sku"}) {
                data.add(k, g.get(k));
            }
            data.add("good_point", g.get("point"));
            data.addProperty("count", str(g, "stock"));
            // The values of each attribute group ("黑色/白色"), or 默认 when there are none.
            List<String> spec = new ArrayList<>();
            for (JsonObject a : rows(g.getAsJsonArray("arrt"))) {
                List<String> values = new ArrayList<>();
                rows(a.getAsJsonArray("sub")).forEach(v -> values.add(str(v, "attr_value")));
                spec.add(String.join("/", values));
            }
            data.addProperty("spec", spec.isEmpty() ? "默认" : String.join(" ", spec));
            for (JsonObject s : rows(call.table("shops"))) {
                if (strings(s.getAsJsonArray("goods")).contains(str(g, "id"))) {
                    JsonObject shop = new JsonObject();
                    for (String k : new String[]{"img", "shop_name", "mobile", "address"}) {
                        shop.add(k, s.get(k));
                    }
                    data.add("shop_info", shop);
                }
            }
            return ShopServer.ok(data);
        });

        // Adds the chosen goods (gg_co: one symbol per attribute group) to the user's cart, or
        // raises the number of the same choice already there, within the stock of that choice.
        server.on("add_car", call -> {
            if (find(call.table("users"), "uid", call.p("uid")) == null) {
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
            double stock = num(g, "stock");
            if (g.getAsJsonArray("sku").size() > 0) {
                JsonObject sku = null;
                for (JsonObject s : rows(g.getAsJsonArray("sku"))) {
                    sku = symbols(str(s, "attr_symbol_path")).equals(symbols(gg)) ? s : sku;
                }
                if (sku == null) {
                    return ShopServer.fail("请选择商品属性");
                }
                stock = num(sku, "stock");
            }
            JsonArray cart = call.table("cart");
            JsonObject row = null;
            int last = 0;
            for (JsonObject c : rows(cart)) {
                last = Math.max(last, (int) num(c, "id"));
                if (str(c, "uid").equals(call.p("uid")) && str(c, "goodid").equals(str(g, "id")) && symbols(str(c, "gg_co")).equals(symbols(gg))) {
                    row = c;
                }
            }
            int total = number + (row == null ? 0 : (int) num(row, "number"));
            if (total > stock) {
                return ShopServer.fail("库存不足");
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", String.valueOf(last + 1));
                row.addProperty("uid", call.p("uid"));
                row.addProperty("goodid", str(g, "id"));
                row.addProperty("gg_co", gg);
                cart.add(row);
            }
            row.addProperty("number", String.valueOf(total));
            return ShopServer.ok("加入购物车成功", String.valueOf(total));
        });

        // The friends this user brought in by sharing this goods, and the share rule.
        server.on("re_yb", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject s : rows(call.table("share_invites"))) {
                JsonObject friend = find(call.table("users"), "uid", str(s, "fuid"));
                if (friend != null && str(s, "uid").equals(call.p("uid")) && str(s, "good_id").equals(call.p("good_id"))) {
                    JsonObject o = new JsonObject();
                    o.add("uid", friend.get("uid"));
                    o.add("img", friend.get("img"));
                    list.add(o);
                }
            }
            JsonObject rule = call.store().getAsJsonObject("share");
            JsonObject data = new JsonObject();
            data.addProperty("count", String.valueOf(list.size()));
            data.add("reduce", rule.get("reduce"));
            data.add("share_number", rule.get("share_number"));
            data.add("list", list);
            return ShopServer.ok(data);
        });

        // Partner shops whose name holds the word, nearest first when the user's place is given.
        server.on("hz_shop", call -> {
            String word = call.p("shop_name").trim();
            double lat = parse(call.p("lat")), lng = parse(call.p("lng"));
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject s : rows(call.table("shops"))) {
                if (str(s, "shop_name").contains(word)) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"img", "shop_name", "address", "lat", "lng"}) {
                        o.add(k, s.get(k));
                    }
                    double km = Double.isNaN(lat) || Double.isNaN(lng) ? Double.NaN : km(lat, lng, num(s, "lat"), num(s, "lng"));
                    o.addProperty("km", km);
                    o.addProperty("distance", Double.isNaN(km) ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
                    shops.add(o);
                }
            }
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                shops.sort(Comparator.comparingDouble(o -> num(o, "km")));
            }
            List<JsonObject> page = page(call, shops);
            page.forEach(o -> o.remove("km"));
            return ShopServer.ok(array(page));
        });
    }

    private static JsonArray banners(ShopServer.Call call, String place) {
        JsonArray out = new JsonArray();
        for (JsonObject b : rows(call.table("banners"))) {
            if (str(b, "place").equals(place)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"img", "type", "type_id"}) {
                    o.add(k, b.get(k));
                }
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> goods(ShopServer.Call call, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : rows(call.table("goods"))) {
            if (which.test(g)) {
                out.add(g);
            }
        }
        return out;
    }

    /** Goods as the lists show them. */
    private static JsonArray list(List<JsonObject> goods) {
        JsonArray out = new JsonArray();
        for (JsonObject g : goods) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "state", "img", "name", "original_price", "present_price", "point", "deafult_dh", "stock", "is_dj"}) {
                o.add(k, g.get(k));
            }
            out.add(o);
        }
        return out;
    }

    /** The page asked for (page from 1, as ThinkPHP's page() takes anything below 1 as 1). */
    private static List<JsonObject> page(ShopServer.Call call, List<JsonObject> rows) {
        int size = Math.max(1, call.i("pagesize", 20)), from = (Math.max(1, call.i("page", 1)) - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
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

    static JsonObject find(JsonArray table, String key, String value) {
        for (JsonObject o : rows(table)) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        double d = parse(str(o, key));
        return Double.isNaN(d) ? 0 : d;
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static HashSet<String> symbols(String path) {
        return new HashSet<>(Arrays.asList(path.split(",")));
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
