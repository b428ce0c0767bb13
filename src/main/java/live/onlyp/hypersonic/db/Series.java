/*
 * Maps one row of the series table to an object and back. from reads each column by name through
 * Rows, so text columns that are NULL or absent come back as null and numeric ones as 0. values()
 * writes every field, series_id included, and FavoriteSeriesDao's join reads these rows through
 * from.
 */
package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import android.database.Cursor;

public class Series {
    /**
     * The id that favorite_series joins on to attach a profile's favourite flag.
     */
    private int seriesId;
    /**
     * The panel's number, kept apart from seriesId.
     */
    private int num;
    private String name;
    private String cover;
    private String backdrop;
    private String plot;
    /**
     * Stored in the series_cast column, not cast; from and values() must use the same name.
     */
    private String cast;
    private String genre;
    /**
     * Read with getFloat; an absent column gives 0.
     */
    private float rating;
    /**
     * Holds the value read from the category_id column.
     */
    private int categoryId;

    static Series from(Cursor c) {
        Series series = new Series();
        series.seriesId = Rows.i(c, "series_id");
        series.num = Rows.i(c, "num");
        series.name = Rows.s(c, "name");
        series.cover = Rows.s(c, "cover");
        series.backdrop = Rows.s(c, "backdrop");
        series.plot = Rows.s(c, "plot");
        series.cast = Rows.s(c, "series_cast");
        series.genre = Rows.s(c, "genre");
        series.rating = Rows.f(c, "rating");
        series.categoryId = Rows.i(c, "category_id");
        return series;
    }

    ContentValues values() {
        ContentValues v = new ContentValues();
        v.put("series_id", seriesId);
        v.put("num", num);
        v.put("name", name);
        v.put("cover", cover);
        v.put("backdrop", backdrop);
        v.put("plot", plot);
        v.put("series_cast", cast);
        v.put("genre", genre);
        v.put("rating", rating);
        v.put("category_id", categoryId);
        return v;
    }

    public int getSeriesId() { return seriesId; }
    public void setSeriesId(int seriesId) { this.seriesId = seriesId; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getBackdrop() { return backdrop; }
    public void setBackdrop(String backdrop) { this.backdrop = backdrop; }
    public String getPlot() { return plot; }
    public void setPlot(String plot) { this.plot = plot; }
    public String getCast() { return cast; }
    public void setCast(String cast) { this.cast = cast; }
    public String getGenre() { return genre; }
    public void setGenre(String genre) { this.genre = genre; }
    public float getRating() { return rating; }
    public void setRating(float rating) { this.rating = rating; }
    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
}
