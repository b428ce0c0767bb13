/*
 * Creates the whole schema from SCHEMA the first time the hypersonic.db file is opened, and hands
 * out one DAO per table, each built around this helper. Catalogue tables are keyed by the panel's
 * own ids. Category tables keep a local id beside the panel's category_id. The favourite and
 * watched tables hold one row per item and profile.
 */
package live.onlyp.hypersonic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's SQLite database: the panel's catalogue and EPG, and each profile's favourites and watch state. */
public class AppDatabase extends SQLiteOpenHelper {
    /**
     * Run in array order by onCreate, so the epg_program index comes after its table. A channel
     * row stores its current programme and the next three in cur_, next_, next2_ and next3_
     * columns, so a channel and its upcoming schedule read back as one row. Category tables make
     * category_id UNIQUE, so inserting a panel category twice hits that constraint. Lock state is
     * kept in separate tables keyed by the panel category id. The (epg_id, start) index serves
     * lookups of one channel's programmes by time.
     */
    private static final String[] SCHEMA = {
        "CREATE TABLE channel (stream_id INTEGER PRIMARY KEY, num INTEGER, name TEXT, logo_url TEXT, epg_id TEXT,"
            + " category_id INTEGER, favorite INTEGER DEFAULT 0, added INTEGER,"
            + " cur_title TEXT, cur_description TEXT, cur_start INTEGER, cur_stop INTEGER,"
            + " next_title TEXT, next_description TEXT, next_start INTEGER, next_stop INTEGER,"
            + " next2_title TEXT, next2_description TEXT, next2_start INTEGER, next2_stop INTEGER,"
            + " next3_title TEXT, next3_description TEXT, next3_start INTEGER, next3_stop INTEGER)",
        "CREATE TABLE channel_category (id INTEGER PRIMARY KEY AUTOINCREMENT, category_id INTEGER UNIQUE, name TEXT)",
        "CREATE TABLE locked_channel_category (category_id INTEGER PRIMARY KEY, locked INTEGER)",
        "CREATE TABLE movie_category (id INTEGER PRIMARY KEY AUTOINCREMENT, category_id INTEGER UNIQUE, name TEXT)",
        "CREATE TABLE locked_movie_category (category_id INTEGER PRIMARY KEY, locked INTEGER)",
        "CREATE TABLE series_category (id INTEGER PRIMARY KEY AUTOINCREMENT, category_id INTEGER UNIQUE, name TEXT)",
        "CREATE TABLE locked_series_category (category_id INTEGER PRIMARY KEY, locked INTEGER)",
        "CREATE TABLE movie (stream_id INTEGER PRIMARY KEY, num INTEGER, name TEXT, cover TEXT, rating REAL,"
            + " category_id INTEGER, added INTEGER, container_extension TEXT)",
        "CREATE TABLE series (series_id INTEGER PRIMARY KEY, num INTEGER, name TEXT, cover TEXT, backdrop TEXT, plot TEXT,"
            + " series_cast TEXT, genre TEXT, rating REAL, category_id INTEGER)",
        "CREATE TABLE epg_program (id INTEGER PRIMARY KEY AUTOINCREMENT, epg_id TEXT, title TEXT, description TEXT,"
            + " start INTEGER, stop INTEGER)",
        "CREATE INDEX epg_program_channel ON epg_program (epg_id, start)",
        "CREATE TABLE favorite_movie (stream_id INTEGER, profile INTEGER, favorite INTEGER, PRIMARY KEY (stream_id, profile))",
        "CREATE TABLE favorite_series (series_id INTEGER, profile INTEGER, favorite INTEGER, PRIMARY KEY (series_id, profile))",
        "CREATE TABLE watched_channel (stream_id INTEGER, profile INTEGER, timestamp INTEGER, PRIMARY KEY (stream_id, profile))",
        "CREATE TABLE watched_movie (stream_id INTEGER, profile INTEGER, timestamp INTEGER, current_position INTEGER,"
            + " PRIMARY KEY (stream_id, profile))",
        "CREATE TABLE watched_series (series_id INTEGER, profile INTEGER, watched INTEGER, timestamp INTEGER,"
            + " selected_season INTEGER, PRIMARY KEY (series_id, profile))",
        "CREATE TABLE watched_series_episode (episode_id INTEGER, profile INTEGER, series_id INTEGER, watched INTEGER,"
            + " current_position INTEGER, PRIMARY KEY (episode_id, profile))",
    };

