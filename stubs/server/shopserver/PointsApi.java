/* Shop server stand-in: the handlers of one area of the app (see ShopServer). */
package shopserver;

class PointsApi {
    static void register(ShopServer server) {
    }
}
