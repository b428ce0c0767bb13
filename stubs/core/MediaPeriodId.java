// Stand-in for ExoPlayer's PlaybackInfo as TaskDispatcher case 1 reads it (inert).
package core;

import source.SourceInfo;

public class MediaPeriodId {
    public Timeline timeline = new Timeline();
    public SourceInfo sourceInfo = new SourceInfo();
    public long startPositionUs;
    public long positionUs;
}
