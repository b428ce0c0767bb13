// Stand-in for ExoPlayer's PlaylistTimeline: the children's timelines (inert).
package core;

public class PlaylistTimeline extends Timeline {
    public Timeline[] childTimelines = new Timeline[0];

    @Override
    public boolean isEmpty() {
        return childTimelines.length == 0;
    }
}
