// Stand-in for ExoPlayer's ProgressiveMediaSource: holds the media item and its factories; loads nothing.
package source;

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import playback.MediaItem;

import upstream.HttpDataSourceFactory;

public class ProgressiveMediaSource {
    public final MediaItem mediaItem;
    public final HttpDataSourceFactory dataSourceFactory;
    public final Object extractorsFactory;
    public final Object drmSessionManager;
    public final DefaultLoadErrorHandlingPolicy loadErrorPolicy;
    public final int continueLoadingCheckIntervalBytes;

    /**
     * Only stores its arguments; ExoPlayer's ProgressiveMediaSource loads and extracts the media,
     * which this stub never does.
     */
    public ProgressiveMediaSource(MediaItem mediaItem, HttpDataSourceFactory dataSourceFactory, Object extractorsFactory,
                                  Object drmSessionManager, DefaultLoadErrorHandlingPolicy loadErrorPolicy, int continueLoadingCheckIntervalBytes) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorPolicy = loadErrorPolicy;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
    }
}
