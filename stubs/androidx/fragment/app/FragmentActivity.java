// Stands in for androidx.fragment.app.FragmentActivity (and appcompat's AppCompatActivity): an Activity with one FragmentManager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager fragmentManager;

    /** getSupportFragmentManager */
    public FragmentManager k() {
        if (this.fragmentManager == null) {
            this.fragmentManager = new FragmentManager(this);
        }
        return this.fragmentManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        k().setResumed(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        k().setResumed(false);
    }
}
