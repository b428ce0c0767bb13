/*
 * Re-sorts a movie list between its two stored orders each time the Newest button is clicked. Each
 * click reloads the list from the database, stores it in the fragment's items and sets a fresh
 * adapter on moviesList. Type 0 reloads the profile's favourites, and any other type id reloads
 * the movies of that category. The resulting direction depends on the reversed flag fixed at
 * creation and on the fragment's ascending flag, which this class flips on every click.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;

public final class NewestSortListener implements View.OnClickListener {
    public final MovieCategoryFragment fragment;
    /**
     * Copy of the newest-first preference taken when the fragment built its view; later preference
     * changes do not reach it.
     */
    public final boolean reversed;
    public final View view;

    public NewestSortListener(MovieCategoryFragment fragment, boolean reversed, View view) {
        this.fragment = fragment;
        this.reversed = reversed;
        this.view = view;
    }

    // Each click flips the list between the two date orders
    @Override
    public final void onClick(View view) {
        MovieCategoryFragment fragment = this.fragment;
        boolean reversed = this.reversed;
        View rootView = this.view;
        if (fragment.f.getInt(MovieCategoryFragment.typeKey) == 0) {
            fragment.items = DatabaseClient.getInstance(fragment.i()).getAppDatabase().favoriteMovieDao().getAllWithData(fragment.profileId);
            // Replays the fragment's load-time reversal, so the base order matches what the grid
            // showed first.
            if (reversed) {
                Collections.reverse(fragment.items);
            }
            // Trace with reversed false and ascending true: the first click reverses the DAO order
            // and sets ascending false, and the second click keeps the DAO order and sets
            // ascending true.
            if (fragment.ascending) {
                Collections.reverse(fragment.items);
                fragment.ascending = false;
            } else {
                fragment.ascending = true;
            }
            RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.moviesList);
            fragment.i();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(5);
            rv.setLayoutManager(gridLayoutManager);
            rv.setAdapter(new MediaListAdapter(fragment.items, gridLayoutManager, fragment.adapterListener, 0));
            return;
        }
        // Non-zero type ids are used as category ids here, the same query the fragment's category
        // branch uses.
        fragment.items = DatabaseClient.getInstance(fragment.i()).getAppDatabase().movieDao().getFromCategory(fragment.f.getInt(MovieCategoryFragment.typeKey));
        if (reversed) {
            Collections.reverse(fragment.items);
        }
        if (fragment.ascending) {
            Collections.reverse(fragment.items);
            fragment.ascending = false;
        } else {
            fragment.ascending = true;
        }
        RecyclerView rv2 = (RecyclerView) rootView.findViewById(R.id.moviesList);
        fragment.i();
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(5);
        rv2.setLayoutManager(gridLayoutManager2);
        rv2.setAdapter(new MediaListAdapter(fragment.items, gridLayoutManager2, fragment.adapterListener, 0));
    }
}
