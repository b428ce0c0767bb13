/*
 * Shows one series category full screen in a SeriesCategoryFragment, building its arguments from
 * the launching intent's category id, title and locked flag.
 */
package live.onlyp.hypersonic;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;

import androidx.fragment.app.FragmentActivity;

import live.onlyp.amcpdp.R;

import app.ui.SeriesCategoryFragment;

public class SeriesCategoryActivity extends FragmentActivity {
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_category);

        // Skipped on recreation, when the fragment manager restores the fragment it already holds;
        // adding again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            // A missing id falls back to -10 and a missing locked flag to false.
            arguments.putInt(SeriesCategoryFragment.typeKey, getIntent().getIntExtra(SeriesCategoryFragment.typeKey, -10));
            arguments.putString(SeriesCategoryFragment.titleKey, getIntent().getStringExtra(SeriesCategoryFragment.titleKey));
            arguments.putBoolean(SeriesCategoryFragment. lockedKey, getIntent().getBooleanExtra(SeriesCategoryFragment. lockedKey, false));
            SeriesCategoryFragment fragment = new SeriesCategoryFragment();
            fragment.setArguments(arguments);
            BackStackRecord transaction = new BackStackRecord(getSupportFragmentManager());
            // Adds the fragment to the detail container
            transaction.doAddOp(R.id.movie_detail_container, fragment, null, 1);
            transaction.commitInternal(false);
        }
    }
}
