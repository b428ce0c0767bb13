package live.onlyp.hypersonic.db;

public class LockedMovieCategoryDao extends Dao {
    LockedMovieCategoryDao(AppDatabase database) {
        super(database);
    }

    /** Stores the category's lock state, replacing the one stored before. */
    public void insert(LockedMovieCategory lockedMovieCategory) {
        // On a unique-key clash the old row is deleted first, then this one is inserted.
        Rows.replace(db(), "locked_movie_category", lockedMovieCategory.values());
    }
}
