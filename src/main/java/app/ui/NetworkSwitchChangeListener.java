package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * The P2P/PDN switch pairs, always opposite: kinds 0/1 (P2P/PDN live) store the live fallback
 * "disableP2PLive" that TVPlayerActivity reads; kinds 2/3 (P2P/PDN on demand) store the on-demand
 * fallback under the key VpnSettingsFragment reads it from (a hidden key that reads as "").
 */
public final class NetworkSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CompoundButton other;
    public final SharedPreferences prefs;
    public final int kind;

    public NetworkSwitchChangeListener(CompoundButton other, SharedPreferences prefs, int kind) {
        this.other = other;
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Even kinds sit on the P2P switch, so P2P on means no fallback.
        boolean fallback = this.kind % 2 == 0 ? !isChecked : isChecked;
        // Example: kind 3 turned on stores true for the on-demand fallback; kind 0 turned on
        // stores false for live.
        this.prefs.edit().putBoolean(this.kind < 2 ? "disableP2PLive" : "", fallback).apply();
        // The opposite switch's listener then writes the same value again.
        this.other.setChecked(!isChecked);
    }
}
