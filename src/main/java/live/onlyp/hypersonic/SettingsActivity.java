/*
 * Shows the settings menu from menuItems through SettingsAdapter and fills the detail container
 * with AccountInfoFragment when the activity is created.
 */
package live.onlyp.hypersonic;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import live.onlyp.amcpdp.R;

import app.ui.AccountInfoFragment;
import app.ui.SettingsAdapter;

public class SettingsActivity extends FragmentActivity {

    /**
     * The order here is the order handed to SettingsAdapter.
     */
    public String[] menuItems =
            {
                "Dados da Conta",
                "Loja de Aplicativos",
                "Player",
                "Rede",
                "Trocar senha",
                "Bloqueios de canais",
                "Bloqueios de filmes",
                "Bloqueios de séries"
            };
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        RecyclerView settingsList = findViewById(R.id.settings_list);
        var accountInfoFragment = new AccountInfoFragment();
        // Runs on every creation, recreation included, replacing any restored fragment in the
        // container; no back stack entry is made.
        BackStackRecord transaction = new BackStackRecord(getSupportFragmentManager());
        transaction.replace(R.id.setting_detail_container, accountInfoFragment);
        transaction.commitInternal(false);

        settingsList.setAdapter(new SettingsAdapter(this, menuItems));
    }
}
