package app.ui;

import java.util.List;

import app.player.TaskDispatcher;

import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.apiservices.TMDBEntry;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.EpgProgram;

/**
 * Background jobs of the home screen: 0 stores the panel's programme guide (the TV screen copies
 * it into the channels), 5 looks the featured movie up on TMDB and shows the details through
 * TaskDispatcher case 18. Failures leave things as they are.
 */
public final class EpgLoaderTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public EpgLoaderTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            // Kind 0 stores the guide; any other kind does the TMDB lookup.
            if (this.kind == 0) {
                List<EpgProgram> programs = activity.xtreamApi.getEpg();
                // A null guide stores nothing and keeps the old one.
                if (programs != null) {
                    DatabaseClient.getInstance(activity).getAppDatabase().epgProgramDao().insertAll(programs);
                }
            } else {
                TMDBEntry entry = TMDBEntry.lookup(activity.featuredMovie.getName());
                if (entry != null) {
                    // The details are shown on the UI thread; a movie TMDB does not find leaves
                    // the screen unchanged.
                    activity.runOnUiThread(new TaskDispatcher(18, activity, entry));
                }
            }
        } catch (Exception ignored) {
        }
    }
}
