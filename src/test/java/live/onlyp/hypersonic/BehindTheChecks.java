package live.onlyp.hypersonic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import javax.crypto.SecretKey;

import live.onlyp.hypersonic.apiservices.HypersonicCrypto;
import live.onlyp.hypersonic.apiservices.XtreamService;
import security.CredentialDecryptor;
import security.KeyStoreHelper;
import server.StandInServer;

/** How a test begins behind the licence checks (JOBS.md): the answers the native library would give, the prefs the licence server would store. */
final class BehindTheChecks {
    static StandInServer server;

    /**
     * Synchronized so the server starts once per JVM. The properties must be set before the app
     * reads its server and TMDB addresses.
     */
    static synchronized String serverUrl() throws Exception {
        if (server == null) {
            server = StandInServer.start();
            System.setProperty("hypersonic.server", server.baseUrl());
            System.setProperty("tmdb.api", server.baseUrl() + "3/");
        }
        return server.baseUrl();
    }

    /** The test's own call gives StaticLoader the answers of the absent native library. */
    static void giveNativeAnswers() {
        // Each answer is the hash of the second annotation on the XtreamService method at that
        // index of getMethods().
        StaticLoader.setAnswers(hash(0), hash(1), hash(2), true);
    }

    private static String hash(int method) {
        return HypersonicCrypto.hash(XtreamService.class.getMethods()[method].getAnnotations()[1].toString());
    }

    /** Seeds "IPTVHypersonicData" as the licence server would have, encrypted with the app's own key. */
    static void seedAccount(Context context, int daysLeft) throws Exception {
        String server = serverUrl();
        giveNativeAnswers();
        // The key comes from the app's own alias, so the app can decrypt the seeded values.
        SecretKey key = new KeyStoreHelper(context).createKey("IPTVHypersonic");
        CredentialDecryptor crypto = new CredentialDecryptor();
        // Expiry is now plus daysLeft days minus one hour, kept as a date only. With 30 it lands
        // 29 days 23 hours ahead, and the day count shown depends on the time of day.
        String expireDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(System.currentTimeMillis() + daysLeft * 86400000L - 3600000L));
        String[][] values = {{"pkn", context.getPackageName()}, {"x98fqqwdok", server}, {"username", "demo"}, {"password", "demo"},
                {"expireDate", expireDate}, {"homeCategory", "10"}, {"signalingServer", ""}, {"turnServer", ""}, {"backgroundURL", ""},
                {"ovpnFile1", "br"}, {"ovpnFile2", "us"}, {"vpnUsername", "vpn"}, {"vpnPassword", "vpn"}};
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE).edit();
        for (String[] value : values) {
            editor.putString(value[0], crypto.encrypt(value[1], key));
        }
        // commit() writes synchronously, so the seed is complete when this returns.
        editor.commit();
    }

    /** Runs the main looper until the condition holds (background threads run for real meanwhile). */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The wait is capped at 15 s of wall-clock time. Each round drains the main looper, then
        // sleeps 20 ms so background threads can advance.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
