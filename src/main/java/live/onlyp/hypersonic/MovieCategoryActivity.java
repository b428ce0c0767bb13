/*
 * Hosts a single MovieCategoryFragment, copying the type, title and locked flag from the intent
 * into its arguments.
 */
package live.onlyp.hypersonic;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import live.onlyp.amcpdp.R;

import app.ui.MovieCategoryFragment;

public class MovieCategoryActivity extends FragmentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_category);

        // On recreation the fragment manager restores the existing fragment, so adding only on a
        // fresh start avoids a second copy.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            // Type defaults to 0 and locked to false when the extras are missing; the title may be
            // null.
            arguments.putInt(MovieCategoryFragment.typeKey, getIntent().getIntExtra(MovieCategoryFragment.typeKey, 0));
            arguments.putString(MovieCategoryFragment.titleKey, getIntent().getStringExtra(MovieCategoryFragment.titleKey));
            arguments.putBoolean(MovieCategoryFragment.lockedKey, getIntent().getBooleanExtra(MovieCategoryFragment.lockedKey, false));
            Fragment fragment = new MovieCategoryFragment();
            fragment.setArguments(arguments);
            FragmentManager fm = getSupportFragmentManager();
            BackStackRecord fragmentTransaction = new BackStackRecord(fm);
            // Adds the fragment to the container without a tag.
            fragmentTransaction.doAddOp(R.id.movie_detail_container, fragment, null, 1);
            fragmentTransaction.commitInternal(false);
        }
    }
}
