// Stand-in for ExoPlayer's DefaultRenderersFactory (kept under the name the code uses): holds the extension-renderer mode.
package playback;

import android.content.Context;

public class LongPressListener {
    public final Context context;
    public int mode;

    public LongPressListener(Context context) {
        this.context = context;
    }
}
