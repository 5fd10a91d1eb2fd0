/* Shop server stand-in: the handlers of one area of the app (see ShopServer). */
package shopserver;

import static shopserver.Store.*;

class BasicApi {
    static void register(ShopServer server) {
        // The about page, the user agreement and the novice rules.
        contents(server, "pages", "about", "xy", "xsgz");
    }
}
