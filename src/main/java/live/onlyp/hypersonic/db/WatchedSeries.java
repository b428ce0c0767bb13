/*
 * Maps one watched_series row both ways, one per series and profile: from reads a cursor into the
 * fields, and values writes them back under the same column names.
 */
package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import android.database.Cursor;

/** A profile's state of a series: watched (an episode was played), when (ms) and the season last shown. */
public class WatchedSeries {
    private int seriesId;
    private int profile;
    private boolean watched;
    private long timestamp;
    private int selectedSeason;

    static WatchedSeries from(Cursor c) {
        WatchedSeries w = new WatchedSeries();
        w.seriesId = Rows.i(c, "series_id");
        w.profile = Rows.i(c, "profile");
        // watched is stored as a number, and WatchedSeriesDao.getAll lists only rows where it
        // equals 1.
        w.watched = Rows.b(c, "watched");
        w.timestamp = Rows.l(c, "timestamp");
        w.selectedSeason = Rows.i(c, "selected_season");
        return w;
    }

    ContentValues values() {
        ContentValues v = new ContentValues();
        v.put("series_id", seriesId);
        v.put("profile", profile);
        // A Boolean put in ContentValues reaches SQLite as 1 or 0, which the watched = 1 filter
        // relies on.
        v.put("watched", watched);
        v.put("timestamp", timestamp);
        v.put("selected_season", selectedSeason);
        return v;
    }

    public void setSeriesId(int seriesId) { this.seriesId = seriesId; }
    public void setProfile(int profile) { this.profile = profile; }
    public void setWatched(boolean watched) { this.watched = watched; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    /**
     * Being an int field, a row built without setSelectedSeason stores 0.
     */
    public int getSelectedSeason() { return selectedSeason; }
    public void setSelectedSeason(int selectedSeason) { this.selectedSeason = selectedSeason; }
}
