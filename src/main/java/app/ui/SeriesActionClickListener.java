/*
 * Handles three kinds of click on the series screen, chosen by the action code. Code 0 toggles the
 * series as a favorite for the current profile in the database, 1 plays the pending episode, and
 * any other code opens the season whose row was clicked. Apart from the clicked view's tag, all
 * state it reads and writes lives on the SeriesActivity.
 */
package app.ui;

import android.view.View;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteSeries;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SeriesActionClickListener implements View.OnClickListener {

    public final SeriesActivity activity;
    public final int action;

    public SeriesActionClickListener(final SeriesActivity activity, final int action) {

        this.action = action;
        this.activity = activity;
        
    }


    @Override
    public void onClick(View v) {
        switch(action) {
            case 0: {
                // The button is disabled during the database call, then re-enabled and refocused.
                // Removing a favorite keeps its row and sets the flag false, while adding always
                // inserts a new row.
                activity.favoriteButton.setEnabled(false);
                if (activity.favorite) {
                    FavoriteSeries favoriteSeries;
                    favoriteSeries = DatabaseClient.getInstance(activity).getAppDatabase()
                            .favoriteSeriesDao().getOne(activity.series.getSeriesId(), activity.profile);
                    favoriteSeries.setFavorite(false);
                    DatabaseClient.getInstance(activity).getAppDatabase()
                            .favoriteSeriesDao().update(favoriteSeries);
                    activity.favorite = false;
                    activity.favoriteButton.setText(R.string.addToFavorites);
                } else {
                    FavoriteSeries favoriteSeries = new FavoriteSeries();
                    favoriteSeries.setSeriesId(activity.series.getSeriesId());
                    favoriteSeries.setFavorite(true);
                    favoriteSeries.setProfile(activity.profile);
                    DatabaseClient.getInstance(activity).getAppDatabase()
                            .favoriteSeriesDao().insert(favoriteSeries);
                    activity.favorite = true;
                    activity.favoriteButton.setText(R.string.removeFromFavorites);
                }
                activity.favoriteButton.setEnabled(true);
                activity.favoriteButton.requestFocus();
                break;
            }
            case 1: {
                // Episode and season numbers are passed minus one, so episode 4 of season 2
                // becomes 3 and 1.
                activity.playEpisode(activity.pendingEpisode, activity.pendingEpisode.getEpisodeNum() - 1,
                        activity.pendingEpisode.getSeasonNum() - 1, true);
                break;
            }
            default: {
                // The tag is the SeasonViewHolder set on the title button, so its adapter position
                // is the index of the clicked season.
                activity.showSeason(((ViewHolder)v.getTag()).getAdapterPosition());
            }
        }
    }
}
