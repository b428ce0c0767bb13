/*
 * Maps one watched_series_episode row both ways: from reads a cursor into the fields, and values
 * writes them back under the same names. A row is keyed by episode id and profile, and series_id
 * ties it to its series.
 */
package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import android.database.Cursor;

/** An episode a profile played, and where playback stopped (seconds). */
public class WatchedSeriesEpisode {
    /**
     * An int here, although SeriesEpisode carries the episode id as a String.
     */
    private int episodeId;
    private int profile;
    private int seriesId;
    private boolean watched;
    private long currentPosition;

    static WatchedSeriesEpisode from(Cursor c) {
        WatchedSeriesEpisode w = new WatchedSeriesEpisode();
        w.episodeId = Rows.i(c, "episode_id");
        w.profile = Rows.i(c, "profile");
        w.seriesId = Rows.i(c, "series_id");
        // Read back from the number that values() stores.
        w.watched = Rows.b(c, "watched");
        w.currentPosition = Rows.l(c, "current_position");
        return w;
    }

    ContentValues values() {
        ContentValues v = new ContentValues();
        v.put("episode_id", episodeId);
        v.put("profile", profile);
        v.put("series_id", seriesId);
        // ContentValues stores the Boolean as 1 or 0.
        v.put("watched", watched);
        v.put("current_position", currentPosition);
        return v;
    }

    public void setEpisodeId(int episodeId) { this.episodeId = episodeId; }
    public void setProfile(int profile) { this.profile = profile; }
    public void setSeriesId(int seriesId) { this.seriesId = seriesId; }
    public void setWatched(boolean watched) { this.watched = watched; }
    /**
     * The only field with a getter, so it is what callers read from a loaded row.
     */
    public long getCurrentPosition() { return currentPosition; }
    public void setCurrentPosition(long currentPosition) { this.currentPosition = currentPosition; }
}
