/*
 * Reads the categories, favourites and start channel from the database on the calling thread. It
 * then posts one block to the UI thread, so the category list, the current category and the start
 * of play change together. The category order is fixed: favourites, playback, A-Z and search, then
 * the optional fixed ones, then the server's.
 */
package ui;

import java.util.ArrayList;
import java.util.List;

import categories.CategoryOwner;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;

/**
 * Fills the TV screen's category list (the built-in ones, the two fixed ones when they have a
 * title, then the panel's) and the favourites. On the first load it also plays the channel that
 * played last, else the first channel.
 */
public final class ChannelDataLoader implements Runnable {
    public final int kind;
    public final TVPlayerActivity activity;
    public final boolean firstLoad;

    public ChannelDataLoader(int kind, TVPlayerActivity activity, boolean firstLoad) {
        this.kind = kind;
        this.activity = activity;
        this.firstLoad = firstLoad;
    }

    @Override
    public final void run() {
        AppDatabase db = DatabaseClient.getInstance(activity).getAppDatabase();
        List<ChannelCategory> serverCategories = db.channelCategoryDao().getAllWithLockStatus();
        activity.favoriteChannels = db.channelDao().getFavorites();
        Channel startChannel = null;
        if (firstLoad) {
            // The last played channel is tried first; if it is missing, the first channel of
            // getAll is used instead.
            startChannel = db.channelDao().getOne(activity.lastPlayingChannel);
            if (startChannel == null) {
                List<Channel> all = db.channelDao().getAll();
                // With an empty channel table there is no start channel, so nothing plays, though
                // the controls are still shown.
                startChannel = all.isEmpty() ? null : all.get(0);
            }
        }
        // A final copy for the lambda, because startChannel is reassigned above.
        Channel channel = startChannel;
        activity.runOnUiThread(() -> {
            // Built fresh on each load, so a reload replaces the list rather than adding to it.
            List<ChannelCategory> categories = new ArrayList<>();
            categories.add(activity.favoritesCategory);
            categories.add(activity.playbackCategory);
            categories.add(activity.azCategory);
            categories.add(activity.searchCategory);
            // A fixed category is added only when its title is non-empty; e.g. a blank
            // fixCat2Title drops that category and every server category moves up one place.
            if (activity.fixCat1Title != null && !activity.fixCat1Title.isEmpty()) categories.add(activity.fixCat1Category);
            if (activity.fixCat2Title != null && !activity.fixCat2Title.isEmpty()) categories.add(activity.fixCat2Category);
            categories.addAll(serverCategories);
            activity.categories = categories;
            activity.categoriesRecycler.setAdapter(new CategoryOwner(activity, categories, activity.categoryLockListener));
            if (channel != null) {
                // playChannel needs the category the channel is played from.
                activity.currentCategory = activity.favoritesCategory;
                for (ChannelCategory category : serverCategories) {
                    if (category.getCategoryId() == channel.getCategoryId()) {
                        activity.currentCategory = category;
                        // This is the index in the full list, so with both fixed categories
                        // present the first server category sits at 4 + 2 = 6.
                        activity.currentCategoryIndex = categories.indexOf(category);
                        break;
                    }
                }
                activity.playChannel(channel, true);
            }
            // Controls are shown on every load, whether or not it is the first.
            activity.showControls();
        });
    }
}
