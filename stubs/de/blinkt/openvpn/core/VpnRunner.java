// Stand-in for OpenVPN for Android's running tunnel (management controller and process): stopping reports "DISCONNECTED".
package de.blinkt.openvpn.core;

import android.content.Context;

public final class VpnRunner {
    /** The context of the last started tunnel, for its state broadcasts. */
    public static Context context;

    public static final Controller controller = new Controller();
    public static final Process process = new Process();

    private VpnRunner() {
    }

    public static final class Controller {
        public void stop() {
            OpenVPNService.reportState(context, "DISCONNECTED");
        }
    }

    public static final class Process {
        public void destroy() {
        }
    }
}
