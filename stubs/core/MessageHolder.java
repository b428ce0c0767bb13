// Stand-in for ExoPlayer's PlayerMessage (inert; nothing constructs it).
package core;

import com.google.android.exoplayer2.ExoPlaybackException;

public class MessageHolder {
    public interface Target {
        void handleMessage(int type, Object payload) throws ExoPlaybackException;
    }

    public Target target;
    public int type;
    public Object payload;
    public boolean processed;

    /**
     * Ignores delivered, which ExoPlayer's PlayerMessage records.
     */
    public synchronized void markProcessed(boolean delivered) {
        this.processed = true;
        notifyAll();
    }
}
