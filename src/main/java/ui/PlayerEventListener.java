package ui;

import com.google.android.exoplayer2.Player;

import live.onlyp.hypersonic.TVPlayerActivity;

/**
 * Player events of the TV screen: the state feeds the stalled-playback check; an ended stream or
 * a player error reconnects (off the UI thread, reconnectPlayer sleeps).
 */
public final class PlayerEventListener implements Player.Listener {
    public final TVPlayerActivity activity;

    public PlayerEventListener(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // The state is stored before the ended test, so the stalled-playback check always sees the
        // latest state.
        activity.playbackState = playbackState;
        if (playbackState == Player.STATE_ENDED) {
            // Each end or error starts its own thread, because reconnectPlayer sleeps and would
            // block the callback thread.
            new Thread(activity::reconnectPlayer).start();
        }
    }

    @Override
    public final void onPlayerError(Exception error) {
        new Thread(activity::reconnectPlayer).start();
    }
}
