/*
 * Feeds a RecyclerView in one of two modes fixed at construction: mode 0 shows app entries from a
 * JSONArray, and mode 1 shows series episodes from a list with one episode marked as selected. In
 * mode 0 the JSONArray is kept in selectedItem and items is later set to the parent RecyclerView,
 * while in mode 1 items holds the episode list. Every method therefore switches on mode before
 * casting these Object fields. onCreateViewHolder builds the matching holder type, and
 * onBindViewHolder fills it, loading images through Picasso.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import listeners.EpisodeClickListener;
import app.tracks.ItemClickListener;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.SeriesEpisode;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContentAdapter extends RecyclerView.Adapter {
	/**
	 * 0 means the app list and 1 means episodes; only the constructors set it.
	 */
	public final int mode;
	public Object items = null;
	public Object selectedItem = null;
	public final View.OnClickListener clickListener;
	public ContentAdapter(List<SeriesEpisode> episodes, SeriesEpisode selectedEpisode, EpisodeClickListener clickListener) {
		this.mode = 1;
		this.items = episodes;
		this.selectedItem = selectedEpisode;
		this.clickListener = clickListener;
	}
	public ContentAdapter(JSONArray apps, ItemClickListener clickListener) {
		this.mode = 0;
		this.selectedItem = apps;
		this.clickListener = clickListener;
	}
	
	@Override
	public final int getItemCount() {
		switch (this.mode) {
			case 0:
				JSONArray apps = (JSONArray) this.selectedItem;
				// A null array counts as zero rows instead of throwing.
				return apps == null ? 0 : apps.length();
			default:
				return ((List) this.items).size();
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		JSONObject app;
		Series series;
		SeriesEpisode episode;
		switch (this.mode) {
			case 0:
				AppViewHolder vh = (AppViewHolder) holder;
				// A missing JSON key stops the bind at that point and the exception is dropped, so
				// any field not yet set keeps the content a reused row showed before.
				try {
					app = ((JSONArray) this.selectedItem).getJSONObject(i);
					vh.nameText.setText(app.getString("title"));
					vh.descriptionText.setText(app.getString("description"));
					
					Picasso.get()
						.load(app.getString("cover_image"))
						.into(vh.coverImage);
					
					Picasso.get()
						.load(app.getString("logo"))
						.into(vh.logoImage);
					
				}
				catch (Exception ignored) {
				}
				break;
				
			default:
			SeriesEpisode selected = this.selectedItem != null ? (SeriesEpisode) this.selectedItem : null;
				EpisodeViewHolder episodeHolder = (EpisodeViewHolder) holder;
				episode = (SeriesEpisode) ((List) this.items).get(i);
				// The series is read from the database on every bind, on the calling thread; a
				// null result later sends the row to the placeholder image.
				series = DatabaseClient
				.getInstance(episodeHolder.itemView.getContext())
				.getAppDatabase()
				.seriesDao()
				.getOne(episode.getSeriesId());
				
				episodeHolder.episodeName.setText(episode.getTitle());
				if (episode.isWatched()) {
					// setForeground needs API 23, so older devices show no watched overlay.
					if (Build.VERSION.SDK_INT >= 23) {
						Resources resources = episodeHolder.itemView.getResources();
						// The drawable is found by name at run time; getIdentifier returns 0 when
						// no drawable has that name.
						int episodePlayedDrawable = resources.getIdentifier("seriesepisodeplayed", "drawable", episodeHolder.itemView.getContext().getPackageName());
						Drawable drawable = resources.getDrawable(episodePlayedDrawable, null);
						episodeHolder.episodeCover.setForeground(drawable);
					}
				}
				else if (Build.VERSION.SDK_INT >= 23) {
					episodeHolder.episodeCover.setForeground(null);
				}
				
				// The series cover is used when the episode has none or its cover fails to load
				boolean useSeriesCover;
				// A cover made only of spaces counts as empty: "  " becomes "" once spaces are
				// removed.
				if (episode.getCover() != null && !episode.getCover().replaceAll(" ", "").equals("")) {
					try {
						RequestCreator request = Picasso.get()
						.load(episode.getCover());
						request.placeholder(R.drawable.cover_placeholder);
						request.into(episodeHolder.episodeCover);
						useSeriesCover = false;
					}
					catch (Exception ignored) {
						useSeriesCover = true;
					}
				}
				else {
					useSeriesCover = true;
				}
				
				// Example: an episode whose cover is " " and whose series has a cover URL gets the
				// series cover; if the series is null or its cover is blank too, the branch below
				// shows the placeholder.
				if (useSeriesCover && series != null && series.getCover() != null && !series.getCover().replaceAll(" ", "").equals("")) {
					try {
						RequestCreator request = Picasso.get()
							.load(series.getCover());
						request.placeholder(R.drawable.cover_placeholder);
						request.into(episodeHolder.episodeCover);
						
					}
					catch (Exception ignored) {
					}
				}
				else if (useSeriesCover) {
					// Cancelling first stops an earlier Picasso load for this reused view from
					// replacing the placeholder later.
					Picasso.get().cancelRequest(episodeHolder.episodeCover);
					episodeHolder.episodeCover.setImageResource(R.drawable.cover_placeholder);
				}
				
				try {
				// With no selected episode every row asks for focus as it binds; otherwise only
				// the row whose id equals the selected id does. The catch also absorbs a null id
				// from getId.
				if (this.selectedItem == null || episode.getId().equals(selected.getId())) {
					episodeHolder.itemView.requestFocus();
				}
				}
				catch (Exception ignored) {
				}
				break;
			}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent) {
		LayoutInflater inflater;
		switch (this.mode) {
			case 1:
				inflater = LayoutInflater.from(parent.getContext());
				ConstraintLayout itemView2 = (ConstraintLayout)inflater.inflate(R.layout.series_episode, parent, false);
				
				return new EpisodeViewHolder(this, itemView2);
			default:
			// In the app branch items is replaced by the parent RecyclerView; in that mode
			// getItemCount reads selectedItem, not items.
			this.items = parent;
			inflater = LayoutInflater.from(parent.getContext());
			ConstraintLayout itemView = (ConstraintLayout) inflater.inflate(R.layout.app_itemlist, parent, false);
			return new AppViewHolder(this, itemView);
		}
	}
}
