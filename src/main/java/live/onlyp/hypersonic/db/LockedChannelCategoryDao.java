package live.onlyp.hypersonic.db;

public class LockedChannelCategoryDao extends Dao {
    LockedChannelCategoryDao(AppDatabase database) {
        super(database);
    }

    /** Stores the category's lock state, replacing the one stored before. */
    public void insert(LockedChannelCategory lockedChannelCategory) {
        // On a unique-key clash the old row is deleted first, then this one is inserted.
        Rows.replace(db(), "locked_channel_category", lockedChannelCategory.values());
    }
}
