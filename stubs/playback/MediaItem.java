// Stand-in for ExoPlayer's MediaItem: the uri with no tag and no stream keys.
package playback;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class MediaItem {
    public static final class LocalConfiguration {
        public final Uri uri;
        public final Object tag = null;
        public final List<Object> streamKeys = Collections.emptyList();

        LocalConfiguration(Uri uri) {
            this.uri = uri;
        }
    }

    public final LocalConfiguration localConfiguration;

    public MediaItem(Uri uri) {
        // Always set, even for a null uri. ExoPlayer's MediaItem has no local configuration when
        // no uri was given.
        this.localConfiguration = new LocalConfiguration(uri);
    }
}
