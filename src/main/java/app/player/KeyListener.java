/*
 * Loads the seasons and episodes of one series for SeriesActivity on a background thread, then
 * hands the result to the UI thread. run decrypts the stored server address and login with a key
 * from the Android keystore and fetches the series through XtreamAPI. It marks each episode that
 * has a watched row for the activity's profile and reads the saved season choice. One
 * runOnUiThread lambda then assigns the activity's seasons, selectedIndex, watchedEpisode and
 * pendingEpisode before it builds the season list and calls showSeason. Any exception ends the run
 * with nothing shown.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.XtreamAPI;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;
import live.onlyp.hypersonic.db.WatchedSeries;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;

import app.ui.LockableCategoryAdapter;
import app.ui.SeriesActionClickListener;

import security.CredentialDecryptor;
import security.KeyStoreHelper;

/**
 * Kind 3: loads the seasons and episodes of a series for SeriesActivity, off the UI thread. Marks
 * the episodes the profile has played, restores the selected season and the last played episode
 * (continue watching), then shows them on the UI thread. It runs again on resume, so the marks
 * follow playback.
 */
public final class KeyListener implements Runnable {
    /**
     * Id of the series, used both for getSeriesInfo and for the watched-series lookup.
     */
    public final int seriesId;
    public final int kind;
    public final SeriesActivity target;

    public KeyListener(int seriesId, int kind, SeriesActivity target) {
        this.seriesId = seriesId;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        SeriesActivity activity = this.target;
        try {
            // The keystore key is created on first use so that the getKey call below always has a
            // key to return.
            KeyStoreHelper keyStoreHelper = new KeyStoreHelper(activity.getApplicationContext());
            if (!keyStoreHelper.hasKey()) {
                keyStoreHelper.createKey("IPTVHypersonic");
            }
            SecretKey key = keyStoreHelper.getKey("IPTVHypersonic");
            CredentialDecryptor decryptor = new CredentialDecryptor();
            SharedPreferences prefs = activity.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
            String serverUrl = prefs.getString("x98fqqwdok", null);
            String username = prefs.getString("username", null);
            String password = prefs.getString("password", null);
            // Without all three stored values there is no login to decrypt, so the job stops
            // before any network call and the screen keeps its current state.
            if (serverUrl == null || username == null || password == null) {
                return;
            }
            XtreamAPI api = new XtreamAPI(decryptor.decrypt(serverUrl, key), decryptor.decrypt(username, key),
                    decryptor.decrypt(password, key));
            // A null series result ends the job the same way, leaving the activity untouched.
            List<SeriesSeason> list = api.getSeriesInfo(seriesId);
            if (list == null) {
                return;
            }
            AppDatabase db = DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase();
            WatchedSeriesEpisode lastWatched = null;
            SeriesEpisode lastEpisode = null;
            // Seasons and episodes are walked in list order, so lastWatched and lastEpisode end up
            // as the last watched episode in that order, not the latest by time. For example, if
            // season 1 episode 2 and season 2 episode 1 both have rows, the pending episode is
            // season 2 episode 1.
            for (SeriesSeason season : list) {
                for (SeriesEpisode episode : season.getEpisodes()) {
                    // Episode ids arrive as strings, and Integer.parseInt throws on a non-numeric
                    // id. The catch below then drops the whole load.
                    WatchedSeriesEpisode watched = db.watchedSeriesEpisodeDao().getOne(Integer.parseInt(episode.getId()), activity.profile);
                    if (watched != null) {
                        episode.setWatched(true);
                        lastWatched = watched;
                        lastEpisode = episode;
                    }
                }
            }
            WatchedSeries watchedSeries = db.watchedSeriesDao().getOne(seriesId, activity.profile);
            // With no watched-series row the first season, index 0, is selected.
            int selected = watchedSeries != null ? watchedSeries.getSelectedSeason() : 0;
            // These are effectively final copies, so the UI lambda can capture the loop results.
            WatchedSeriesEpisode watchedEpisode = lastWatched;
            SeriesEpisode pendingEpisode = lastEpisode;
            activity.runOnUiThread(() -> {
                activity.seasons = new ArrayList(list);
                activity.selectedIndex = selected;
                activity.watchedEpisode = watchedEpisode;
                activity.pendingEpisode = pendingEpisode;
                RecyclerView seasonsList = activity.findViewById(R.id.seasonsRecyclerView);
                // The season list is only set up when the layout contains it; showSeason and the
                // continue button run either way.
                if (seasonsList != null) {
                    seasonsList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                    seasonsList.setAdapter(new LockableCategoryAdapter(activity.seasons, new SeriesActionClickListener(activity, 2)));
                }
                activity.showSeason(selected);
                // The continue-watching button appears only when at least one episode was watched.
                // Its click goes to SeriesActionClickListener kind 1.
                if (pendingEpisode != null) {
                    activity.continueWatchingButton.setVisibility(View.VISIBLE);
                    activity.continueWatchingButton.setOnClickListener(new SeriesActionClickListener(activity, 1));
                } else {
                    activity.continueWatchingButton.setVisibility(View.GONE);
                }
            });
        } catch (Exception ignored) {
        }
    }
}
