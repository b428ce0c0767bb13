/*
 * Stores per-profile favourite flags and lists favourite series with their full data. The list
 * methods join the flags to the series table, so only series still stored and still marked appear;
 * rows unmarked with favorite=false stay in the table but drop out of every list.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

/** Each profile's favourite seriess. */
public class FavoriteSeriesDao extends Dao {
    FavoriteSeriesDao(AppDatabase database) {
        super(database);
    }

    public FavoriteSeries getOne(int seriesId, int profile) {
        return Rows.one(db(), FavoriteSeries::from, "SELECT * FROM favorite_series WHERE series_id = ? AND profile = ?", seriesId, profile);
    }

    public void insert(FavoriteSeries favorite) {
        // Conflict mode REPLACE overwrites a clashing row instead of failing.
        Rows.replace(db(), "favorite_series", favorite.values());
    }

    public void update(FavoriteSeries favorite) {
        // Matches on series_id and profile together; when no row matches nothing is written, and
        // insert is needed instead.
        Rows.update(db(), "favorite_series", favorite.values(), "series_id", "profile");
    }

    /** The profile's favourites, in the order they were added. */
    public List<Series> getAllWithData(int profile) {
        return Rows.list(db(), Series::from, "SELECT m.* FROM series m JOIN favorite_series f ON f.series_id = m.series_id WHERE f.favorite = 1 AND f.profile = ? ORDER BY f.rowid", profile);
    }

    public List<Series> getAllWithDataAZ(int profile) {
        return Rows.list(db(), Series::from, "SELECT m.* FROM series m JOIN favorite_series f ON f.series_id = m.series_id WHERE f.favorite = 1 AND f.profile = ? ORDER BY m.name COLLATE NOCASE", profile);
    }

    public List<Series> getAllWithDataZA(int profile) {
        return Rows.list(db(), Series::from, "SELECT m.* FROM series m JOIN favorite_series f ON f.series_id = m.series_id WHERE f.favorite = 1 AND f.profile = ? ORDER BY m.name COLLATE NOCASE DESC", profile);
    }
}
