/*
 * Runs the app's startup screen: it asks for storage permissions, stops at a dialog if VPN consent
 * is still needed, checks fixed values against StaticLoader, then loads settings from a server and
 * stores them before logging in. Control goes from onCreate to verifyIntegrity, which hands the
 * hashed annotation and the built StringBuilder to a background thread. The first request's
 * success callback enters handleResponse through the static forwardResponse bridge, carrying the
 * decrypt Cipher and request id. handleResponse checks the server's signature and the package
 * identity, writes SharedPreferences (many values encrypted with a keystore key), then opens
 * LoginActivity or sends a second login request. Screen states are changed through LoadingRunnable
 * modes posted with runOnUiThread.
 */
package live.onlyp.hypersonic;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.emoji2.text.n_2;

import compat.ViewConstants;

import security.CredentialDecryptor;
import security.CryptoConstants;
import security.KeyStoreHelper;

import encoding.PayloadEncoder;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

import app.tracks.ItemClickListener;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.apiservices.HypersonicCrypto;
import live.onlyp.hypersonic.apiservices.XtreamService;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;

import org.json.JSONException;
import org.json.JSONObject;

import network.RequestQueues;

import com.android.volley.toolbox.JsonObjectRequest;

import strings.ByteStringDecoder;

import app.ui.ExitClickListener;
import ui.LoadingErrorListener;
import ui.LoadingResponseListener;
import ui.LoadingRunnable;

public class LoadingActivity extends Activity {

    public static String emptyText = ByteStringDecoder.decode(new byte[]{});

    /**
     * Read from R.bool.ppn_enabled in onCreate; when true, loading only goes on if
     * VpnService.prepare reports that consent is already given.
     */
    public boolean ppnEnabled;

