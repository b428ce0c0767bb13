package app.ui;

import app.player.TaskDispatcher;

import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.apiservices.TMDBEntry;

/**
 * Background task of the movie screen (kind 24, the only one): looks the movie up on TMDB and
 * shows the details through TaskDispatcher case 19.
 */
public final class MovieDetailsTask implements Runnable {
    public final int kind;
    public final MovieActivity target;

    public MovieDetailsTask(int kind, MovieActivity target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        MovieActivity activity = this.target;
        // Any failure, and a lookup with no match, leaves the screen as it was.
        try {
            TMDBEntry entry = TMDBEntry.lookup(activity.movie.getName());
            if (entry != null) {
                // The details are set on the UI thread.
                activity.runOnUiThread(new TaskDispatcher(19, activity, entry));
            }
        } catch (Exception ignored) {
        }
    }
}
