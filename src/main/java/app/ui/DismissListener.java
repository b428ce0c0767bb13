/*
 * When a dialog closes, restarts the TV screen's idle timer by removing any pending idle callback
 * and posting a new one 15 seconds out. This runs on every dismissal, whatever the kind.
 */
package app.ui;

import android.content.DialogInterface;

import live.onlyp.hypersonic.TVPlayerActivity;

/** Closing the channel search dialog (kind 1) restarts the idle timer the search button stopped. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final TVPlayerActivity target;

    public DismissListener(int kind, TVPlayerActivity target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        TVPlayerActivity activity = this.target;
        try {
            // Failures are swallowed, so closing the dialog never throws.
            activity.idleHandler.removeCallbacks(activity.idleRunnable);
            activity.idleHandler.postDelayed(activity.idleRunnable, 15000);
        } catch (Exception ignored) {
        }
    }
}
