/*
 * Stores and reads a profile's watch state for movies, keyed by stream id and profile. insert and
 * update both write the full row built by WatchedMovie.values.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public class WatchedMovieDao extends Dao {
    WatchedMovieDao(AppDatabase database) {
        super(database);
    }

    public WatchedMovie getOne(int streamId, int profile) {
        // Parameters bind in order: streamId, then profile.
        return Rows.one(db(), WatchedMovie::from, "SELECT * FROM watched_movie WHERE stream_id = ? AND profile = ?", streamId, profile);
    }

    public void insert(WatchedMovie watchedMovie) {
        Rows.replace(db(), "watched_movie", watchedMovie.values());
    }

    public void update(WatchedMovie watchedMovie) {
        // stream_id and profile are passed as the columns that pick the row, and their values come
        // from the same ContentValues.
        Rows.update(db(), "watched_movie", watchedMovie.values(), "stream_id", "profile");
    }

    /** The movies the profile watched, oldest first (the caller reverses for recent first). */
    public List<Movie> getAll(int profile) {
        return Rows.list(db(), Movie::from, "SELECT m.* FROM movie m JOIN watched_movie w ON w.stream_id = m.stream_id"
                + " WHERE w.profile = ? ORDER BY w.timestamp", profile);
    }
}
