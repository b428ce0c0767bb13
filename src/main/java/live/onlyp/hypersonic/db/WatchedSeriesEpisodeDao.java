/*
 * Reads and writes one episode's watch state per profile in watched_series_episode, using episode
 * id and profile as the key for both lookup and update.
 */
package live.onlyp.hypersonic.db;

public class WatchedSeriesEpisodeDao extends Dao {
    WatchedSeriesEpisodeDao(AppDatabase database) {
        super(database);
    }

    public WatchedSeriesEpisode getOne(int episodeId, int profile) {
        // Parameters bind in order: episodeId, then profile.
        return Rows.one(db(), WatchedSeriesEpisode::from,
                "SELECT * FROM watched_series_episode WHERE episode_id = ? AND profile = ?", episodeId, profile);
    }

    public void insert(WatchedSeriesEpisode watchedSeriesEpisode) {
        Rows.replace(db(), "watched_series_episode", watchedSeriesEpisode.values());
    }

    public void update(WatchedSeriesEpisode watchedSeriesEpisode) {
        // episode_id and profile name the columns that select the row.
        Rows.update(db(), "watched_series_episode", watchedSeriesEpisode.values(), "episode_id", "profile");
    }
}
