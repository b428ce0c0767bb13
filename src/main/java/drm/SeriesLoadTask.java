package drm;

import java.util.List;

import live.onlyp.hypersonic.ExoPlayerActivity;
import live.onlyp.hypersonic.XtreamAPI;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;

/**
 * Kind 2: looks up, off the UI thread, the season and episode the movie/episode player is playing.
 * The player's seasonIndex holds the series id (EXTRA_SEASON); seasonIdx and episodeIndex are the
 * positions SeriesActivity played from. On any failure both stay null.
 */
public final class SeriesLoadTask implements Runnable {
    public final ExoPlayerActivity activity;
    public final XtreamAPI api;
    public final int seasonIdx;
    public final int kind;

    public SeriesLoadTask(ExoPlayerActivity activity, XtreamAPI api, int seasonIdx, int kind) {
        this.activity = activity;
        this.api = api;
        this.seasonIdx = seasonIdx;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            // This is a blocking network call, so run() must not be on the UI thread. The player's
            // seasonIndex is passed as the series id.
            List<SeriesSeason> seasons = api.getSeriesInfo(activity.seasonIndex);
            if (seasons == null || seasonIdx < 0 || seasonIdx >= seasons.size()) {
                return;
            }
            SeriesSeason season = seasons.get(seasonIdx);
            List<SeriesEpisode> episodes = season.getEpisodes();
            // The season is set even when episodeIndex is out of range, so currentSeason can be
            // set while currentEpisode stays null.
            activity.currentSeason = season;
            if (episodes != null && activity.episodeIndex >= 0 && activity.episodeIndex < episodes.size()) {
                activity.currentEpisode = episodes.get(activity.episodeIndex);
            }
        } catch (Exception ignored) {
        }
    }
}
