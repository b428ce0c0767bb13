package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * The VPN switches: kind 0 auto-start, 1 alternative server, 2 TCP. Stored under the keys
 * MainActivity's auto-start reads; kinds 1 and 2 also update the fragment for its next connect().
 */
public final class VpnSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final VpnSettingsFragment fragment;
    public final SharedPreferences prefs;
    public final int kind;

    public VpnSwitchChangeListener(VpnSettingsFragment fragment, SharedPreferences prefs, int kind) {
        this.fragment = fragment;
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = this.prefs.edit();
        // Any kind other than 0 and 1 is treated as the TCP switch.
        switch (this.kind) {
            case 0:
                editor.putBoolean("autostartVPN", isChecked);
                break;
            case 1:
                editor.putBoolean("useAlternativeVPN", isChecked);
                // Kinds 1 and 2 keep the fragment field and the stored value equal. Kind 0 changes
                // no field because only the stored value is read.
                this.fragment.useAlternativeVPN = isChecked;
                break;
            default:
                editor.putBoolean("useTCPVPN", isChecked);
                this.fragment.useTcpVPN = isChecked;
        }
        // One apply per change, after the switch, so each toggle is a single write.
        editor.apply();
    }
}
