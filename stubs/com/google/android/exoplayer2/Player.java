// Stand-in for ExoPlayer's Player interface (track-selection parameters and the listener type).
package com.google.android.exoplayer2;

import trackselection.TrackSelectionParameters;

public interface Player {
    /** Returns the current track-selection parameters. */
    TrackSelectionParameters getTrackSelectionParameters();

    /** Replaces the track-selection parameters. */
    void setTrackSelectionParameters(TrackSelectionParameters parameters);

    /** Playback events: states 1 IDLE, 2 BUFFERING, 3 READY, 4 ENDED. */
    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onPlayerError(Exception error) {
        }
    }
}
