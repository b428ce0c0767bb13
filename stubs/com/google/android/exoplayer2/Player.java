// Stand-in for ExoPlayer's Player interface (track-selection parameters and the listener type).
package com.google.android.exoplayer2;

import trackselection.TrackSelectionParameters;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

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
