// Stand-in for ExoPlayer's SeekMap (inert).
package timeline;

public class TimelineState {
    public final long durationUs;

    public TimelineState(long durationUs) {
        this.durationUs = durationUs;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public boolean isSeekable() {
        return true;
    }
}
