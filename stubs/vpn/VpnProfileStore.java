// Stand-in for OpenVPN for Android's profile import and start: records the profile and reports the tunnel as connected.
package vpn;

import android.content.Context;

import de.blinkt.openvpn.core.OpenVPNService;

import de.blinkt.openvpn.core.VpnRunner;

public final class VpnProfileStore {
    public static String config;
    public static String username;
    public static String password;

    private VpnProfileStore() {
    }

    public static void save(Context context, String config, String username, String password) {
        VpnProfileStore.config = config;
        VpnProfileStore.username = username;
        VpnProfileStore.password = password;
        VpnRunner.context = context.getApplicationContext();
        OpenVPNService.reportState(context, "CONNECTING");
        OpenVPNService.reportState(context, "CONNECTED");
    }
}
