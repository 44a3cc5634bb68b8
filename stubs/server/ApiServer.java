// Stand-in for the app's API server (it can't be had here): a small working server on a free loopback port,
// JDK HttpServer + Gson, state in memory (Db). It answers the v3 paths under /api/v3/ with the app's reply
// shape {success, message, type_code, data}. Each area registers its routes in its own *Routes class.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ApiServer {
    public static final String V3 = "/api/v3/";

    /** One request: its path under the version prefix, headers (lower-case names), JSON or form fields, files. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final Map<String, Object> body;
        public final Map<String, byte[]> files;
        final Db db;

        Call(String method, String path, Map<String, String> headers, Map<String, Object> body,
             Map<String, byte[]> files, Db db) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
            this.files = files;
            this.db = db;
        }

        public String str(String key) {
            Object value = body.get(key);
            if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
                return String.valueOf(((Double) value).longValue());
            }
            return value == null ? null : String.valueOf(value);
        }

        public int num(String key, int fallback) {
            String value = str(key);
            try {
                return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The user that the Authorization header's token belongs to, or null. */
        public Db.User user() {
            String auth = headers.get("authorization");
            if (auth == null) return null;
            return db.userForToken(auth.startsWith("Bearer ") ? auth.substring(7) : auth);
        }
    }

    public interface Route {
        Reply handle(Call call) throws Exception;
    }

    public Db db = new Db();
    public final String url;
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.createContext("/media/", this::media);
        server.setExecutor(Executors.newCachedThreadPool());
        CoreRoutes.register(this);
        ProfileRoutes.register(this);
        V2Routes.register(this);
        V2SocialRoutes.register(this);
        V2CreditRoutes.register(this);
        AuthRoutes.register(this);
        HomeRoutes.register(this);
        CardsRoutes.register(this);
        ChatRoutes.register(this);
        VideoRoutes.register(this);
        StoreRoutes.register(this);
        SettingsRoutes.register(this);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + V3;
    }

    /** Starts a server with empty state on a free loopback port. */
    public static ApiServer start() {
        try {
            return new ApiServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets every user, token and setting: the next test starts from an empty server. */
    public void reset() {
        db = new Db();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String full = exchange.getRequestURI().getPath();
            String path = full.startsWith(V3) ? full.substring(V3.length()) : full;
            db.paths.add(path);
            Route route = routes.get(path);
            // v2 paths with ids in them (/users/profile/7/me) are routed by their pattern (/users/profile/#/me)
            if (route == null) route = routes.get(path.replaceAll("/\\d+(?=/|$)", "/#"));
            if (route == null) {
                reply = Reply.fail(404, "Not found: " + path, 404);
            } else {
                Map<String, String> headers = new HashMap<>();
                exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(v.size() - 1)));
                Map<String, Object> body = new LinkedHashMap<>();
                Map<String, byte[]> files = new LinkedHashMap<>();
                byte[] raw = readAll(exchange.getRequestBody());
                String type = headers.getOrDefault("content-type", "");
                if (type.startsWith("multipart/")) {
                    Multipart.parse(raw, type, body, files);
                } else if (type.startsWith("application/x-www-form-urlencoded")) {
                    Multipart.form(new String(raw, StandardCharsets.UTF_8), body);
                } else if (raw.length > 0) {
                    Map<String, Object> json = gson.fromJson(new String(raw, StandardCharsets.UTF_8),
                            new TypeToken<Map<String, Object>>() { }.getType());
                    if (json != null) body.putAll(json);
                }
                synchronized (db) {
                    reply = route.handle(new Call(exchange.getRequestMethod(), path, headers, body, files, db));
                }
            }
        } catch (Exception e) {
            reply = Reply.fail(500, "Server error: " + e, 500);
        }
        byte[] out = gson.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** GET /media/name: an upload the server keeps in Db.media (a chat image), as it was sent. */
    private void media(HttpExchange exchange) throws IOException {
        byte[] bytes = db.media.get(exchange.getRequestURI().getPath().substring("/media/".length()));
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (bytes != null) os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
