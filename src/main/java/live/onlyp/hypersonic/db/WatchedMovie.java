/*
 * Maps one watched_movie row both ways: from reads a cursor row into the fields, and values writes
 * them back under the same column names, so the two must stay in step.
 */
package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import android.database.Cursor;

/** A movie a profile played: when, and where playback stopped (seconds). */
public class WatchedMovie {
    private int streamId;
    private int profile;
    private long timestamp;
    private long currentPosition;

    /**
     * Each field is read by its column name, so a renamed column must change both here and in
     * values().
     */
    static WatchedMovie from(Cursor c) {
        WatchedMovie w = new WatchedMovie();
        w.streamId = Rows.i(c, "stream_id");
        w.profile = Rows.i(c, "profile");
        w.timestamp = Rows.l(c, "timestamp");
        w.currentPosition = Rows.l(c, "current_position");
        return w;
    }

    ContentValues values() {
        ContentValues v = new ContentValues();
        v.put("stream_id", streamId);
        v.put("profile", profile);
        v.put("timestamp", timestamp);
        v.put("current_position", currentPosition);
        return v;
    }

    public void setStreamId(int streamId) { this.streamId = streamId; }
    public void setProfile(int profile) { this.profile = profile; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    /**
     * The only stored field with a getter, so it is the value callers read back from a loaded row.
     */
    public long getCurrentPosition() { return currentPosition; }
    public void setCurrentPosition(long currentPosition) { this.currentPosition = currentPosition; }
}
