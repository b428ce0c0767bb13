package live.onlyp.hypersonic.db;

public class LockedSeriesCategoryDao extends Dao {
    LockedSeriesCategoryDao(AppDatabase database) {
        super(database);
    }

    /** Stores the category's lock state, replacing the one stored before. */
    public void insert(LockedSeriesCategory lockedSeriesCategory) {
        // On a unique-key clash the old row is deleted first, then this one is inserted.
        Rows.replace(db(), "locked_series_category", lockedSeriesCategory.values());
    }
}
