/*
 * Runs the VPN and P2P/PDN network settings screen. onCreateView reads stored values from the
 * IPTVHypersonicData preferences and decrypts the VPN config names and credentials with a key kept
 * by KeyStoreHelper. It then shows the current connection state through updateStatus and wires
 * each switch to a listener that receives the shared preferences. Between onResume and onPause, a
 * local broadcast receiver listens for connectionState intents. connect() either asks the system
 * for VPN consent or reads the chosen config asset and saves it with the credentials through
 * VpnProfileStore.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.VpnService;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.blinkt.openvpn.core.OpenVPNService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.crypto.SecretKey;

import app.tracks.ItemClickListener;
import live.onlyp.amcpdp.R;
import receivers.StateReceiver;
import security.CredentialDecryptor;
import security.KeyStoreHelper;
import vpn.VpnProfileStore;

public class VpnSettingsFragment extends Fragment {
    /**
     * Null until onCreateView sets it, which happens before any decrypt call.
     */
    public SecretKey secretKey;
    public String configFileName;
    public String alternativeConfigFileName;
    public String vpnPassword;
    public String vpnUsername;
    public String ppnUsername;
    /**
     * Holds what updateStatus or connect last set; a connecting state also counts as true.
     */
    public boolean isConnected = false;
    public boolean useAlternativeVPN = false;
    public boolean useTcpVPN = false;
    public View rootView;
    public TextView statusText;
    public Button actionButton;
    public static final int INITIAL_VALUE = 0;
    /**
     * Registered in onResume and removed in onPause, so it is active only while the fragment is
     * resumed.
     */
    public StateReceiver statusReceiver = new StateReceiver(5, this);

    @Override
    public final void onResume() {
        // This uses rootView's context, so onCreateView must have run first. Pairing it with
        // onPause limits registration to the resumed period.
        LocalBroadcastManager.getInstance(this.rootView.getContext()).registerReceiver(this.statusReceiver, new IntentFilter("connectionState"));
        // Setting mCalled directly satisfies the Fragment check that lifecycle overrides call
        // through to super. Without it, the framework throws SuperNotCalledException.
        this.mCalled = true;
    }

    @Override
    public final void onPause() {
        LocalBroadcastManager.getInstance(this.rootView.getContext()).unregisterReceiver(this.statusReceiver);
        this.mCalled = true;
    }

    @Override
    public final void s(Bundle savedInstanceState) {
        super.s(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_vpnsettings, container, false);
        SharedPreferences sharedPreferences = this.rootView.getContext().getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
        this.statusText = rootView.findViewById(R.id.vpn_status);
        this.actionButton = rootView.findViewById(R.id.vpnActionButton);
        SwitchMaterial autoStartVpnSwitch = (SwitchMaterial) this.rootView.findViewById(R.id.autostart_vpn);
        SwitchMaterial useAlternativeVpnSwitch = (SwitchMaterial) this.rootView.findViewById(R.id.use_alternative_vpn);
        SwitchMaterial useTcpVpnSwitch = (SwitchMaterial) this.rootView.findViewById(R.id.use_tcp_vpn);
        KeyStoreHelper keyStoreHelper = new KeyStoreHelper(this.rootView.getContext());
        // The key is created only when missing and is then always read back through getKey.
        // secretKey therefore holds the stored key on both paths, and it must be set before the
        // decrypt calls below.
        if (!keyStoreHelper.hasKey()) {
            this.secretKey = keyStoreHelper.createKey("IPTVHypersonic");
        }

        this.secretKey = keyStoreHelper.getKey("IPTVHypersonic");
        CredentialDecryptor credentialDecryptor = new CredentialDecryptor();
        boolean PPN_ENABLED = this.getResources().getBoolean(R.bool.ppn_enabled);
        this.configFileName = sharedPreferences.getString("", null);
        this.alternativeConfigFileName = sharedPreferences.getString("", null);
        this.ppnUsername = sharedPreferences.getString("", null);
        this.vpnUsername = sharedPreferences.getString("vpnUsername", null);
        this.vpnPassword = sharedPreferences.getString("vpnPassword", null);
        boolean autostartVPN = sharedPreferences.getBoolean("autostartVPN", false);
        this.useAlternativeVPN = sharedPreferences.getBoolean("useAlternativeVPN", false);
        this.useTcpVPN = sharedPreferences.getBoolean("", false);
        // Values are decrypted in place. The fields first hold the stored encrypted text, or null
        // when a key is absent, and are then overwritten with decrypt's result.
        this.configFileName = credentialDecryptor.decrypt(this.configFileName, this.secretKey);
        this.alternativeConfigFileName = credentialDecryptor.decrypt(this.alternativeConfigFileName, this.secretKey);
        this.ppnUsername = credentialDecryptor.decrypt(this.ppnUsername, this.secretKey);
        this.vpnUsername = credentialDecryptor.decrypt(this.vpnUsername, this.secretKey);
        this.vpnPassword = credentialDecryptor.decrypt(this.vpnPassword, this.secretKey);
        String vpnStat = OpenVPNService.F;
        // A null or empty state falls back to DISCONNECTED. For example, null gives DISCONNECTED,
        // so updateStatus shows Desconectada with an enabled Conectar button.
        if (vpnStat != null && !vpnStat.isEmpty()) {
            vpnStat = OpenVPNService.F;
        } else {
            vpnStat = "DISCONNECTED";
        }

        this.updateStatus(vpnStat);
        this.actionButton.setOnClickListener(new ItemClickListener(14, this));
        // When the ppn_enabled resource is false, the VPN switches and the PPN section are hidden.
        // They are still initialised and given listeners below.
        if (!PPN_ENABLED) {
            autoStartVpnSwitch.setVisibility(View.GONE);
            useAlternativeVpnSwitch.setVisibility(View.GONE);
            useTcpVpnSwitch.setVisibility(View.GONE);
            View PPNSettingsLayout = this.rootView.findViewById(R.id.ppnSettingsLayout);
            PPNSettingsLayout.setVisibility(View.GONE);
        }

        autoStartVpnSwitch.setChecked(autostartVPN);
        useAlternativeVpnSwitch.setChecked(this.useAlternativeVPN);
        useTcpVpnSwitch.setChecked(this.useTcpVPN);
        autoStartVpnSwitch.setOnCheckedChangeListener(new VpnSwitchChangeListener(this, sharedPreferences, 0));
        useAlternativeVpnSwitch.setOnCheckedChangeListener(new VpnSwitchChangeListener(this, sharedPreferences, 1));
        useTcpVpnSwitch.setOnCheckedChangeListener(new VpnSwitchChangeListener(this, sharedPreferences, 2));
        SwitchMaterial useP2PLive = (SwitchMaterial) this.rootView.findViewById(R.id.use_p2p_live);
        SwitchMaterial usePDNLive = (SwitchMaterial) this.rootView.findViewById(R.id.use_pdn_live);
        SwitchMaterial useP2POndemand = (SwitchMaterial) this.rootView.findViewById(R.id.use_p2p_ondemand);
        SwitchMaterial usePDNOndemand = (SwitchMaterial) this.rootView.findViewById(R.id.use_pdn_ondemand);
        // A missing p2pEnabledForClient defaults to true, so the P2P/PDN switches show unless the
        // preference was stored as false.
        boolean P2P_ENABLED = sharedPreferences.getBoolean("p2pEnabledForClient", true);
        boolean P2P_FALLBACK_LIVE = sharedPreferences.getBoolean("", false);
        boolean P2P_FALLBACK_ONDEMAND = sharedPreferences.getBoolean("", false);
        if (!P2P_ENABLED) {
            useP2PLive.setVisibility(View.GONE);
            usePDNLive.setVisibility(View.GONE);
            useP2POndemand.setVisibility(View.GONE);
            usePDNOndemand.setVisibility(View.GONE);
        }

        // Each P2P/PDN pair starts as opposites: a false fallback checks P2P and unchecks PDN.
        // Each listener receives the other switch of its pair and an index from 0 to 3 that tells
        // the four switches apart.
        useP2PLive.setChecked(!P2P_FALLBACK_LIVE);
        usePDNLive.setChecked(P2P_FALLBACK_LIVE);
        useP2POndemand.setChecked(!P2P_FALLBACK_ONDEMAND);
        usePDNOndemand.setChecked(P2P_FALLBACK_ONDEMAND);
        useP2PLive.setOnCheckedChangeListener(new NetworkSwitchChangeListener(usePDNLive, sharedPreferences, 0));
        usePDNLive.setOnCheckedChangeListener(new NetworkSwitchChangeListener(useP2PLive, sharedPreferences, 1));
        useP2POndemand.setOnCheckedChangeListener(new NetworkSwitchChangeListener(usePDNOndemand, sharedPreferences, 2));
        usePDNOndemand.setOnCheckedChangeListener(new NetworkSwitchChangeListener(useP2POndemand, sharedPreferences, 3));
        TextView networkSettingsLabel = (TextView) this.rootView.findViewById(R.id.networkSettingsLabel);
        // The four conditions cover each combination of the two flags exactly once, so exactly one
        // label text applies. For example, P2P on and PPN off gives the P2P/PDN title.
        if (!P2P_ENABLED && !PPN_ENABLED) {
            networkSettingsLabel.setText("Não há configurações de rede disponíveis. Em caso de problemas com o sinal, contate seu revendedor.");
        }

        if (P2P_ENABLED && !PPN_ENABLED) {
            networkSettingsLabel.setText("Configurações de Rede P2P/PDN");
        }

        if (!P2P_ENABLED && PPN_ENABLED) {
            networkSettingsLabel.setText("Configurações de Rede PPN");
        }

        if (P2P_ENABLED && PPN_ENABLED) {
            networkSettingsLabel.setText("Configurações de Rede P2P/PDN/PPN");
        }

        return this.rootView;
    }

    public final void connect() {
        // VpnService.prepare returns an Intent while the user has not yet granted VPN consent and
        // null once it is granted. The config is therefore read only after consent exists.
        Intent intent = VpnService.prepare(this.rootView.getContext());
        if (intent != null) {
            // Ask for VPN permission through the fragment manager's activity-result launcher.
            startActivityForResult(intent, 1);
        } else {
            try {
                String configToOpen;
                if (!this.useAlternativeVPN) {
                    if (!this.useTcpVPN) {
                        configToOpen = this.configFileName + "";
                    } else {
                        configToOpen = this.configFileName + "";
                    }
                } else if (!this.useTcpVPN) {
                    configToOpen = this.alternativeConfigFileName + "";
                } else {
                    configToOpen = this.alternativeConfigFileName + "";
                }

                Context context = this.rootView.getContext();
                AssetManager assetManager = context.getAssets();
                // AssetManager.open throws when the named asset is missing. The catch below then
                // prints the error and leaves isConnected and the button text unchanged.
                InputStream inputStream = assetManager.open(configToOpen);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();

                // readLine strips line terminators, so a newline is re-appended after each line to
                // rebuild the file text.
                while (true) {
                    String line = bufferedReader.readLine();
                    // At end of file, the reader is closed and the whole config goes to
                    // VpnProfileStore with the decrypted username and password. The screen then
                    // switches to the connected state before returning.
                    if (line == null) {
                        bufferedReader.close();
                        VpnProfileStore.save(this.rootView.getContext(), stringBuilder.toString(), this.vpnUsername, this.vpnPassword);
                        this.isConnected = true;
                        this.actionButton.setText("Desconectar");
                        return;
                    }

                    stringBuilder.append(line);
                    stringBuilder.append("\n");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }

    /**
     * Maps a connection-state name to the status colour, text and button state; a null status
     * changes nothing.
     */
    public final void updateStatus(String status) {
        if (status != null) {
            switch (status) {
                case "CONNECTED":
                    this.statusText.setTextColor(this.rootView.getResources().getColor(R.color.pdnConnectedColor));
                    this.statusText.setText("Conectada");
                    this.actionButton.setText("Desconectar");
                    this.actionButton.setEnabled(true);
                    this.isConnected = true;
                    break;
                case "DISCONNECTED":
                    this.statusText.setTextColor(this.rootView.getResources().getColor(R.color.pdnDisconnectedColor));
                    this.statusText.setText("Desconectada");
                    this.actionButton.setText("Conectar");
                    this.actionButton.setEnabled(true);
                    this.isConnected = false;
                    break;
                // These states show as connecting: the button is disabled but keeps its previous
                // label, and isConnected is already true. For example, AUTH shows Conectando....
                case "VPN_GENERATE_CONFIG":
                case "GET_CONFIG":
                case "ASSIGN_IP":
                case "AUTH":
                case "WAIT":
                case "TCP_CONNECT":
                case "RESOLVE":
                    this.statusText.setTextColor(this.rootView.getResources().getColor(R.color.pdnConnectingColor));
                    this.statusText.setText("Conectando...");
                    this.actionButton.setEnabled(false);
                    this.isConnected = true;
                    break;
                // Any unlisted state, including an unknown string, shows a wait message, disables
                // the button and sets isConnected to false.
                default:
                    this.statusText.setTextColor(this.rootView.getResources().getColor(R.color.lightSemitransparent2));
                    this.statusText.setText("Por favor, aguarde");
                    this.actionButton.setText("Aguarde...");
                    this.actionButton.setEnabled(false);
                    this.isConnected = false;
            }

        }
    }
}
