/*
 * Maps one row of the movie table to an object and back. from reads each column by name through
 * Rows, so a column missing from the query reads as 0 or null instead of failing. values() writes
 * every field, stream_id included, so insertAll stores the panel's ids unchanged. MovieDao sorts
 * and filters on num, name and category_id.
 */
package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import android.database.Cursor;

public class Movie {
    private int streamId;
    /**
     * The panel's number that MovieDao sorts by and getOneByNum looks up; it is separate from
     * streamId.
     */
    private int num;
    private String name;
    private String cover;
    /**
     * Read with getFloat; an absent column gives 0.
     */
    private float rating;
    /**
     * The value getFromCategory, getFirsts and getLasts filter on.
     */
    private int categoryId;
    /**
     * Written as a plain long in the added column, with no date conversion either way.
     */
    private long added;
    private String containerExtension;

    static Movie from(Cursor c) {
        Movie movie = new Movie();
        movie.streamId = Rows.i(c, "stream_id");
        movie.num = Rows.i(c, "num");
        movie.name = Rows.s(c, "name");
        movie.cover = Rows.s(c, "cover");
        movie.rating = Rows.f(c, "rating");
        movie.categoryId = Rows.i(c, "category_id");
        movie.added = Rows.l(c, "added");
        // The column is container_extension; from and values() must use the same name.
        movie.containerExtension = Rows.s(c, "container_extension");
        return movie;
    }

    ContentValues values() {
        ContentValues v = new ContentValues();
        v.put("stream_id", streamId);
        v.put("num", num);
        v.put("name", name);
        v.put("cover", cover);
        v.put("rating", rating);
        v.put("category_id", categoryId);
        v.put("added", added);
        v.put("container_extension", containerExtension);
        return v;
    }

    public int getStreamId() { return streamId; }
    public void setStreamId(int streamId) { this.streamId = streamId; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public float getRating() { return rating; }
    public void setRating(float rating) { this.rating = rating; }
    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public void setAdded(long added) { this.added = added; }
    public String getContainerExtension() { return containerExtension; }
    public void setContainerExtension(String containerExtension) { this.containerExtension = containerExtension; }
}
