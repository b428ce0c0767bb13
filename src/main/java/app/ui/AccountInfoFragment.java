/*
 * Builds the account screen: it inflates the layout, fills the version label from a character
 * sequence passed through StaticLoader.SCAVV, and shows the username and expiry date after
 * decrypting values read from private shared preferences with a key from KeyStoreHelper. The key
 * is created only when hasKey reports none, and always before getKey reads it. The logout button
 * gets an AdLockEnableClickListener that holds the same preferences object that supplied the
 * encrypted values.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import javax.crypto.SecretKey;

import strings.ByteStringDecoder;
import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.StaticLoader;
import security.CredentialDecryptor;
import security.KeyStoreHelper;

public class AccountInfoFragment extends Fragment {
    public View rootView;

    @Override
    public final void s(Bundle savedInstanceState) {
        super.s(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_accountinfo, container, false);

        TextView usernameText   = rootView.findViewById(R.id.username);
        TextView expireDateText = rootView.findViewById(R.id.expire_date);
        TextView appVersionText = rootView.findViewById(R.id.app_version);

        {
            // Each int holds one character with its two bytes swapped
            StringBuilder sb = new StringBuilder();
            int[] encoded = {};
            // The loop reads at most six ints, so any longer array is cut to its first six
            // characters.
            for (int i = 0; i < Math.min(6, encoded.length); i++) {
                int w = encoded[i];
                // Example: for w = 0x4100, lo is 0x00 and hi is 0x41, so the appended char is
                // 0x0041.
                int lo = w & 0xFF, hi = (w >> 8) & 0xFF;
                sb.append((char) ((lo << 8) | hi));
            }
            appVersionText.setText(StaticLoader.SCAVV(sb.toString()));
        }

        KeyStoreHelper kh = new KeyStoreHelper(rootView.getContext());
        // The key has to exist before getKey on the next line asks for it; the hasKey check keeps
        // an existing key from being created again.
        if (!kh.hasKey()) kh.createKey(ByteStringDecoder.decode(new byte[]{}));
        SecretKey secretKey = kh.getKey(ByteStringDecoder.decode(new byte[]{}));

        CredentialDecryptor crypto = new CredentialDecryptor();

        SharedPreferences prefs = rootView.getContext()
                .getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        String ctUsername = prefs.getString(ByteStringDecoder.decode(new byte[]{}), null);
        String ctExpire   = prefs.getString(ByteStringDecoder.decode(new byte[]{}), null);
        // Both ciphertexts must be present; if either is missing, neither field is set and both
        // keep the text from the layout.
        if (ctUsername != null && ctExpire != null) {
            usernameText.setText(crypto.decrypt(ctUsername, secretKey));
            expireDateText.setText(crypto.decrypt(ctExpire, secretKey));
        }

        Button logoutButton = rootView.findViewById(R.id.logoutButton);
        logoutButton.setOnClickListener(new AdLockEnableClickListener(0, this, prefs));

        return rootView;
    }
}
