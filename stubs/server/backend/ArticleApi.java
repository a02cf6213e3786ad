package backend;

import com.google.gson.JsonArray;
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
 * Article: the user's collected articles.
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
