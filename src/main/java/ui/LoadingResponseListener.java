/*
 * Checks a signed JSON reply and routes the user by what it holds. signatureMatches decrypts one
 * Base64 field with the given cipher and compares it with the hex digest of the request id.
 * onResponse calls that check first, then looks for a second field. If that field is absent it
 * opens the login screen. If it is present it decrypts it with the same cipher, re-encrypts it
 * with the encryptor and key, stores it through the editor and opens the home screen. A bad
 * signature shows LoadingRunnable state 6 and any exception state 7, both on the UI thread.
 */
package ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import com.android.volley.Response;

import java.math.BigInteger;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import live.onlyp.hypersonic.LoadingActivity;
import live.onlyp.hypersonic.LoginActivity;
import live.onlyp.hypersonic.MainActivity;

import org.json.JSONObject;

import security.CredentialDecryptor;

import strings.ByteStringDecoder;

/**
 * Reply to the loading screen's login request. The signature is checked as for the licence
 * reply; an accepted login stores the account data encrypted and opens the home screen, a reply
 * without account data sends the user to the login screen.
 */
public final class LoadingResponseListener implements Response.Listener<JSONObject> {
    public final LoadingActivity activity;
    public final Cipher cipher;
    public final String requestId;
    public final SharedPreferences preferences;
    /**
     * Re-encrypts the decrypted account data with key before the editor stores it.
     */
    public final CredentialDecryptor encryptor;
    public final SecretKey key;
    public final SharedPreferences.Editor editor;

    public LoadingResponseListener(LoadingActivity activity, Cipher cipher, String requestId, SharedPreferences preferences,
                                   CredentialDecryptor encryptor, SecretKey key, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.cipher = cipher;
        this.requestId = requestId;
        this.preferences = preferences;
        this.encryptor = encryptor;
        this.key = key;
        this.editor = editor;
    }

    /** The decrypted signature must be the MD5 hex of the request id (as LoadingActivity checks it). */
    public static boolean signatureMatches(Cipher cipher, String requestId, JSONObject response) throws Exception {
        // The field is Base64 with flags 0 and is decrypted by the same cipher as the data; a
        // missing field throws JSONException, which onResponse turns into state 7.
        String signature = new String(cipher.doFinal(Base64.decode(response.getString(ByteStringDecoder.decode(new byte[]{})), 0)));
        MessageDigest messageDigest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}));
        messageDigest.update(requestId.getBytes(), 0, requestId.length());
        // BigInteger(1, ...) reads the digest as a positive number and toString(16) drops leading
        // zeros, so a digest starting 0x0a is compared as hex starting "a".
        return signature.equals(new BigInteger(1, messageDigest.digest()).toString(16));
    }

    @Override
    public final void onResponse(JSONObject response) {
        LoadingActivity a = this.activity;
        try {
            // Checked before anything is read or stored, so an unmatched reply changes no
            // preference.
            if (!signatureMatches(cipher, requestId, response)) {
                a.runOnUiThread(new LoadingRunnable(a, 6));
                return;
            }
            String dataKey = ByteStringDecoder.decode(new byte[]{});
            // A matched reply without the data field hands over to the login screen, and this
            // screen closes.
            if (!response.has(dataKey)) {
                a.startActivity(new Intent(a, LoginActivity.class));
                a.finish();
                return;
            }
            String data = new String(cipher.doFinal(Base64.decode(response.getString(dataKey), 0)));
            // apply() writes in the background, so the home screen is started without waiting for
            // the write.
            editor.putString(ByteStringDecoder.decode(new byte[]{}), encryptor.encrypt(data, key));
            editor.apply();
            a.startActivity(new Intent(a, MainActivity.class));
            a.finish();
        } catch (Exception e) {
            a.runOnUiThread(new LoadingRunnable(a, 7));
        }
    }
}
