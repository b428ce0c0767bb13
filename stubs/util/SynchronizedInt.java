// Stand-in for ExoPlayer's NetworkTypeObserver state (inert; nothing constructs it).
package util;

public class SynchronizedInt {
    public final Object lock = new Object();
    public int value;
}
