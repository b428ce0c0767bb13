// Stand-in for DefaultAudioSink's shared AudioTrack release executor (inert).
package audio;

import java.util.concurrent.ExecutorService;

public final class AudioTrackReleaser {
    public static final Object lock = new Object();
    public static int referenceCount;
    public static ExecutorService executor;

    private AudioTrackReleaser() {
    }
}
