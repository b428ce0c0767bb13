// Stand-in for ExoPlayer's player: records source, play-when-ready, position and state and tells its listeners; decodes nothing.
package playback;

import android.view.Surface;

import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.Player;

import core.Timeline;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import listeners.AudioAttributesHolder;

import trackselection.ParametersBuilder;
import trackselection.TrackSelectionParameters;

public class ExoPlayerImpl implements Player {

    /** The listener set; {@code send} is the library's internal event route and does nothing here. */
    public static final class ListenerSet extends CopyOnWriteArrayList<Player.Listener> {
        public void send(int eventFlag, Object event) {
        }
    }

    public final ExoPlayerBuilder builder;
    public final ListenerSet listeners = new ListenerSet();
    public Object mediaSource;
    public boolean playWhenReady;
    public int playbackState = STATE_IDLE;
    public long positionMs;
    public boolean released;
    public Surface videoSurface;
    public TrackSelectionParameters trackSelectionParameters =
            new TrackSelectionParameters(new ParametersBuilder(null));

    // Internal state read by the library's own update path (TaskDispatcher case 1, 9-12); nothing here drives it.
    public int pendingOperations;
    public int pendingRepeatMode;
    public int pendingPosition;
    public boolean pendingSeek;
    public int currentWindowIndex;
    public long currentWindowPositionMs;
    public PlaybackInfo playbackInfo = new PlaybackInfo();
    public final List<Object> mediaItemHolders = new ArrayList<>();
    public final Timeline.Period window = new Timeline.Period();
    public Object analyticsCollector;
    public AudioAttributesHolder audioAttributes;

    /**
     * Ignores wrappingPlayer and builds no renderers or playback thread from the builder.
     */
    public ExoPlayerImpl(ExoPlayerBuilder builder, Object wrappingPlayer) {
        this.builder = builder;
    }

    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    public void setMediaSource(Object mediaSource) {
        this.mediaSource = mediaSource;
    }

    /** Moves IDLE to BUFFERING to READY, telling the listeners of each step. */
    public void prepare() {
        if (released || mediaSource == null) {
            return;
        }
        // Both steps happen at once in this call; ExoPlayer reaches READY only after media loads.
        boolean wasPlaying = isPlaying();
        setPlaybackState(STATE_BUFFERING);
        setPlaybackState(STATE_READY);
        if (wasPlaying != isPlaying()) {
            for (Player.Listener listener : listeners) {
                listener.onIsPlayingChanged(isPlaying());
            }
        }
    }

    /** Sets the state and notifies the listeners. */
    public void setPlaybackState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        for (Player.Listener listener : listeners) {
            listener.onPlaybackStateChanged(state);
        }
    }

    /**
     * Sends only onIsPlayingChanged; ExoPlayer also sends onPlayWhenReadyChanged.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        boolean wasPlaying = isPlaying();
        this.playWhenReady = playWhenReady;
        if (wasPlaying != isPlaying()) {
            for (Player.Listener listener : listeners) {
                listener.onIsPlayingChanged(isPlaying());
            }
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean isPlaying() {
        return playbackState == STATE_READY && playWhenReady;
    }

    /**
     * Negative positions clamp to 0 and no listener hears of the seek, unlike ExoPlayer.
     */
    public void seekTo(int windowIndex, long positionMs) {
        this.currentWindowIndex = windowIndex;
        this.positionMs = Math.max(0, positionMs);
    }

    public int getCurrentWindowIndex() {
        return currentWindowIndex;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    /** Nothing is loaded, so the buffer ends where playback stands. */
    public long getBufferedPosition() {
        return positionMs;
    }

    /** Unknown duration (C.TIME_UNSET), as for a stream that was never loaded. */
    public long getDuration() {
        return -9223372036854775807L;
    }

    public void setVideoSurface(Surface surface) {
        this.videoSurface = surface;
    }

    public void release() {
        playbackState = STATE_IDLE;
        listeners.clear();
        released = true;
    }

    public void updatePlaybackInfo(PlaybackInfo info, int timelineChangeReason, int repeatMode, boolean positionDiscontinuity,
                                   boolean seekProcessed, int discontinuityReason, long contentPositionUs, int mediaItemIndex,
                                   boolean playWhenReadyChanged) {
        // Keeps only info; every other argument is dropped and no listener is told.
        this.playbackInfo = info;
    }

    @Override
    public TrackSelectionParameters getTrackSelectionParameters() {
        return trackSelectionParameters;
    }

    @Override
    public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        this.trackSelectionParameters = parameters;
    }
}
