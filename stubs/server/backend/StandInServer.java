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
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which cannot be had: a small working server on the JDK's
 * HTTP server. State is kept in memory, seeded from seed.json; replies use the envelope
 * {"code":0,"message":"…","result":…}. Signs are not checked. Pictures that the seed names
 * (upload/…) and uploaded files are served at their paths.
 * Run on its own: mvn -q test-compile exec:java (port 8080, or -Dexec.args=PORT)
 */
public class StandInServer {

    /** One endpoint: gives the result, or throws Fail for a non-zero code. */
    public interface Handler {
        JsonElement handle(Call call) throws Fail;
    }

    /** Makes the page NAME-ID (served at /page/NAME-ID) from the state, or null if there is none. */
    public interface Page {
        String make(String id);
    }

    /** A file sent in a multipart form. */
    public static class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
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
        final Map<String, Upload> files;
        final String host;

        Call(Map<String, String> params, Map<String, Upload> files, String host) {
            this.params = params;
            this.files = files;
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

        /** The logged-in finance user named by user_id and token. */
        public JsonObject financeUser() throws Fail {
            String uid = param("user_id");
            if (uid.isEmpty() || !uid.equals(tokens.get(param("token")))) {
                throw new Fail(10001, "登录已过期，请重新登录");
            }
            return find(data.getAsJsonArray("financeUsers"), "uni_num", uid);
        }

        /** An address on this server. */
        public String url(String path) {
            return "http://" + host + "/" + path;
        }
    }

    public final JsonObject data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    /** Uploaded files by the name they were given, served back at that path. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private HttpServer http;

    public StandInServer() {
        InputStream in = StandInServer.class.getResourceAsStream("/seed.json");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        IndexApi.register(this);
        HomeApi.register(this);
        FriendApi.register(this);
        ArticleApi.register(this);
        SellApi.register(this);
        CheckApi.register(this);
        ProductApi.register(this);
        PhotoApi.register(this);
        CompanyApi.register(this);
        MemberApi.register(this);
        AdApi.register(this);
        NamecardApi.register(this);
        InvitationApi.register(this);
        UpgradeApi.register(this);
        EditApi.register(this);
        FinanceMainApi.register(this);
        PaybackApi.register(this);
        FinanceApi.register(this);
        PaycardApi.register(this);
        FinanceInfoApi.register(this);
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

    public void page(String name, Page page) {
        pages.put(name, page);
    }

    /** Keeps an uploaded file under a new name in the folder and gives that name. */
    public String keep(String folder, Upload file) {
        int dot = file.filename.lastIndexOf('.');
        String name = "upload/" + folder + "/" + UUID.randomUUID().toString().replace("-", "")
                + (dot < 0 ? "" : file.filename.substring(dot));
        uploads.put(name, file.bytes);
        return name;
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

    /** A field's text, or "" when it is absent. */
    public static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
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
        Map<String, Upload> files = new HashMap<>();
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files);
        }
        byte[] upload = uploads.get(path.substring(1));
        if (upload == null && path.startsWith("/upload/") && StandInServer.class.getResource(path) != null) {
            upload = readAll(StandInServer.class.getResourceAsStream(path));
        }
        if (upload != null) {
            exchange.getResponseHeaders().set("Content-Type", String.valueOf(URLConnection.guessContentTypeFromName(path)));
            exchange.sendResponseHeaders(200, upload.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(upload);
            }
            return;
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
            JsonElement result = handler.handle(new Call(params, files, exchange.getRequestHeaders().getFirst("Host")));
            reply.addProperty("code", 0);
            reply.addProperty("message", "成功");
            reply.add("result", result);
        } catch (Fail fail) {
            reply.addProperty("code", fail.code);
            reply.addProperty("message", fail.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(reply));
    }

    /** A page of the seed data, or one made from the state (NAME-ID). */
    private String page(String name) {
        int dash = name.lastIndexOf('-');
        if (dash > 0 && pages.containsKey(name.substring(0, dash))) {
            return pages.get(name.substring(0, dash)).make(name.substring(dash + 1));
        }
        JsonElement page = data.getAsJsonObject("pages").get(name);
        return page == null ? null : page.getAsString();
    }

    /** A simple HTML page with a title. */
    public static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    /** Splits a multipart body into its fields and files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Upload> files) {
        // ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (int start = text.indexOf(delimiter); start >= 0; ) {
            int next = text.indexOf(delimiter, start + delimiter.length());
            int headEnd = text.indexOf("\r\n\r\n", start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            Matcher m = DISPOSITION.matcher(text.substring(start, headEnd));
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (m.find()) {
                String name = new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if (m.group(2) == null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                } else {
                    files.put(name, new Upload(new String(m.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), content));
                }
            }
            start = next;
        }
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
