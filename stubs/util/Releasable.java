// Stand-in for ExoPlayer's ConditionVariable as the AudioTrack release path uses it (inert).
package util;

public interface Releasable {
    void release();
}
