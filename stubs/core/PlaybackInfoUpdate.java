// Stand-in for ExoPlayerImplInternal.PlaybackInfoUpdate (inert; nothing constructs it).
package core;

public class PlaybackInfoUpdate {
    public int operationCount;
    public int position;
    public int repeatMode;
    public boolean hasPositionChange;
    public boolean hasRepeatModeChange;
    public MediaPeriodId info;
}
