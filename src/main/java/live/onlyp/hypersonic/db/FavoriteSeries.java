/*
 * Holds one profile's favourite flag for one series, keyed by series id and profile together, and
 * maps it to and from a favorite_series row. On read the flag goes through Rows.b, so any nonzero
 * value is true.
 */
package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import android.database.Cursor;

/** A profile's favourite mark on a series; unmarking keeps the row with favorite=false. */
public class FavoriteSeries {
    private int seriesId;
    private int profile;
    private boolean favorite;

    static FavoriteSeries from(Cursor c) {
        FavoriteSeries f = new FavoriteSeries();
        f.seriesId = Rows.i(c, "series_id");
        f.profile = Rows.i(c, "profile");
        f.favorite = Rows.b(c, "favorite");
        return f;
    }

    /**
     * Both key columns go into the values, where Rows.update reads them back to build its WHERE
     * clause.
     */
    ContentValues values() {
        ContentValues v = new ContentValues();
        v.put("series_id", seriesId);
        v.put("profile", profile);
        v.put("favorite", favorite);
        return v;
    }

    public void setSeriesId(int seriesId) { this.seriesId = seriesId; }
    public void setProfile(int profile) { this.profile = profile; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
}
