/* Shop server stand-in: the handlers of one area of the app (see ShopServer). */
package shopserver;

class CommunityApi {
    static void register(ShopServer server) {
    }
}
