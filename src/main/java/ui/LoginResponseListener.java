/*
 * Handles the sign-in reply by reusing LoadingResponseListener.signatureMatches with this
 * request's cipher and id. On a match it stores the typed username and password, each encrypted
 * with the activity's preferenceCipher and secretKey. It then restarts from LoadingActivity, which
 * reads them back.
 */
package ui;

import android.content.Intent;

import com.android.volley.Response;

import javax.crypto.Cipher;

import live.onlyp.hypersonic.LoadingActivity;
import live.onlyp.hypersonic.LoginActivity;

import org.json.JSONObject;

import strings.ByteStringDecoder;

/**
 * Reply to the sign-in request. A signed reply stores the username and password encrypted where
 * the loading screen reads them and restarts from the loading screen; anything else shows the
 * error.
 */
public final class LoginResponseListener implements Response.Listener<JSONObject> {
    public final LoginActivity activity;
    public final Cipher cipher;
    public final String requestId;
    public final String username;
    public final String password;
    public final int kind;

    public LoginResponseListener(LoginActivity activity, Cipher cipher, String requestId, String username, String password, int kind) {
        this.activity = activity;
        this.cipher = cipher;
        this.requestId = requestId;
        this.username = username;
        this.password = password;
        this.kind = kind;
    }

    @Override
    public final void onResponse(JSONObject response) {
        LoginActivity a = this.activity;
        try {
            if (LoadingResponseListener.signatureMatches(cipher, requestId, response)) {
                a.preferences.edit()
                        .putString(ByteStringDecoder.decode(new byte[]{}), a.preferenceCipher.encrypt(username, a.secretKey))
                        .putString(ByteStringDecoder.decode(new byte[]{}), a.preferenceCipher.encrypt(password, a.secretKey))
                        .apply();
                // NEW_TASK with CLEAR_TASK makes the loading screen the root of a fresh task, so
                // back cannot return to the login form.
                a.startActivity(new Intent(a, LoadingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                a.finish();
                return;
            }
        } catch (Exception ignored) {
        }
        // Reached on an unmatched signature and on any exception, since the exception is swallowed
        // above; only the stored-and-restarted path returns early.
        a.runOnUiThread(new ShowErrorRunnable(a, 1));
    }
}
