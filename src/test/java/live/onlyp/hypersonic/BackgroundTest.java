/*
 * Robolectric tests of the home screen's background work on an account seeded through
 * BehindTheChecks. A RequestFinishedListener on the Volley queue records the URL of each finished
 * request, so a test can count calls by path. The first test checks the guide loader, the P2P
 * segment-id generator and the repeated account calls. The second checks that the VPN auto-start
 * toast appears only when the preference is set and the VPN status is not CONNECTED.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.p2pengine.sdk.P2pEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.blinkt.openvpn.core.OpenVPNService;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.EpgProgram;
import live.onlyp.hypersonic.db.EpgProgramDao;
import network.RequestQueues;
import p2p.SegmentIdGenerator;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * Counts recorded URLs that contain part; with "/api/scaf/" it gives the number of status
     * polls answered so far.
     */
    private static long count(List<String> urls, String part) {
        return urls.stream().filter(u -> u.contains(part)).count();
    }

    @Test
    public void homeBackgroundWorkRuns() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BehindTheChecks.seedAccount(app, 30);
        // A thread-safe list, because the listener adds to it while the polling conditions read
        // it.
        List<String> answered = new CopyOnWriteArrayList<>();
        RequestQueue queue = RequestQueues.getInstance(app);
        RequestQueue.RequestFinishedListener<Object> listener = request -> answered.add(request.getUrl());
        queue.addRequestFinishedListener(listener);
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

            // EPG loader: now and next of a panel channel are in the database.
            EpgProgramDao epg = DatabaseClient.getInstance(app).getAppDatabase().epgProgramDao();
            // Waits for a current guide row of "aurora.br"; the next row must then have another
            // title, so both now and next were stored.
            BehindTheChecks.idleUntil(() -> epg.getCurrent("aurora.br", System.currentTimeMillis()) != null);
            EpgProgram next = epg.getNext("aurora.br", System.currentTimeMillis());
            assertNotEquals(epg.getCurrent("aurora.br", System.currentTimeMillis()).getTitle(), next.getTitle());

            // P2P engine: set up with the home's segment ids, which drop the account from live segment URLs.
            SegmentIdGenerator ids = (SegmentIdGenerator) P2pEngine.getInstance().config.hlsSegmentIdGenerator;
            assertSame(home, ids.target);
            assertEquals("http://p/101/7.ts", ids.onSegmentId("101", 7, "http://p/live/demo/demo/101/7.ts?t=1", null));

            // Account refresh (api/scal) and status poll (api/scaf) are refused: the user stays signed in.
            BehindTheChecks.idleUntil(() -> count(answered, "/api/scal/") >= 1 && count(answered, "/api/scaf/") >= 2);
            long polls = count(answered, "/api/scaf/");
            // Advancing the main looper's clock by ten minutes lets delayed work due in that span
            // run. The next wait then needs a status poll beyond the ones already counted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
            BehindTheChecks.idleUntil(() -> count(answered, "/api/scaf/") > polls);
            assertFalse(home.isFinishing());
            // Drains every started intent; none may target LoginActivity, since refused account
            // calls must leave the user signed in.
            for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
                assertFalse(i.getComponent() != null && i.getComponent().getClassName().equals(LoginActivity.class.getName()));
            }
        } finally {
            // Removed in finally so later tests using the same queue do not keep feeding this
            // list, even after a failed assertion.
            queue.removeRequestFinishedListener(listener);
        }
    }

    @Test
    public void vpnAutoStartsOnlyWhenAskedAndDown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BehindTheChecks.seedAccount(app, 30);
        // A null prepare result makes VpnService.prepare report that no user consent is needed, so
        // auto-start is not held back by a permission prompt.
        ShadowVpnService.setPrepareResult(null);
        app.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE).edit().putBoolean("autostartVPN", true).commit();
        // The static status field decides the case: CONNECTED gives no toast, DISCONNECTED gives
        // the auto-start toast.
        OpenVPNService.F = "CONNECTED";
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(ShadowToast.showedToast("Iniciando PPN automaticamente"));
        OpenVPNService.F = "DISCONNECTED";
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowToast.showedToast("Iniciando PPN automaticamente"));
        // Reset because the field is static and would otherwise carry into later tests.
        OpenVPNService.F = null;
    }
}
