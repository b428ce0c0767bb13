/*
 * Reads and bulk-replaces the stored movies through the shared Rows helpers. Each method binds its
 * arguments as query parameters and maps rows with Movie.from. Sorted lists use num, or the name
 * without case for the AZ and ZA variants; getOneByNum and search find single titles.
 */
package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import java.util.ArrayList;
import java.util.List;

/** Movies; "firsts" and "lasts" are by the panel's number. Every list is a fresh one the caller may change. */
public class MovieDao extends Dao {
    MovieDao(AppDatabase database) {
        super(database);
    }

    public List<Movie> getFirsts(int limit) {
        // With nums 5, 1, 9 and 2, getFirsts(3) gives 1, 2, 5 and getLasts(3) gives 9, 5, 2.
        return Rows.list(db(), Movie::from, "SELECT * FROM movie ORDER BY num LIMIT ?", limit);
    }

    public List<Movie> getFirsts(int limit, int categoryId) {
        // categoryId is passed before limit to match the placeholder order; swapping them filters
        // on the limit.
        return Rows.list(db(), Movie::from, "SELECT * FROM movie WHERE category_id = ? ORDER BY num LIMIT ?", categoryId, limit);
    }

    public List<Movie> getLasts(int limit) {
        return Rows.list(db(), Movie::from, "SELECT * FROM movie ORDER BY num DESC LIMIT ?", limit);
    }

    public List<Movie> getLasts(int limit, int categoryId) {
        return Rows.list(db(), Movie::from, "SELECT * FROM movie WHERE category_id = ? ORDER BY num DESC LIMIT ?", categoryId, limit);
    }

    public Movie getOneByNum(int num) {
        // If several movies share a num, LIMIT 1 picks one of them; none gives null.
        return Rows.one(db(), Movie::from, "SELECT * FROM movie WHERE num = ?", num);
    }

    public List<Movie> getFromCategory(int categoryId) {
        return Rows.list(db(), Movie::from, "SELECT * FROM movie WHERE category_id = ? ORDER BY num", categoryId);
    }

    public List<Movie> getFromCategoryAZ(int categoryId) {
        return Rows.list(db(), Movie::from, "SELECT * FROM movie WHERE category_id = ? ORDER BY name COLLATE NOCASE", categoryId);
    }

    public List<Movie> getFromCategoryZA(int categoryId) {
        return Rows.list(db(), Movie::from, "SELECT * FROM movie WHERE category_id = ? ORDER BY name COLLATE NOCASE DESC", categoryId);
    }

    public List<Movie> search(String query) {
        return Rows.list(db(), Movie::from, "SELECT * FROM movie WHERE name LIKE '%' || ? || '%' ORDER BY num", query);
    }

    /** The fetched movies replace the stored ones. */
    public void insertAll(List<Movie> movies) {
        List<ContentValues> rows = new ArrayList<>();
        for (Movie movie : movies) {
            rows.add(movie.values());
        }
        // Only the movie table is rewritten; favourite flags in favorite_movie survive and
        // reappear once their stream id is stored again.
        Rows.replaceAll(db(), "movie", rows);
    }
}
