// Stand-in for ProgressiveMediaPeriod's seek-map handling (inert; nothing constructs it).
package source;

import com.google.android.exoplayer2.extractor.SeekMap;

public class SourceController {
    public interface Listener {
        void onTimelineChanged(long durationUs, boolean isSeekable, boolean isLive);
    }

    public SeekMap timeline;
    public Object source;
    public long durationUs;
    public boolean initialized;
    public boolean isLive;
    public boolean released;
    public int playbackType;
    public Listener listener;
    public boolean prepared;

    /**
     * Only sets the flag and notifies no listener or callback, unlike ExoPlayer's media period,
     * which reports that it is prepared.
     */
    public void notifyPrepared() {
        prepared = true;
    }
}
