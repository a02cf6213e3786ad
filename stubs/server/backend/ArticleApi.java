package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.StandInServer.text;

/**
 * Article: the user's articles (collected or written), the article square and article pages.
 */
class ArticleApi {

    static void register(final StandInServer s) {
        final JsonObject data = s.data;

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

        // Writes an article of the user's own; its page is served here.
        s.route("Article/add_article", call -> {
            String uid = call.user().get("uid").getAsString();
            if (call.param("title").trim().isEmpty() || call.param("content").trim().isEmpty()) {
                throw new StandInServer.Fail(1, "标题和内容不能为空");
            }
            JsonArray articles = data.getAsJsonArray("articles");
            JsonObject article = new JsonObject();
            article.addProperty("id", StandInServer.nextId(articles));
            article.addProperty("uid", uid);
            article.addProperty("title", call.param("title"));
            article.addProperty("content", call.param("content"));
            article.addProperty("summary", call.param("content").length() > 40 ? call.param("content").substring(0, 40) : call.param("content"));
            article.addProperty("create_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            article.addProperty("top", "0");
            articles.add(article);
            return new JsonPrimitive("");
        });

        // The user's articles: pinned first, then newest first.
        s.route("Article/art_list", call -> {
            String uid = call.user().get("uid").getAsString();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray("articles")) {
                if (element.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                    mine.add(0, element.getAsJsonObject());
                }
            }
            mine.sort(Comparator.comparing((JsonObject a) -> text(a, "top")).reversed());
            JsonObject result = new JsonObject();
            result.add("artcleList", StandInServer.page(rows(s, mine, call), call));
            return result;
        });

        s.route("Article/set_top", call -> {
            own(s, call).addProperty("top", call.param("top").equals("1") ? "1" : "0");
            return new JsonPrimitive("");
        });

        s.route("Article/delete_article", call -> {
            data.getAsJsonArray("articles").remove(own(s, call));
            return new JsonPrimitive("");
        });

        s.route("Article/get_img", call -> {
            call.user();
            return data.get("articleBanner");
        });

        // The article square: everyone's articles, newest first.
        s.route("Article/more_art", call -> {
            call.user();
            JsonObject result = new JsonObject();
            result.add("articleList", StandInServer.page(rows(s, newest(data, 0), call), call));
            return result;
        });

        // The square's articles of the `day` days up to the time sent (its day counts as one).
        s.route("Article/day_more", call -> {
            call.user();
            int day = Integer.parseInt(call.param("day"));
            Date time;
            try {
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(call.param("time"));
            } catch (ParseException e) {
                throw new StandInServer.Fail(1, "时间格式错误");
            }
            JsonObject result = new JsonObject();
            result.add("artilceList", StandInServer.page(rows(s, newest(data, day, time), call), call));
            return result;
        });

        // An article's page; each reading counts as a view of it and of the writer's ads on it.
        s.page("article", id -> {
            JsonObject article = StandInServer.find(data.getAsJsonArray("articles"), "id", id);
            if (article == null) {
                return null;
            }
            article.addProperty("times", String.valueOf(Integer.parseInt(text(article, "times").isEmpty() ? "0" : text(article, "times")) + 1));
            return StandInServer.html(text(article, "title"), "<p>" + text(article, "content") + "</p>"
                    + AdApi.banner(s.user(article.get("uid").getAsString())));
        });
    }

    static List<JsonObject> newest(JsonObject data, int days) {
        return newest(data, days, new Date());
    }

    /** The articles of the `days` days up to this time, newest first; all of them for 0 days. */
    static List<JsonObject> newest(JsonObject data, int days, Date until) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String since = format.format(new Date(until.getTime() - (days - 1) * 86400000L));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("articles")) {
            String date = text(element.getAsJsonObject(), "create_date");
            if (days == 0 || date.compareTo(since) >= 0 && date.compareTo(format.format(until)) <= 0) {
                list.add(0, element.getAsJsonObject());
            }
        }
        return list;
    }

    /** Articles as the lists show them: the writer's name, zero for unset counts, written ones' pages here. */
    static JsonArray rows(StandInServer s, List<JsonObject> articles, StandInServer.Call call) {
        JsonArray rows = new JsonArray();
        for (JsonObject article : articles) {
            JsonObject row = article.deepCopy();
            row.addProperty("nick_name", text(s.user(article.get("uid").getAsString()), "nickname"));
            for (String key : new String[]{"summary", "title_image"}) {
                row.addProperty(key, text(article, key));
            }
            row.addProperty("times", text(article, "times").isEmpty() ? "0" : text(article, "times"));
            if (text(article, "article_url").isEmpty()) {
                row.addProperty("article_url", call.url("page/article-" + article.get("id").getAsString()));
            }
            rows.add(row);
        }
        return rows;
    }

    /** The user's article named by the articleid param. */
    private static JsonObject own(StandInServer s, StandInServer.Call call) throws StandInServer.Fail {
        String uid = call.user().get("uid").getAsString();
        JsonObject article = StandInServer.find(s.data.getAsJsonArray("articles"), "id", call.param("articleid"));
        if (article == null || !article.get("uid").getAsString().equals(uid)) {
            throw new StandInServer.Fail(1, "文章不存在");
        }
        return article;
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
