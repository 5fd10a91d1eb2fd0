/* Shop server stand-in: the handlers of one area of the app (see ShopServer): the cart, orders and
 * their payment, my orders, comments, after-sale, membership and activation. No payment service is
 * reachable: pay_z and wxpay hand out what the SDKs need and a cash order stays unpaid; an order
 * wholly in points is settled when it is made. */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import shopserver.ShopServer.Refusal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import static shopserver.Store.*;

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
    static void register(ShopServer server) {
        server.on("car", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : page(c, where(c.table("cart"), "uid", c.p("uid")))) {
                JsonObject l = line(c, s(r, "goodid"), s(r, "gg_co"), s(r, "number"));
                JsonObject o = new JsonObject();
                o.addProperty("id", s(r, "id"));
                o.addProperty("img", s(l, "good_img"));
                copy(o, l, "name", "price", "point", "number");
                o.add("attr", attr(l));
                out.add(o);
            }
            return ShopServer.ok(out);
        });
        server.on("del_car", c -> drop(c, c.p("id")) ? ShopServer.ok("删除成功", null) : ShopServer.fail("购物车中没有该商品"));
        server.on("order_begin", c -> {
            JsonObject l = line(c, c.p("goodid"), c.p("gg_co"), c.p("number"));
            stock(c, l);
            JsonObject d = new JsonObject();
            d.addProperty("code", s(buyer(c, c.p("uid")), "code"));
            d.addProperty("address_info", address(c, c.p("uid")));
            d.add("good_img", l.get("good_img"));
            d.add("good_name", l.get("name"));
            d.add("price", l.get("price"));
            d.addProperty("share_point", points(l));
            d.addProperty("total_price", total(c, l));
            d.add("postage", good(c, s(l, "goodid")).get("postage"));
            return ShopServer.ok(d);
        });
        server.on("order_begin_car", c -> {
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
            d.addProperty("code", s(buyer(c, uid), "code"));
            d.addProperty("address_info", address(c, uid));
            d.addProperty("total_price", money(total));
            d.addProperty("total_point", String.valueOf(point));
            d.add("good", good);
            return ShopServer.ok(d);
        });
        server.on("opens", c -> {
            String type = c.p("order_type");
            JsonObject u = buyer(c, c.p("uid"));
            List<JsonObject> lines = new ArrayList<>();
            String price;
            if (type.equals("3")) {
                lines.add(line(c, c.p("goodid"), c.p("gg_co"), c.p("number")));
                price = total(c, lines.get(0));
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
        server.on("car_opens", c -> {
            JsonObject u = buyer(c, c.p("uid"));
            List<JsonObject> lines = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : JsonParser.parseString(c.p("goods_info")).getAsJsonArray()) {
                JsonObject g = e.getAsJsonObject();
                JsonObject l = line(c, s(g, "goodid"), s(g, "gg_co"), s(g, "number"));
                total = total.add(cash(l));
                lines.add(l);
            }
            if (lines.isEmpty()) throw new Refusal("请选择商品");
            return ShopServer.ok("下单成功", order(c, u, "3", lines, money(total), c.p("car_id")));
        });
        server.on("pay_z", c -> {
            JsonObject o = unpaid(c, c.p("order_id"));
            String biz = "{\"out_trade_no\":\"" + s(o, "order_number") + "\",\"total_amount\":\"" + s(o, "total_price")
                    + "\",\"subject\":\"优质兑订单\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            // The app_id in this string is a fixed value, and the whole string is built here
            // rather than by Alipay's server-side SDK. Alipay checks the app_id and the sign
            // against a registered merchant, so a payment started from this orderStr does not go
            // through, and the order keeps status 7.
            String content = "app_id=2021000100000000&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(now(), "UTF-8") + "&version=1.0";
            JsonObject a = ShopServer.ok(null);
            // sign_type RSA2 tells Alipay to expect an RSA signature over SHA-256, made with the
            // merchant's private key. sign() gives only a Base64 SHA-256 digest of the content,
            // with no key at all.
            a.addProperty("orderStr", content + "&sign=" + URLEncoder.encode(sign(content), "UTF-8"));
            return a;
        });
        server.on("wxpay", c -> {
            JsonObject o = unpaid(c, c.p("order_id"));
            String no = s(o, "order_number");
            JsonObject r = new JsonObject();
            r.addProperty("app_id", "wx0000000000000000");
            r.addProperty("mch_id", "1500000001");
            // WeChat Pay issues prepay_id from its unified-order call. Here it is only "wx" plus
            // the order number, and app_id and mch_id above are fixed values.
            r.addProperty("prepay_id", "wx" + no);
            r.addProperty("package_str", "Sign=WXPay");
            r.addProperty("nonce_str", sign(no + s(o, "total_price")).substring(0, 16).replaceAll("[^A-Za-z0-9]", "x"));
            r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay expects a sign made with the merchant key over the sorted key=value
            // fields. This one is a keyless SHA-256 digest of the JSON text, which WeChat Pay
            // would not accept.
            r.addProperty("sign", sign(r.toString()));
            JsonObject a = ShopServer.ok(null);
            a.add("orderStr", r);
            return a;
        });
        server.on("ddff", c -> {
            JsonObject o = unpaid(c, c.p("order_number"));
            JsonObject who = buyer(c, s(o, "uid"));
            JsonObject bb = new JsonObject();
            bb.add("tp", o.get("total_price"));
            copy(bb, who, "img", "nickname");
            copy(bb, o, "total_point");
            bb.add("content", c.store().get("df_rule"));
            JsonArray info = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject l = e.getAsJsonObject(), r = new JsonObject();
                r.add("good_img", l.get("good_img"));
                r.add("good_name", l.get("name"));
                r.addProperty("actual_payment", money(cash(l)));
                r.addProperty("point", String.valueOf(points(l)));
                copy(r, l, "gg_content", "number");
                info.add(r);
            }
            JsonObject d = new JsonObject();
            d.add("bb", bb);
            d.add("info", info);
            return ShopServer.ok(d);
        });
        server.on("my_dh", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : latest(c.table("orders"), "uid", c.p("uid"))) {
                if (s(o, "order_type").equals("3") && (c.p("status").isEmpty() || c.p("status").equals(s(o, "status")))) {
                    mine.add(o);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject o : page(c, mine)) {
                JsonObject r = copy(summary(o), o, "order_number", "status", "trans_name", "wldh");
                r.add("actual_payment", o.get("total_price"));
                r.add("integral_deduction", o.get("total_point"));
                out.add(r);
            }
            return ShopServer.ok(out);
        });
        server.on("cancel_order", c -> {
            JsonObject o = order(c, c.p("id"));
            if (!Arrays.asList("1", "7").contains(s(o, "status"))) throw new Refusal("该订单不能取消");
            for (JsonElement e : o.getAsJsonArray("goods")) {
                take(c, e.getAsJsonObject(), -1);
            }
            addPoints(c, buyer(c, s(o, "uid")), i(o, "total_point"), "取消订单退还", null);
            o.addProperty("status", "6");
            return ShopServer.ok("取消成功", null);
        });
        server.on("sh", c -> {
            JsonObject o = order(c, c.p("id"));
            if (!s(o, "status").equals("2")) throw new Refusal("该订单不是待收货");
            o.addProperty("status", "3");
            return ShopServer.ok("收货成功", null);
        });
        server.on("dh_detail", c -> {
            JsonObject o = order(c, c.p("id"));
            JsonObject u = buyer(c, s(o, "uid")), d = summary(o);
            d.add("name", d.remove("good_name"));
            d.add("good_img", d.remove("img"));
            JsonObject first = o.getAsJsonArray("goods").get(0).getAsJsonObject();
            copy(d, first, "price", "point");
            copy(d, o, "order_number", "create_time", "address", "comment", "after_info");
            d.addProperty("type", decimal(s(o, "total_price")).signum() == 0 ? "优质豆" : new String[]{"", "支付宝", "微信", "好友代付"}[i(o, "type")]);
            d.add("user_name", u.get("nickname"));
            d.add("mobile", u.get("mobile"));
            d.add("actual_payment", o.get("total_price"));
            d.add("integral_deduction", o.get("total_point"));
            d.add("shop_info", shop(c, s(first, "goodid")));
            return ShopServer.ok(d);
        });
        server.on("getOrderTracesByJson", c -> {
            JsonObject a = new JsonObject();
            a.addProperty("ShipperCode", c.p("ShipperCode"));
            a.addProperty("LogisticCode", c.p("LogisticCode"));
            for (JsonObject o : where(c.table("orders"), "wldh", c.p("LogisticCode"))) {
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
        server.on("up", c -> {
            if (c.files.isEmpty()) throw new Refusal("请选择图片");
            List<String> names = new ArrayList<>();
            JsonArray uploads = c.table("order_uploads");
            for (int k = 0; k < c.files.size(); k++) {
                String name = "up" + (uploads.size() + 1) + ".jpg";
                JsonObject r = new JsonObject();
                r.addProperty("name", name);
                uploads.add(r);
                names.add(name);
            }
            return ShopServer.ok("上传成功", String.join(",", names));
        });
        server.on("comment_add", c -> {
            JsonObject o = order(c, c.p("id"));
            if (!s(o, "status").equals("3")) throw new Refusal("该订单不能评价");
            if (c.p("content").isEmpty()) throw new Refusal("请填写评价内容");
            JsonObject m = copy(new JsonObject(), buyer(c, s(o, "uid")), "img", "nickname");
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
        server.on("sale_type", c -> ShopServer.ok(c.table("sale_reasons")));
        server.on("after_sale", c -> {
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
        server.on("member_center", c -> {
            JsonObject u = buyer(c, c.p("uid")), m = c.store().getAsJsonObject("membership"), d = new JsonObject();
            boolean member = s(u, "is_member").equals("1");
            d.add("sy", m.get("sy"));
            d.addProperty("time", member ? s(u, "member_time") : "");
            d.add("content", m.get("content"));
            return ShopServer.answer(member ? 1 : 0, member ? "success" : "您还不是会员", d);
        });
        server.on("open_membership", c -> ShopServer.ok(c.store().getAsJsonObject("membership").get("price")));
        server.on("jh_price", c -> ShopServer.ok(c.store().getAsJsonObject("activation").get("price")));
    }

    /** Makes an order: takes its stock and points, drops the cart rows it came from, settles it when nothing is left to pay in cash. */
    private static JsonObject order(ShopServer.Call c, JsonObject u, String type, List<JsonObject> lines, String price, String cartIds) {
        int point = 0;
        for (JsonObject l : lines) {
            stock(c, l);
            point += points(l);
        }
        if (type.equals("3") && c.p("address").isEmpty()) throw new Refusal("请填写收货地址");
        if (!Arrays.asList("1", "2", "3").contains(c.p("type"))) throw new Refusal("请选择支付方式");
        if (point > i(u, "point")) throw new Refusal("优质豆不足");
        for (JsonObject l : lines) take(c, l, 1);
        addPoints(c, u, -point, "兑换商品", null);
        JsonArray orders = c.table("orders"), goods = new JsonArray();
        lines.forEach(goods::add);
        JsonObject o = new JsonObject();
        o.addProperty("order_number", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) + (orders.size() + 1));
        o.add("uid", u.get("uid"));
        o.addProperty("order_type", type);
        o.addProperty("type", c.p("type"));
        o.addProperty("status", decimal(price).signum() == 0 ? "1" : "7");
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
        if (cartIds != null) drop(c, cartIds);
        JsonObject d = new JsonObject();
        d.add("order_number", o.get("order_number"));
        return d;
    }

    /** One goods line as the store prices it: the chosen SKU's price, unit points, its attribute texts. */
    private static JsonObject line(ShopServer.Call c, String goodid, String ggCo, String number) {
        JsonObject g = good(c, goodid), sku = sku(g, ggCo);
        int n;
        try {
            n = Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n < 1) throw new Refusal("请选择购买数量");
        if (sku == null) throw new Refusal("请选择商品规格");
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
        l.add("good_img", sku.get("img"));
        l.add("price", sku.get("price"));
        l.add("point", g.get("point"));
        l.addProperty("number", String.valueOf(n));
        l.addProperty("gg_co", ggCo);
        l.addProperty("gg_content", String.join(",", texts));
        return l;
    }

    private static void stock(ShopServer.Call c, JsonObject l) {
        JsonObject g = good(c, s(l, "goodid")), sku = sku(g, s(l, "gg_co"));
        int n = i(l, "number");
        if (!s(g, "state").equals("1")) throw new Refusal("商品已下架");
        if (n > i(g, "stock") || n > i(sku, "stock")) throw new Refusal("库存不足");
    }

    /** Takes a line's stock (sign 1) or gives it back (-1). */
    private static void take(ShopServer.Call c, JsonObject l, int sign) {
        JsonObject g = good(c, s(l, "goodid")), sku = sku(g, s(l, "gg_co"));
        int n = sign * i(l, "number");
        g.addProperty("stock", i(g, "stock") - n);
        sku.addProperty("stock", String.valueOf(i(sku, "stock") - n));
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
            n += i(e.getAsJsonObject(), "number");
        }
        JsonObject r = new JsonObject();
        r.addProperty("good_name", String.join("、", names));
        r.add("img", o.getAsJsonArray("goods").get(0).getAsJsonObject().get("good_img"));
        r.addProperty("number", String.valueOf(n));
        r.addProperty("gg_content", String.join(",", specs));
        return r;
    }

    private static BigDecimal cash(JsonObject l) {
        return decimal(s(l, "price")).multiply(new BigDecimal(s(l, "number")));
    }

    /** A line's cash with its goods' postage. */
    private static String total(ShopServer.Call c, JsonObject l) {
        return money(cash(l).add(decimal(s(good(c, s(l, "goodid")), "postage"))));
    }

    private static int points(JsonObject l) {
        return i(l, "point") * i(l, "number");
    }

    /** The user's address as the settings screen joins it: "province-city-area" and the street. */
    private static String address(ShopServer.Call c, String uid) {
        JsonObject u = buyer(c, uid);
        List<JsonObject> r = region(c, s(u, "province"), s(u, "city"), s(u, "area"));
        String street = s(u, "address");
        return street.isEmpty() || r == null ? street : s(r.get(0), "name") + "-" + s(r.get(1), "name") + "-" + s(r.get(2), "name") + street;
    }

    /** Drops the cart rows of these comma-joined ids; false when there was none. */
    private static boolean drop(ShopServer.Call c, String ids) {
        List<String> drop = Arrays.asList(ids.split(","));
        return c.table("cart").asList().removeIf(e -> drop.contains(s(e.getAsJsonObject(), "id")));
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

    private static JsonObject buyer(ShopServer.Call c, String uid) {
        JsonObject u = user(c, uid);
        if (u == null) throw new Refusal("请先登录");
        return u;
    }

    private static JsonObject good(ShopServer.Call c, String id) {
        JsonObject g = find(c.table("goods"), "id", id);
        if (g == null) throw new Refusal("商品不存在");
        return g;
    }

    private static BigDecimal decimal(String s) {
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Stands in for the merchant's signature: no key is to be had here. */
    private static String sign(String content) throws Exception {
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8)));
    }
}
