/* Shop server stand-in: the handlers of one area of the app (see ShopServer): the cart, orders and
 * their payment, my orders, comments, after-sale, membership and activation. No payment service is
 * reachable: pay_z and wxpay hand out what the SDKs need and a cash order stays unpaid; an order
 * wholly in points is settled when it is made. */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/**
 * orders rows: {order_number, uid, order_type (1 membership, 2 activation, 3 goods), type (1 Alipay,
 * 2 WeChat, 3 a friend pays), status, address, remark, create_time, total_price, total_point,
 * goods [{goodid, name, good_img, price, point, number, gg_co, gg_content}], trans_name, wldh,
 * traces [{AcceptStation, AcceptTime}], comment, after_info}. Status: 7 unpaid, 1 paid (to ship),
 * 2 shipped, 3 received (to comment), 4 done, 5 after-sale, 6 cancelled. Stock and points are
 * taken when the order is made (a line in point_log) and given back when it is cancelled. A member
 * is a user with is_member "1" and member_time, the day the membership ends.
 */
class OrderApi {
    static class Refusal extends RuntimeException {
        Refusal(String msg) {
            super(msg);
        }
    }

    static void register(ShopServer server) {
        on(server, "car", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : page(c, rows(c.table("cart"), "uid", c.p("uid")))) {
                JsonObject l = line(c, s(r, "goodid"), s(r, "gg_co"), s(r, "number"));
                JsonObject o = new JsonObject();
                o.addProperty("id", s(r, "id"));
                o.addProperty("img", s(l, "good_img"));
                for (String k : new String[]{"name", "price", "point", "number"}) o.add(k, l.get(k));
                o.add("attr", attr(l));
                out.add(o);
            }
            return ShopServer.ok(out);
        });
        on(server, "del_car", c -> {
            List<String> ids = Arrays.asList(c.p("id").split(","));
            JsonArray cart = c.table("cart");
            int before = cart.size();
            for (int i = cart.size() - 1; i >= 0; i--) {
                if (ids.contains(s(cart.get(i).getAsJsonObject(), "id"))) cart.remove(i);
            }
            return before == cart.size() ? ShopServer.fail("购物车中没有该商品") : ShopServer.ok("删除成功", null);
        });
        on(server, "order_begin", c -> {
            JsonObject l = line(c, c.p("goodid"), c.p("gg_co"), c.p("number"));
            stock(c, l);
            JsonObject d = new JsonObject();
            d.addProperty("code", s(user(c, c.p("uid")), "code"));
            d.addProperty("address_info", address(c, c.p("uid")));
            d.add("good_img", l.get("good_img"));
            d.add("good_name", l.get("name"));
            d.add("price", l.get("price"));
            d.addProperty("share_point", points(l));
            d.addProperty("total_price", money(cash(l).add(num(s(good(c, s(l, "goodid")), "postage")))));
            d.add("postage", good(c, s(l, "goodid")).get("postage"));
            return ShopServer.ok(d);
        });
        on(server, "order_begin_car", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String id : c.p("id").split(",")) {
                JsonObject r = find(c.table("cart"), "id", id);
                if (r == null) throw new Refusal("购物车中没有该商品");
                rows.add(r);
            }
            String uid = s(rows.get(0), "uid");
            JsonArray good = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            int point = 0;
            for (JsonObject r : rows) {
                JsonObject l = line(c, s(r, "goodid"), s(r, "gg_co"), s(r, "number"));
                total = total.add(cash(l));
                point += points(l);
                l.add("attr", attr(l));
                l.remove("gg_content");
                good.add(l);
            }
            JsonObject d = new JsonObject();
            d.addProperty("code", s(user(c, uid), "code"));
            d.addProperty("address_info", address(c, uid));
            d.addProperty("total_price", money(total));
            d.addProperty("total_point", String.valueOf(point));
            d.add("good", good);
            return ShopServer.ok(d);
        });
        on(server, "opens", c -> {
            String type = c.p("order_type");
            JsonObject u = user(c, c.p("uid"));
            List<JsonObject> lines = new ArrayList<>();
            String price;
            if (type.equals("3")) {
                lines.add(line(c, c.p("goodid"), c.p("gg_co"), c.p("number")));
                price = money(cash(lines.get(0)).add(num(s(good(c, c.p("goodid")), "postage"))));
            } else if (type.equals("1")) {
                price = s(c.store().getAsJsonObject("membership"), "price");
            } else if (type.equals("2")) {
                if (s(u, "is_true").equals("1")) throw new Refusal("请先实名认证");
                if (s(u, "is_true").equals("3")) throw new Refusal("账户已激活");
                price = s(c.store().getAsJsonObject("activation"), "price");
            } else {
                throw new Refusal("订单类型错误");
            }
            return ShopServer.ok("下单成功", order(c, u, type, lines, price, null));
        });
        on(server, "car_opens", c -> {
            JsonObject u = user(c, c.p("uid"));
            List<JsonObject> lines = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : com.google.gson.JsonParser.parseString(c.p("goods_info")).getAsJsonArray()) {
                JsonObject g = e.getAsJsonObject();
                JsonObject l = line(c, s(g, "goodid"), s(g, "gg_co"), s(g, "number"));
                total = total.add(cash(l));
                lines.add(l);
            }
            if (lines.isEmpty()) throw new Refusal("请选择商品");
            JsonObject d = order(c, u, "3", lines, money(total), c.p("car_id").split(","));
            return ShopServer.ok("下单成功", d);
        });
        for (String name : new String[]{"pay_z", "wxpay"}) {
            on(server, name, c -> {
                JsonObject o = unpaid(c, c.p("order_id"));
                String amount = s(o, "total_price"), no = s(o, "order_number");
                JsonObject a = ShopServer.ok(null);
                if (name.equals("pay_z")) {
                    String biz = "{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + amount
                            + "\",\"subject\":\"优质兑订单\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
                    String content = "app_id=2021000100000000&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                            + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                            + URLEncoder.encode(now(), "UTF-8") + "&version=1.0";
                    a.addProperty("orderStr", content + "&sign=" + URLEncoder.encode(sign(content), "UTF-8"));
                } else {
                    JsonObject r = new JsonObject();
                    r.addProperty("app_id", "wx0000000000000000");
                    r.addProperty("mch_id", "1500000001");
                    r.addProperty("prepay_id", "wx" + no);
                    r.addProperty("package_str", "Sign=WXPay");
                    r.addProperty("nonce_str", sign(no + amount).substring(0, 16).replaceAll("[^A-Za-z0-9]", "x"));
                    r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    r.addProperty("sign", sign(r.toString()));
                    a.add("orderStr", r);
                }
                return a;
            });
        }
        on(server, "ddff", c -> {
            JsonObject o = unpaid(c, c.p("order_number"));
            JsonObject who = user(c, s(o, "uid"));
            JsonObject bb = new JsonObject();
            bb.add("tp", o.get("total_price"));
            bb.add("img", who.get("img"));
            bb.add("nickname", who.get("nickname"));
            bb.add("total_point", o.get("total_point"));
            bb.add("content", c.store().get("df_rule"));
            JsonArray info = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject l = e.getAsJsonObject(), i = new JsonObject();
                i.add("good_img", l.get("good_img"));
                i.add("good_name", l.get("name"));
                i.addProperty("actual_payment", money(cash(l)));
                i.addProperty("point", String.valueOf(points(l)));
                i.add("gg_content", l.get("gg_content"));
                i.add("number", l.get("number"));
                info.add(i);
            }
            JsonObject d = new JsonObject();
            d.add("bb", bb);
            d.add("info", info);
            return ShopServer.ok(d);
        });
        on(server, "my_dh", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : rows(c.table("orders"), "uid", c.p("uid"))) {
                if (s(o, "order_type").equals("3") && (c.p("status").isEmpty() || c.p("status").equals(s(o, "status")))) {
                    mine.add(0, o);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject o : page(c, mine)) {
                JsonObject r = summary(o);
                for (String k : new String[]{"order_number", "status", "trans_name", "wldh"}) r.add(k, o.get(k));
                r.add("actual_payment", o.get("total_price"));
                r.add("integral_deduction", o.get("total_point"));
                out.add(r);
            }
            return ShopServer.ok(out);
        });
        on(server, "cancel_order", c -> {
            JsonObject o = order(c, c.p("id"));
            if (!Arrays.asList("1", "7").contains(s(o, "status"))) throw new Refusal("该订单不能取消");
            for (JsonElement e : o.getAsJsonArray("goods")) {
                take(c, e.getAsJsonObject(), -1);
            }
            log(c, user(c, s(o, "uid")), "取消订单退还", Integer.parseInt(s(o, "total_point")));
            o.addProperty("status", "6");
            return ShopServer.ok("取消成功", null);
        });
        on(server, "sh", c -> {
            JsonObject o = order(c, c.p("id"));
            if (!s(o, "status").equals("2")) throw new Refusal("该订单不是待收货");
            o.addProperty("status", "3");
            return ShopServer.ok("收货成功", null);
        });
        on(server, "dh_detail", c -> {
            JsonObject o = order(c, c.p("id"));
            JsonObject u = user(c, s(o, "uid")), d = summary(o);
            d.add("name", d.remove("good_name"));
            d.add("good_img", d.remove("img"));
            JsonObject first = o.getAsJsonArray("goods").get(0).getAsJsonObject();
            d.add("price", first.get("price"));
            d.add("point", first.get("point"));
            for (String k : new String[]{"order_number", "create_time", "address", "comment", "after_info"}) d.add(k, o.get(k));
            d.addProperty("type", num(s(o, "total_price")).signum() == 0 ? "优质豆"
                    : new String[]{"", "支付宝", "微信", "好友代付"}[Integer.parseInt(s(o, "type"))]);
            d.add("user_name", u.get("nickname"));
            d.add("mobile", u.get("mobile"));
            d.add("actual_payment", o.get("total_price"));
            d.add("integral_deduction", o.get("total_point"));
            for (JsonElement e : c.table("shops")) {
                if (e.getAsJsonObject().getAsJsonArray("goods").contains(first.get("goodid"))) d.add("shop_info", e);
            }
            return ShopServer.ok(d);
        });
        on(server, "getOrderTracesByJson", c -> {
            JsonObject a = new JsonObject();
            a.addProperty("ShipperCode", c.p("ShipperCode"));
            a.addProperty("LogisticCode", c.p("LogisticCode"));
            for (JsonObject o : rows(c.table("orders"), "wldh", c.p("LogisticCode"))) {
                if (!c.p("LogisticCode").isEmpty() && s(o, "trans_name").equals(c.p("ShipperCode"))) {
                    a.addProperty("Success", true);
                    a.addProperty("State", s(o, "status").equals("2") ? "2" : "3");
                    a.add("Traces", o.get("traces"));
                    return a;
                }
            }
            a.addProperty("Success", false);
            a.addProperty("Reason", "暂无物流信息");
            return a;
        });
        on(server, "up", c -> {
            if (c.files.isEmpty()) throw new Refusal("请选择图片");
            List<String> names = new ArrayList<>();
            for (byte[] f : c.files.values()) {
                String name = "up" + (c.table("order_uploads").size() + 1) + ".jpg";
                JsonObject r = new JsonObject();
                r.addProperty("name", name);
                r.addProperty("size", f.length);
                c.table("order_uploads").add(r);
                names.add(name);
            }
            return ShopServer.ok("上传成功", String.join(",", names));
        });
        on(server, "comment_add", c -> {
            JsonObject o = order(c, c.p("id"));
            if (!s(o, "status").equals("3")) throw new Refusal("该订单不能评价");
            if (c.p("content").isEmpty()) throw new Refusal("请填写评价内容");
            JsonObject u = user(c, s(o, "uid")), m = new JsonObject();
            m.add("img", u.get("img"));
            m.add("nickname", u.get("nickname"));
            m.addProperty("create_time", now());
            m.addProperty("content", c.p("content"));
            m.addProperty("stars", c.p("stars"));
            JsonArray imgg = new JsonArray();
            for (String name : c.p("img").split(",")) if (!name.isEmpty()) imgg.add("{host}/img/" + name);
            m.add("imgg", imgg);
            o.add("comment", m);
            o.addProperty("status", "4");
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject r = m.deepCopy();
                r.remove("img");
                r.remove("nickname");
                r.add("good_id", e.getAsJsonObject().get("goodid"));
                r.add("uid", o.get("uid"));
                c.table("good_comments").add(r);
            }
            return ShopServer.ok("评论成功", null);
        });
        on(server, "sale_type", c -> ShopServer.ok(c.table("sale_reasons")));
        on(server, "after_sale", c -> {
            JsonObject o = order(c, c.p("id"));
            if (!Arrays.asList("2", "3", "4").contains(s(o, "status"))) throw new Refusal("该订单不能申请售后");
            if (!Arrays.asList("1", "2").contains(c.p("type"))) throw new Refusal("请选择售后类型");
            JsonObject reason = find(c.table("sale_reasons"), "id", c.p("reason"));
            if (reason == null) throw new Refusal("请选择售后原因");
            JsonObject a = new JsonObject();
            a.addProperty("state", "审核中");
            a.addProperty("type", c.p("type").equals("1") ? "退货" : "换货");
            a.add("reason", reason.get("name"));
            a.addProperty("content", c.p("content"));
            o.add("after_info", a);
            o.addProperty("status", "5");
            return ShopServer.ok("提交成功", null);
        });
        on(server, "member_center", c -> {
            JsonObject u = user(c, c.p("uid")), m = c.store().getAsJsonObject("membership"), d = new JsonObject();
            boolean member = s(u, "is_member").equals("1");
            d.add("sy", m.get("sy"));
            d.addProperty("time", member ? s(u, "member_time") : "");
            d.add("content", m.get("content"));
            return ShopServer.answer(member ? 1 : 0, member ? "success" : "您还不是会员", d);
        });
        on(server, "open_membership", c -> ShopServer.ok(c.store().getAsJsonObject("membership").get("price")));
        on(server, "jh_price", c -> ShopServer.ok(c.store().getAsJsonObject("activation").get("price")));
    }

    /** Makes an order: takes its stock and points, drops the cart rows it came from, settles it when nothing is left to pay in cash. */
    private static JsonObject order(ShopServer.Call c, JsonObject u, String type, List<JsonObject> lines, String price, String[] cartIds) {
        int point = 0;
        for (JsonObject l : lines) {
            stock(c, l);
            point += points(l);
        }
        if (type.equals("3") && c.p("address").isEmpty()) throw new Refusal("请填写收货地址");
        if (!Arrays.asList("1", "2", "3").contains(c.p("type"))) throw new Refusal("请选择支付方式");
        if (point > u.get("point").getAsInt()) throw new Refusal("优质豆不足");
        for (JsonObject l : lines) take(c, l, 1);
        log(c, u, "兑换商品", -point);
        JsonArray orders = c.table("orders"), goods = new JsonArray();
        lines.forEach(goods::add);
        JsonObject o = new JsonObject();
        o.addProperty("order_number", new SimpleDateFormat("yyyyMMddHHmm").format(new Date()) + (orders.size() + 1));
        o.add("uid", u.get("uid"));
        o.addProperty("order_type", type);
        o.addProperty("type", c.p("type"));
        o.addProperty("status", "7");
        o.addProperty("address", c.p("address"));
        o.addProperty("remark", c.p("remark"));
        o.addProperty("create_time", now());
        o.addProperty("total_price", price);
        o.addProperty("total_point", String.valueOf(point));
        o.add("goods", goods);
        o.addProperty("trans_name", "");
        o.addProperty("wldh", "");
        o.add("traces", new JsonArray());
        orders.add(o);
        if (cartIds != null) {
            JsonArray cart = c.table("cart");
            for (int i = cart.size() - 1; i >= 0; i--) {
                if (Arrays.asList(cartIds).contains(s(cart.get(i).getAsJsonObject(), "id"))) cart.remove(i);
            }
        }
        if (num(price).signum() == 0) o.addProperty("status", "1");
        JsonObject d = new JsonObject();
        d.add("order_number", o.get("order_number"));
        return d;
    }

    /** One goods line as the store prices it: the chosen SKU's price (else present_price), unit points, its attribute texts. */
    private static JsonObject line(ShopServer.Call c, String goodid, String ggCo, String number) {
        JsonObject g = good(c, goodid), sku = sku(g, ggCo);
        int n;
        try {
            n = Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n < 1) throw new Refusal("请选择购买数量");
        if (sku == null && g.getAsJsonArray("sku").size() > 0) throw new Refusal("请选择商品规格");
        List<String> texts = new ArrayList<>();
        List<String> symbols = Arrays.asList(ggCo.split(","));
        for (JsonElement a : g.getAsJsonArray("arrt")) {
            for (JsonElement sub : a.getAsJsonObject().getAsJsonArray("sub")) {
                if (symbols.contains(s(sub.getAsJsonObject(), "symbol"))) texts.add(s(sub.getAsJsonObject(), "attr_value"));
            }
        }
        JsonObject l = new JsonObject();
        l.add("goodid", g.get("id"));
        l.add("name", g.get("name"));
        l.add("good_img", sku == null ? g.get("img") : sku.get("img"));
        l.add("price", sku == null ? g.get("present_price") : sku.get("price"));
        l.add("point", g.get("point"));
        l.addProperty("number", String.valueOf(n));
        l.addProperty("gg_co", ggCo);
        l.addProperty("gg_content", String.join(",", texts));
        return l;
    }

    private static void stock(ShopServer.Call c, JsonObject l) {
        JsonObject g = good(c, s(l, "goodid")), sku = sku(g, s(l, "gg_co"));
        int n = Integer.parseInt(s(l, "number"));
        if (!s(g, "state").equals("1")) throw new Refusal("商品已下架");
        if (n > g.get("stock").getAsInt() || sku != null && n > Integer.parseInt(s(sku, "stock"))) throw new Refusal("库存不足");
    }

    /** Takes a line's stock (sign 1) or gives it back (-1). */
    private static void take(ShopServer.Call c, JsonObject l, int sign) {
        JsonObject g = good(c, s(l, "goodid")), sku = sku(g, s(l, "gg_co"));
        int n = sign * Integer.parseInt(s(l, "number"));
        g.addProperty("stock", g.get("stock").getAsInt() - n);
        if (sku != null) sku.addProperty("stock", String.valueOf(Integer.parseInt(s(sku, "stock")) - n));
    }

    private static JsonObject sku(JsonObject g, String ggCo) {
        return find(g.getAsJsonArray("sku"), "attr_symbol_path", ggCo);
    }

    private static JsonArray attr(JsonObject l) {
        JsonArray a = new JsonArray();
        for (String t : s(l, "gg_content").split(",")) if (!t.isEmpty()) a.add(t);
        return a;
    }

    /** A list row of an order: its goods' names, the first image, their count and specs. */
    private static JsonObject summary(JsonObject o) {
        List<String> names = new ArrayList<>(), specs = new ArrayList<>();
        int n = 0;
        for (JsonElement e : o.getAsJsonArray("goods")) {
            names.add(s(e.getAsJsonObject(), "name"));
            if (!s(e.getAsJsonObject(), "gg_content").isEmpty()) specs.add(s(e.getAsJsonObject(), "gg_content"));
            n += Integer.parseInt(s(e.getAsJsonObject(), "number"));
        }
        JsonObject r = new JsonObject();
        r.addProperty("good_name", String.join("、", names));
        r.add("img", o.getAsJsonArray("goods").get(0).getAsJsonObject().get("good_img"));
        r.addProperty("number", String.valueOf(n));
        r.addProperty("gg_content", String.join(",", specs));
        return r;
    }

    private static BigDecimal cash(JsonObject l) {
        return num(s(l, "price")).multiply(new BigDecimal(s(l, "number")));
    }

    private static int points(JsonObject l) {
        return Integer.parseInt(s(l, "point")) * Integer.parseInt(s(l, "number"));
    }

    /** The user's address as the settings screen joins it: "province-city-area" and the street. */
    private static String address(ShopServer.Call c, String uid) {
        JsonObject u = user(c, uid), p = find(c.table("regions"), "id", s(u, "province"));
        JsonObject city = p == null ? null : find(p.getAsJsonArray("cities"), "id", s(u, "city"));
        JsonObject area = city == null ? null : find(city.getAsJsonArray("areas"), "id", s(u, "area"));
        if (s(u, "address").isEmpty()) return "";
        return area == null ? s(u, "address") : s(p, "name") + "-" + s(city, "name") + "-" + s(area, "name") + s(u, "address");
    }

    /** A line of the user's points detail (point_log). */
    private static void log(ShopServer.Call c, JsonObject u, String name, int change) {
        if (change == 0) return;
        JsonObject r = new JsonObject();
        r.add("uid", u.get("uid"));
        r.addProperty("name", name);
        r.addProperty("type", (change > 0 ? "+" : "") + change);
        r.addProperty("create_time", now());
        c.table("point_log").add(r);
        u.addProperty("point", u.get("point").getAsInt() + change);
    }

    private static JsonObject order(ShopServer.Call c, String number) {
        JsonObject o = find(c.table("orders"), "order_number", number);
        if (o == null) throw new Refusal("订单不存在");
        return o;
    }

    private static JsonObject unpaid(ShopServer.Call c, String number) {
        JsonObject o = order(c, number);
        if (s(o, "status").equals("6")) throw new Refusal("订单已取消");
        if (!s(o, "status").equals("7")) throw new Refusal("订单已支付");
        return o;
    }

    private static JsonObject user(ShopServer.Call c, String uid) {
        JsonObject u = find(c.table("users"), "uid", uid);
        if (u == null) throw new Refusal("请先登录");
        return u;
    }

    private static JsonObject good(ShopServer.Call c, String id) {
        JsonObject g = find(c.table("goods"), "id", id);
        if (g == null) throw new Refusal("商品不存在");
        return g;
    }

    static JsonObject find(JsonArray t, String key, String value) {
        List<JsonObject> r = rows(t, key, value);
        return r.isEmpty() ? null : r.get(0);
    }

    static List<JsonObject> rows(JsonArray t, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : t) {
            if (s(e.getAsJsonObject(), key).equals(value)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static List<JsonObject> page(ShopServer.Call c, List<JsonObject> all) {
        int size = Math.max(1, c.i("pagesize", 20)), from = Math.max(0, c.i("page", 1) - 1) * size;
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static BigDecimal num(String s) {
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Stands in for the merchant's signature: no key is to be had here. */
    private static String sign(String content) throws Exception {
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8)));
    }

    /** Registers a handler whose refusals answer result 0 with their message. */
    private static void on(ShopServer server, String name, ShopServer.Handler h) {
        server.on(name, c -> {
            try {
                return h.handle(c);
            } catch (Refusal r) {
                return ShopServer.fail(r.getMessage());
            }
        });
    }
}
