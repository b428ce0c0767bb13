package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import java.util.ArrayList;
import java.util.List;

public class MovieCategoryDao extends Dao {
    MovieCategoryDao(AppDatabase database) {
        super(database);
    }

    /** The stored categories in the panel's order, each with its lock state; a fresh list. */
    public List<MovieCategory> getAllWithLockStatus() {
        // IFNULL turns a missing lock row into unlocked. Locks join on category_id, so they
        // survive insertAll as long as the panel keeps the id.
        return Rows.list(db(), MovieCategory::from, "SELECT c.*, IFNULL(l.locked, 0) AS locked FROM movie_category c"
                + " LEFT JOIN locked_movie_category l ON l.category_id = c.category_id ORDER BY c.id");
    }

    /** The fetched categories replace the stored ones (lock states are kept apart and stay). */
    public void insertAll(List<MovieCategory> categories) {
        List<ContentValues> rows = new ArrayList<>();
        for (MovieCategory category : categories) {
            rows.add(category.values());
        }
        Rows.replaceAll(db(), "movie_category", rows);
    }
}
