/*
 * Routes all four engine exception callbacks into one handler. The handler logs the error, then
 * resets the TV screen's P2P status text and colour on the UI thread. If p2pStatus is null the
 * view step does nothing. Only the logging and the reset happen, so an engine error never stops
 * playback from here.
 */
package ui;

import android.util.Log;

import com.p2pengine.core.p2p.EngineException;
import com.p2pengine.core.p2p.EngineExceptionListener;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.TVPlayerActivity;

/**
 * Kind 21: the P2P engine's exception listener on the TV screen. Any engine error puts the status
 * back to its waiting state, as onCreate sets it.
 */
public final class P2pExceptionListener implements EngineExceptionListener {
    public final int kind;
    public final TVPlayerActivity target;

    public P2pExceptionListener(int kind, TVPlayerActivity target) {
        this.kind = kind;
        this.target = target;
    }

    private void onException(EngineException e) {
        Log.w("P2pEngine", "engine exception", e);
        TVPlayerActivity activity = this.target;
        // The view is changed inside runOnUiThread, so the callback may arrive on any thread.
        activity.runOnUiThread(() -> {
            if (activity.p2pStatus != null) {
                activity.p2pStatus.setText("Aguardando Rede");
                activity.p2pStatus.setTextColor(activity.getResources().getColor(R.color.primaryTextColor));
            }
        });
    }

    @Override
    public final void onTrackerException(EngineException e) {
        onException(e);
    }

    @Override
    public final void onSignalException(EngineException e) {
        onException(e);
    }

    @Override
    public final void onSchedulerException(EngineException e) {
        onException(e);
    }

    @Override
    public final void onOtherException(EngineException e) {
        onException(e);
    }
}
