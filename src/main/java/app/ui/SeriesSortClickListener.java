/*
 * Re-sorts the series grid of a SeriesCategoryFragment on click. The int read under
 * SeriesCategoryFragment.typeKey picks the source: 0 loads the favorite series of
 * fragment.profileId, and any other value is used as a series category id. mode picks the order: 0
 * toggles between the query's order and its reverse, 1 uses the A–Z queries, and any other value
 * uses the Z–A queries. Every branch stores the result in fragment.items and attaches a new grid
 * layout manager and a new MediaListAdapter to the moviesList view.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;

public final class SeriesSortClickListener implements View.OnClickListener {
    public final SeriesCategoryFragment fragment;
    /**
     * Root view that moviesList is looked up in on every click.
     */
    public final View view;
    /**
     * Fixed at construction. Every int has a branch in onClick, so no value is rejected.
     */
    public final int mode;

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                SeriesCategoryFragment fragment = this.fragment;
                View view = this.view;
                int categoryId = this.fragment.f.getInt(SeriesCategoryFragment.typeKey);
                // 0 selects the favorites source, and other values are passed to the category
                // query as-is.
                if (categoryId == 0) {
                    fragment.items = DatabaseClient.getInstance(this.fragment.i()).getAppDatabase().favoriteSeriesDao().getAllWithData(this.fragment.profileId);
                    // The list is reloaded on each click, so reversals never stack. If ascending
                    // is true, the list is reversed and the flag becomes false. The next click
                    // reloads, skips the reverse and sets the flag to true, so clicks alternate
                    // between reversed and query order. Collections.reverse needs a list that
                    // supports set.
                    if (this.fragment.ascending) {
                        Collections.reverse(this.fragment.items);
                        this.fragment.ascending = false;
                    } else {
                        this.fragment.ascending = true;
                    }

                    RecyclerView moviesList = (RecyclerView) view.findViewById(R.id.moviesList);
                    this.fragment.i();
                    GridLayoutManager layoutManager = new GridLayoutManager(5);
                    moviesList.setLayoutManager(layoutManager);
                    // A new adapter is built from the freshly loaded items and replaces the one
                    // the list had; nothing is updated in place.
                    MediaListAdapter adapter = new MediaListAdapter(this.fragment.items, layoutManager, this.fragment.adapterListener, 1);
                    moviesList.setAdapter(adapter);
                } else {
                    fragment.items = DatabaseClient.getInstance(this.fragment.i()).getAppDatabase().seriesDao().getFromCategory(this.fragment.f.getInt(SeriesCategoryFragment.typeKey));
                    if (this.fragment.ascending) {
                        Collections.reverse(this.fragment.items);
                        this.fragment.ascending = false;
                    } else {
                        this.fragment.ascending = true;
                    }

                    RecyclerView moviesList = (RecyclerView) view.findViewById(R.id.moviesList);
                    this.fragment.i();
                    GridLayoutManager layoutManager = new GridLayoutManager(5);
                    moviesList.setLayoutManager(layoutManager);
                    MediaListAdapter adapter = new MediaListAdapter(this.fragment.items, layoutManager, this.fragment.adapterListener, 1);
                    moviesList.setAdapter(adapter);
                }
                break;
            }
            // Mode 1 and the default case leave fragment.ascending as it is. A later mode-0 click
            // therefore flips from whatever state the last mode-0 click left.
            case 1: {
                SeriesCategoryFragment fragment = this.fragment;
                View view = this.view;
                if (this.fragment.f.getInt(SeriesCategoryFragment.typeKey) == 0) {
                    fragment.items = DatabaseClient.getInstance(this.fragment.i()).getAppDatabase().favoriteSeriesDao().getAllWithDataAZ(this.fragment.profileId);
                    RecyclerView moviesList = (RecyclerView) view.findViewById(R.id.moviesList);
                    this.fragment.i();
                    GridLayoutManager layoutManager = new GridLayoutManager(5);
                    moviesList.setLayoutManager(layoutManager);
                    MediaListAdapter adapter = new MediaListAdapter(this.fragment.items, layoutManager, this.fragment.adapterListener, 1);
                    moviesList.setAdapter(adapter);
                } else {
                    fragment.items = DatabaseClient.getInstance(this.fragment.i()).getAppDatabase().seriesDao().getFromCategoryAZ(this.fragment.f.getInt(SeriesCategoryFragment.typeKey));
                    RecyclerView moviesList = (RecyclerView) view.findViewById(R.id.moviesList);
                    this.fragment.i();
                    GridLayoutManager layoutManager = new GridLayoutManager(5);
                    moviesList.setLayoutManager(layoutManager);
                    MediaListAdapter adapter = new MediaListAdapter(this.fragment.items, layoutManager, this.fragment.adapterListener, 1);
                    moviesList.setAdapter(adapter);
                }
                break;
            }
            // Any mode other than 0 or 1, including negative values, takes the Z–A queries.
            default: {
                SeriesCategoryFragment fragment = this.fragment;
                View view = this.view;
                if (this.fragment.f.getInt(SeriesCategoryFragment.typeKey) == 0) {
                    fragment.items = DatabaseClient.getInstance(this.fragment.i()).getAppDatabase().favoriteSeriesDao().getAllWithDataZA(this.fragment.profileId);
                    RecyclerView moviesList = (RecyclerView) view.findViewById(R.id.moviesList);
                    this.fragment.i();
                    GridLayoutManager layoutManager = new GridLayoutManager(5);
                    moviesList.setLayoutManager(layoutManager);
                    MediaListAdapter adapter = new MediaListAdapter(this.fragment.items, layoutManager, this.fragment.adapterListener, 1);
                    moviesList.setAdapter(adapter);
                } else {
                    fragment.items = DatabaseClient.getInstance(this.fragment.i()).getAppDatabase().seriesDao().getFromCategoryZA(this.fragment.f.getInt(SeriesCategoryFragment.typeKey));
                    RecyclerView moviesList = (RecyclerView) view.findViewById(R.id.moviesList);
                    this.fragment.i();
                    GridLayoutManager layoutManager = new GridLayoutManager(5);
                    moviesList.setLayoutManager(layoutManager);
                    MediaListAdapter adapter = new MediaListAdapter(this.fragment.items, layoutManager, this.fragment.adapterListener, 1);
                    moviesList.setAdapter(adapter);
                }
            }
        }

    }

    public SeriesSortClickListener(SeriesCategoryFragment fragment, View view, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.view = view;
    }
}
