/*
 * Stand-in for the app's shop server, which can't be had here: plain Java on the JDK's HTTP server,
 * bound to 127.0.0.1, with an in-memory store seeded from stubs/server/data.json. Each name that the
 * app posts to (".../index.php?s=/Home/App/<name>") has one handler in an area class (BasicApi,
 * AccountApi, ..., sharing the helpers of Store) that computes its answer from the store and the
 * request, as the app's beans read it: {"result": 1 | 0, "msg": ..., "data": ...}. Images are
 * placeholders that it draws itself. What it sends through the chat cloud (contact notices) goes to
 * the IM stand-in in this process (RongIM.publishSystemMessage).
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShopServer {
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a handler to answer result 0 with its message. */
    static class Refusal extends RuntimeException {
        Refusal(String msg) {
            super(msg);
        }
    }

    /** The data file that seeds the store; relative paths are taken from the project's root. */
    public static final Path DATA = Paths.get("stubs/server/data.json");

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> handlers = new HashMap<>();
    public final JsonObject store;
    private final HttpServer http;
    private final String origin;

    private ShopServer(int port) throws IOException {
        store = JsonParser.parseString(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8)).getAsJsonObject();
        BasicApi.register(this);
        AccountApi.register(this);
        ShopApi.register(this);
        OrderApi.register(this);
        PointsApi.register(this);
        CommunityApi.register(this);
        FriendsApi.register(this);
        MyApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        origin = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts a server with a fresh store on 127.0.0.1; port 0 takes a free one. */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("shop server stand-in at " + server.origin());
    }

    public String origin() {
        return origin;
    }

    public void stop() {
        http.stop(0);
    }

    /** Sets the handler of a name; returns the one it had. */
    Handler on(String name, Handler handler) {
        return handlers.put(name, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                out = placeholder(path.substring(5));
                type = "image/png";
            } else {
                Call call = new Call(this, ex);
                Handler handler = handlers.get(call.name);
                Object answer;
                if (handler == null) {
                    status = 404;
                    answer = fail("unknown name " + call.name);
                } else {
                    synchronized (store) {
                        try {
                            answer = handler.handle(call);
                        } catch (Refusal r) {
                            answer = fail(r.getMessage());
                        }
                    }
                }
                log(call.name + " " + call.params + " -> " + (answer instanceof JsonObject ? ((JsonObject) answer).get("msg") : ""));
                out = GSON.toJson(answer).replace("{host}", origin).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static void log(String line) {
        System.out.println("[shop server] " + line);
    }

    /** A plain square in a colour taken from the image's name. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    public static JsonObject ok(Object data) {
        return answer(1, "success", data);
    }

    public static JsonObject ok(String msg, Object data) {
        return answer(1, msg, data);
    }

    public static JsonObject fail(String msg) {
        return answer(0, msg, null);
    }

    public static JsonObject answer(int result, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    /** One request: its name, its query and form fields, and the files it uploads. */
    public static class Call {
        public final ShopServer server;
        public final String name;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Call(ShopServer server, HttpExchange ex) throws IOException {
            this.server = server;
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
            String s = params.getOrDefault("s", "");
            name = s.substring(s.lastIndexOf('/') + 1);
        }

        public String p(String key) {
            return params.getOrDefault(key, "");
        }

        public int i(String key, int fallback) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public JsonObject store() {
            return server.store;
        }

        public JsonArray table(String name) {
            if (!server.store.has(name)) {
                server.store.add(name, new JsonArray());
            }
            return server.store.getAsJsonArray(name);
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                String key = between(headers, "name=\"", "\"");
                if (headers.contains("filename=\"")) {
                    files.put(key + "#" + files.size(), content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.put(key, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String between(String s, String from, String to) {
            int a = s.indexOf(from) + from.length();
            return s.substring(a, s.indexOf(to, a));
        }

        private static byte[] readAll(HttpExchange ex) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
                b.write(buf, 0, n);
            }
            return b.toByteArray();
        }
    }
}