    /**
     * Each DAO is created once as a field initializer, before the constructor body runs, and the
     * accessors below return these same instances.
     */
    private final ChannelDao channelDao = new ChannelDao(this);
    private final ChannelCategoryDao channelCategoryDao = new ChannelCategoryDao(this);
    private final LockedChannelCategoryDao lockedChannelCategoryDao = new LockedChannelCategoryDao(this);
    private final LockedMovieCategoryDao lockedMovieCategoryDao = new LockedMovieCategoryDao(this);
    private final LockedSeriesCategoryDao lockedSeriesCategoryDao = new LockedSeriesCategoryDao(this);
    private final EpgProgramDao epgProgramDao = new EpgProgramDao(this);
    private final MovieDao movieDao = new MovieDao(this);
    private final MovieCategoryDao movieCategoryDao = new MovieCategoryDao(this);
    private final SeriesDao seriesDao = new SeriesDao(this);
    private final SeriesCategoryDao seriesCategoryDao = new SeriesCategoryDao(this);
    private final FavoriteMovieDao favoriteMovieDao = new FavoriteMovieDao(this);
    private final FavoriteSeriesDao favoriteSeriesDao = new FavoriteSeriesDao(this);
    private final WatchedChannelDao watchedChannelDao = new WatchedChannelDao(this);
    private final WatchedMovieDao watchedMovieDao = new WatchedMovieDao(this);
    private final WatchedSeriesDao watchedSeriesDao = new WatchedSeriesDao(this);
    private final WatchedSeriesEpisodeDao watchedSeriesEpisodeDao = new WatchedSeriesEpisodeDao(this);

    /**
     * Package-private, so instances are made from inside the db package. SQLiteOpenHelper compares
     * version 1 with the version stored in the file.
     */
    AppDatabase(Context context) {
        super(context, "hypersonic.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only when the file has no schema yet, on the first
        // getReadableDatabase or getWritableDatabase; if a statement fails, it throws and the
        // creation is rolled back.
        for (String sql : SCHEMA) {
            db.execSQL(sql);
        }
    }

    /**
     * Called only when the constructor's version is higher than the one stored in an existing
     * file, which version 1 never is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Each accessor returns the shared DAO instance; no new object is made per call.
     */
    public ChannelDao channelDao() { return channelDao; }
    public ChannelCategoryDao channelCategoryDao() { return channelCategoryDao; }
    public LockedChannelCategoryDao lockedChannelCategoryDao() { return lockedChannelCategoryDao; }
    public LockedMovieCategoryDao lockedMovieCategoryDao() { return lockedMovieCategoryDao; }
    public LockedSeriesCategoryDao lockedSeriesCategoryDao() { return lockedSeriesCategoryDao; }
    public EpgProgramDao epgProgramDao() { return epgProgramDao; }
    public MovieDao movieDao() { return movieDao; }
    public MovieCategoryDao movieCategoryDao() { return movieCategoryDao; }
    public SeriesDao seriesDao() { return seriesDao; }
    public SeriesCategoryDao seriesCategoryDao() { return seriesCategoryDao; }
    public FavoriteMovieDao favoriteMovieDao() { return favoriteMovieDao; }
    public FavoriteSeriesDao favoriteSeriesDao() { return favoriteSeriesDao; }
    public WatchedChannelDao watchedChannelDao() { return watchedChannelDao; }
    public WatchedMovieDao watchedMovieDao() { return watchedMovieDao; }
    public WatchedSeriesDao watchedSeriesDao() { return watchedSeriesDao; }
    public WatchedSeriesEpisodeDao watchedSeriesEpisodeDao() { return watchedSeriesEpisodeDao; }
}
