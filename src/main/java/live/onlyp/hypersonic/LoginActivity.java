/*
 * Drives a login screen: onCreate checks hashes of the service interface's annotations, binds the
 * input views, asks for VPN consent when enabled, loads a key-store key and prefills a saved
 * credential. The login button calls doLogin, which checks the fields on the UI thread and passes
 * them to sendLoginRequest on a worker thread. sendLoginRequest builds a private-key cipher in
 * decrypt mode, assembles a JSON POST body with a fresh request id and queues it through Volley.
 * Failures in either step show an error through ShowErrorRunnable with a mode code.
 */
package live.onlyp.hypersonic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.apiservices.HypersonicCrypto;
import live.onlyp.hypersonic.apiservices.XtreamService;

import ui.LoginResponseListener;
import ui.ShowErrorRunnable;

import listeners.ErrorListener;

import network.RequestQueues;

import security.CredentialDecryptor;
import security.KeyStoreHelper;

import strings.ByteStringDecoder;

import encoding.PayloadEncoder;

import org.json.JSONObject;

public class LoginActivity extends Activity {
    /**
     * Base error code for ShowErrorRunnable: doLogin passes it as is and sendLoginRequest passes
     * MODE_NONE + 1, so the two failure paths report different codes.
     */
    public static final int MODE_NONE = 0;

    /**
     * Set in onCreate from the key store and used there to decrypt the saved preference value.
     */
    public SecretKey secretKey;
    public CredentialDecryptor preferenceCipher;
    public SharedPreferences preferences;

    /**
     * Bound in onCreate; doLogin reads the text of both fields, and the saved-credential branch
     * hides the password field and its layout.
     */
    public TextInputEditText usernameField;
    public TextInputEditText passwordField;
    public TextInputLayout usernameLayout;
    public TextInputLayout passwordLayout;
    public TextView supportInfoText;
    public ImageView supportInfoIcon;

    private void sendLoginRequest(String username, String password) {
        try {
            String pdid = ByteStringDecoder.decode(new byte[]{}) + ByteStringDecoder.decode(new byte[]{}) + ByteStringDecoder.decode(new byte[]{}) + ByteStringDecoder.decode(new byte[]{}) + ByteStringDecoder.decode(new byte[]{}) + ByteStringDecoder.decode(new byte[]{}) + ByteStringDecoder.decode(new byte[]{}) + ByteStringDecoder.decode(new byte[]{}) + ByteStringDecoder.decode(new byte[]{}) + ByteStringDecoder.decode(new byte[]{}) + ByteStringDecoder.decode(new byte[]{}) + ByteStringDecoder.decode(new byte[]{}) + ByteStringDecoder.decode(new byte[]{}) + ByteStringDecoder.decode(new byte[]{});
            // The decoded key text must be Base64 in PKCS#8 form; a malformed value throws into
            // the catch below, which reports mode 1.
            PrivateKey pk = KeyFactory.getInstance(ByteStringDecoder.decode(new byte[]{})).generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(pdid, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}));
            // The cipher is only initialised here; it is handed to LoginResponseListener together
            // with the request id and the credentials.
            cipher.init(Cipher.DECRYPT_MODE, pk);

            // Each character is stored shifted by its index
            StringBuilder encryptedAes = new StringBuilder();
            int[] susos = {};
            // Exactly ten entries are read, so the array must hold at least ten; for example, a
            // stored 100 at index 3 gives (char) 97, which is 'a'.
            for (int index = 0; index < 10; index++) {
                encryptedAes.append((char) (susos[index] - index));
            }
            
            RequestQueue requestQueue;
            requestQueue = RequestQueues.getInstance(this);

            String url = StaticLoader.SCAL() + getResources().getString(R.string.app_key);
            // A random UUID string starts with eight hex digits before its first dash, so the id
            // is eight hex characters, such as 3f2a9c1e; the same id goes into the body and to the
            // listener.
            String requestId = UUID.randomUUID().toString().substring(0, 8);

