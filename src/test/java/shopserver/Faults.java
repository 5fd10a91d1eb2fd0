package shopserver;

/** For tests: lets the shop server stand-in refuse a name as the real server refuses a request. */
public final class Faults {
    private Faults() {
    }

    /** Until the returned step is run, the name is answered with result 0 and the message 失败. */
    public static Runnable refuse(ShopServer server, String name) {
        ShopServer.Handler old = server.on(name, call -> {
            throw new ShopServer.Refusal("失败");
        });
        return () -> server.on(name, old);
    }
}
