/* Shop server stand-in: the handlers of one area of the app (see ShopServer). */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static shopserver.Store.*;

/**
 * The my page, the settings (users' nickname, img, sex and one shipping address: the region codes
 * province, city, area of "regions" and the street in address), avatar uploads, feedback and hotlines.
 */
class MyApi {
    static void register(ShopServer server) {
        server.on("my", call -> {
            JsonObject u = user(call, call.p("uid"));
            if (u == null) return ShopServer.fail("用户不存在");
            JsonObject d = new JsonObject();
            d.addProperty("img", s(u, "img"));
            d.addProperty("nickname", s(u, "nickname"));
            d.addProperty("is_member", s(u, "is_member"));
            d.addProperty("score", s(u, "point"));
            d.addProperty("zi_code", s(u, "code"));
            return ShopServer.ok(d);
        });
        server.on("service_hotline", call -> ShopServer.ok(call.store().getAsJsonObject("hotlines").get("service")));
        server.on("investment_hotline", call -> ShopServer.ok(call.store().getAsJsonObject("hotlines").get("investment")));
        // The region picker: one[i] a province, two[i] its city names, three[i][j] the area names of city j.
        server.on("address_link", call -> {
            JsonArray one = new JsonArray(), two = new JsonArray(), three = new JsonArray();
            for (JsonElement pe : call.table("regions")) {
                JsonObject p = pe.getAsJsonObject(), po = new JsonObject();
                JsonArray cities = new JsonArray(), cityNames = new JsonArray(), areaNames = new JsonArray();
                for (JsonElement ce : p.getAsJsonArray("cities")) {
                    JsonObject c = ce.getAsJsonObject(), co = new JsonObject();
                    JsonArray areas = new JsonArray(), names = new JsonArray();
                    for (JsonElement ae : c.getAsJsonArray("areas")) {
                        JsonObject a = new JsonObject();
                        a.add("aid", ae.getAsJsonObject().get("id"));
                        areas.add(a);
                        names.add(ae.getAsJsonObject().get("name"));
                    }
                    co.add("cid", c.get("id"));
                    co.add("area", areas);
                    cities.add(co);
                    cityNames.add(c.get("name"));
                    areaNames.add(names);
                }
                po.add("single_id", p.get("id"));
                po.add("name", p.get("name"));
                po.add("city", cities);
                one.add(po);
                two.add(cityNames);
                three.add(areaNames);
            }
            JsonObject d = new JsonObject();
            d.add("one", one);
            d.add("two", two);
            d.add("three", three);
            return ShopServer.ok(d);
        });
        server.on("manage_detail", call -> {
            JsonObject u = user(call, call.p("uid"));
            if (u == null) return ShopServer.fail("用户不存在");
            List<JsonObject> r = region(call, s(u, "province"), s(u, "city"), s(u, "area"));
            JsonObject d = new JsonObject();
            for (String k : new String[]{"img", "nickname", "sex", "province", "city", "area", "address"}) {
                d.addProperty(k, s(u, k));
            }
            d.addProperty("province_name", r == null ? "" : s(r.get(0), "name"));
            d.addProperty("city_name", r == null ? "" : s(r.get(1), "name"));
            d.addProperty("area_name", r == null ? "" : s(r.get(2), "name"));
            d.addProperty("username", s(u, "mobile"));
            return ShopServer.ok(d);
        });
        server.on("manage", call -> {
            JsonObject u = user(call, call.p("uid"));
            if (u == null) return ShopServer.fail("用户不存在");
            if (call.p("nickname").trim().isEmpty()) return ShopServer.fail("请填写昵称");
            String sex = call.p("sex");
            if (!sex.isEmpty() && !sex.equals("1") && !sex.equals("2")) return ShopServer.fail("性别有误");
            String province = call.p("province"), city = call.p("city"), area = call.p("area");
            if (!(province + city + area).isEmpty() && region(call, province, city, area) == null) {
                return ShopServer.fail("所在地区有误");
            }
            if (!call.p("img").isEmpty()) {
                JsonObject up = find(call.table("uploads"), "imgid", call.p("img"));
                if (up == null) return ShopServer.fail("头像不存在，请重新上传");
                u.add("img", up.get("img"));
            }
            u.addProperty("nickname", call.p("nickname").trim());
            u.addProperty("sex", sex);
            u.addProperty("province", province);
            u.addProperty("city", city);
            u.addProperty("area", area);
            u.addProperty("address", call.p("address").trim());
            return ShopServer.ok("修改成功", null);
        });
        // An uploaded picture (the multipart field "file"): kept, and named by the imgid that manage takes.
        server.on("up_img", call -> {
            byte[] file = null;
            for (String k : call.files.keySet()) {
                if (k.startsWith("file#")) file = call.files.get(k);
            }
            if (file == null || file.length == 0) return ShopServer.fail("请选择图片");
            JsonArray uploads = call.table("uploads");
            String id = String.valueOf(nextId(uploads, "imgid"));
            JsonObject row = new JsonObject();
            row.addProperty("imgid", id);
            row.addProperty("img", "{host}/img/upload" + id + ".png");
            uploads.add(row);
            JsonObject d = new JsonObject();
            d.addProperty("imgid", id);
            return ShopServer.ok(d);
        });
        server.on("feed_type", call -> ShopServer.ok(call.table("feed_types")));
        // type: one or two feed_types ids, comma-joined.
        server.on("feedback_add", call -> {
            if (user(call, call.p("uid")) == null) return ShopServer.fail("请先登录");
            List<String> types = Arrays.asList(call.p("type").split(","));
            if (types.size() > 2 || names(call, types).size() != types.size()) return ShopServer.fail("反馈类型有误");
            if (call.p("content").trim().isEmpty()) return ShopServer.fail("请填写反馈内容");
            JsonArray log = call.table("feedback");
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(nextId(log, "id")));
            row.addProperty("uid", call.p("uid"));
            row.addProperty("type", call.p("type"));
            row.addProperty("content", call.p("content").trim());
            row.addProperty("state", "未处理");
            row.addProperty("create_time", now());
            log.add(row);
            return ShopServer.ok("反馈成功", null);
        });
        server.on("ready_feedback", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : page(call, latest(call.table("feedback"), "uid", call.p("uid")))) {
                JsonObject o = copy(new JsonObject(), f, "content", "create_time", "state");
                JsonArray tn = new JsonArray();
                names(call, Arrays.asList(s(f, "type").split(","))).forEach(tn::add);
                o.add("type_name", tn);
                out.add(o);
            }
            return ShopServer.ok(out);
        });
    }

    /** The names of the feedback types of these ids that exist. */
    private static List<String> names(ShopServer.Call call, List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            for (JsonObject type : where(call.table("feed_types"), "id", id)) {
                out.add(s(type, "name"));
            }
        }
        return out;
    }
}
