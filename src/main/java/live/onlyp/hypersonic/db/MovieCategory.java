/*
 * Maps one movie category row, joined with its lock state, to an object and back. values() writes
 * only category_id and name, so the table supplies the row id and the lock state stays in
 * locked_movie_category.
 */
package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

/** A movie category. Ids 0, -1 and -2 are the built-in entries the screens make in memory. */
public class MovieCategory {
    /**
     * Read from the row but never written, so the stored value comes from the table;
     * getAllWithLockStatus sorts by it.
     */
    private int id;
    private int categoryId;
    private String name;
    /**
     * Filled from the joined lock column, which is 0 when the category has no lock row.
     */
    private boolean locked;
    /**
     * Transient and absent from values(), so it lives only in memory.
     */
    private transient Drawable icon;

    static MovieCategory from(Cursor c) {
        MovieCategory category = new MovieCategory();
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
    public boolean isLocked() { return locked; }
    public void setLocked(boolean locked) { this.locked = locked; }
    public Drawable getIcon() { return icon; }
    public void setIcon(Drawable icon) { this.icon = icon; }
}
