package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * The external-player (kind 0) and ExoPlayer (kind 1) switches: one "externalPlayer" setting shown
 * as two switches that are always opposite.
 */
public final class LinkedSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final CompoundButton other;
    public final SharedPreferences prefs;
    public final int kind;

    public LinkedSwitchListener(CompoundButton other, SharedPreferences prefs, int kind) {
        this.other = other;
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The setting is true when the external player is chosen: kind 0 stores the switch state,
        // kind 1 its opposite.
        this.prefs.edit().putBoolean("externalPlayer", this.kind == 0 ? isChecked : !isChecked).apply();
        // The other switch's own listener then finds this one already in the state it sets.
        this.other.setChecked(!isChecked);
    }
}
