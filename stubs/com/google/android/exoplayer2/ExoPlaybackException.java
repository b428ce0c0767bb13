// Stand-in for ExoPlayer's ExoPlaybackException.
package com.google.android.exoplayer2;

/**
 * Extends Exception directly, whereas ExoPlayer's class extends PlaybackException.
 */
public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
