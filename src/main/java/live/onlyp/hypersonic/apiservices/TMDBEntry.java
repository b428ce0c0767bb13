/*
 * Finds a movie on TMDB with two blocking requests: a title search whose first hit supplies the
 * movie id, then that movie's detail record, which Gson maps into the fields whose names match its
 * JSON keys. The detail record's genre names are then joined into one string. Any failure along
 * the way, including a search with no hits, gives null.
 */
package live.onlyp.hypersonic.apiservices;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// A movie's details from TMDB, as the featured-movie and movie screens show them.
public class TMDBEntry {
    /**
     * One client shared by every lookup, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private String overview;
    private String genre;
    private float vote_average;
    private String poster_path;
    private String backdrop_path;

    public String getOverview() {
        return overview;
    }

    public String getGenre() {
        return genre;
    }

    public float getVote_average() {
        return vote_average;
    }

    public String getPoster_path() {
        return poster_path;
    }

    public String getBackdrop_path() {
        return backdrop_path;
    }

    // Blocking: finds the movie by title, then loads its details. Null on any failure.
    public static TMDBEntry lookup(String title) {
        try {
            // Setting the tmdb.api system property points the requests at another base; it must
            // end in a slash because paths are appended to it.
            String base = System.getProperty("tmdb.api", "https://api.themoviedb.org/3/");
            HttpUrl searchUrl = HttpUrl.get(base + "search/movie").newBuilder()
                    .addQueryParameter("query", title).build();
            JsonArray results = get(searchUrl).getAsJsonObject().getAsJsonArray("results");
            if (results == null || results.size() == 0) return null;
            int movieId = results.get(0).getAsJsonObject().get("id").getAsInt();

            JsonObject details = get(HttpUrl.get(base + "movie/" + movieId)).getAsJsonObject();
            TMDBEntry entry = new Gson().fromJson(details, TMDBEntry.class);
            List<String> names = new ArrayList<>();
            JsonArray genres = details.getAsJsonArray("genres");
            if (genres != null) {
                for (JsonElement genre : genres) names.add(genre.getAsJsonObject().get("name").getAsString());
            }
            // For example, genres Drama and Crime give "Drama, Crime"; a missing or empty genres
            // array gives an empty string.
            entry.genre = String.join(", ", names);
            return entry;
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonElement get(HttpUrl url) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status becomes an exception, so lookup returns null; try-with-resources
            // closes the response either way.
            if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
            return JsonParser.parseString(response.body().string());
        }
    }
}
