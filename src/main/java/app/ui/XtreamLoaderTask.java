/*
 * Fetches six catalogue parts in fixed order (live categories, channels, movie categories, movies,
 * series categories, series) and inserts each non-null list into its table. A null result leaves
 * that part marked undone. The loop then sleeps two seconds and tries only the undone parts again,
 * for at most four rounds. It shares loadedCount and retryCount with MainActivity as progress.
 * Because it sleeps and hands UI work to runOnUiThread, it is meant to run off the UI thread.
 */
package app.ui;

import android.view.View;

import java.util.List;

import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.XtreamAPI;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.SeriesCategory;

/**
 * Catalogue refresh of the home screen: downloads the panel's categories, channels, movies and
 * series into the database, then enables the Live TV button and builds the movie and series rows
 * on the UI thread. A part that fails is tried again up to MAX_RETRIES times.
 */
public final class XtreamLoaderTask implements Runnable {
    static final int PARTS = 6;
    static final int MAX_RETRIES = 3;
    static final long RETRY_DELAY_MS = 2000;

    public final MainActivity activity;
    public final String category;
    public final int kind;

    public XtreamLoaderTask(MainActivity activity, String category, int kind) {
        this.activity = activity;
        this.category = category;
        this.kind = kind;
    }

    @Override
    public final void run() {
        XtreamAPI api = activity.xtreamApi;
        AppDatabase db = DatabaseClient.getInstance(activity).getAppDatabase();
        // One flag per part, indexed in the fetch order below.
        boolean[] done = new boolean[PARTS];
        activity.loadedCount = 0;
        activity.retryCount = 0;
        while (true) {
            if (!done[0]) {
                List<ChannelCategory> liveCategories = api.getLiveCategories();
                // The assignment records success; an empty but non-null list counts as done.
                if (done[0] = liveCategories != null) db.channelCategoryDao().insertAll(liveCategories);
            }
            if (!done[1]) {
                List<Channel> channels = api.getLiveStreams();
                if (done[1] = channels != null) db.channelDao().insertAll(channels);
            }
            if (!done[2]) {
                List<MovieCategory> movieCategories = api.getVodCategories();
                if (done[2] = movieCategories != null) db.movieCategoryDao().insertAll(movieCategories);
            }
            if (!done[3]) {
                List<Movie> movies = api.getVodStreams();
                if (done[3] = movies != null) db.movieDao().insertAll(movies);
            }
            if (!done[4]) {
                List<SeriesCategory> seriesCategories = api.getSeriesCategories();
                if (done[4] = seriesCategories != null) db.seriesCategoryDao().insertAll(seriesCategories);
            }
            if (!done[5]) {
                List<Series> series = api.getSeries();
                if (done[5] = series != null) db.seriesDao().insertAll(series);
            }
            // Recounted from the flags each round, so it always equals the number of parts stored
            // so far.
            activity.loadedCount = 0;
            for (boolean part : done) {
                if (part) activity.loadedCount++;
            }
            // retryCount starts at 0 and grows once per failed round. A part that keeps failing
            // gives rounds with counts 0, 1, 2 and 3, and the fourth round breaks: four rounds and
            // three sleeps in all.
            if (activity.loadedCount == PARTS || activity.retryCount >= MAX_RETRIES) break;
            activity.retryCount++;
            try {
                Thread.sleep(RETRY_DELAY_MS);
            } catch (InterruptedException e) {
                // An interrupt ends the task at once, with none of the UI steps below.
                return;
            }
        }
        // Counts all stored channels, not just this run's, so channels saved by an earlier refresh
        // still enable the button.
        boolean hasChannels = db.channelDao().getAll().size() > 0;
        activity.runOnUiThread(() -> {
            if (hasChannels) {
                activity.liveTVButton.setEnabled(true);
                activity.liveTVButton.setAlpha(1f);
            }
            // Both rows are built even when their parts failed, using whatever the database holds.
            activity.loadMovies(category);
            activity.loadSeries();
            // Without a full catalogue the rows may never both appear: the overlay must not stay.
            if (activity.loadedCount < PARTS) {
                activity.loadingOverlay.setVisibility(View.GONE);
            }
        });
    }
}
