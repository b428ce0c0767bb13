// Stand-in for ExoPlayer's SeekMap.Unseekable (inert).
package timeline;

public class UnseekableTimeline extends TimelineState {
    public UnseekableTimeline(long durationUs) {
        super(durationUs);
    }

    @Override
    public boolean isSeekable() {
        return false;
    }
}
