// Stand-in for ExoPlayer's NetworkTypeObserver: its lock, network type and listener type (inert; nothing constructs it).
package com.google.android.exoplayer2.util;

public class NetworkTypeObserver {
    public interface Listener {
        void onNetworkTypeChanged(int networkType);
    }

    public final Object lock = new Object();
    public int networkType;
}
