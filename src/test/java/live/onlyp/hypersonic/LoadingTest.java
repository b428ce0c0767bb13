/*
 * Robolectric tests of the launch screen. In the first test the VPN has no consent, and the screen
 * asks for storage permission and shows a dialog that cannot be cancelled. Confirming that dialog
 * starts the VPN consent intent and finishes the activity. In the second test consent is granted
 * and the BehindTheChecks helpers are primed first. There, setup fails at its root with an
 * ArrayIndexOutOfBoundsException, and the activity stays on its loading indicator without opening
 * the login or main screen.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.VpnService;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import live.onlyp.amcpdp.R;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
    /**
     * Drains the shadow's queue of started intents, so a later call sees only intents started
     * after this one.
     */
    private static List<Intent> started(LoadingActivity loading) {
        List<Intent> intents = new ArrayList<>();
        for (Intent i; (i = shadowOf(loading).getNextStartedActivity()) != null; ) intents.add(i);
        return intents;
    }

    @Test
    public void withoutVpnConsentTheLauncherAsksForItAndCloses() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertTrue(Arrays.asList(shadowOf(loading).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(shadowOf(ask).isCancelable());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main thread before the started intents are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is a different object, so it is matched by filterEquals (action,
        // data, type, component and categories) rather than by identity.
        Intent consent = VpnService.prepare(loading);
        assertTrue(started(loading).stream().anyMatch(consent::filterEquals));
        assertTrue(loading.isFinishing());
    }

    /** Behind the native checks the launcher still stops: the handshake's hidden table is empty, so nothing is sent. */
    @Test
    public void behindTheChecksTheLauncherStopsAtTheHiddenTable() throws Exception {
        BehindTheChecks.serverUrl();
        BehindTheChecks.giveNativeAnswers();
        // A null prepare result means consent is already given, so the launcher goes past the
        // consent step.
        ShadowVpnService.setPrepareResult(null);
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class);
        // The failure arrives wrapped, so the loop below walks getCause to the innermost
        // throwable.
        Throwable thrown = assertThrows(RuntimeException.class, controller::setup);
        while (thrown.getCause() != null) thrown = thrown.getCause();
        assertTrue(thrown.toString(), thrown instanceof ArrayIndexOutOfBoundsException);
        LoadingActivity loading = controller.get();
        // Runs any queued main-thread work so the view checks see the settled state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, loading.findViewById(R.id.loadingIndicator).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.loadingTryAgain).getVisibility());
        assertTrue(started(loading).stream().noneMatch(i -> i.getComponent() != null
                && (i.getComponent().getClassName().equals(LoginActivity.class.getName()) || i.getComponent().getClassName().equals(MainActivity.class.getName()))));
    }
}
