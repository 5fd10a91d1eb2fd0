/* Shop server stand-in: the helpers that the areas' handlers share (see ShopServer): reading the store's
 * rows and fields, paging, building answers from rows, and the records that several areas write. */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Store() {
    }

    /** A field as text: "" when it is missing or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A field (a number, or a text such as "99.00" or "+5") as a number: 0 when it is none. */
    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The same, as a whole number. */
    static int i(JsonObject o, String key) {
        return (int) num(o, key);
    }

    static List<JsonObject> rows(JsonArray table) {
        List<JsonObject> out = new ArrayList<>();
        table.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** The rows whose key holds the value, in the table's order. */
    static List<JsonObject> where(Iterable<? extends JsonElement> rows, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The rows whose key holds the value, the last added first. */
    static List<JsonObject> latest(JsonArray table, String key, String value) {
        List<JsonObject> out = where(table, key, value);
        Collections.reverse(out);
        return out;
    }

    /** The first row whose key holds the value; none for an empty value. */
    static JsonObject find(Iterable<? extends JsonElement> rows, String key, String value) {
        List<JsonObject> found = where(rows, key, value);
        return value.isEmpty() || found.isEmpty() ? null : found.get(0);
    }

    static JsonObject user(ShopServer.Call call, String uid) {
        return user(call, "uid", uid);
    }

    static JsonObject user(ShopServer.Call call, String key, String value) {
        return find(call.table("users"), key, value);
    }

    /** One more than the highest number in the key of the table's rows. */
    static int nextId(JsonArray table, String key) {
        int max = 0;
        for (JsonObject o : rows(table)) {
            max = Math.max(max, i(o, key));
        }
        return max + 1;
    }

    /**
     * The page that the call asks for: pagesize rows (20 by default) of page, counted from 1 (as
     * ThinkPHP's page() takes anything below 1 as 1).
     */
    static <T> List<T> page(ShopServer.Call call, List<T> rows) {
        int size = Math.max(1, call.i("pagesize", 20)), from = (Math.max(1, call.i("page", 1)) - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** Copies these fields of a row, as stored, into an answer. */
    static JsonObject copy(JsonObject to, JsonObject from, String... keys) {
        for (String k : keys) {
            to.add(k, from.get(k));
        }
        return to;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Registers pages that answer {"content": the text under their name in the store's object of that key}. */
    static void contents(ShopServer server, String key, String... names) {
        for (String name : names) {
            server.on(name, call -> {
                JsonObject data = new JsonObject();
                data.add("content", call.store().getAsJsonObject(key).get(name));
                return ShopServer.ok(data);
            });
        }
    }

    /**
     * Adds points to a user's balance (takes them when negative) and writes the change in point_log,
     * with the game's id when a game gave them.
     */
    static void addPoints(ShopServer.Call call, JsonObject u, int change, String name, String game) {
        if (change == 0) {
            return;
        }
        u.addProperty("point", i(u, "point") + change);
        JsonObject row = new JsonObject();
        row.add("uid", u.get("uid"));
        row.addProperty("name", name);
        row.addProperty("type", (change > 0 ? "+" : "") + change);
        row.addProperty("create_time", now());
        if (game != null) {
            row.addProperty("game", game);
        }
        call.table("point_log").add(row);
    }

    /** The province, city and area rows of these region codes, or null when they name no area of that city. */
    static List<JsonObject> region(ShopServer.Call call, String province, String city, String area) {
        JsonObject p = find(call.table("regions"), "id", province);
        JsonObject c = p == null ? null : find(p.getAsJsonArray("cities"), "id", city);
        JsonObject a = c == null ? null : find(c.getAsJsonArray("areas"), "id", area);
        return a == null ? null : Arrays.asList(p, c, a);
    }

    /** The shop that sells the goods, as goods details and orders show it, or null. */
    static JsonObject shop(ShopServer.Call call, String goodId) {
        for (JsonObject s : rows(call.table("shops"))) {
            if (s.getAsJsonArray("goods").contains(new JsonPrimitive(goodId))) {
                return copy(new JsonObject(), s, "img", "shop_name", "mobile", "address");
            }
        }
        return null;
    }

    /** The goods' SKU of a choice (gg_co), or null. */
    static JsonObject sku(JsonObject good, String ggCo) {
        for (JsonObject sku : rows(good.getAsJsonArray("sku"))) {
            if (sameChoice(s(sku, "attr_symbol_path"), ggCo)) {
                return sku;
            }
        }
        return null;
    }

    /** Whether two choices (gg_co: one attribute symbol of each group, comma-joined) hold the same symbols. */
    static boolean sameChoice(String a, String b) {
        return new HashSet<>(Arrays.asList(a.split(","))).equals(new HashSet<>(Arrays.asList(b.split(","))));
    }
}
