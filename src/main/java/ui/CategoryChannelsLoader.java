/*
 * Runs its queries on whatever thread calls run, choosing the channel list by the category's id
 * through the DAOs. Only the adapter change is posted to the UI thread. The category captured at
 * construction is checked there against activity.currentCategory.
 */
package ui;

import java.util.ArrayList;
import java.util.List;

import app.ui.ChannelListAdapter;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.ChannelDao;
import live.onlyp.hypersonic.db.DatabaseClient;

/**
 * Loads the channels of the chosen category (-1 favourites, -2 recently watched by the active
 * profile, -3 all by name, -4 the search results, others by the panel's category id) and shows
 * them, unless another category was chosen meanwhile.
 */
public final class CategoryChannelsLoader implements Runnable {
    public final TVPlayerActivity activity;
    public final ChannelCategory category;
    public final int kind;

    public CategoryChannelsLoader(TVPlayerActivity activity, ChannelCategory category, int kind) {
        this.activity = activity;
        this.category = category;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ChannelCategory c = this.category;
        // With no category there is nothing to load or show.
        if (c == null) {
            return;
        }
        ChannelDao channelDao = DatabaseClient.getInstance(activity).getAppDatabase().channelDao();
        // A raw List, so every branch, including searchResults, can be assigned to it.
        List channels;
        switch (c.getId()) {
            case -1:
                channels = channelDao.getFavorites();
                break;
            case -2:
                // Uses the active profile as it is at the moment of the query.
                channels = DatabaseClient.getInstance(activity).getAppDatabase().watchedChannelDao().getAll(activity.activeProfile);
                break;
            case -3:
                channels = channelDao.getAllAZ();
                break;
            case -4:
                // Before any search has run, an empty list is shown instead of null.
                channels = activity.searchResults == null ? new ArrayList() : activity.searchResults;
                break;
            default:
                channels = channelDao.getFromCategory(c.getCategoryId());
                break;
        }
        activity.runOnUiThread(() -> {
            // An identity check: only the same category object that started this load may set the
            // adapter, so a slow earlier load cannot replace a newer list.
            if (activity.currentCategory != c) {
                return;
            }
            // The playing channel's num, or -1 when none plays, goes to the adapter together with
            // the listeners and the lite-mode flag.
            activity.channelsRecycler.setAdapter(new ChannelListAdapter(channels, activity.currentChannel == null ? -1 : activity.currentChannel.getNum(),
                    activity.playChannelListener, activity.favoriteToggleListener, activity.channelFocusListener, activity.channelDetailsListener, activity.liteMode));
        });
    }
}
