package app.ui;

import android.view.View;

import live.onlyp.hypersonic.ExoPlayerActivity;

/**
 * Player screen clicks: kind 0 is the play/pause button, kind 1 a click on the player area, which
 * shows the overlay. Both restart the 5 second delay before the overlay hides.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final ExoPlayerActivity activity;
    public final int kind;

    public PlayerClickListener(ExoPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Every kind other than 0 counts as a click on the player area and shows the overlay.
        switch (this.kind) {
            case 0:
                activity.togglePlayPause();
                break;
            default:
                activity.overlayView.setVisibility(View.VISIBLE);
                break;
        }
        // Removing before posting keeps one pending hide, so the overlay hides 5000 ms after the
        // latest click.
        if (activity.hideOverlayHandler != null) {
            activity.hideOverlayHandler.removeCallbacks(activity.hideOverlayTask);
            activity.hideOverlayHandler.postDelayed(activity.hideOverlayTask, 5000);
        }
    }
}
