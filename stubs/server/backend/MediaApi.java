package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The media backend's endpoints (index.php?m=AppMobile&c=…&a=…) on the stand-in's state.
 */
class MediaApi {

    static void register(final StandInServer s) {
        final JsonObject data = s.data;

        s.route("Index/login", call -> {
            JsonObject user = StandInServer.find(data.getAsJsonArray("users"), "mobile", call.param("mobile"));
            if (user == null || !user.get("password").getAsString().equals(call.param("password"))) {
                throw new StandInServer.Fail(1, "账号或密码错误");
            }
            JsonObject result = new JsonObject();
            result.add("uid", user.get("uid"));
            result.add("nickname", user.get("nickname"));
            result.add("headIcon", user.get("headimgurl"));
            result.addProperty("token", s.login(user.get("uid").getAsString()));
            return result;
        });

        // Card exchange: requests sent to the user, and the user's answer to one.
        s.route("Friend/request_list", call -> {
            String uid = call.user().get("uid").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("friendRequests")) {
                JsonObject request = element.getAsJsonObject();
                if (request.get("to").getAsString().equals(uid) && request.get("status").getAsInt() == 0) {
                    list.add(card(s.user(request.get("from").getAsString())));
                }
            }
            JsonObject result = new JsonObject();
            result.add("requestList", list);
            return result;
        });
        s.route("Friend/request_manager", call -> {
            String uid = call.user().get("uid").getAsString();
            for (JsonElement element : data.getAsJsonArray("friendRequests")) {
                JsonObject request = element.getAsJsonObject();
                if (request.get("to").getAsString().equals(uid) && request.get("from").getAsString().equals(call.param("fuserid"))
                        && request.get("status").getAsInt() == 0) {
                    request.addProperty("status", "1".equals(call.param("operation")) ? 1 : 2);
                    return new JsonPrimitive("");
                }
            }
            throw new StandInServer.Fail(1, "没有该请求");
        });

        // Collects an article by its address: its title is read from the page where it can be reached.
        s.route("Article/analyze", call -> {
            String uid = call.user().get("uid").getAsString();
            String url = call.param("url");
            if (url.isEmpty()) {
                throw new StandInServer.Fail(1, "请输入文章链接");
            }
            JsonArray articles = data.getAsJsonArray("articles");
            JsonObject article = new JsonObject();
            article.addProperty("id", StandInServer.nextId(articles));
            article.addProperty("uid", uid);
            article.addProperty("title", titleOf(url));
            article.addProperty("article_url", url);
            article.addProperty("create_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            article.addProperty("top", "0");
            articles.add(article);
            return new JsonPrimitive("");
        });

        // The address of a page this server serves: type 2 is the guide.
        s.route("Sell/get_url", call -> {
            call.user();
            JsonElement page = data.getAsJsonObject("sellUrls").get(call.param("type"));
            if (page == null) {
                throw new StandInServer.Fail(1, "类型错误");
            }
            return new JsonPrimitive(call.url("page/" + page.getAsString()));
        });
    }

    /** A user as the contact lists show one. */
    static JsonObject card(JsonObject user) {
        JsonObject card = new JsonObject();
        for (String key : new String[]{"userid", "nickname", "companyname", "headimgurl"}) {
            card.add(key, user.get(key.equals("userid") ? "uid" : key));
        }
        return card;
    }

    private static String titleOf(String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            try (InputStream in = connection.getInputStream()) {
                String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                Matcher matcher = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL).matcher(html);
                if (matcher.find()) {
                    return matcher.group(1).trim();
                }
            }
        } catch (Exception e) {
            // Not reachable from here: the address stands for the title.
        }
        return url;
    }
}
