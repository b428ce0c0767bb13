package live.onlyp.hypersonic.db;

import android.content.ContentValues;

/** The lock state of one live TV category; a row with locked=false unlocks it. */
public class LockedChannelCategory {
    private int categoryId;
    private boolean locked;

    /**
     * Stored as 1 or 0. A category with no row reads as unlocked through the list query's IFNULL.
     */
    ContentValues values() {
        ContentValues v = new ContentValues();
        v.put("category_id", categoryId);
        v.put("locked", locked);
        return v;
    }

    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public void setLocked(boolean locked) { this.locked = locked; }
}
