/*
 * Maps one row of the channel category table, joined with its lock state, to an object and back.
 * from reads each column by name through Rows, so a column the query lacks reads as 0 or null.
 * values() writes only category_id and name; the row id comes from the table, and the lock state
 * lives in its own table.
 */
package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import android.database.Cursor;

/** A live TV category. Ids below 1 are the built-in entries the TV screen makes in memory. */
public class ChannelCategory {
    private int id;
    private int categoryId;
    private String name;
    /**
     * Neither read from a row nor written by values(), so it is kept only in memory.
     */
    private String iconUrl;
    private boolean locked;

    static ChannelCategory from(Cursor c) {
        ChannelCategory category = new ChannelCategory();
        category.id = Rows.i(c, "id");
        category.categoryId = Rows.i(c, "category_id");
        category.name = Rows.s(c, "name");
        category.locked = Rows.b(c, "locked");
        return category;
    }

    ContentValues values() {
        ContentValues v = new ContentValues();
        v.put("category_id", categoryId);
        v.put("name", name);
        return v;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public boolean isLocked() { return locked; }
    public void setLocked(boolean locked) { this.locked = locked; }
}
