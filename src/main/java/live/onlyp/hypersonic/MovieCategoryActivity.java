package live.onlyp.hypersonic;

import android.os.Bundle;

import androidx.fragment.app.a_2;
import androidx.fragment.app.l0_2;
import androidx.fragment.app.r_2;

import compat.ActivityHost;

import live.onlyp.amcpdp.R;

import app.ui.MovieCategoryFragment;

public class MovieCategoryActivity extends ActivityHost {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_category);

        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putInt(MovieCategoryFragment.typeKey, getIntent().getIntExtra(MovieCategoryFragment.typeKey, 0));
            arguments.putString(MovieCategoryFragment.titleKey, getIntent().getStringExtra(MovieCategoryFragment.titleKey));
            arguments.putBoolean(MovieCategoryFragment.lockedKey, getIntent().getBooleanExtra(MovieCategoryFragment.lockedKey, false));
            r_2 fragment = new MovieCategoryFragment();
            fragment.J(arguments);
            l0_2 fm = k();
            a_2 fragmentTransaction = new a_2((l0_2) fm);
            fragmentTransaction.e(R.id.movie_detail_container, fragment, null, 1);
            fragmentTransaction.d(false);
        }
    }
}
