// Stand-in for ExoPlayer.Builder: holds the context, renderers factory and track-selector supplier.
package playback;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;

public class ExoPlayerBuilder {
    public final Context context;
    public final DefaultRenderersFactory renderersFactory;
    public Object trackSelectorSupplier;
    public boolean buildCalled;

    public ExoPlayerBuilder(Context context, DefaultRenderersFactory renderersFactory) {
        this.context = context;
        this.renderersFactory = renderersFactory;
    }
}
