/*
 * Builds one POST to the server's login address from the activity's username, password and the
 * check text, queues it on the shared Volley queue, and handles the reply on the main thread. The
 * blocked test and the sign-out come from UserStatusPoller, so both paths judge a reply the same
 * way.
 */
package tasks;

import android.content.SharedPreferences;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.UUID;

import encoding.PayloadEncoder;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.StaticLoader;

import network.RequestQueues;

import org.json.JSONObject;

import polling.UserStatusPoller;

import security.CredentialDecryptor;

import strings.ByteStringDecoder;

/**
 * Refreshes the stored account on the app's server with the login request of the loading screen
 * (kind 1, the only one). A blocked account goes back to the login screen; a new expiry date is
 * stored encrypted; errors leave the stored account as it is.
 */
public final class AccountLoaderTask implements Runnable {
    public final MainActivity activity;
    public final StringBuilder check;
    public final SharedPreferences preferences;
    public final CredentialDecryptor decryptor;
    public final int kind;

    public AccountLoaderTask(MainActivity activity, StringBuilder check, SharedPreferences preferences, CredentialDecryptor decryptor, int kind) {
        this.activity = activity;
        this.check = check;
        this.preferences = preferences;
        this.decryptor = decryptor;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity a = this.activity;
        // The app key from resources is appended to the base address that StaticLoader.SCAL
        // returns.
        String url = StaticLoader.SCAL() + a.getResources().getString(R.string.app_key);
        // The first eight characters of a random UUID are its first hex group, e.g. 3f2a9c1e. The
        // same id is sent on its own and again inside the encoded payload.
        String requestId = UUID.randomUUID().toString().substring(0, 8);
        HashMap<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}), requestId);
        params.put(ByteStringDecoder.decode(new byte[]{}), StaticLoader.SCAV(check.toString()));
        params.put(ByteStringDecoder.decode(new byte[]{}), StaticLoader.XPA1());
        // The format string takes four values in this order: the SCAV result, username, request id
        // and password; PayloadEncoder then encodes the formatted text.
        params.put(ByteStringDecoder.decode(new byte[]{}), PayloadEncoder.encode(String.format(ByteStringDecoder.decode(new byte[]{}), StaticLoader.SCAV(check.toString()), a.username, requestId, a.password)));
        params.put(ByteStringDecoder.decode(new byte[]{}), a.username);
        params.put(ByteStringDecoder.decode(new byte[]{}), a.password);
        // Method 1 is Volley's POST, and the map becomes the JSON body.
        RequestQueues.getInstance(a).add(new JsonObjectRequest(1, url, new JSONObject(params), response -> {
            if (UserStatusPoller.isBlocked(response)) {
                UserStatusPoller.signOut(a);
            } else if (response.has("expireDate")) {
                // encrypt returns null on failure, and putString with a null value removes the
                // entry.
                preferences.edit().putString("expireDate", decryptor.encrypt(response.optString("expireDate"), a.secretKey)).apply();
            }
        }, error -> { }));
    }
}
