/* Shop server stand-in: the handlers of one area of the app (see ShopServer). */
package shopserver;

class OrderApi {
    static void register(ShopServer server) {
    }
}
