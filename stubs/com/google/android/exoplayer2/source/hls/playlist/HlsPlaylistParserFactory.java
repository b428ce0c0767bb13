// Stand-in for ExoPlayer's HlsPlaylistParserFactory (marker; nothing parses here).
package com.google.android.exoplayer2.source.hls.playlist;

public interface HlsPlaylistParserFactory {
}
