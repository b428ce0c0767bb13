package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import java.util.ArrayList;
import java.util.List;

public class ChannelCategoryDao extends Dao {
    ChannelCategoryDao(AppDatabase database) {
        super(database);
    }

    /** The stored categories in the panel's order, each with its lock state; a fresh list. */
    public List<ChannelCategory> getAllWithLockStatus() {
        // IFNULL makes a category with no lock row read as unlocked. Locks join on category_id, so
        // a lock survives insertAll as long as the panel keeps that id.
        return Rows.list(db(), ChannelCategory::from, "SELECT c.*, IFNULL(l.locked, 0) AS locked FROM channel_category c"
                + " LEFT JOIN locked_channel_category l ON l.category_id = c.category_id ORDER BY c.id");
    }

    /** The fetched categories replace the stored ones (lock states are kept apart and stay). */
    public void insertAll(List<ChannelCategory> categories) {
        List<ContentValues> rows = new ArrayList<>();
        for (ChannelCategory category : categories) {
            rows.add(category.values());
        }
        Rows.replaceAll(db(), "channel_category", rows);
    }
}
