// Stand-in for ExoPlayerImplInternal.PlaybackInfoUpdate (inert; nothing constructs it).
package core;

import com.google.android.exoplayer2.PlaybackInfo;

public class PlaybackInfoUpdate {
    public int operationCount;
    public int position;
    public int repeatMode;
    public boolean hasPositionChange;
    public boolean hasRepeatModeChange;
    public PlaybackInfo info;
}
