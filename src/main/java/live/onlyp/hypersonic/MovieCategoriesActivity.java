/*
 * Builds the movie category menu from the categories stored in the database. Up to three synthetic
 * entries are put in front of them, and the list goes to a CategoryAdapter. On a layout that holds
 * a detail container, the first real category is also opened at once in a fragment beside the
 * list. Back always leads to MainActivity.
 */
package live.onlyp.hypersonic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.MovieCategory;

import app.ui.CategoryAdapter;
import app.ui.MovieCategoryFragment;

import app.tracks.ItemClickListener;

public class MovieCategoriesActivity extends FragmentActivity {
    public List categories;
    public boolean twoPane;
    /**
     * Position of the first synthetic entry; real categories start at defaultIndex+3, or at +2
     * when the catalog entry is hidden.
     */
    public static final int defaultIndex = 0;
    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_categories);
        preferences = getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);

        // Only layouts containing this view are two-pane; otherwise twoPane keeps its default
        // false.
        if (findViewById(R.id.movie_detail_container) != null) {
            twoPane = true;
        }
        LinearLayout buttonSearch = findViewById(R.id.search_side_button);
        buttonSearch.setOnClickListener(new ItemClickListener(9, this));

        RecyclerView recyclerView = findViewById(R.id.movie_list);
        // The returned list must accept add at an index, since the synthetic entries are inserted
        // into it.
        categories = DatabaseClient.getInstance(MovieCategoriesActivity.this).getAppDatabase().movieCategoryDao().getAllWithLockStatus();
        MovieCategory movieCategory = new MovieCategory();
        movieCategory.setId(0);
        movieCategory.setCategoryId(0);
        movieCategory.setIcon(getDrawable(R.drawable.movie_favorites));
        movieCategory.setName("Favoritos");
        // Synthetic entries use category ids 0, -1 and -2, and the selected id is what a fragment
        // receives as its type.
        categories.add(defaultIndex, movieCategory);

        movieCategory = new MovieCategory();
        movieCategory.setId(-1);
        movieCategory.setCategoryId(-1);
        movieCategory.setIcon(getDrawable(R.drawable.movie_watched));
        movieCategory.setName("Assistidos");
        categories.add(defaultIndex+1, movieCategory);

        movieCategory = new MovieCategory();
        movieCategory.setId(-2);
        movieCategory.setCategoryId(-2);
        movieCategory.setIcon(getDrawable(R.drawable.movie_catalog));
        movieCategory.setName("Novidades");
        boolean moviesCatalogDisabled = preferences.getBoolean("moviesCatalogDisabled", false);
        if (!moviesCatalogDisabled) {
            categories.add(defaultIndex+2, movieCategory);
        }
        // Opens the first real category only if one exists. Example: 5 database rows with the
        // catalog shown give size 8, so index 3 is the first real row; with the catalog off the
        // size is 7 and index 2 is used. With no rows the size equals that index and nothing
        // opens.
        if (!categories.isEmpty() && categories.size() > (!moviesCatalogDisabled ? (defaultIndex+3) : (defaultIndex+2))) {
            MovieCategory categoryItem = (MovieCategory) categories.get(!moviesCatalogDisabled ? (defaultIndex+3) : (defaultIndex+2));
            if (twoPane) {
                Bundle arguments = new Bundle();
                arguments.putInt(MovieCategoryFragment.typeKey, categoryItem.getCategoryId());
                arguments.putString(MovieCategoryFragment.titleKey, categoryItem.getName());
                arguments.putBoolean(MovieCategoryFragment.lockedKey, categoryItem.isLocked());
                Fragment fragment = new MovieCategoryFragment();
                fragment.setArguments(arguments);
                FragmentManager fm = getSupportFragmentManager();
                BackStackRecord fragmentTransaction = new BackStackRecord(fm);
                fragmentTransaction.replace(R.id.movie_detail_container, fragment);
                // Commits the replacement with state loss not allowed.
                fragmentTransaction.commitInternal(false);
            }
        }
        recyclerView.setAdapter(new CategoryAdapter(this, categories, twoPane));
    }

    @Override
    public final void onBackPressed() {
        // Starts MainActivity and finishes this one instead of the default back behaviour.
        Intent intent = new Intent(MovieCategoriesActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
