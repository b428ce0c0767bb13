// Stand-in for ExoPlayer's Util: SDK level and user agent.
package util;

import android.content.Context;
import android.os.Build;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        // Unlike ExoPlayer's, leaves out the app version and library name.
        return applicationName + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }
}