            Map<String, String> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[]{}), requestId);
            params.put(ByteStringDecoder.decode(new byte[]{}), StaticLoader.SCAV(encryptedAes.toString()));
            params.put(ByteStringDecoder.decode(new byte[]{}), StaticLoader.XPA1());
            // The request id, the derived value and both credentials are formatted into one string
            // and passed through PayloadEncoder; the plain username and password are sent as
            // separate entries.
            params.put(ByteStringDecoder.decode(new byte[]{}), PayloadEncoder.encode(String.format(ByteStringDecoder.decode(new byte[]{}), StaticLoader.SCAV(encryptedAes.toString()), username, requestId, password)));
            params.put(ByteStringDecoder.decode(new byte[]{}), username);
            params.put(ByteStringDecoder.decode(new byte[]{}), password);

            JSONObject jsonParams = new JSONObject(params);
            JsonObjectRequest stringRequest;
            stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonParams, new LoginResponseListener(this, cipher, requestId, username, password, 0), new ErrorListener(17, this));

            // Volley waits 10 s, retries up to 6 times, and with a multiplier of 1 doubles the
            // timeout on each retry: 10, 20, 40 s and so on.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 6, 1f));
            requestQueue.add(stringRequest);
        } catch(Exception e) {
            e.printStackTrace();
            // This runs on the worker thread started by doLogin, so the error display is posted to
            // the UI thread.
            runOnUiThread(new ShowErrorRunnable(this, MODE_NONE + 1));
        }
    }

    public void doLogin(View view) {
        try {
            String usernameValue = usernameField.getText().toString();
            String passwordValue = passwordField.getText().toString();

            // An empty field takes focus and nothing is sent; the username is checked first.
            if(usernameValue.isEmpty()) {
                usernameField.requestFocus();
                return;
            } else if(passwordValue.isEmpty()) {
                passwordField.requestFocus();
                return;
            }

            // Key parsing and request setup run off the UI thread, using the captured field
            // values.
            new Thread(() -> sendLoginRequest(usernameValue, passwordValue)).start();
        } catch(Exception e) {
            runOnUiThread(new ShowErrorRunnable(this, MODE_NONE));
        }
    }

    @Override
    public void onBackPressed() {
        // Closes this activity and those below it in the task with the same affinity, instead of
        // returning to an earlier screen.
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Exit if the service annotations do not match the expected hashes
        Method xta = XtreamService.class.getMethods()[0];
        Method xtb = XtreamService.class.getMethods()[1];
        Method xtc = XtreamService.class.getMethods()[2];
        // Each hash covers the toString of the second annotation on one of the first three public
        // methods; a method with fewer than two annotations throws here, and there is no catch
        // around it.
        String resta = HypersonicCrypto.hash(xta.getAnnotations()[1].toString());
        String restb = HypersonicCrypto.hash(xtb.getAnnotations()[1].toString());
        String restc = HypersonicCrypto.hash(xtc.getAnnotations()[1].toString());

        // Any null hash or mismatch ends the process with status 1 before the views are bound.
        if(resta == null || restb == null || restc == null || !resta.equals(StaticLoader.XPA1()) || !restb.equals(StaticLoader.XPA2()) || !restc.equals(StaticLoader.XPA3())) {
            System.exit(1);
        }

        usernameLayout = findViewById(R.id.layoutUsername);
        usernameField = findViewById(R.id.textFieldUsername);
        passwordField = findViewById(R.id.textFieldPassword);
        passwordLayout = findViewById(R.id.textFieldPasswordContainer);
        supportInfoIcon = findViewById(R.id.supportInfo);
        supportInfoText = findViewById(R.id.supportInfoText);

        if(getResources().getBoolean(R.bool.ppn_enabled)) {
            Context context;
            context = getApplicationContext();
            Intent vpnIntent;
            // prepare returns null when consent has already been granted; otherwise the returned
            // intent asks the user, with request code 1.
            vpnIntent = VpnService.prepare(context);

            if(vpnIntent != null) {
                startActivityForResult(vpnIntent, 1);
            }
        }

        KeyStoreHelper keyStoreHelper;
        keyStoreHelper = new KeyStoreHelper(getApplicationContext());

        // The key is created only when none exists; getKey then runs on every start, so secretKey
        // always comes from the store.
        if(!keyStoreHelper.hasKey()) {
            secretKey = keyStoreHelper.createKey(ByteStringDecoder.decode(new byte[]{}));
        }
        secretKey = keyStoreHelper.getKey(ByteStringDecoder.decode(new byte[]{}));

        preferenceCipher = new CredentialDecryptor();
        preferences = getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        // A missing preference passes null to decrypt; the check below rejects null, the text
        // "null" and the empty string.
        String value = preferenceCipher.decrypt(preferences.getString(ByteStringDecoder.decode(new byte[]{}), null), secretKey);

        // With a saved value, the password field is filled and hidden, so doLogin sends that value
        // without user input; the username hint also changes.
        if(value != null && !value.equals("null") && !value.equals("")) {
            usernameLayout.setHint(ByteStringDecoder.decode(new byte[]{}));
            passwordField.setText(value);
            passwordLayout.setVisibility(View.GONE);
            passwordField.setVisibility(View.GONE);
        }
    }
}
