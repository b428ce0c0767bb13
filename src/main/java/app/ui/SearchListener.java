/*
 * Opens the detail screen of a clicked search result. Kind 0 reads a movie from fragment.items,
 * and any other kind reads a series from fragment.otherItems. The clicked view's tag must be the
 * row's view holder, whose position indexes that list.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.Series;

/**
 * Click on a search result: kind 0 opens the movie, kind 1 the series.
 */
public final class SearchListener implements View.OnClickListener {
    public final SearchFragment fragment;
    public final int kind;

    public SearchListener(SearchFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Context context = fragment.i();
        switch (this.kind) {
            case 0: {
                // Movie rows carry a MovieViewHolder2 tag; the movie's num is passed as the extra
                // MovieActivity looks up.
                Movie movie = (Movie) fragment.items.get(((MovieViewHolder2) view.getTag()).position);
                context.startActivity(new Intent(context, MovieActivity.class).putExtra(MovieActivity.movieNumKey, movie.getNum()));
                break;
            }
            default: {
                // Series rows carry a MovieViewHolder tag instead, and they index the separate
                // otherItems list.
                Series series = (Series) fragment.otherItems.get(((MovieViewHolder) view.getTag()).position);
                context.startActivity(new Intent(context, SeriesActivity.class).putExtra(SeriesActivity.seriesNumKey, series.getNum()));
                break;
            }
        }
    }
}
