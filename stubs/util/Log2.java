// Stand-in for ExoPlayer's Log.
package util;

import android.util.Log;

public final class Log2 {
    private Log2() {
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
