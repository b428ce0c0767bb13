// Stands in for the IPTV panel (Xtream player_api.php, xmltv.php), TMDB, their images, and the app maker's backend (which refuses all).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;
import javax.imageio.ImageIO;

public class StandInServer {
    private static final Pattern MOVIE = Pattern.compile("/3/movie/(\\d+)");
    private static final Pattern IMAGE = Pattern.compile("/(?:img|t/p/\\w+)/(\\w+)\\.png");

    private HttpServer http;
    private JsonObject data;

    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        try (Reader reader = new InputStreamReader(StandInServer.class.getResourceAsStream("/server/data.json"), StandardCharsets.UTF_8)) {
            server.data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stand-in server at " + server.baseUrl());
        System.out.println("-Dhypersonic.server=" + server.baseUrl() + " -Dtmdb.api=" + server.baseUrl() + "3/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? baseUrl() : "http://" + host + "/";
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Matcher movie = MOVIE.matcher(path), image = IMAGE.matcher(path);
            if (path.startsWith("/api/")) {
                send(ex, 403, "text/plain", "Forbidden".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/player_api.php")) {
                json(ex, 200, playerApi(q, base));
            } else if (path.equals("/xmltv.php")) {
                if (user(q) == null) send(ex, 401, "text/plain", new byte[0]);
                else send(ex, 200, "application/xml; charset=utf-8", xmltv(base).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/3/search/movie")) {
                // Keeps each local movie whose lower-cased name contains the trimmed, lower-cased
                // query or lies inside it, and ignores api_key, which TMDB requires; an empty
                // query finds nothing.
                JsonArray results = new JsonArray();
                String title = q.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
                for (JsonElement m : data.getAsJsonArray("movies")) {
                    String name = str(m, "name").toLowerCase(Locale.ROOT);
                    if (!title.isEmpty() && (name.contains(title) || title.contains(name))) results.add(tmdb(m.getAsJsonObject()));
                }
                json(ex, 200, obj("page", 1, "results", results, "total_results", results.size(), "total_pages", 1));
            } else if (movie.matches()) {
                // Ids with no local movie get TMDB's not-found body and 404; no api_key is
                // checked.
                JsonObject m = find("movies", "tmdb", movie.group(1));
                json(ex, m == null ? 404 : 200, m == null ? obj("success", false, "status_code", 34,
                        "status_message", "The resource you requested could not be found.") : tmdb(m));
            } else if (image.matches()) {
                // Each picture is a one-colour 16x9 PNG whose colour is the low 24 bits of the
                // name's hash, so a name always gets the same colour, not the real artwork.
                send(ex, 200, "image/png", png(image.group(1).hashCode() & 0xFFFFFF));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonElement playerApi(Map<String, String> q, String base) {
        JsonObject user = user(q);
        String action = q.getOrDefault("action", ""), category = q.get("category_id");
        if (user == null) return obj("user_info", obj("auth", 0));
        switch (action) {
            case "": {
                // Expiry is recomputed per request as now plus days_left days, e.g. 30 days gives
                // now + 2592000 seconds; 0 or fewer days reads Expired because exp must exceed
                // now.
                long now = System.currentTimeMillis() / 1000, exp = now + user.get("days_left").getAsLong() * 86400;
                return obj("user_info", obj("username", str(user, "username"), "password", str(user, "password"), "auth", 1,
                                "status", exp > now ? "Active" : "Expired", "exp_date", String.valueOf(exp), "is_trial", "0",
                                "active_cons", "0", "created_at", String.valueOf(exp - 365L * 86400),
                                "max_connections", str(user, "max_connections"), "allowed_output_formats", arr("m3u8", "ts")),
                        "server_info", obj("url", "127.0.0.1", "port", String.valueOf(http.getAddress().getPort()),
                                "server_protocol", "http", "timezone", "UTC", "timestamp_now", now,
                                "time_now", format("yyyy-MM-dd HH:mm:ss", now)));
            }
            case "get_live_categories": return categories("live_categories");
            case "get_vod_categories": return categories("vod_categories");
            case "get_series_categories": return categories("series_categories");
            case "get_series_info": return seriesInfo(find("series", "id", q.getOrDefault("series_id", "")), base);
        }
        String key = action.equals("get_live_streams") ? "channels" : action.equals("get_vod_streams") ? "movies"
                : action.equals("get_series") ? "series" : "";
        JsonArray list = new JsonArray();
        for (JsonElement e : key.isEmpty() ? new JsonArray() : data.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if (category != null && !category.equals(str(o, "category"))) continue;
            int num = list.size() + 1;
            String icon = base + "img/" + str(o, "image") + ".png";
            if (key.equals("series")) list.add(series(o, num, base));
            else if (key.equals("channels")) list.add(obj("num", num, "name", str(o, "name"), "stream_type", "live",
                    "stream_id", o.get("id").getAsInt(), "stream_icon", icon, "epg_channel_id", str(o, "epg"),
                    "added", str(o, "added"), "category_id", str(o, "category")));
            else list.add(obj("num", num, "name", str(o, "name"), "stream_type", "movie", "stream_id", o.get("id").getAsInt(),
                    "stream_icon", icon, "rating", str(o, "rating"), "rating_5based", o.get("rating").getAsDouble() / 2,
                    "added", str(o, "added"), "category_id", str(o, "category"), "container_extension", str(o, "ext")));
        }
        return list;
    }

    private JsonObject seriesInfo(JsonObject s, String base) {
        if (s == null) return new JsonObject();
        JsonArray seasons = new JsonArray(), seasonList = s.getAsJsonArray("seasons");
        JsonObject episodes = new JsonObject();
        String image = base + "img/" + str(s, "image") + ".png";
        for (int i = 0; i < seasonList.size(); i++) {
            JsonArray source = seasonList.get(i).getAsJsonArray(), eps = new JsonArray();
            seasons.add(obj("season_number", i + 1, "name", "Temporada " + (i + 1), "episode_count", source.size(), "cover", image));
            for (int j = 0; j < source.size(); j++) {
                String title = str(source.get(j), "title");
                eps.add(obj("id", str(source.get(j), "id"), "episode_num", j + 1, "title", title, "container_extension", str(s, "ext"),
                        "season", i + 1, "info", obj("plot", str(s, "name") + ", temporada " + (i + 1) + ", episódio " + (j + 1) + ": " + title,
                                "duration_secs", 2400, "duration", "00:40:00", "movie_image", image, "rating", s.get("rating"))));
            }
            episodes.add(String.valueOf(i + 1), eps);
        }
        return obj("seasons", seasons, "info", series(s, 0, base), "episodes", episodes);
    }

    private JsonObject series(JsonObject s, int num, String base) {
        JsonObject item = obj("name", str(s, "name"), "series_id", s.get("id").getAsInt(), "cover", base + "img/" + str(s, "image") + ".png",
                "plot", str(s, "plot"), "cast", str(s, "cast"), "genre", str(s, "genre"), "rating", str(s, "rating"),
                "rating_5based", s.get("rating").getAsDouble() / 2, "backdrop_path", arr(base + "img/" + str(s, "image") + "_fundo.png"),
                "category_id", str(s, "category"));
        if (num > 0) item.addProperty("num", num);
        return item;
    }

    private JsonArray categories(String key) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(key)) {
            list.add(obj("category_id", str(e, "id"), "category_name", str(e, "name"), "parent_id", 0));
        }
        return list;
    }

    // Back-to-back slots from two before the current one, cycling through each channel's programme titles.
    private String xmltv(String base) {
        // With 30-minute slots at 10:47 UTC the first starts 09:30 and the eighth ends 13:30;
        // titles follow the absolute slot number, so repeated requests agree.
        long slot = data.get("slot_minutes").getAsLong() * 60, first = (System.currentTimeMillis() / 1000 / slot - 2) * slot;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"stand-in\">\n");
        for (JsonElement c : data.getAsJsonArray("channels")) {
            xml.append(" <channel id=\"").append(esc(str(c, "epg"))).append("\"><display-name>").append(esc(str(c, "name")))
               .append("</display-name><icon src=\"").append(esc(base + "img/" + str(c, "image") + ".png")).append("\"/></channel>\n");
        }
        for (JsonElement c : data.getAsJsonArray("channels")) {
            JsonArray titles = c.getAsJsonObject().getAsJsonArray("programmes");
            for (long start = first; start < first + 8 * slot; start += slot) {
                String title = titles.get((int) (start / slot % titles.size())).getAsString();
                xml.append(" <programme start=\"").append(format("yyyyMMddHHmmss", start)).append(" +0000\" stop=\"")
                   .append(format("yyyyMMddHHmmss", start + slot)).append(" +0000\" channel=\"").append(esc(str(c, "epg")))
                   .append("\"><title>").append(esc(title)).append("</title><desc>").append(esc(title + " (" + str(c, "name") + ")"))
                   .append("</desc></programme>\n");
            }
        }
        return xml.append("</tv>\n").toString();
    }

    private JsonObject tmdb(JsonObject m) {
        JsonArray genres = new JsonArray(), all = data.getAsJsonArray("genres");
        // Genre ids are 1 plus the genre's place in the local genres list, not TMDB's ids; a genre
        // absent from that list gets 0.
        for (JsonElement g : m.getAsJsonArray("genres")) genres.add(obj("id", 1 + all.asList().indexOf(g), "name", g.getAsString()));
        return obj("id", m.get("tmdb").getAsInt(), "title", str(m, "name"), "overview", str(m, "overview"),
                "vote_average", m.get("rating").getAsDouble(), "release_date", str(m, "year") + "-01-01",
                "poster_path", "/" + str(m, "image") + ".png", "backdrop_path", "/" + str(m, "image") + "_fundo.png", "genres", genres);
    }

    private JsonObject user(Map<String, String> q) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (str(u, "username").equals(q.get("username")) && str(u, "password").equals(q.get("password"))) return u.getAsJsonObject();
        }
        return null;
    }

    private JsonObject find(String key, String field, String id) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (str(e, field).equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    // Key/value pairs to a JSON object; values are strings, numbers, booleans or JSON elements.
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonArray arr(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static String str(JsonElement o, String field) {
        return o.getAsJsonObject().get(field).getAsString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String format(String pattern, long seconds) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(seconds * 1000));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    // A 16x9 PNG of one colour.
    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 16 * 9; i++) image.setRGB(i % 16, i / 16, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
