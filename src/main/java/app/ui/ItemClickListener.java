/*
 * Opens the detail screen for a card on the home rows. The row's tag must be the view holder whose
 * position indexes the activity's list. Kind 0 reads a MovieViewHolder2 position from
 * activity.movies and starts MovieActivity; every other kind reads a MovieViewHolder position from
 * activity.series and starts SeriesActivity. Each passes the item's num under the target screen's
 * key.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.Series;

/**
 * Click on a card of the home rows: 0 opens the movie (MovieViewHolder2 rows), 1 the series
 * (MovieViewHolder rows). The holder is the row's tag.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public ItemClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // A tag of another holder type throws ClassCastException, and the position must be
                // valid in activity.movies at click time.
                Movie movie = (Movie) activity.movies.get(((MovieViewHolder2) view.getTag()).position);
                Intent intent = new Intent(activity, MovieActivity.class);
                intent.putExtra(MovieActivity.movieNumKey, movie.getNum());
                activity.startActivity(intent);
                return;
            }
            default: {
                // The series list is indexed the same way, so it must match the row's data.
                Series series = (Series) activity.series.get(((MovieViewHolder) view.getTag()).position);
                Intent intent = new Intent(activity, SeriesActivity.class);
                intent.putExtra(SeriesActivity.seriesNumKey, series.getNum());
                activity.startActivity(intent);
                return;
            }
        }
    }
}
