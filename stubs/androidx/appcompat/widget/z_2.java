// Stand-in for an ExoPlayer class R8 merged under this name: kind 21 is the stream-key filtering HLS parser factory; c is its second argument.
package androidx.appcompat.widget;

import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;

public class z_2 implements HlsPlaylistParserFactory {
    public final int kind;
    public final Object b;
    public final Object c;

    public z_2(int kind, Object b, Object c) {
        this.kind = kind;
        this.b = b;
        this.c = c;
    }
}
