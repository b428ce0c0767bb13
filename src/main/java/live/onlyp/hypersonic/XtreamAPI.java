/*
 * Each catalogue getter asks action() for one player_api.php action, walks the returned JSON array
 * and copies each row into a new entity through str(), num() and rating(). getSeriesInfo and
 * getEpg call their own endpoints but share the same lazily built service and the same
 * null-on-failure rule. Every request sends the stored username and password as query parameters
 * and runs synchronously with execute(), so calls belong off the main thread, where Android
 * rejects network access and these methods would just return null. A null result means the request
 * or its parsing failed; an empty list means the panel sent no rows.
 */
package live.onlyp.hypersonic;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import live.onlyp.hypersonic.apiservices.XtreamService;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.EpgProgram;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.SeriesCategory;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

// Client of the IPTV panel (Xtream Codes API). The fetch methods block and return null on any failure.
public class XtreamAPI {
    /**
     * Retrofit appends endpoint paths to this, so it must end in a slash; otherwise building the
     * service throws and every fetch returns null.
     */
    private final String serverUrl;
    private final String username;
    private final String password;
    /**
     * Built on first use by service() and reused by every later call.
     */
    private XtreamService service;

    public XtreamAPI(String serverUrl, String username, String password) {
        this.serverUrl = serverUrl;
        this.username = username;
        this.password = password;
    }

    public String getBaseURL() {
        return serverUrl;
    }

    public List<ChannelCategory> getLiveCategories() {
        JsonArray rows = action("get_live_categories");
        if (rows == null) return null;
        List<ChannelCategory> result = new ArrayList<>();
        for (JsonElement row : rows) {
            JsonObject o = row.getAsJsonObject();
            ChannelCategory category = new ChannelCategory();
            // category_id may arrive as a JSON string or number; num() reads both and turns a
            // missing, empty or non-numeric value into 0.
            category.setCategoryId(num(o, "category_id"));
            category.setName(str(o, "category_name"));
            result.add(category);
        }
        return result;
    }

    public List<Channel> getLiveStreams() {
        JsonArray rows = action("get_live_streams");
        if (rows == null) return null;
        List<Channel> result = new ArrayList<>();
        for (JsonElement row : rows) {
            JsonObject o = row.getAsJsonObject();
            Channel channel = new Channel();
            // A row that is not a JSON object makes getAsJsonObject throw; this happens outside
            // action()'s try, so the exception reaches the caller.
            channel.setNum(num(o, "num"));
            channel.setName(str(o, "name"));
            channel.setStreamId(num(o, "stream_id"));
            channel.setLogoUrl(str(o, "stream_icon"));
            // This is the same field that getEpg fills on each programme from its channel
            // attribute.
            channel.setEpgId(str(o, "epg_channel_id"));
            // Parsed as an int and widened to the channel's long field.
            channel.setAdded(num(o, "added"));
            channel.setCategoryId(num(o, "category_id"));
            result.add(channel);
        }
        return result;
    }

    public List<MovieCategory> getVodCategories() {
        JsonArray rows = action("get_vod_categories");
        if (rows == null) return null;
        List<MovieCategory> result = new ArrayList<>();
        for (JsonElement row : rows) {
            JsonObject o = row.getAsJsonObject();
            MovieCategory category = new MovieCategory();
            category.setCategoryId(num(o, "category_id"));
            category.setName(str(o, "category_name"));
            result.add(category);
        }
        return result;
    }

    public List<Movie> getVodStreams() {
        JsonArray rows = action("get_vod_streams");
        if (rows == null) return null;
        List<Movie> result = new ArrayList<>();
        for (JsonElement row : rows) {
            JsonObject o = row.getAsJsonObject();
            Movie movie = new Movie();
            movie.setNum(num(o, "num"));
            movie.setName(str(o, "name"));
            movie.setStreamId(num(o, "stream_id"));
            movie.setCover(str(o, "stream_icon"));
            // Reads rating_5based; a missing or unparseable value gives 0.
            movie.setRating(rating(o));
            movie.setAdded(num(o, "added"));
            movie.setCategoryId(num(o, "category_id"));
            // Kept as sent; null when the key is absent or JSON null.
            movie.setContainerExtension(str(o, "container_extension"));
            result.add(movie);
        }
        return result;
    }

    public List<SeriesCategory> getSeriesCategories() {
        JsonArray rows = action("get_series_categories");
        if (rows == null) return null;
        List<SeriesCategory> result = new ArrayList<>();
        for (JsonElement row : rows) {
            JsonObject o = row.getAsJsonObject();
            SeriesCategory category = new SeriesCategory();
            category.setCategoryId(num(o, "category_id"));
            category.setName(str(o, "category_name"));
            result.add(category);
        }
        return result;
    }

    public List<Series> getSeries() {
        JsonArray rows = action("get_series");
        if (rows == null) return null;
        List<Series> result = new ArrayList<>();
        for (JsonElement row : rows) {
            JsonObject o = row.getAsJsonObject();
            Series series = new Series();
            series.setNum(num(o, "num"));
            series.setName(str(o, "name"));
            series.setSeriesId(num(o, "series_id"));
            series.setCover(str(o, "cover"));
            series.setPlot(str(o, "plot"));
            series.setCast(str(o, "cast"));
            series.setGenre(str(o, "genre"));
            series.setRating(rating(o));
            // The panel sends a list of backdrops; the first one is kept.
            JsonElement backdrops = o.get("backdrop_path");
            // A backdrop_path that is absent, a plain string, or an empty array leaves the
            // backdrop unset.
            if (backdrops != null && backdrops.isJsonArray() && backdrops.getAsJsonArray().size() > 0) {
                series.setBackdrop(backdrops.getAsJsonArray().get(0).getAsString());
            }
            series.setCategoryId(num(o, "category_id"));
            result.add(series);
        }
        return result;
    }

