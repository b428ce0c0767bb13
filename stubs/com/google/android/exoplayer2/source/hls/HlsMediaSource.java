// Stand-in for ExoPlayer's HlsMediaSource and its Factory: holds the media item and the factory's settings; loads nothing.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import drm.DrmSessionManagerFactory;

import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;

import playback.MediaItem;

import upstream.HttpDataSourceFactory;

public class HlsMediaSource {
    public static final class Factory {
        public final HttpDataSourceFactory a;
        public Object b;
        public HlsPlaylistParserFactory c = new HlsPlaylistParserFactory() {
        };
        public Object e;
        public DrmSessionManagerFactory f = new DrmSessionManagerFactory();
        public DefaultLoadErrorHandlingPolicy g = new DefaultLoadErrorHandlingPolicy();
        public int h = 1;
        public boolean i;
        public boolean j;

        public Factory(HttpDataSourceFactory dataSourceFactory) {
            this.a = dataSourceFactory;
        }
    }

    public final MediaItem mediaItem;
    public final HttpDataSourceFactory dataSourceFactory;
    public final Object drmSessionManager;
    public final DefaultLoadErrorHandlingPolicy loadErrorPolicy;
    public final DefaultHlsPlaylistTracker playlistTracker;

    public HlsMediaSource(MediaItem mediaItem, HttpDataSourceFactory dataSourceFactory, Object extractorFactory,
                          Object sequenceableLoaderFactory, Object drmSessionManager, DefaultLoadErrorHandlingPolicy loadErrorPolicy,
                          DefaultHlsPlaylistTracker playlistTracker, boolean allowChunklessPreparation, int metadataType, boolean useSessionKeys) {
        // The extractor and loader factories, chunkless-preparation flag, metadata type and
        // session-keys flag are dropped, though ExoPlayer's source keeps and uses them.
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorPolicy = loadErrorPolicy;
        this.playlistTracker = playlistTracker;
    }
}
