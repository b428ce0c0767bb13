/*
 * createKey makes the AES key on first use and returns the stored one afterwards. getKey rebuilds
 * it from its Base64 form, and hasKey tells whether one exists yet.
 */
package security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

// Holds the app's one AES key, persisted in a private prefs file of its own (the alias is not used: one key serves all).
public class KeyStoreHelper {
    private static final String PREFS_NAME = "KeyStoreHelper";
    private static final String KEY_NAME = "aesKey";

    private final SharedPreferences prefs;

    public KeyStoreHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean hasKey() {
        return prefs.contains(KEY_NAME);
    }

    public SecretKey createKey(String alias) {
        // The lock is on the class, so two instances cannot both find no key and each store a
        // different one.
        synchronized (KeyStoreHelper.class) {
            if (hasKey()) return getKey(alias);
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                // A 256-bit key is 32 bytes, which is stored as 44 Base64 characters.
                generator.init(256);
                SecretKey key = generator.generateKey();
                // commit writes synchronously, so the key is persisted before it is returned and
                // used.
                prefs.edit().putString(KEY_NAME, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
                return key;
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }
    }

    public SecretKey getKey(String alias) {
        String stored = prefs.getString(KEY_NAME, null);
        // Returns null until createKey has stored a key.
        return stored == null ? null : new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
    }
}
