/*
 * Holds one play of a channel and turns it into the column values of the watched_channel table.
 */
package live.onlyp.hypersonic.db;

import android.content.ContentValues;

/** A channel a profile played, with the time in seconds. */
public class WatchedChannel {
    private int streamId;
    private int profile;
    private long timestamp;

    /**
     * Keys must match the watched_channel columns; this class has no from(Cursor), so its rows are
     * only written from here.
     */
    ContentValues values() {
        ContentValues v = new ContentValues();
        v.put("stream_id", streamId);
        v.put("profile", profile);
        v.put("timestamp", timestamp);
        return v;
    }

    public void setStreamId(int streamId) { this.streamId = streamId; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public void setProfile(int profile) { this.profile = profile; }
}
