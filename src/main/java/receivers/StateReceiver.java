package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.VpnSettingsFragment;
import live.onlyp.hypersonic.TVPlayerActivity;

/**
 * Receives the VPN "connectionState" broadcast. Kind 4 serves the TV screen, kind 5 the network
 * settings page.
 */
public final class StateReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public StateReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // May be null; case 4 compares against the constant first so null does not throw, and the
        // settings page receives it unchanged.
        String state = intent.getStringExtra("state");
        switch (this.kind) {
            case 4: {
                final TVPlayerActivity activity = (TVPlayerActivity) this.target;
                // The tunnel changes the route, so a playing channel is reconnected once it is up.
                if ("CONNECTED".equals(state) && activity.currentChannel != null && activity.player != null) {
                    // onReceive runs on the main thread unless the receiver was registered with
                    // another handler, so the reconnect gets its own thread.
                    new Thread(activity::reconnectPlayer).start();
                }
                break;
            }
            // Every kind other than 4 lands here, not only 5.
            default:
                ((VpnSettingsFragment) this.target).updateStatus(state);
                break;
        }
    }
}
