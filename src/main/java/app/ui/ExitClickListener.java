package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.VpnService;

import live.onlyp.hypersonic.MainActivity;

/**
 * Positive buttons that leave a screen: 0 asks for the VPN permission the app needs and closes
 * the loading screen (the next start passes the check), 1 closes the app, 2 goes back from the
 * TV screen to the home screen.
 */
public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ExitClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                // prepare returns null when the permission is already given; then only the screen
                // closes.
                Intent vpnIntent = VpnService.prepare(activity.getApplicationContext());
                if (vpnIntent != null) {
                    activity.startActivity(vpnIntent);
                }
                activity.finish();
                return;
            }
            case 1:
                // finishAffinity closes every screen of the task, not only this one.
                activity.finishAffinity();
                return;
            default:
                // The home screen is started before this one finishes.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                return;
        }
    }
}
