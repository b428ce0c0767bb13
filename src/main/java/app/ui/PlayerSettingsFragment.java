/*
 * Shows player settings as switches whose start states come from the IPTVHypersonicData
 * preferences, then attaches listeners that write changes back. Lite mode, default audio and the
 * alternative channel selector each use a SettingChangeListener with its own index. The external
 * player and exo switches are paired: each one's LinkedSwitchListener holds the other switch.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;

import live.onlyp.amcpdp.R;

public class PlayerSettingsFragment extends Fragment {
    public View rootView;

    @Override
    public final void s(Bundle savedInstanceState) {
        super.s(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_player_settings, container, false);

        SwitchMaterial liteModeSwitch   = rootView.findViewById(R.id.litemode_switch);
        SwitchMaterial playerSwitch     = rootView.findViewById(R.id.external_player_switch);
        SwitchMaterial exoSwitch        = rootView.findViewById(R.id.use_exo_switch);
        SwitchMaterial defaultAudioSwitch = rootView.findViewById(R.id.use_def_audio);
        SwitchMaterial altChannelSwitch = rootView.findViewById(R.id.alternative_channelselector_switch);

        SharedPreferences prefs = rootView.getContext()
            .getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);

        // A missing key reads as false, so with no saved values every option starts off and the
        // exo switch starts on.
        boolean liteModeOn     = prefs.getBoolean("liteMode", false);
        boolean externalPlayer = prefs.getBoolean("externalPlayer", false);
        boolean useDefaultAudio = prefs.getBoolean("useDefAudio", false);
        boolean altChannelSel  = prefs.getBoolean("alternativeChannelSelector", false);

        liteModeSwitch.setChecked(liteModeOn);
        playerSwitch.setChecked(externalPlayer);
        // The exo switch has no key of its own; it shows the opposite of externalPlayer.
        exoSwitch.setChecked(!externalPlayer);
        defaultAudioSwitch.setChecked(useDefaultAudio);
        altChannelSwitch.setChecked(altChannelSel);

        // Listeners are attached only after setChecked, so setting the start states does not fire
        // them or write to preferences.
        liteModeSwitch.setOnCheckedChangeListener(
            new SettingChangeListener(prefs, 0));
        playerSwitch.setOnCheckedChangeListener(
            new LinkedSwitchListener(exoSwitch, prefs, 0));
        exoSwitch.setOnCheckedChangeListener(
            new LinkedSwitchListener(playerSwitch, prefs, 1));
        defaultAudioSwitch.setOnCheckedChangeListener(
            new SettingChangeListener(prefs, 1));
        altChannelSwitch.setOnCheckedChangeListener(
            new SettingChangeListener(prefs, 2));

        return rootView;
    }
}
