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
        TVPlayerActivity a = this.activity;
        AppDatabase db = DatabaseClient.getInstance(a).getAppDatabase();
        List<ChannelCategory> serverCategories = db.channelCategoryDao().getAllWithLockStatus();
        a.favoriteChannels = db.channelDao().getFavorites();
        Channel startChannel = null;
        if (firstLoad) {
            startChannel = db.channelDao().getOne(a.lastPlayingChannel);
            if (startChannel == null) {
                List<Channel> all = db.channelDao().getAll();
                startChannel = all.isEmpty() ? null : all.get(0);
            }
        }
        Channel channel = startChannel;
        a.runOnUiThread(() -> {
            List<ChannelCategory> categories = new ArrayList<>();
            categories.add(a.favoritesCategory);
            categories.add(a.playbackCategory);
            categories.add(a.azCategory);
            categories.add(a.searchCategory);
            if (a.fixCat1Title != null && !a.fixCat1Title.isEmpty()) categories.add(a.fixCat1Category);
            if (a.fixCat2Title != null && !a.fixCat2Title.isEmpty()) categories.add(a.fixCat2Category);
            categories.addAll(serverCategories);
            a.categories = categories;
            a.categoriesRecycler.setAdapter(new CategoryOwner(a, categories, a.categoryLockListener));
            if (channel != null) {
                // playChannel needs the category the channel is played from.
                a.currentCategory = a.favoritesCategory;
                for (ChannelCategory category : serverCategories) {
                    if (category.getCategoryId() == channel.getCategoryId()) {
                        a.currentCategory = category;
                        a.currentCategoryIndex = categories.indexOf(category);
                        break;
                    }
                }
                a.playChannel(channel, true);
            }
            a.showControls();
        });
    }
}
