package ui;

import com.p2pengine.core.p2p.PlayerInteractor;

import live.onlyp.hypersonic.TVPlayerActivity;

/** Tells the P2P engine how far ahead the TV player has buffered (ms; -1 without a player). */
public final class P2pPlayerInteractor implements PlayerInteractor {
    public final TVPlayerActivity activity;

    public P2pPlayerInteractor(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final long onBufferedDuration() {
        // -1 stands for "no player".
        if (activity.player == null) {
            return -1;
        }
        // For example, buffered to 12000 ms while playing at 9000 ms gives 3000 ms ahead.
        return activity.player.getBufferedPosition() - activity.player.getCurrentPosition();
    }
}
