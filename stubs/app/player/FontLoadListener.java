// Stand-in for androidx ResourcesCompat.FontCallback as TaskDispatcher case 0 calls it (inert; nothing constructs it).
package app.player;

import android.graphics.Typeface;

public interface FontLoadListener {
    void onFontLoaded(Typeface typeface);
}
