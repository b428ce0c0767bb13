// Stand-in for ExoPlayer's DefaultHlsPlaylistTracker: holds what it was built from; tracks nothing.
package com.google.android.exoplayer2.source.hls.playlist;

public class DefaultHlsPlaylistTracker {
    public final Object dataSourceFactory;
    public final Object loadErrorPolicy;
    public final HlsPlaylistParserFactory parserFactory;

    public DefaultHlsPlaylistTracker(Object dataSourceFactory, Object loadErrorPolicy, HlsPlaylistParserFactory parserFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.loadErrorPolicy = loadErrorPolicy;
        this.parserFactory = parserFactory;
    }
}
