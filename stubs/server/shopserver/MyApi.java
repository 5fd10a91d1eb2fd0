/* Shop server stand-in: the handlers of one area of the app (see ShopServer). */
package shopserver;

class MyApi {
    static void register(ShopServer server) {
    }
}
