/*
 * Runs one of two player-screen jobs, chosen by kind. Kind 0 is a self-repeating tick: it reads
 * the player's position and duration in milliseconds and turns them into whole seconds for the
 * seek bar and time label. While the player is playing, it also writes the position into the
 * watched row of the current profile, then re-posts itself on progressHandler one second later.
 * Kind 1 hides the overlay; PlayerClickListener and SeekBarChangeListener post it on
 * hideOverlayHandler five seconds after the last interaction.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import live.onlyp.hypersonic.ExoPlayerActivity;
import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.WatchedMovie;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;

import strings.ByteStringDecoder;

/**
 * Player screen tasks. Kind 0 refreshes the seek bar and time every second and keeps the resume
 * point (in seconds) of the item being played; kind 1 hides the overlay.
 */
public final class PlayerTask implements Runnable {
    public final ExoPlayerActivity activity;
    public final int kind;

    public PlayerTask(ExoPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The first run comes before the player exists; without a login there is none.
                if (activity.player != null) {
                    long position = activity.player.getCurrentPosition() / 1000;
                    // Clamped at 0, so a negative duration (unknown length) gives the bar a max of
                    // 0 instead of a negative value.
                    long duration = Math.max(activity.player.getDuration(), 0) / 1000;
                    activity.seekBar.setMax((int) duration);
                    activity.seekBar.setProgress((int) position);
                    activity.timeText.setText(formatTime(position) + " / " + formatTime(duration));
                    // Only written while playing, so a paused or buffering player does not rewrite
                    // the row every second.
                    if (activity.player.isPlaying()) {
                        savePosition(position);
                    }
                }
                // Re-posted even when the player is null, so the loop keeps waiting until one
                // exists.
                activity.progressHandler.postDelayed(this, 1000);
                break;
            }
            default:
                activity.overlayView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Hours are not wrapped. For example, 3725 s gives 1, 2 and 5 to padTwoDigits, and 90000 s
     * gives an hour part of 25.
     */
    public static String formatTime(long seconds) {
        return TVPlayerActivity.padTwoDigits((int) (seconds / 3600)) + ":"
                + TVPlayerActivity.padTwoDigits((int) (seconds / 60 % 60)) + ":"
                + TVPlayerActivity.padTwoDigits((int) (seconds % 60));
    }

    // The rows were written when playback started (PlayClickListener, SeriesActivity.playEpisode).
    public final void savePosition(long seconds) {
        // Any failure is dropped, such as a missing or non-numeric item id or a database error, so
        // the once-a-second tick keeps running.
        try {
            Context context = activity.getApplicationContext();
            // The profile number comes from private preferences and defaults to 1 when nothing is
            // stored.
            int profile = context.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE).getInt(ByteStringDecoder.decode(new byte[]{}), 1);
            int itemId = Integer.parseInt(activity.getIntent().getStringExtra(ExoPlayerActivity.EXTRA_ITEM_ID));
            AppDatabase database = DatabaseClient.getInstance(context).getAppDatabase();
            // Only the content type "series" uses the episode table; any other value, or a missing
            // one, goes to the movie table.
            if ("series".equals(activity.getIntent().getStringExtra(ExoPlayerActivity.EXTRA_CONTENT_TYPE))) {
                WatchedSeriesEpisode episode = database.watchedSeriesEpisodeDao().getOne(itemId, profile);
                // Only an existing row is updated; when there is no row, nothing is written.
                if (episode != null) {
                    episode.setCurrentPosition(seconds);
                    database.watchedSeriesEpisodeDao().update(episode);
                }
            } else {
                WatchedMovie movie = database.watchedMovieDao().getOne(itemId, profile);
                if (movie != null) {
                    movie.setCurrentPosition(seconds);
                    database.watchedMovieDao().update(movie);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
