/*
 * Holds one profile's favourite flag for one movie, keyed by stream id and profile together, and
 * maps it to and from a favorite_movie row. On read the flag goes through Rows.b, so any nonzero
 * value is true.
 */
package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import android.database.Cursor;

/** A profile's favourite mark on a movie; unmarking keeps the row with favorite=false. */
public class FavoriteMovie {
    private int streamId;
    private int profile;
    private boolean favorite;

    static FavoriteMovie from(Cursor c) {
        FavoriteMovie f = new FavoriteMovie();
        f.streamId = Rows.i(c, "stream_id");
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
        v.put("stream_id", streamId);
        v.put("profile", profile);
        v.put("favorite", favorite);
        return v;
    }

    public void setStreamId(int streamId) { this.streamId = streamId; }
    public void setProfile(int profile) { this.profile = profile; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
}
