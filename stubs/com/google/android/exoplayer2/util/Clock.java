// Stand-in for ExoPlayer's Clock (Clock.DEFAULT): the system's elapsed-realtime clock.
package com.google.android.exoplayer2.util;

import android.os.SystemClock;

public class Clock {
    public static final Clock DEFAULT = new Clock();

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
