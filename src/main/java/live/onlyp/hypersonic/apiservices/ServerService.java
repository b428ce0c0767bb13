/*
 * Fetches channel, movie and series category lists over Volley. Each public fetch posts a JSON
 * body carrying an encoded value of user name plus password and both credentials to a StaticLoader
 * base URL joined with the app_key resource, using the shared RequestQueues queue. A response
 * handler parses the category array with Gson and calls cb.onSuccess only for a non-empty array; a
 * status mismatch, empty array, JSON error or network error instead triggers one repeat with
 * shouldRetry false. When that repeat also fails, nothing is reported to cb. The three flows
 * differ only in endpoint and element type.
 */
package live.onlyp.hypersonic.apiservices;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import com.google.gson.Gson;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.StaticLoader;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;

import network.RequestQueues;

import org.json.JSONException;
import org.json.JSONObject;

import encoding.PayloadEncoder;

import strings.ByteStringDecoder;

public final class ServerService {
    /**
     * Status value that every response handler requires before parsing categories.
     */
    public static final String EMPTY_STRING = "";

    /**
     * Entry point for callers, allowing one retry.
     */
    public static void getChCategories(Context context, String userName, String password, VolleyCallback<ChannelCategory[]> cb) {
        getChCategories(context, userName, password, cb, true);
    }
    /**
     * shouldRetry true permits one more request; each retry passes false, so a call issues at most
     * two requests. Trace: a network error with true calls getChCategories(..., false); a second
     * error reaches retryChCategories with false and stops.
     */
    public static void getChCategories(Context context, String userName, String password,
                                        VolleyCallback<ChannelCategory[]> cb, boolean shouldRetry) {
        RequestQueue queue = RequestQueues.getInstance(context);
        // The app_key resource is appended directly to the StaticLoader base with no separator
        // added here.
        String url = StaticLoader.SCACC() + context.getResources().getString(R.string.app_key);
        HashMap map = new HashMap<>();
        // The body holds an encoded value derived from userName + password, then both credentials
        // as given; all three go through JSONObject(map).
        map.put(ByteStringDecoder.decode(new byte[]{}), PayloadEncoder.encode(userName + password));
        map.put(ByteStringDecoder.decode(new byte[]{}), userName);
        map.put(ByteStringDecoder.decode(new byte[]{}), password);
        JSONObject jsonBody = new JSONObject(map);

        // The listeners capture every argument so a retry can rebuild the same request.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                response -> onChCategoriesResponse(cb, shouldRetry, context, userName, password, response),
                error -> retryChCategories(shouldRetry, context, userName, password, cb, error));
        // Returns right after queueing; the outcome arrives later through the listeners.
        queue.add(jsonObjectRequest);
    }

    // Delivers the parsed categories; otherwise requests once more if a retry is still allowed
    private static void onChCategoriesResponse(VolleyCallback<ChannelCategory[]> cb, boolean shouldRetry, Context context, String userName, String password, JSONObject response) {
        try {
            // Checking has first means a response without status takes the retry branch instead of
            // throwing.
            if(response.has("status") && response.getString("status").equals(EMPTY_STRING)) {
                Gson gson = new Gson();
                // A missing array key makes getJSONArray throw, which lands in the catch below and
                // is retried like a bad status.
                ChannelCategory[] categories = gson.fromJson(response.getJSONArray(ByteStringDecoder.decode(new byte[]{})).toString(), ChannelCategory[].class);
                // An empty array counts as a failure and is not delivered.
                if(categories.length > 0) {
                    cb.onSuccess(categories);
                } else if(shouldRetry) {
                    getChCategories(context, userName, password, cb, false);
                }
            } else if (shouldRetry) {
                getChCategories(context, userName, password, cb, false);
            }
        } catch (JSONException e) {
            if(shouldRetry) {
                getChCategories(context, userName, password, cb, false);
            }
        }
    }

    /**
     * The error itself is ignored; only shouldRetry decides whether a second request goes out.
     */
    private static void retryChCategories(boolean shouldRetry, Context context, String userName, String password, VolleyCallback<ChannelCategory[]> cb, VolleyError error) {
        if(shouldRetry) {
            getChCategories(context, userName, password, cb, false);
        }
    }

    /**
     * Same flow as channel categories but against the SCAMC endpoint, producing MovieCategory
     * elements.
     */
    public static void getMovieCategories(Context context, String userName, String password, VolleyCallback<MovieCategory[]> cb) {
        getMovieCategories(context, userName, password, cb, true);
    }
    public static void getMovieCategories(Context context, String userName, String password,
                                        VolleyCallback<MovieCategory[]> cb, boolean shouldRetry) {
        RequestQueue queue = RequestQueues.getInstance(context);
        String url = StaticLoader.SCAMC() + context.getResources().getString(R.string.app_key);
        HashMap map = new HashMap<>();
        map.put(ByteStringDecoder.decode(new byte[]{}), PayloadEncoder.encode(userName + password));
        map.put(ByteStringDecoder.decode(new byte[]{}), userName);
        map.put(ByteStringDecoder.decode(new byte[]{}), password);
        JSONObject jsonBody = new JSONObject(map);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                response -> onMovieCategoriesResponse(cb, shouldRetry, context, userName, password, response),
                error -> retryMovieCategories(shouldRetry, context, userName, password, cb, error));
        queue.add(jsonObjectRequest);
    }

    // Delivers the parsed categories; otherwise requests once more if a retry is still allowed
    private static void onMovieCategoriesResponse(VolleyCallback<MovieCategory[]> cb, boolean shouldRetry, Context context, String userName, String password, JSONObject response) {
        try {
            // Same acceptance rules as the channel handler: matching status and a non-empty array,
            // else one retry.
            if(response.has("status") && response.getString("status").equals(EMPTY_STRING)) {
                Gson gson = new Gson();
                MovieCategory[] categories = gson.fromJson(response.getJSONArray(ByteStringDecoder.decode(new byte[]{})).toString(), MovieCategory[].class);
                if(categories.length > 0) {
                    cb.onSuccess(categories);
                } else if (shouldRetry){
                    getMovieCategories(context, userName, password, cb, false);
                }
            }  else if (shouldRetry){
                getMovieCategories(context, userName, password, cb, false);
            }
        } catch (JSONException e) {
            if(shouldRetry) {
                getMovieCategories(context, userName, password, cb, false);
            }
        }
    }

    /**
     * Network errors retry once, then stop without calling cb.
     */
    private static void retryMovieCategories(boolean shouldRetry, Context context, String userName, String password, VolleyCallback<MovieCategory[]> cb, VolleyError error) {
        if(shouldRetry) {
            getMovieCategories(context, userName, password, cb, false);
        }
    }

    /**
     * Series counterpart, posting to the SCASC endpoint with the same body layout and one retry
     * allowed.
     */
    public static void getSeriesCategories(Context context, String userName, String password, VolleyCallback<SeriesCategory[]> cb) {
        getSeriesCategories(context, userName, password, cb, true);
    }
    public static void getSeriesCategories(Context context, String userName, String password,
                                        VolleyCallback<SeriesCategory[]> cb, boolean shouldRetry) {
        RequestQueue queue = RequestQueues.getInstance(context);
        String url = StaticLoader.SCASC() + context.getResources().getString(R.string.app_key);
        HashMap map = new HashMap<>();
        map.put(ByteStringDecoder.decode(new byte[]{}), PayloadEncoder.encode(userName + password));
        map.put(ByteStringDecoder.decode(new byte[]{}), userName);
        map.put(ByteStringDecoder.decode(new byte[]{}), password);
        JSONObject jsonBody = new JSONObject(map);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody,
                response -> onSeriesCategoriesResponse(cb, shouldRetry, context, userName, password, response),
                error -> retrySeriesCategories(shouldRetry, context, userName, password, cb, error));
        queue.add(jsonObjectRequest);
    }

    // Delivers the parsed categories; otherwise requests once more if a retry is still allowed
    private static void onSeriesCategoriesResponse(VolleyCallback<SeriesCategory[]> cb, boolean shouldRetry, Context context, String userName, String password, JSONObject response) {
        try {
            // A status mismatch, missing array or empty array all lead to the same single retry.
            if(response.has("status") && response.getString("status").equals(EMPTY_STRING)) {
                Gson gson = new Gson();
                SeriesCategory[] categories = gson.fromJson(response.getJSONArray(ByteStringDecoder.decode(new byte[]{})).toString(), SeriesCategory[].class);
                if(categories.length > 0) {
                    cb.onSuccess(categories);
                } else if(shouldRetry) {
                    getSeriesCategories(context, userName, password, cb, false);
                }
            } else if(shouldRetry) {
                getSeriesCategories(context, userName, password, cb, false);
            }
        } catch (JSONException e) {
            if(shouldRetry) {
                getSeriesCategories(context, userName, password, cb, false);
            }
        }
    }

    /**
     * After the retry has run with false, a further error ends the flow without calling cb.
     */
    private static void retrySeriesCategories(boolean shouldRetry, Context context, String userName, String password, VolleyCallback<SeriesCategory[]> cb, VolleyError error) {
        if(shouldRetry) {
            getSeriesCategories(context, userName, password, cb, false);
        }
    }
}