    public ImageView errorImage;
    public ProgressBar progressBar;
    public TextView messageText;
    public Button tryAgainButton;
    /**
     * Set anew on each successful handleResponse to the thread running LoadingRunnable mode 3,
     * started after the settings are applied.
     */
    public Thread loaderThread;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);

        errorImage = findViewById(R.id.loadingErrorImage);
        progressBar = findViewById(R.id.loadingIndicator);
        messageText = findViewById(R.id.loadingMessage);
        tryAgainButton = findViewById(R.id.loadingTryAgain);

        ppnEnabled = getResources().getBoolean(R.bool.ppn_enabled);

        // Missing either storage permission triggers one request for both with request code 1; the
        // code below goes on in the same call and does not wait for the user's answer.
        if (ViewConstants.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ViewConstants.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ViewConstants.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        // VpnService.prepare returns a non-null Intent while VPN consent is still missing; in that
        // case a dialog that can't be cancelled is shown, its only button goes to
        // ExitClickListener, and verifyIntegrity is never called.
        if (ppnEnabled && VpnService.prepare(getApplicationContext()) != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(ByteStringDecoder.decode(new byte[]{}));
            builder.setCancelable(false);
            builder.setPositiveButton("", new ExitClickListener(this, 0));
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            verifyIntegrity();
        }
    }

    /**
     * Hashes the second annotation of each of the first three methods from
     * XtreamService.getMethods and compares them with StaticLoader.XPA1, XPA2 and XPA3. Each
     * method needs at least two annotations, or the [1] index throws. A null hash or any mismatch
     * ends the process with status 1 before any network work starts.
     */
    public final void verifyIntegrity() {
        Method [] methods = XtreamService.class.getMethods();
        String hash1 = HypersonicCrypto.hash(methods[0].getAnnotations()[1].toString());
        String hash2 = HypersonicCrypto.hash(XtreamService.class.getMethods()[1].getAnnotations()[1].toString());
        String hash3 = HypersonicCrypto.hash(XtreamService.class.getMethods()[2].getAnnotations()[1].toString());
        // The null checks come first so that equals is never called on a null hash.
        if(hash1 ==null || hash2 == null || hash3 == null || !hash1.equals(StaticLoader.XPA1()) ||
                !hash2.equals(StaticLoader.XPA2()) || !hash3.equals(StaticLoader.XPA3())) {
            System.exit(1);
        }
        StringBuilder sb = new StringBuilder();
        // Builds the expected value from the shifted character codes
        int [] origArr = new int [] {};
        for (int i = 0; i < 10; i++) {
            int v = origArr[i];
            sb.append((char)((v-i)&0xffff));
        }
        // The built string must come back from StaticLoader.SCAV unchanged, or the process exits;
        // the same SCAV result is later sent in both request bodies.
        if(!StaticLoader.SCAV(sb.toString()).equals(sb.toString())) {
            System.exit(1);
        }
        // hash1 and the same builder sb go to a new thread, so the work after this point runs off
        // the UI thread.
        new Thread(new n_2(this, hash1, sb, 6)).start();
        // The try-again listener is attached only after every check has passed, since a failed
        // check has already ended the process.
        tryAgainButton.setOnClickListener(new ItemClickListener(7, this));
    }

    /**
     * Posts the first JSON request and wires its answer to handleResponse. It shows the loading
     * state, builds a decrypt Cipher from a base64 PKCS#8 private key, and posts to
     * StaticLoader.SCAD(methodHash) plus the app_key resource. Any exception is only printed, so
     * no error state is shown from this method.
     */
    private void sendEncryptedRequest(StringBuilder sb, String methodHash) {
        try {
            runOnUiThread(new LoadingRunnable(this, 0));
            String encodedPrivateKey = ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{})
                    + ByteStringDecoder.decode(new byte[]{}) + ByteStringDecoder.decode(new byte[]{});
            PrivateKey privateKey = KeyFactory.getInstance(ByteStringDecoder.decode(new byte[]{})).generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(encodedPrivateKey, 0)));
            Cipher decryptCipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}));
            // Mode 2 is Cipher.DECRYPT_MODE; the same initialised cipher later decrypts both the
            // signature and the data field of the answer.
            decryptCipher.init(2, privateKey);
            RequestQueue requestQueue = RequestQueues.getInstance(this);
            String url = StaticLoader.SCAD(methodHash) + getResources().getString(R.string.app_key);
            // The first 8 characters of a random UUID, such as "3f2a9c1e" from "3f2a9c1e-...",
            // serve as the request id; handleResponse hashes this exact string to check the
            // answer's signature.
            String requestId = UUID.randomUUID().toString().substring(0, 8);
            // The double-brace block builds an anonymous HashMap subclass whose three entries
            // become the JSON body.
            JSONObject jsonObject = new JSONObject(new HashMap<String, String>() {
                {
                    put(ByteStringDecoder.decode(new byte[]{}), requestId);
                    put(ByteStringDecoder.decode(new byte[]{}), StaticLoader.SCAV(sb.toString()));
                    put(ByteStringDecoder.decode(new byte[]{}), StaticLoader.XPA1());
                }
            });
            // Method 1 is Volley's POST; on success the lambda passes the cipher, request id and
            // sb on to handleResponse, while failures go to LoadingErrorListener mode 0.
            Request jsonRequest = new JsonObjectRequest(1, url, jsonObject,
                    response -> forwardResponse(this, decryptCipher, requestId, sb, (JSONObject) response),
                    new LoadingErrorListener(this, 0));
            // Volley adds timeout times multiplier after each retry, so with 8000 ms, 3 retries
            // and multiplier 1 the attempts wait 8000, 16000, 32000 and 64000 ms.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 3, 1f));
            requestQueue.add(jsonRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the first answer, stores its values, then either opens LoginActivity or posts the
     * login request. The sb builder and the cipher from sendEncryptedRequest are reused, and
     * nothing is written unless the signature and the package checks pass.
     */
    private void handleResponse(Cipher cipher, String uid, final StringBuilder sb, JSONObject jsonResponse) {
        SharedPreferences sharedPreferences;
        CredentialDecryptor encryptor;
        SecretKey key;
        SharedPreferences.Editor editor;
        String login;
        String password;
        try {
            // The decrypted signature has to match the hash of the request id
            String responseSignatureBase64 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            byte[] signatureBytes = Base64.decode(responseSignatureBase64, 0);
            byte[] decryptedSignatureBytes = cipher.doFinal(signatureBytes);
            String decryptedSignature = new String(decryptedSignatureBytes);
            MessageDigest messageDigest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}));
            // The length passed is the char count; for the 8-character hex request id that equals
            // the byte count, so the whole id is hashed.
            messageDigest.update(uid.getBytes(), 0, uid.length());
            byte[] hashBytes = messageDigest.digest();
            // BigInteger(1, ...).toString(16) drops leading zeros, so a digest whose first byte is
            // 0x0a gives a string starting with "a"; the server's signature must use that same
            // form to match.
            String calculatedHash = new BigInteger(1, hashBytes).toString(16);
            // A signature mismatch shows LoadingRunnable mode 6 and returns before any field is
            // read or stored.
            if (!decryptedSignature.equals(calculatedHash)) {
                runOnUiThread(new LoadingRunnable(this, 6));
                return;
            }
            String responseDataBase64 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            byte[] dataBytes = Base64.decode(responseDataBase64, 0);
            // doFinal resets the cipher to its initialised state, which lets the same cipher
            // decrypt the data after the signature.
            byte[] decryptedDataBytes = cipher.doFinal(dataBytes);
            String decryptedData = new String(decryptedDataBytes);
            // getString and getBoolean throw JSONException for any missing key; the catch below
            // then shows mode 7 and nothing is saved.
            String protectedValue1 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String protectedValue2 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String protectedValue3 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String protectedValue4 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String protectedValue5 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String protectedValue6 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String protectedValue7 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String protectedValue8 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String protectedValue9 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String plainValue1 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String plainValue2 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String plainValue3 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String plainValue4 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String plainValue5 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String plainValue6 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String plainValue7 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String packageId = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String appName = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String protectedValue10 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String protectedValue11 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String protectedValue12 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String protectedValue13 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String autostartValue = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String switchValue = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String plainValue8 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            String plainValue9 = jsonResponse.getString(ByteStringDecoder.decode(new byte[]{}));
            boolean useBrowser = jsonResponse.getBoolean(ByteStringDecoder.decode(new byte[]{}));
            // The response must name this app's package and its exact application label; otherwise
            // StaticLoader.SCAFA is called and the method returns with nothing stored.
            if (!packageId.equals(getPackageName()) || !appName.contentEquals(getPackageManager().getApplicationLabel(getApplicationInfo()))) {
                StaticLoader.SCAFA();
                return;
            }
            // The keystore key is created only when hasKey is false, so values stored on earlier
            // runs stay readable with the same key.
            KeyStoreHelper keyStoreHelper = new KeyStoreHelper(getApplicationContext());
            if (!keyStoreHelper.hasKey()) {
                keyStoreHelper.createKey(ByteStringDecoder.decode(new byte[]{}));
            }
            String alias = ByteStringDecoder.decode(new byte[]{});
            key = keyStoreHelper.getKey(alias);
            int cryptoMode = CryptoConstants.VALUE;
            encryptor = new CredentialDecryptor();
            sharedPreferences = getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), 0);
            editor = sharedPreferences.edit();
            // The decrypted data, protectedValue1 to 13 and packageId are encrypted with the
            // keystore key before storing, while the plain values and flags are written as they
            // came.
            editor.putString(ByteStringDecoder.decode(new byte[]{}), encryptor.encrypt(decryptedData, key));
            editor.putString(ByteStringDecoder.decode(new byte[]{}), encryptor.encrypt(protectedValue1, key));
            editor.putString(ByteStringDecoder.decode(new byte[]{}), encryptor.encrypt(protectedValue2, key));
            editor.putString(ByteStringDecoder.decode(new byte[]{}), encryptor.encrypt(protectedValue3, key));
            editor.putString(ByteStringDecoder.decode(new byte[]{}), encryptor.encrypt(protectedValue4, key));
            editor.putString(ByteStringDecoder.decode(new byte[]{}), encryptor.encrypt(protectedValue5, key));
            editor.putString(ByteStringDecoder.decode(new byte[]{}), encryptor.encrypt(protectedValue6, key));
            editor.putString(ByteStringDecoder.decode(new byte[]{}), encryptor.encrypt(protectedValue7, key));
            editor.putString(ByteStringDecoder.decode(new byte[]{}), encryptor.encrypt(protectedValue8, key));
            editor.putString(ByteStringDecoder.decode(new byte[]{}), encryptor.encrypt(protectedValue9, key));
            editor.putString(ByteStringDecoder.decode(new byte[]{}), plainValue1);
            editor.putString(ByteStringDecoder.decode(new byte[]{}), plainValue2);
            editor.putString(ByteStringDecoder.decode(new byte[]{}), plainValue3);
            editor.putString(ByteStringDecoder.decode(new byte[]{}), plainValue4);
            editor.putString(ByteStringDecoder.decode(new byte[]{}), plainValue5);
            editor.putString(ByteStringDecoder.decode(new byte[]{}), plainValue6);
            editor.putString(ByteStringDecoder.decode(new byte[]{}), plainValue7);
            editor.putString(ByteStringDecoder.decode(new byte[]{}), encryptor.encrypt(packageId, key));
            editor.putString(ByteStringDecoder.decode(new byte[]{}), encryptor.encrypt(protectedValue10, key));
            editor.putString(ByteStringDecoder.decode(new byte[]{}), encryptor.encrypt(protectedValue11, key));
            editor.putString(ByteStringDecoder.decode(new byte[]{}), encryptor.encrypt(protectedValue12, key));
            editor.putString(ByteStringDecoder.decode(new byte[]{}), encryptor.encrypt(protectedValue13, key));
            // The flag is true only when switchValue equals the decoded constant; any other text
            // stores false.
            editor.putBoolean(ByteStringDecoder.decode(new byte[]{}), switchValue.equals(ByteStringDecoder.decode(new byte[]{})));
            editor.putString(ByteStringDecoder.decode(new byte[]{}), plainValue8);
            editor.putString(ByteStringDecoder.decode(new byte[]{}), plainValue9);
            editor.putBoolean(ByteStringDecoder.decode(new byte[]{}), useBrowser);
            // Autostart is only turned on when no value is stored yet, so an earlier choice is
            // never overwritten.
            if (!sharedPreferences.contains("autostartVPN") && autostartValue.equals("true")) {
                editor.putBoolean(ByteStringDecoder.decode(new byte[]{}), true);
            }
            // The lock password from resources is only a first-run default and does not replace a
            // password that is already stored.
            if (!sharedPreferences.contains("lockpassword")) {
                editor.putString(ByteStringDecoder.decode(new byte[]{}), getResources().getString(R.string.lock_password));
            }
            if (!sharedPreferences.contains("")) {
                editor.putBoolean(ByteStringDecoder.decode(new byte[]{}), false);
            }
            if (!sharedPreferences.contains("")) {
                editor.putBoolean(ByteStringDecoder.decode(new byte[]{}), true);
            }
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the getString calls below already see the new values.
            editor.apply();
            loaderThread = new Thread(new LoadingRunnable(this, 3));
            loaderThread.start();
            runOnUiThread(new LoadingRunnable(this, 4));
            // If either stored credential is missing, LoginActivity is started and no login
            // request is sent; this activity is not finished here.
            String storedLogin = sharedPreferences.getString(ByteStringDecoder.decode(new byte[]{}), null);
            String storedPassword = sharedPreferences.getString(ByteStringDecoder.decode(new byte[]{}), null);
            if (storedLogin == null || storedPassword == null) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            // Both credentials are decrypted with the same keystore key used to encrypt them.
            login = encryptor.decrypt(storedLogin, key);
            password = encryptor.decrypt(storedPassword, key);
        } catch (JSONException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException e) {
            // JSON, padding, block-size and digest-algorithm failures all end at LoadingRunnable
            // mode 7 and skip the login request.
            runOnUiThread(new LoadingRunnable(this, 7));
            return;
        }
        try {
            RequestQueue requestQueue = RequestQueues.getInstance(this);
            // Second request: a fresh request id, the SCAV value, XPA1, an encoded payload, and
            // the plain login and password, posted to StaticLoader.SCAL plus app_key.
            String url = StaticLoader.SCAL() + getResources().getString(R.string.app_key);
            String requestId = UUID.randomUUID().toString().substring(0, 8);
            JSONObject jsonObject = new JSONObject(new HashMap<String, String>() {
                {
                    put(ByteStringDecoder.decode(new byte[]{}), requestId);
                    put(ByteStringDecoder.decode(new byte[]{}), StaticLoader.SCAV(sb.toString()));
                    put(ByteStringDecoder.decode(new byte[]{}), StaticLoader.XPA1());
                    // The format arguments are in the order SCAV value, login, request id,
                    // password; PayloadEncoder encodes the formatted result.
                    put(ByteStringDecoder.decode(new byte[]{}), PayloadEncoder.encode(String.format(ByteStringDecoder.decode(new byte[]{}), StaticLoader.SCAV(sb.toString()), login, requestId, password)));
                    put(ByteStringDecoder.decode(new byte[]{}), login);
                    put(ByteStringDecoder.decode(new byte[]{}), password);
                }
            });
            // LoadingResponseListener gets the cipher, the new request id, the preferences,
            // encryptor, key and editor so it can check and store the login answer; failures go to
            // LoadingErrorListener mode 1.
            Request jsonRequest = new JsonObjectRequest(1, url, jsonObject, new LoadingResponseListener(this, cipher, requestId, sharedPreferences, encryptor, key, editor), new LoadingErrorListener(this, 1));
            // With 5000 ms, 2 retries and multiplier 1, the attempts wait 5000, 10000 and 20000
            // ms.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1f));
            requestQueue.add(jsonRequest);
        } catch (Exception e) {
            // Any failure while building or queueing the login request shows LoadingRunnable mode
            // 5.
            runOnUiThread(new LoadingRunnable(this, 5));
        }
    }

    /**
     * Static bridge into the private sendEncryptedRequest, so code outside this class can start
     * the first request.
     */
    public static void forwardRequest(LoadingActivity activity, String methodHash, StringBuilder sb) {
        activity.sendEncryptedRequest(sb, methodHash);
    }

    /**
     * Static bridge into the private handleResponse; the first request's success lambda calls it
     * with the cipher and request id made in sendEncryptedRequest.
     */
    public static void forwardResponse(LoadingActivity activity, Cipher cipher, String uid, StringBuilder sb, JSONObject response) {
        activity.handleResponse(cipher, uid, sb, response);
    }
}
