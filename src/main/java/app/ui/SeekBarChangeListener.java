/*
 * Seeks the player when the user drags the seek bar, and restarts the overlay's five-second hide
 * delay.
 */
package app.ui;

import android.widget.SeekBar;

import live.onlyp.hypersonic.ExoPlayerActivity;

/**
 * Seeks the player when the user moves the seek bar. Progress is in seconds, as PlayerTask sets it.
 */
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final ExoPlayerActivity activity;

    public SeekBarChangeListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Skips changes made from code, such as PlayerTask's setProgress every second, which would
        // otherwise seek to the current position on each tick.
        if (!fromUser) {
            return;
        }
        activity.lastSeekPosition = progress;
        if (activity.player != null) {
            // Seconds to milliseconds as a long, e.g. 90 gives 90000; the L keeps large values
            // from overflowing int.
            activity.player.seekTo(activity.player.getCurrentWindowIndex(), progress * 1000L);
        }
        if (activity.hideOverlayHandler != null) {
            activity.hideOverlayHandler.removeCallbacks(activity.hideOverlayTask);
            activity.hideOverlayHandler.postDelayed(activity.hideOverlayTask, 5000);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
