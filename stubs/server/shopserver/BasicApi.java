/* Shop server stand-in: the handlers of one area of the app (see ShopServer). */
package shopserver;

import com.google.gson.JsonObject;

class BasicApi {
    static void register(ShopServer server) {
        // The about page, the user agreement and the novice rules: {"content": html}.
        for (String page : new String[]{"about", "xy", "xsgz"}) {
            server.on(page, call -> {
                JsonObject data = new JsonObject();
                data.add("content", call.store().getAsJsonObject("pages").get(page));
                return ShopServer.ok(data);
            });
        }
    }
}
