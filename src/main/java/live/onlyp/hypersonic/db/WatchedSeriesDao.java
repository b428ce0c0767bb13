/*
 * Keeps a profile's per-series state in watched_series and lists the series it marks as watched.
 * Rows are looked up and updated by series id and profile.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public class WatchedSeriesDao extends Dao {
    WatchedSeriesDao(AppDatabase database) {
        super(database);
    }

    public WatchedSeries getOne(int seriesId, int profile) {
        // Parameters bind in order: seriesId, then profile.
        return Rows.one(db(), WatchedSeries::from, "SELECT * FROM watched_series WHERE series_id = ? AND profile = ?", seriesId, profile);
    }

    public void insert(WatchedSeries watchedSeries) {
        Rows.replace(db(), "watched_series", watchedSeries.values());
    }

    public void update(WatchedSeries watchedSeries) {
        // series_id and profile name the columns that select the row to change.
        Rows.update(db(), "watched_series", watchedSeries.values(), "series_id", "profile");
    }

    /** The series the profile watched an episode of, most recent first. */
    public List<Series> getAll(int profile) {
        // A row with watched 0 still serves getOne, for example for its selected season, but it is
        // left out of this list.
        return Rows.list(db(), Series::from, "SELECT s.* FROM series s JOIN watched_series w ON w.series_id = s.series_id"
                + " WHERE w.watched = 1 AND w.profile = ? ORDER BY w.timestamp DESC", profile);
    }
}
