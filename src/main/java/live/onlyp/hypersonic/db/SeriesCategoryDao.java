package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import java.util.ArrayList;
import java.util.List;

public class SeriesCategoryDao extends Dao {
    SeriesCategoryDao(AppDatabase database) {
        super(database);
    }

    /** The stored categories in the panel's order, each with its lock state; a fresh list. */
    public List<SeriesCategory> getAllWithLockStatus() {
        // The LEFT JOIN keeps categories that have no lock row, and IFNULL turns their missing
        // lock into 0, so they come back unlocked.
        return Rows.list(db(), SeriesCategory::from, "SELECT c.*, IFNULL(l.locked, 0) AS locked FROM series_category c"
                + " LEFT JOIN locked_series_category l ON l.category_id = c.category_id ORDER BY c.id");
    }

    /** The fetched categories replace the stored ones (lock states are kept apart and stay). */
    public void insertAll(List<SeriesCategory> categories) {
        List<ContentValues> rows = new ArrayList<>();
        for (SeriesCategory category : categories) {
            rows.add(category.values());
        }
        Rows.replaceAll(db(), "series_category", rows);
    }
}
