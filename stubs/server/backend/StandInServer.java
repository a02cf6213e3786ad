package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which cannot be had: a small working server on the JDK's
 * HTTP server. State is kept in memory, seeded from seed.json; replies use the envelope
 * {"code":0,"message":"…","result":…}. Signs are not checked.
 * Run on its own: mvn -q test-compile exec:java (port 8080, or -Dexec.args=PORT)
 */
public class StandInServer {

    /** One endpoint: gives the result, or throws Fail for a non-zero code. */
    public interface Handler {
        JsonElement handle(Call call) throws Fail;
    }

    public static class Fail extends Exception {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request's parameters (query, form and multipart fields) and where it came from. */
    public class Call {
        public final Map<String, String> params;
        final String host;

        Call(Map<String, String> params, String host) {
            this.params = params;
            this.host = host;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The logged-in user named by uid (or user_id) and token. */
        public JsonObject user() throws Fail {
            String uid = params.containsKey("uid") ? param("uid") : param("user_id");
            if (uid.isEmpty() || !uid.equals(tokens.get(param("token")))) {
                throw new Fail(10001, "登录已过期，请重新登录");
            }
            return StandInServer.this.user(uid);
        }

        /** An address on this server. */
        public String url(String path) {
            return "http://" + host + "/" + path;
        }
    }

    public final JsonObject data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private HttpServer http;

    public StandInServer() {
        InputStream in = StandInServer.class.getResourceAsStream("/seed.json");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        IndexApi.register(this);
        FriendApi.register(this);
        ArticleApi.register(this);
        SellApi.register(this);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in backend on " + server.url() + " (set -Dapi.server to it)");
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String key, Handler handler) {
        routes.put(key.toLowerCase(Locale.ROOT), handler);
    }

    /** Logs a seeded user in, as Index/login does: gives a fresh token. */
    public String login(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return token;
    }

    public JsonObject user(String uid) {
        return find(data.getAsJsonArray("users"), "uid", uid);
    }

    public static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** The page of a list that the page and size params ask for (all of it without them). */
    public static JsonArray page(JsonArray all, Call call) {
        int size = call.param("size").isEmpty() ? all.size() : Integer.parseInt(call.param("size"));
        int from = call.param("page").isEmpty() ? 0 : (Integer.parseInt(call.param("page")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + size, all.size()); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** Gives each new item of a list the next id. */
    public static String nextId(JsonArray array) {
        int max = 0;
        for (JsonElement element : array) {
            max = Math.max(max, element.getAsJsonObject().get("id").getAsInt());
        }
        return String.valueOf(max + 1);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        if (path.startsWith("/page/")) {
            String page = page(path.substring(6));
            send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? "" : page);
            return;
        }
        String key = path.replaceAll("^/+", "");
        if (key.endsWith("index.php")) {
            key = params.get("c") + "/" + params.get("a");
        }
        Handler handler = routes.get(key.toLowerCase(Locale.ROOT));
        if (handler == null) {
            send(exchange, 404, "text/plain", "no such endpoint: " + key);
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            JsonElement result = handler.handle(new Call(params, exchange.getRequestHeaders().getFirst("Host")));
            reply.addProperty("code", 0);
            reply.addProperty("message", "成功");
            reply.add("result", result);
        } catch (Fail fail) {
            reply.addProperty("code", fail.code);
            reply.addProperty("message", fail.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(reply));
    }

    /** A page of the seed data, or a project's own page (project-ID). */
    private String page(String name) {
        if (name.startsWith("project-")) {
            JsonObject project = find(data.getAsJsonArray("projects"), "id", name.substring(8));
            return project == null ? null : "<html><head><title>" + project.get("sname").getAsString() + "</title></head><body><h3>"
                    + project.get("sname").getAsString() + "</h3><p>" + project.get("content").getAsString() + "</p></body></html>";
        }
        JsonElement page = data.getAsJsonObject("pages").get(name);
        return page == null ? null : page.getAsString();
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
