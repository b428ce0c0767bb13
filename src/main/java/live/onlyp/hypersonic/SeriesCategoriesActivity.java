/*
 * Builds the series category list: stored categories with their lock status come from the local
 * database, three fixed entries with ids 0, -1 and -2 go in front, and the combined list feeds a
 * CategoryAdapter. In a two-pane layout the first stored category also opens at once in a
 * SeriesCategoryFragment, and back always leads to MainActivity.
 */
package live.onlyp.hypersonic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.BackStackRecord;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.tracks.ItemClickListener;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.SeriesCategory;

import app.ui.CategoryAdapter;
import app.ui.SeriesCategoryFragment;

public class SeriesCategoriesActivity extends FragmentActivity {
    
    public static final int defaultIndex = 0;
    public List categories;
    /**
     * True only when the inflated layout has a detail container; it turns on the immediate
     * fragment below and is passed to the adapter.
     */
    public boolean hasDetailPane;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_categories);
        var detailContainer = findViewById(R.id.movie_detail_container);
        if(detailContainer != null){
            hasDetailPane = true;
        }
        var searchButton = (LinearLayout)findViewById(R.id.search_side_button);
        searchButton.setOnClickListener(new ItemClickListener(12, this));
        RecyclerView moviesList = (RecyclerView)findViewById(R.id.movie_list);
        var dbClient = DatabaseClient.getInstance(this).getAppDatabase();
        // The add calls that follow insert into this list, so it must be mutable.
        categories = dbClient.seriesCategoryDao().getAllWithLockStatus();
        SeriesCategory favoritesCategory = new SeriesCategory();
        favoritesCategory.setId(0);
        favoritesCategory.setCategoryId(0);
        favoritesCategory.setName("Favoritos");
        favoritesCategory.setIcon(getDrawable(R.drawable.series_favorites));
        // Inserting at indices 0, 1 and 2 in turn keeps the fixed entries ahead of stored rows:
        // stored [A, B] becomes [Favoritos, Continue assistindo, Novidades, A, B].
        categories.add(0,favoritesCategory);

        SeriesCategory watchedCategory = new SeriesCategory();
        watchedCategory.setId(-1);
        watchedCategory.setCategoryId(-1);
        watchedCategory.setName("Continue assistindo");
        watchedCategory.setIcon(getDrawable(R.drawable.series_watched));
        categories.add(1,watchedCategory);

        SeriesCategory NewCategory = new SeriesCategory();
        NewCategory.setId(-2);
        NewCategory.setCategoryId(-2);
        NewCategory.setName("Novidades");
        NewCategory.setIcon(getDrawable(R.drawable.series_catalog));
        categories.add(2,NewCategory);

        // The first stored category follows the three fixed entries
        if(! categories.isEmpty() && categories.size() > 3) {
            SeriesCategory category = (SeriesCategory)categories.get(3);
            // Only the two-pane layout shows a category right away; its id, name and lock flag
            // travel under the same keys SeriesCategoryActivity reads from its intent.
            if(hasDetailPane) {
                Bundle bundle = new Bundle();
                bundle.putInt(SeriesCategoryFragment.typeKey, category.getCategoryId());
                bundle.putString(SeriesCategoryFragment.titleKey, category.getName());
                bundle.putBoolean(SeriesCategoryFragment. lockedKey, category.isLocked());

                var categoryFragment = new SeriesCategoryFragment();
                categoryFragment.setArguments(bundle);
                BackStackRecord transaction = new BackStackRecord(getSupportFragmentManager());
                transaction.replace(R.id.movie_detail_container, categoryFragment);
                // Replaces whatever fragment the container holds and commits without allowing
                // state loss; the transaction is not put on the back stack.
                transaction.commitInternal(false);
            }
        }
        moviesList.setAdapter(new CategoryAdapter(this, categories, hasDetailPane));
    }

    @Override
    public final void onBackPressed() {
        // Instead of the default back behaviour, starts MainActivity and finishes this activity so
        // it is not kept beneath it.
        var intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
