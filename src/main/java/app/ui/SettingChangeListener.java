/*
 * Stores one player switch as a boolean in the given preferences; kind picks the key.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Stores a player-settings switch: kind 0 "liteMode", 1 "useDefAudio", 2 "alternativeChannelSelector"
 * (the keys PlayerSettingsFragment reads back).
 */
public final class SettingChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SharedPreferences prefs;
    public final int kind;

    public SettingChangeListener(SharedPreferences prefs, int kind) {
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key;
        switch (this.kind) {
            case 0:
                key = "liteMode";
                break;
            case 1:
                key = "useDefAudio";
                break;
            // Any kind other than 0 or 1 writes this key.
            default:
                key = "alternativeChannelSelector";
        }
        // apply() writes asynchronously, so the call does not block the UI thread.
        this.prefs.edit().putBoolean(key, isChecked).apply();
    }
}
