// Stands in for androidx.fragment.app.FragmentActivity (and appcompat's AppCompatActivity): an Activity with one FragmentManager.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Unlike androidx, fragments are not saved or restored on recreation.
 */
public class FragmentActivity extends Activity {
    private FragmentManager fragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (this.fragmentManager == null) {
            this.fragmentManager = new FragmentManager(this);
        }
        return this.fragmentManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportFragmentManager().setResumed(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getSupportFragmentManager().setResumed(false);
    }
}
