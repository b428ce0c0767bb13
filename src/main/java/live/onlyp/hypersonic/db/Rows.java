/*
 * Shared plumbing for every DAO: running a parameterised query and mapping each row, single-row
 * lookups, upserts, whole-table replacement, keyed updates, and column readers that tolerate
 * absent columns. Queries bind every argument as text through args. The column readers return 0 or
 * null for a column the query lacks, so one from method serves both plain and joined queries.
 */
package live.onlyp.hypersonic.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Cursor-to-entity mapping and the few query shapes the DAOs share. */
final class Rows {
    /**
     * Reads the row the cursor is on; list advances the cursor, so a mapper must not move it.
     */
    interface Mapper<T> {
        T map(Cursor c);
    }

    private Rows() {
    }

    /** Runs a query whose values are passed as parameters; returns a fresh, mutable list. */
    static <T> ArrayList<T> list(SQLiteDatabase db, Mapper<T> mapper, String sql, Object... args) {
        ArrayList<T> result = new ArrayList<>();
        // try-with-resources closes the cursor even when the mapper throws.
        try (Cursor c = db.rawQuery(sql, args(args))) {
            while (c.moveToNext()) {
                result.add(mapper.map(c));
            }
        }
        return result;
    }

    static <T> T one(SQLiteDatabase db, Mapper<T> mapper, String sql, Object... args) {
        // The sql must not carry its own LIMIT, or the appended clause makes it invalid.
        List<T> rows = list(db, mapper, sql + " LIMIT 1", args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static void replace(SQLiteDatabase db, String table, ContentValues values) {
        // CONFLICT_REPLACE removes a row that clashes on a unique key and inserts the new one.
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Replaces the whole content of a table with the given rows, in one transaction. */
    static void replaceAll(SQLiteDatabase db, String table, List<ContentValues> rows) {
        db.beginTransaction();
        try {
            // A null where clause deletes every row; an empty list leaves the table empty.
            db.delete(table, null, null);
            for (ContentValues values : rows) {
                db.insert(table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            // If anything throws first, setTransactionSuccessful is skipped and endTransaction
            // rolls back, keeping the old rows.
            db.endTransaction();
        }
    }

    /** Updates the row whose key columns (taken from the values) match. */
    static void update(SQLiteDatabase db, String table, ContentValues values, String... keys) {
        String[] args = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            args[i] = values.getAsString(keys[i]);
        }
        // Keys ("stream_id", "profile") give the clause "stream_id=? AND profile=?"; the key
        // columns are also written, with their unchanged values.
        db.update(table, values, String.join("=? AND ", keys) + "=?", args);
    }

    static String[] args(Object... args) {
        String[] result = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // 150L becomes "150"; a null argument becomes the text "null".
            result[i] = String.valueOf(args[i]);
        }
        return result;
    }

    static String s(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? null : c.getString(i);
    }

    static int i(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        // An absent column reads as 0.
        return i < 0 ? 0 : c.getInt(i);
    }

    static long l(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? 0 : c.getLong(i);
    }

    static float f(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? 0 : c.getFloat(i);
    }

    static boolean b(Cursor c, String column) {
        // Any nonzero integer is true, so a missing column reads as false.
        return i(c, column) != 0;
    }

    static Date d(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        // The stored long is epoch milliseconds, the inverse of ms: Date(1500) becomes 1500 and
        // back.
        return i < 0 || c.isNull(i) ? null : new Date(c.getLong(i));
    }

    static Long ms(Date date) {
        return date == null ? null : date.getTime();
    }
}
