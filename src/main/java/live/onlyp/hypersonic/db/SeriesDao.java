/*
 * Reads and replaces the stored series through the shared Rows helpers. Each query maps its rows
 * with Series.from. insertAll turns each series into its column values and hands the whole set to
 * Rows.replaceAll for the series table.
 */
package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import java.util.ArrayList;
import java.util.List;

/** Series; "lasts" are by the panel's number. Every list is a fresh one the caller may change. */
public class SeriesDao extends Dao {
    SeriesDao(AppDatabase database) {
        super(database);
    }

    /**
     * Highest num first, then cut at limit: with limit 10 and nums 1 to 50 this yields 50 down to
     * 41.
     */
    public List<Series> getLasts(int limit) {
        return Rows.list(db(), Series::from, "SELECT * FROM series ORDER BY num DESC LIMIT ?", limit);
    }

    public List<Series> getLasts(int limit, int categoryId) {
        // Parameters bind in query order, so categoryId is passed before limit even though the
        // signature lists limit first.
        return Rows.list(db(), Series::from, "SELECT * FROM series WHERE category_id = ? ORDER BY num DESC LIMIT ?", categoryId, limit);
    }

    public Series getOneByNum(int num) {
        return Rows.one(db(), Series::from, "SELECT * FROM series WHERE num = ?", num);
    }

    public Series getOne(int seriesId) {
        return Rows.one(db(), Series::from, "SELECT * FROM series WHERE series_id = ?", seriesId);
    }

    public List<Series> getFromCategory(int categoryId) {
        return Rows.list(db(), Series::from, "SELECT * FROM series WHERE category_id = ? ORDER BY num", categoryId);
    }

    public List<Series> getFromCategoryAZ(int categoryId) {
        // COLLATE NOCASE folds ASCII case before comparing, so "alpha" and "Beta" come out alpha,
        // Beta rather than Beta, alpha.
        return Rows.list(db(), Series::from, "SELECT * FROM series WHERE category_id = ? ORDER BY name COLLATE NOCASE", categoryId);
    }

    public List<Series> getFromCategoryZA(int categoryId) {
        return Rows.list(db(), Series::from, "SELECT * FROM series WHERE category_id = ? ORDER BY name COLLATE NOCASE DESC", categoryId);
    }

    public List<Series> search(String query) {
        // The text is bound as a parameter and wrapped in % on both sides, so "man" matches any
        // name containing it; a % or _ in the text still acts as a wildcard.
        return Rows.list(db(), Series::from, "SELECT * FROM series WHERE name LIKE '%' || ? || '%' ORDER BY num", query);
    }

    /** The fetched series replace the stored ones. */
    public void insertAll(List<Series> series) {
        List<ContentValues> rows = new ArrayList<>();
        for (Series one : series) {
            rows.add(one.values());
        }
        Rows.replaceAll(db(), "series", rows);
    }
}
