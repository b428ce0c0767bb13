/*
 * Reloads a movie list in name order when an A–Z or Z–A button is clicked, and puts it back into
 * the grid found in the fragment's root view. Each click reads the integer stored under typeKey in
 * the fragment's f: 0 loads the profile's favourites, and any other value loads the movies of that
 * category id. The result replaces the fragment's shared items list before a new adapter is set.
 * The click also clears the fragment's ascending flag, which NewestSortListener reads on its next
 * click.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;

/**
 * One instance exists per sort button: MovieCategoryFragment creates mode 0 for its A–Z button and
 * mode 1 for its Z–A button.
 */
public final class AlphabeticSortListener implements View.OnClickListener {
    public final MovieCategoryFragment fragment;
    public final int mode;
    /**
     * Root view captured at creation; on each click the grid is looked up in it, not in the
     * clicked button.
     */
    public final View view;

    public AlphabeticSortListener(MovieCategoryFragment movieCategoryFragment, View view, int i) {
        this.mode = i;
        this.fragment = movieCategoryFragment;
        this.view = view;
    }

    // Mode 0 sorts A to Z, any other mode Z to A
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MovieCategoryFragment fragment = this.fragment;
                View rootView = this.view;
                // Both branches leave ascending false, so after an alphabetic sort the next Newest
                // click does not reverse the list and sets ascending back to true.
                fragment.ascending = false;
                if (fragment.f.getInt(MovieCategoryFragment.typeKey) == 0) {
                    // Favourites are kept per profile, so this query takes the fragment's
                    // profileId rather than the type id.
                    fragment.items = DatabaseClient.getInstance(fragment.i()).getAppDatabase().favoriteMovieDao().getAllWithDataAZ(fragment.profileId);
                    RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.moviesList);
                    fragment.i();
                    // A new layout manager and adapter are built on every click, so the grid
                    // rebinds from scratch with the newly loaded items.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(5);
                    rv.setLayoutManager(gridLayoutManager);
                    rv.setAdapter(new MediaListAdapter(fragment.items, gridLayoutManager, fragment.adapterListener, 0));
                    return;
                }
                // Any non-zero type id is passed as a category id; the ordering comes from the
                // database query, not from this code.
                fragment.items = DatabaseClient.getInstance(fragment.i()).getAppDatabase().movieDao().getFromCategoryAZ(fragment.f.getInt(MovieCategoryFragment.typeKey));
                RecyclerView rv2 = (RecyclerView) rootView.findViewById(R.id.moviesList);
                fragment.i();
                GridLayoutManager gridLayoutManager2 = new GridLayoutManager(5);
                rv2.setLayoutManager(gridLayoutManager2);
                rv2.setAdapter(new MediaListAdapter(fragment.items, gridLayoutManager2, fragment.adapterListener, 0));
                return;
            default:
                MovieCategoryFragment fragment2 = this.fragment;
                View rootView2 = this.view;
                fragment2.ascending = false;
                if (fragment2.f.getInt(MovieCategoryFragment.typeKey) == 0) {
                    fragment2.items = DatabaseClient.getInstance(fragment2.i()).getAppDatabase().favoriteMovieDao().getAllWithDataZA(fragment2.profileId);
                    RecyclerView rv3 = (RecyclerView) rootView2.findViewById(R.id.moviesList);
                    fragment2.i();
                    GridLayoutManager gridLayoutManager3 = new GridLayoutManager(5);
                    rv3.setLayoutManager(gridLayoutManager3);
                    rv3.setAdapter(new MediaListAdapter(fragment2.items, gridLayoutManager3, fragment2.adapterListener, 0));
                    return;
                }
                fragment2.items = DatabaseClient.getInstance(fragment2.i()).getAppDatabase().movieDao().getFromCategoryZA(fragment2.f.getInt(MovieCategoryFragment.typeKey));
                RecyclerView rv4 = (RecyclerView) rootView2.findViewById(R.id.moviesList);
                fragment2.i();
                GridLayoutManager gridLayoutManager4 = new GridLayoutManager(5);
                rv4.setLayoutManager(gridLayoutManager4);
                rv4.setAdapter(new MediaListAdapter(fragment2.items, gridLayoutManager4, fragment2.adapterListener, 0));
                return;
        }
    }
}
