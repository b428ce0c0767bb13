/*
 * Exercises the settings screen reached from a seeded home screen. It covers the eight menu rows,
 * the account and app store pages, the player switches stored in the IPTVHypersonicData prefs, the
 * network page and the password-guarded pages for the lock password and category locks. settings()
 * builds the home screen once per test. Every call then clicks the settings button and builds a
 * new SettingsActivity, so a later screen in the same test shows what an earlier one saved.
 * Password dialogs are answered through answer, which always works on the latest AlertDialog.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.blinkt.openvpn.core.OpenVPNService;
import live.onlyp.amcpdp.R;
import vpn.VpnProfileStore;

/** Job 11 (settings), opened from the home screen's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same prefs file the player switches and the lock password are read back from in the
     * assertions.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
    /**
     * Built on the first settings() call and kept for the rest of the test, so every settings
     * screen in a test comes from one home screen and one account.
     */
    private MainActivity home;

    private SettingsActivity settings() throws Exception {
        if (home == null) {
            BehindTheChecks.seedAccount(app, 30);
            home = Robolectric.buildActivity(MainActivity.class).setup().get();
            BehindTheChecks.idleUntil(() -> home.findViewById(R.id.seriesButton).isEnabled());
        }
        home.findViewById(R.id.settingsButton).performClick();
        // Drains started intents until the settings one appears; other started screens are
        // dropped, and an empty queue falls through to the AssertionError.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(SettingsActivity.class.getName())) {
                return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
            }
        }
        throw new AssertionError("settings not started");
    }

    /**
     * Rows are found by child position, so indexes 0 to 7 follow the menu order asserted in
     * menuAccountAppStoreAndPlayerSwitches.
     */
    private static View row(SettingsActivity settings, int index) {
        return ((ViewGroup) settings.findViewById(R.id.settings_list)).getChildAt(index);
    }

    private static View page(SettingsActivity settings) {
        return settings.findViewById(R.id.setting_detail_container);
    }

    /** Types into the open password dialog and presses OK; returns the dialog that shows afterwards. */
    private static AlertDialog answer(int field, String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns whatever dialog is latest after idling: the same dialog when no new one opened,
        // which lockPasswordChangesOnlyWithTheOldOne uses to spot a rejected password.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Adds the view and then every descendant, depth first.
     */
    private static void views(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The lock switch in the row of the named category on the lock page shown. */
    private static CompoundButton lockSwitch(SettingsActivity settings, String category) {
        List<View> all = new ArrayList<>();
        views(page(settings), all);
        for (View view : all) {
            TextView name = view.findViewById(R.id.categoryName);
            // A view matches when it holds a categoryName other than itself plus a lock switch; an
            // outer group can match first, but its first name and first switch then belong to its
            // first row.
            if (view != name && name != null && view.findViewById(R.id.categoryLockSwitch) != null && category.equals(name.getText().toString())) {
                return view.findViewById(R.id.categoryLockSwitch);
            }
        }
        throw new AssertionError("no lock row for " + category);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void menuAccountAppStoreAndPlayerSwitches() throws Exception {
        SettingsActivity settings = settings();
        List<String> menu = new ArrayList<>();
        // Reads each of the eight row names in order.
        for (int i = 0; i < 8; i++) menu.add(text(row(settings, i), R.id.settingName));
        assertEquals(List.of("Dados da Conta", "Loja de Aplicativos", "Player", "Rede", "Trocar senha",
                "Bloqueios de canais", "Bloqueios de filmes", "Bloqueios de séries"), menu);
        // The account page reads user and expiry under hidden prefs keys, so it shows them blank.
        assertEquals("", text(page(settings), R.id.username));
        assertEquals("", text(page(settings), R.id.expire_date));

        // The app store's list URL is stored under a hidden key too: no list loads; storage permission is asked.
        row(settings, 1).performClick();
        // No children in the app list means no list was loaded.
        assertEquals(0, ((ViewGroup) page(settings).findViewById(R.id.appList)).getChildCount());
        assertNotNull(shadowOf(settings).getLastRequestedPermission());

        row(settings, 2).performClick();
        CompoundButton lite = page(settings).findViewById(R.id.litemode_switch);
        CompoundButton external = page(settings).findViewById(R.id.external_player_switch);
        CompoundButton exo = page(settings).findViewById(R.id.use_exo_switch);
        // ExoPlayer starts on; enabling the external player turns it off, and enabling it again
        // turns the external switch off, so the two stay exclusive.
        assertTrue(exo.isChecked());
        lite.setChecked(true);
        external.setChecked(true);
        assertFalse(exo.isChecked());
        // Each switch writes its pref as soon as it changes, so the prefs can be read right after
        // setChecked.
        assertTrue(prefs.getBoolean("liteMode", false));
        assertTrue(prefs.getBoolean("externalPlayer", false));
        exo.setChecked(true);
        assertFalse(external.isChecked());
        assertFalse(prefs.getBoolean("externalPlayer", true));
        // Ends with lite mode and the external player on, which the next settings screen must
        // restore, with ExoPlayer off.
        external.setChecked(true);

        SettingsActivity again = settings();
        row(again, 2).performClick();
        assertTrue(((CompoundButton) page(again).findViewById(R.id.litemode_switch)).isChecked());
        assertTrue(((CompoundButton) page(again).findViewById(R.id.external_player_switch)).isChecked());
        assertFalse(((CompoundButton) page(again).findViewById(R.id.use_exo_switch)).isChecked());
    }

    @Test
    public void networkPageFollowsTheTunnelState() throws Exception {
        OpenVPNService.F = null; // no tunnel has run in this process yet
        SettingsActivity settings = settings();
        row(settings, 3).performClick();
        View page = page(settings);
        assertEquals("Desconectada", text(page, R.id.vpn_status));
        assertEquals("Conectar", text(page, R.id.vpnActionButton));
        // Not yet allowed by the user: "Conectar" asks for the system's VPN consent and stays disconnected.
        page.findViewById(R.id.vpnActionButton).performClick();
        // Without consent the button starts the system's VPN consent screen for a result instead
        // of connecting.
        assertNotNull(shadowOf(settings).getNextStartedActivityForResult());
        assertEquals("Desconectada", text(page, R.id.vpn_status));

        // The tunnel comes up (as the home screen's VPN auto-start starts it): the page follows its broadcasts.
        VpnProfileStore.save(app, "client\n", "vpn", "vpn");
        // Idling lets the tunnel's broadcasts reach the page before its labels are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Conectada", text(page, R.id.vpn_status));
        assertEquals("Desconectar", text(page, R.id.vpnActionButton));
        page.findViewById(R.id.vpnActionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Desconectada", text(page, R.id.vpn_status));
        assertEquals("Conectar", text(page, R.id.vpnActionButton));
        assertEquals("DISCONNECTED", OpenVPNService.F);
    }

    @Test
    public void lockPasswordChangesOnlyWithTheOldOne() throws Exception {
        SettingsActivity settings = settings();
        row(settings, 4).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // A wrong old password closes the dialog without opening another, and lockpassword stays
        // unset; while none is stored the accepted one is the lock_password string resource.
        assertSame(ask, answer(R.id.unlockPassword, "9999"));
        assertFalse(ask.isShowing());
        assertNull(prefs.getString("lockpassword", null));

        row(settings, 4).performClick();
        answer(R.id.unlockPassword, app.getString(R.string.lock_password));
        // This second answer types the new password into the dialog that the accepted old password
        // opened.
        answer(R.id.newPassword, "4321");
        assertEquals("4321", prefs.getString("lockpassword", null));
        assertEquals("Senha alterada com sucesso!", ShadowToast.getTextOfLatestToast());

        // A new settings screen asks for the new password: the old one no longer opens the locks.
        SettingsActivity again = settings();
        // Row 7 is the series lock page: the old password leaves the account page in place, while
        // the new one opens the category lock list.
        row(again, 7).performClick();
        answer(R.id.unlockPassword, app.getString(R.string.lock_password));
        assertNotNull(page(again).findViewById(R.id.username));
        row(again, 7).performClick();
        answer(R.id.unlockPassword, "4321");
        assertNotNull(page(again).findViewById(R.id.categoriesLockRecyclerView));
    }

    @Test
    public void categoryLocksPersist() throws Exception {
        String password = app.getString(R.string.lock_password);
        String[] categories = {"Canais Abertos", "Filmes Nacionais", "Séries Brasileiras"};
        // Rows 5 to 7 are the channel, movie and series lock pages, each checked here with one
        // seeded category.
        for (int i = 0; i < 3; i++) {
            SettingsActivity settings = settings();
            row(settings, 5 + i).performClick();
            answer(R.id.unlockPassword, password);
            CompoundButton lock = lockSwitch(settings, categories[i]);
            assertFalse(lock.isChecked());
            // The toggle is checked from newly built settings screens, so the state must come from
            // storage, not from the open view.
            lock.setChecked(true);

            SettingsActivity again = settings();
            row(again, 5 + i).performClick();
            answer(R.id.unlockPassword, password);
            assertTrue(lockSwitch(again, categories[i]).isChecked());
            lockSwitch(again, categories[i]).setChecked(false);
            SettingsActivity third = settings();
            row(third, 5 + i).performClick();
            answer(R.id.unlockPassword, password);
            assertFalse(lockSwitch(third, categories[i]).isChecked());
        }
    }
}
