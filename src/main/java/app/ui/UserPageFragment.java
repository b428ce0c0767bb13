/*
 * Builds a user page that shows an account name, an expiry date and a backdrop image. The name and
 * date are stored encrypted in private SharedPreferences and are decrypted with a key from
 * KeyStoreHelper, which first creates the key if it is missing. The backdrop is loaded from a
 * stored URL with Picasso and falls back to a bundled drawable.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import javax.crypto.SecretKey;

import strings.ByteStringDecoder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import live.onlyp.amcpdp.R;
import security.CredentialDecryptor;
import security.KeyStoreHelper;

public class UserPageFragment extends androidx.fragment.app.Fragment {

    @Override
    public final void s(Bundle savedInstanceState) {
        super.s(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_user_page, viewGroup, false);
        // Reads six table entries; the values are not used.
        int[] table = {};
        for (int i = 0; i < Math.min(6, table.length); i++) {
            int entry = table[i];
        }
        TextView username_cv = (TextView) inflate.findViewById(R.id.username);
        TextView expire_date_cv = (TextView) inflate.findViewById(R.id.expire_date);
        KeyStoreHelper keyStoreHelper = new KeyStoreHelper(inflate.getContext());
        // Creating the key when none exists lets getKey below return a key on first launch, before
        // any credentials have been stored.
        if (!keyStoreHelper.hasKey()) {
            keyStoreHelper.createKey(ByteStringDecoder.decode(new byte[]{}));
        }
        SecretKey secretKey = keyStoreHelper.getKey(ByteStringDecoder.decode(new byte[]{}));
        CredentialDecryptor credentialDecryptor = new CredentialDecryptor();
        SharedPreferences sp = inflate.getContext().getSharedPreferences(
                ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        String username = sp.getString(
                ByteStringDecoder.decode(new byte[]{}), null);
        String expire_date = sp.getString(
                ByteStringDecoder.decode(new byte[]{}), null);
        String backdropUrl = sp.getString(
                ByteStringDecoder.decode(new byte[]{}), null);
        ImageView backdrop = (ImageView) inflate.findViewById(R.id.userpage_backdrop);
        // Null, an empty string and the literal texts null and NULL all count as no URL, and each
        // shows the bundled background.
        if (backdropUrl == null || backdropUrl.equals("") || backdropUrl.equals("null") || backdropUrl.equals("NULL")) {
            backdrop.setImageDrawable(getResources().getDrawable(R.drawable.userpagebg));
        }
        else {
            RequestCreator load = Picasso.get().load(backdropUrl);
            // The same drawable serves as the placeholder while loading and as the error image, so
            // a failed download still leaves the bundled background in place.
            load.placeholder(R.drawable.userpagebg);
            load.error(R.drawable.userpagebg);
            load.into(backdrop);
        }
        // Both values must be present; if either is missing, neither label is set and both keep
        // the layout's own text.
        if (!(username == null || expire_date == null)) {
            String username_de = credentialDecryptor.decrypt(username, secretKey);
            String expire_date_de = credentialDecryptor.decrypt(expire_date, secretKey);
            username_cv.setText(username_de);
            expire_date_cv.setText(expire_date_de);
        }
        return inflate;
    }
}
