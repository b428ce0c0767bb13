/*
 * Keeps one AppDatabase per application context, built lazily behind a synchronized getter.
 */
package live.onlyp.hypersonic.db;

import android.content.Context;

/** Holds the app's one database. */
public class DatabaseClient {
    private static DatabaseClient instance;
    private final Context context;
    private final AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        this.context = context;
        this.appDatabase = new AppDatabase(context);
    }

    public static synchronized DatabaseClient getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Comparing application contexts lets every caller share one instance; a different
        // application context builds a fresh one.
        if (instance == null || instance.context != app) {
            instance = new DatabaseClient(app);
        }
        return instance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
