package live.onlyp.hypersonic.db;

import android.database.sqlite.SQLiteDatabase;

/** What every DAO shares: the database it reads and writes. */
abstract class Dao {
    private final AppDatabase database;

    Dao(AppDatabase database) {
        this.database = database;
    }

    /**
     * Reads also go through the writable database.
     */
    final SQLiteDatabase db() {
        return database.getWritableDatabase();
    }
}
