/*
 * Declares the three panel calls that Retrofit implements for XtreamAPI; every call carries the
 * username and password as query parameters.
 */
package live.onlyp.hypersonic.apiservices;

import com.google.gson.JsonElement;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

// The IPTV panel's Xtream Codes API (player_api.php, xmltv.php).
public interface XtreamService {
    @Headers("Accept: application/json")
    @GET("player_api.php")
    Call<JsonElement> getAction(@Query("username") String username, @Query("password") String password,
                                @Query("action") String action);

    /**
     * The action is fixed in the path, and Retrofit appends the series_id query parameter after
     * it.
     */
    @Headers("Accept: application/json")
    @GET("player_api.php?action=get_series_info")
    Call<JsonElement> getSeriesInfo(@Query("username") String username, @Query("password") String password,
                                    @Query("series_id") int seriesId);

    /**
     * Returned as a raw body so the caller can parse the XML as a stream.
     */
    @Headers("Accept: application/xml")
    @GET("xmltv.php")
    Call<ResponseBody> getEpg(@Query("username") String username, @Query("password") String password);
}
