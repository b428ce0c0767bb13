// Stand-in for ExoPlayer's PlaybackInfo as TaskDispatcher case 1 reads it (inert).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

import core.Timeline;

public class PlaybackInfo {
    public Timeline timeline = new Timeline();
    public MediaSource.MediaPeriodId periodId = new MediaSource.MediaPeriodId();
    public long startPositionUs;
    public long positionUs;
}
