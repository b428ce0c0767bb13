/*
 * Saves a lock switch change from the lock lists and mirrors it on the category object the row
 * displays. Kind 0 writes a LockedChannelCategory row, kind 1 a LockedMovieCategory row and any
 * other kind a LockedSeriesCategory row, each holding the category id and the new checked state.
 * The movie entry with id -2 is kept in shared preferences instead of the database. All writes run
 * directly inside the change callback.
 */
package app.ui;

import android.content.Context;
import android.widget.CompoundButton;

import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedChannelCategory;
import live.onlyp.hypersonic.db.LockedMovieCategory;
import live.onlyp.hypersonic.db.LockedSeriesCategory;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;

import strings.ByteStringDecoder;

/**
 * Stores a lock switch of the lock lists: kind 0 a channel, 1 a movie and 2 a series category.
 */
public final class CategoryCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final LockableCategoryAdapter adapter;
    public final Object holder;
    public final Object category;

    public CategoryCheckedListener(int kind, LockableCategoryAdapter adapter, Object holder, Object category) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.category = category;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        Context context = button.getContext();
        AppDatabase database = DatabaseClient.getInstance(context).getAppDatabase();
        switch (this.kind) {
            case 0: {
                ChannelCategory channelCategory = (ChannelCategory) category;
                LockedChannelCategory locked = new LockedChannelCategory();
                locked.setCategoryId(channelCategory.getCategoryId());
                // Both lock and unlock are written, so unchecking stores locked=false instead of
                // deleting the row. Whether insert replaces an earlier row for the same id is up
                // to the DAO.
                locked.setLocked(checked);
                database.lockedChannelCategoryDao().insert(locked);
                channelCategory.setLocked(checked);
                break;
            }
            case 1: {
                MovieCategory movieCategory = (MovieCategory) category;
                // The -2 entry has no database category, so its state lives only in the
                // preferences.
                if (movieCategory.getCategoryId() == -2) {
                    // The extra entry LocksFragment2 adds is kept in the preferences it reads it from.
                    context.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE).edit()
                            .putBoolean(ByteStringDecoder.decode(new byte[]{}), checked).apply();
                } else {
                    LockedMovieCategory locked = new LockedMovieCategory();
                    locked.setCategoryId(movieCategory.getCategoryId());
                    locked.setLocked(checked);
                    database.lockedMovieCategoryDao().insert(locked);
                }
                // The in-memory category is updated in both branches, so the list keeps showing
                // the new state.
                movieCategory.setLocked(checked);
                break;
            }
            default: {
                SeriesCategory seriesCategory = (SeriesCategory) category;
                LockedSeriesCategory locked = new LockedSeriesCategory();
                locked.setCategoryId(seriesCategory.getCategoryId());
                locked.setLocked(checked);
                database.lockedSeriesCategoryDao().insert(locked);
                seriesCategory.setLocked(checked);
                break;
            }
        }
    }
}
