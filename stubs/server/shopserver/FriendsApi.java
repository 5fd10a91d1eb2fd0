/* Shop server stand-in: the handlers of one area of the app (see ShopServer). */
package shopserver;

class FriendsApi {
    static void register(ShopServer server) {
    }
}
