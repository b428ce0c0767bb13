// Stand-in for OpenVPN for Android's OpenVPNService: only the last reported VPN state (F), written by the tunnel stand-ins.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OpenVPNService {
    /** Last VPN state ("CONNECTED", "DISCONNECTED" ...); null until a tunnel was started. */
    public static volatile String F;

    /** Records the state and tells the app through the "connectionState" local broadcast (extra "state"). */
    public static void reportState(Context context, String state) {
        F = state;
        if (context != null) {
            Intent intent = new Intent("connectionState");
            intent.putExtra("state", state);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
