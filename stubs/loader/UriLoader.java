// Stand-in for a deferred URI loader inside the library (inert; nothing constructs it).
package loader;

import android.net.Uri;

public class UriLoader {
    public boolean pendingLoad;
    public Uri lastUri;

    public void load(Uri uri) {
        this.lastUri = uri;
    }
}
