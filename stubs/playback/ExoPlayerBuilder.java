// Stand-in for ExoPlayer.Builder: holds the context, renderers factory and track-selector supplier.
package playback;

import android.content.Context;

public class ExoPlayerBuilder {
    public final Context context;
    public final LongPressListener renderersFactory;
    public Object trackSelectorSupplier;
    public boolean buildCalled;

    public ExoPlayerBuilder(Context context, LongPressListener renderersFactory) {
        this.context = context;
        this.renderersFactory = renderersFactory;
    }
}
