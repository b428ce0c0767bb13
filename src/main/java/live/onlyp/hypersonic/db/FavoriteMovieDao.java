/*
 * Stores per-profile favourite flags and lists favourite movies with their full data. The list
 * methods join the flags to the movie table, so only movies still stored and still marked appear;
 * the flags sit in their own table, which MovieDao.insertAll does not touch.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

/** Each profile's favourite movies. */
public class FavoriteMovieDao extends Dao {
    FavoriteMovieDao(AppDatabase database) {
        super(database);
    }

    public FavoriteMovie getOne(int streamId, int profile) {
        return Rows.one(db(), FavoriteMovie::from, "SELECT * FROM favorite_movie WHERE stream_id = ? AND profile = ?", streamId, profile);
    }

    public void insert(FavoriteMovie favorite) {
        // Conflict mode REPLACE overwrites a clashing row instead of failing.
        Rows.replace(db(), "favorite_movie", favorite.values());
    }

    public void update(FavoriteMovie favorite) {
        // Matches on stream_id and profile together; when no row matches nothing is written, and
        // insert is needed instead.
        Rows.update(db(), "favorite_movie", favorite.values(), "stream_id", "profile");
    }

    /** The profile's favourites, in the order they were added. */
    public List<Movie> getAllWithData(int profile) {
        return Rows.list(db(), Movie::from, "SELECT m.* FROM movie m JOIN favorite_movie f ON f.stream_id = m.stream_id WHERE f.favorite = 1 AND f.profile = ? ORDER BY f.rowid", profile);
    }

    public List<Movie> getAllWithDataAZ(int profile) {
        return Rows.list(db(), Movie::from, "SELECT m.* FROM movie m JOIN favorite_movie f ON f.stream_id = m.stream_id WHERE f.favorite = 1 AND f.profile = ? ORDER BY m.name COLLATE NOCASE", profile);
    }

    public List<Movie> getAllWithDataZA(int profile) {
        return Rows.list(db(), Movie::from, "SELECT m.* FROM movie m JOIN favorite_movie f ON f.stream_id = m.stream_id WHERE f.favorite = 1 AND f.profile = ? ORDER BY m.name COLLATE NOCASE DESC", profile);
    }
}
