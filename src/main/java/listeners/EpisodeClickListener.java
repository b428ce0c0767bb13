/*
 * Plays the clicked episode: the EpisodeViewHolder in the view's tag gives its adapter position,
 * which indexes the episodes of the season at seasonIndex in the activity's seasons list, and that
 * position and season index go on to playEpisode.
 */
package listeners;

import android.view.View;

import app.ui.EpisodeViewHolder;

import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;

/**
 * Click on an episode of the season shown in SeriesActivity (kind 1): plays that episode.
 */
public final class EpisodeClickListener implements View.OnClickListener {
    public final int seasonIndex;
    public final int kind;
    public final SeriesActivity target;

    public EpisodeClickListener(int seasonIndex, int kind, SeriesActivity target) {
        this.seasonIndex = seasonIndex;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        SeriesActivity activity = this.target;
        // The row view's tag must hold its EpisodeViewHolder, or this cast fails.
        int position = ((EpisodeViewHolder) view.getTag()).getAdapterPosition();
        SeriesEpisode episode = ((SeriesSeason) activity.seasons.get(seasonIndex)).getEpisodes().get(position);
        activity.playEpisode(episode, position, seasonIndex, false);
    }
}
