// Stand-in for ExoPlayer's Clock (Clock.DEFAULT): the system's elapsed-realtime clock.
package util;

import android.os.SystemClock;

public class Clocks {
    public static final Clocks DEFAULT = new Clocks();

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
