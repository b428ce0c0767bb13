/*
 * Shows the user page and sets the app_version label to the decoder's output followed by the fixed
 * text "2.5".
 */
package live.onlyp.hypersonic;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import live.onlyp.amcpdp.R;

import strings.ByteStringDecoder;

public class UserPage extends FragmentActivity {
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_page);
        var versionText = (TextView)findViewById(R.id.app_version);
        versionText.setText(ByteStringDecoder.decode(new byte[]{}) + "2.5");
    }
}