    // The seasons of a series, each with its episodes, in the panel's order.
    public List<SeriesSeason> getSeriesInfo(int seriesId) {
        try {
            // The action is fixed in the endpoint's path, so only the credentials and the series
            // id are passed.
            Response<JsonElement> response = service().getSeriesInfo(username, password, seriesId).execute();
            if (!response.isSuccessful() || response.body() == null) return null;
            // A body that is not a JSON object throws here; the exception is caught below and the
            // method returns null.
            JsonElement episodes = response.body().getAsJsonObject().get("episodes");
            List<SeriesSeason> result = new ArrayList<>();
            // A missing episodes object yields an empty list, not null, so callers can tell a
            // series with no seasons from a failed request.
            if (episodes == null || !episodes.isJsonObject()) return result;
            // Each key is a season number and its value that season's episode array; for example
            // {"1": [...], "2": [...]} gives two seasons numbered 1 and 2.
            for (Map.Entry<String, JsonElement> season : episodes.getAsJsonObject().entrySet()) {
                List<SeriesEpisode> list = new ArrayList<>();
                for (JsonElement row : season.getValue().getAsJsonArray()) {
                    JsonObject o = row.getAsJsonObject();
                    SeriesEpisode episode = new SeriesEpisode();
                    episode.setId(str(o, "id"));
                    episode.setTitle(str(o, "title"));
                    episode.setContainerExtension(str(o, "container_extension"));
                    episode.setEpisodeNum(num(o, "episode_num"));
                    episode.setSeasonNum(num(o, "season"));
                    // Every episode gets the requested series id, not a value read from the row.
                    episode.setSeriesId(seriesId);
                    JsonElement info = o.get("info");
                    // The cover comes from the nested info.movie_image and stays unset when info
                    // is missing or not an object.
                    if (info != null && info.isJsonObject()) episode.setCover(str(info.getAsJsonObject(), "movie_image"));
                    list.add(episode);
                }
                SeriesSeason seriesSeason = new SeriesSeason();
                // A non-numeric season key throws NumberFormatException, which is caught below, so
                // the whole call returns null instead of skipping that season.
                seriesSeason.setNumber(Integer.parseInt(season.getKey()));
                seriesSeason.setEpisodes(list);
                result.add(seriesSeason);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    // The panel's programme guide (xmltv.php).
    public List<EpgProgram> getEpg() {
        try {
            // The XML body is streamed as raw bytes instead of going through Gson.
            Response<ResponseBody> response = service().getEpg(username, password).execute();
            if (!response.isSuccessful() || response.body() == null) return null;
            // Expects xmltv times: 14 digits, a space, then a numeric offset such as +0100. If any
            // programme has a start or stop that is missing or does not parse, the whole guide
            // returns null. A new formatter is made on each call.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
            List<EpgProgram> result = new ArrayList<>();
            try (InputStream in = response.body().byteStream()) {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                // A null encoding lets the parser take the encoding from the XML declaration or
                // detect it.
                parser.setInput(in, null);
                EpgProgram program = null;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        // title and desc are captured only while a programme is open; the same
                        // elements anywhere else are ignored because program is null there.
                        if (parser.getName().equals("programme")) {
                            program = new EpgProgram();
                            program.setEpgId(parser.getAttributeValue(null, "channel"));
                            program.setStart(format.parse(parser.getAttributeValue(null, "start")));
                            program.setStop(format.parse(parser.getAttributeValue(null, "stop")));
                        } else if (program != null && parser.getName().equals("title")) {
                            // nextText consumes the element's text and its end tag, so the loop's
                            // next() resumes after the closing title.
                            program.setTitle(parser.nextText());
                        } else if (program != null && parser.getName().equals("desc")) {
                            program.setDescription(parser.nextText());
                        }
                    } else if (event == XmlPullParser.END_TAG && parser.getName().equals("programme")) {
                        // Each closed programme is added even without a title or desc, and program
                        // is reset so stray children after it are ignored.
                        result.add(program);
                        program = null;
                    }
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * synchronized, so fetches started at the same time on different threads create only one
     * Retrofit service between them.
     */
    private synchronized XtreamService service() {
        if (service == null) {
            // The Gson converter turns player_api.php bodies into JsonElement; Retrofit hands the
            // EPG call its raw ResponseBody.
            service = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(XtreamService.class);
        }
        return service;
    }

    private JsonArray action(String action) {
        try {
            Response<JsonElement> response = service().getAction(username, password, action).execute();
            // A successful reply whose body is not an array also gives null, the same as a failed
            // request.
            if (!response.isSuccessful() || response.body() == null || !response.body().isJsonArray()) return null;
            return response.body().getAsJsonArray();
        } catch (Exception e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement value = o.get(key);
        // A missing key and JSON null both give null; numbers come back as their text, so 5 and
        // "5" both read as "5".
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int num(JsonObject o, String key) {
        try {
            String value = str(o, key);
            // For example "12" gives 12, while "", "abc", "3.5" or a missing key give 0.
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static float rating(JsonObject o) {
        try {
            // For example "4.5" gives 4.5f, while a missing, empty or non-numeric value gives 0f.
            String value = str(o, "rating_5based");
            return value == null || value.isEmpty() ? 0f : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
