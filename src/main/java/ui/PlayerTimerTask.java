/*
 * A TimerTask whose kind picks the job. Kind 2 runs TVPlayerTask 7 unless the activity is in lite
 * mode; every other kind calls checkStalledPlayback.
 */
package ui;

import java.util.TimerTask;

import app.ui.TVPlayerTask;

import live.onlyp.hypersonic.TVPlayerActivity;

/** Timers of the TV screen: 1 checks for stalled playback, 2 refreshes now/next from the guide. */
public final class PlayerTimerTask extends TimerTask {
    public final TVPlayerActivity activity;
    public final int kind;

    public PlayerTimerTask(TVPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            if (!activity.liteMode) {
                new TVPlayerTask(activity, 7).run();
            }
            return;
        }
        // Exceptions are swallowed because an exception escaping run would end the
        // java.util.Timer's thread and stop every later run.
        try {
            activity.checkStalledPlayback();
        } catch (Exception ignored) {
        }
    }
}
