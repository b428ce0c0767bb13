/*
 * Shows a series' detail screen, lists its episodes season by season and starts playback of a
 * chosen episode. onCreate loads the series by the intent's number and fills the text views and
 * backdrop. It also starts a KeyListener thread for the series id, and onResume starts that thread
 * again on every call. showSeason records the chosen season for the current profile, finds the
 * first unwatched episode and lists that season's episodes scrolled to it. playEpisode marks the
 * series and episode watched, then either hands a built stream URL to another app or opens
 * ExoPlayerActivity, asking first whether to resume when a saved position exists.
 */
package live.onlyp.hypersonic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;
import callbacks.ClickHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.SecretKey;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteSeries;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;
import live.onlyp.hypersonic.db.WatchedSeries;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;

import security.CredentialDecryptor;
import security.KeyStoreHelper;

import android.app.AlertDialog;

import app.ui.ConfirmDialogListener;
import app.ui.ContentAdapter;
import app.ui.DialogClickListener;
import app.ui.MediaListAdapter;
import app.ui.SeriesActionClickListener;

import strings.ByteStringDecoder;

import app.player.KeyListener;

import listeners.EpisodeClickListener;

public class SeriesActivity extends FragmentActivity{
    /**
     * Intent extra key for the series number; an absent extra or 0 leaves series null.
     */
    public static final String seriesNumKey = ByteStringDecoder.decode(new byte[]{});
    public Series series;
    public ArrayList seasons;
    public List lastSeries;
    public boolean favorite;
    /**
     * Read in onCreate, defaulting to 1, and used to scope the favorite and watched records this
     * class reads or writes.
     */
    public int profile;
    public Button favoriteButton;
    public Button continueWatchingButton;
    /**
     * Set by showSeason to the first episode of the shown season that is not watched, or to null
     * when all are.
     */
    public SeriesEpisode firstUnwatchedEpisode;
    public WatchedSeriesEpisode watchedEpisode;
    public int selectedIndex;
    public SeriesEpisode pendingEpisode;
    /**
     * Created during construction, before onCreate passes it to the adapter.
     */
    public final ClickHost seriesClickListener = new ClickHost(7, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);
        favoriteButton = findViewById(R.id.addToFavButton);
        continueWatchingButton = findViewById(R.id.continueWatchingButton);
        profile = getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE).getInt(ByteStringDecoder.decode(new byte[]{}), 1);
        // Without a nonzero number none of the series setup runs and series stays null.
        if (getIntent().getIntExtra(seriesNumKey, 0) != 0) {
            series = DatabaseClient.getInstance(SeriesActivity.this).getAppDatabase().seriesDao().getOneByNum(getIntent().getIntExtra(seriesNumKey, 0));
            FavoriteSeries favoriteSeries = series == null ? null : DatabaseClient.getInstance(SeriesActivity.this).getAppDatabase().favoriteSeriesDao().getOne(series.getSeriesId(), profile);
            // False when the series or its favorite row is missing.
            favorite = series != null && favoriteSeries != null && favoriteSeries.isFavorite();
            try {
                if (favorite) {
                    favoriteButton.setText(R.string.removeFromFavorites);
                } else {
                    favoriteButton.setText(R.string.addToFavorites);
                }
                favoriteButton.setEnabled(true);
            } catch (Exception e) {}
            try {
                ((TextView) findViewById(R.id.seriesTitle)).setText(series.getName());
                ((TextView) findViewById(R.id.seriesPlot)).setText(series.getPlot());
                ((TextView) findViewById(R.id.seriesCast)).setText(series.getCast());
                ((TextView) findViewById(R.id.seriesRating)).setText(String.format(ByteStringDecoder.decode(new byte[]{}), series.getRating() * 2f));
                ((TextView) findViewById(R.id.seriesGenre)).setText(series.getGenre());
                // Removing spaces first means a backdrop made only of spaces counts as empty and
                // no image load starts; otherwise the placeholder shows until Picasso loads the
                // image.
                if (series.getBackdrop() != null && !series.getBackdrop().replaceAll(" ", "")
                        .equals("")) {
                    RequestCreator mImageRequest = Picasso.get()
                            .load(series.getBackdrop());
                    mImageRequest.placeholder(R.drawable.backdrop_placeholder);
                    mImageRequest.into((ImageView) findViewById(R.id.seriesBackdrop));
                }
                favoriteButton.setOnClickListener(new SeriesActionClickListener(this, 0));
            } catch (Exception e) {}
            // When series is null, getSeriesId throws and the thread is skipped silently.
            try {
                int seriesId = series.getSeriesId();
                new Thread(new KeyListener(seriesId, 3, this)).start();
            } catch (Exception ignored) {}
        }
        try {
            // With series null this throws, the exception is ignored and lastSeries keeps its
            // previous value, null on first creation, which is handed to the adapter unchanged.
            lastSeries = DatabaseClient.getInstance(SeriesActivity.this).getAppDatabase().seriesDao().getLasts(50, series.getCategoryId());
            Collections.shuffle(lastSeries);
        } catch (Exception e) {}
        RecyclerView rv = findViewById(R.id.moviesList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(mLayoutManager);
        MediaListAdapter mAdapter = new MediaListAdapter(lastSeries, mLayoutManager, seriesClickListener, 2, 1);
        rv.setAdapter(mAdapter);
    }

    /**
     * Plays one episode. The external branch needs all three stored encrypted values; if any is
     * missing, the method returns without feedback. The internal branch needs a WatchedSeries row
     * for the series and profile, which showSeason inserts when missing. The resume flag decides
     * whether a saved position is used directly or asked about in a dialog.
     */
    public final void playEpisode(SeriesEpisode episode, int episodeIndex, int seasonIndex, boolean resume) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        boolean externalPlayer = preferences.getBoolean(ByteStringDecoder.decode(new byte[]{}), false);
        preferences.getBoolean(ByteStringDecoder.decode(new byte[]{}), false);
        if (externalPlayer) {
            KeyStoreHelper ksh = new KeyStoreHelper(getApplicationContext());
            // Creates the key when none exists yet, before reading it back.
            if (!ksh.hasKey()) {
                ksh.createKey(ByteStringDecoder.decode(new byte[]{}));
            }
            javax.crypto.SecretKey key = ksh.getKey(ByteStringDecoder.decode(new byte[]{}));
            CredentialDecryptor credentialDecryptor = new CredentialDecryptor();
            String encryptedBaseUrl = preferences.getString(ByteStringDecoder.decode(new byte[]{}), null);
            String encryptedUsername = preferences.getString(ByteStringDecoder.decode(new byte[]{}), null);
            String encryptedPassword = preferences.getString(ByteStringDecoder.decode(new byte[]{}), null);
            if (encryptedBaseUrl != null && encryptedUsername != null && encryptedPassword != null) {
                String decryptedBaseUrl = credentialDecryptor.decrypt(encryptedBaseUrl, key);
                String decryptedUsername = credentialDecryptor.decrypt(encryptedUsername, key);
                String decryptedPassword = credentialDecryptor.decrypt(encryptedPassword, key);
                // The stream URL is the decrypted base, username and password followed by the
                // episode id and container extension, joined with fixed separators.
                String url = decryptedBaseUrl + ByteStringDecoder.decode(new byte[]{}) + decryptedUsername + ByteStringDecoder.decode(new byte[]{}) + decryptedPassword + ByteStringDecoder.decode(new byte[]{}) + episode.getId() + ByteStringDecoder.decode(new byte[]{}) + episode.getContainerExtension();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), ByteStringDecoder.decode(new byte[]{}));
                // Any failure in the bookkeeping or the launch lands in the catch and shows a
                // toast instead of playback. Examples are a missing WatchedSeries row, a
                // non-numeric episode id, or no app to handle the intent.
                try {
                    WatchedSeries watchedSeries = DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().watchedSeriesDao().getOne(series.getSeriesId(), profile);
                    watchedSeries.setWatched(true);
                    watchedSeries.setTimestamp(System.currentTimeMillis());
                    DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().watchedSeriesDao().update(watchedSeries);
                    WatchedSeriesEpisode watchedSeriesEpisode = new WatchedSeriesEpisode();
                    watchedSeriesEpisode.setEpisodeId(Integer.parseInt(episode.getId()));
                    watchedSeriesEpisode.setSeriesId(series.getSeriesId());
                    watchedSeriesEpisode.setWatched(true);
                    watchedSeriesEpisode.setProfile(profile);
                    // Inserted before startActivity, so the episode is recorded as watched even if
                    // the external app then fails to play it.
                    DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().watchedSeriesEpisodeDao().insert(watchedSeriesEpisode);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), ByteStringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Looked up before any insert, so on a first play this stays null and playback starts
            // from the beginning.
            WatchedSeriesEpisode watchedSeriesEpisode = DatabaseClient.getInstance(getApplicationContext())
                    .getAppDatabase().watchedSeriesEpisodeDao().getOne(Integer.parseInt(episode.getId()), profile);
            // Insert failures are ignored so playback still starts.
            if (watchedSeriesEpisode == null) {
                try {
                    WatchedSeriesEpisode newEpisode = new WatchedSeriesEpisode();
                    newEpisode.setEpisodeId(Integer.parseInt(episode.getId()));
                    newEpisode.setSeriesId(series.getSeriesId());
                    newEpisode.setWatched(true);
                    newEpisode.setProfile(profile);
                    DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().watchedSeriesEpisodeDao().insert(newEpisode);
                } catch (Exception e) {}
            }
            // Marks the series watched and stamps the current time on every internal play.
            WatchedSeries watchedSeries = DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().watchedSeriesDao().getOne(series.getSeriesId(), profile);
            watchedSeries.setWatched(true);
            watchedSeries.setTimestamp(System.currentTimeMillis());
            DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().watchedSeriesDao().update(watchedSeries);
            Intent intent = new Intent(getApplicationContext(), ExoPlayerActivity.class);
            intent.putExtra(ExoPlayerActivity.EXTRA_TITLE, episode.getTitle());
            intent.putExtra(ExoPlayerActivity.EXTRA_CONTENT_TYPE, ByteStringDecoder.decode(new byte[]{}));
            intent.putExtra(ExoPlayerActivity.EXTRA_ITEM_ID, episode.getId());
            intent.putExtra(ExoPlayerActivity.EXTRA_EXTENSION, episode.getContainerExtension());
            intent.putExtra(ExoPlayerActivity.EXTRA_SEASON, series.getSeriesId());
            intent.putExtra(ExoPlayerActivity.EXTRA_EPISODE_ID, seasonIndex);
            intent.putExtra(ExoPlayerActivity.EXTRA_EPISODE, episodeIndex);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A saved position of 0 counts as no progress, so the player starts from the beginning
            // without asking.
            if (watchedSeriesEpisode != null && watchedSeriesEpisode.getCurrentPosition() != 0L) {
                // Without resume the user is asked first; the intent goes to the dialog buttons
                // and the method returns, leaving the launch to them.
                if (!resume) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, 0);
                    dialogBuilder.setTitle(ByteStringDecoder.decode(new byte[]{}));
                    dialogBuilder.setMessage(ByteStringDecoder.decode(new byte[]{}));
                    dialogBuilder.setCancelable(true);
                    dialogBuilder.setPositiveButton("SIM", new DialogClickListener(this, intent, watchedSeriesEpisode, 1));
                    dialogBuilder.setNegativeButton("", new ConfirmDialogListener(2, this, intent));
                    // show() returns the dialog, and focusing its positive button makes that the
                    // default choice.
                    dialogBuilder.show().getButton(DialogInterface.BUTTON_POSITIVE).requestFocus();
                    return;
                }
                else {
                    // With resume set, the saved position is passed on and no dialog appears.
                    intent.putExtra(ExoPlayerActivity.EXTRA_START_POSITION, watchedSeriesEpisode.getCurrentPosition());
                }
            }
            startActivity(intent);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            int seriesId = series.getSeriesId();
            new Thread(new KeyListener(seriesId, 3, this)).start();
        } catch (Exception ignored) {}
    }

    public final void showSeason(int seasonIndex) {
        // Indexes past the last season do nothing, and nothing is shown while seasons is null.
        if (seasons != null && seasons.size()-1 >= seasonIndex) {
            // The selected season is remembered per series and profile, creating an unwatched row
            // when none exists; errors here are swallowed so the season still displays.
            try {
                WatchedSeries watchedSeries = DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().watchedSeriesDao().getOne(series.getSeriesId(), profile);
                if (watchedSeries != null) {
                    watchedSeries.setSelectedSeason(seasonIndex);
                    DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().watchedSeriesDao().update(watchedSeries);
                } else {
                    watchedSeries = new WatchedSeries();
                    watchedSeries.setSeriesId(series.getSeriesId());
                    watchedSeries.setWatched(false);
                    watchedSeries.setSelectedSeason(seasonIndex);
                    watchedSeries.setProfile(profile);
                    DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().watchedSeriesDao().insert(watchedSeries);
                }
            } catch (Exception e) {}
            firstUnwatchedEpisode = null;
            // Example: episodes marked watched, watched, unwatched make the third one
            // firstUnwatchedEpisode; if every episode is watched it stays null.
            for (SeriesEpisode episode : ((SeriesSeason) seasons.get(seasonIndex)).getEpisodes()) {
                if (!episode.isWatched()) {
                    firstUnwatchedEpisode = episode;
                    break;
                }
            }
            RecyclerView rv = findViewById(R.id.episodesRecyclerView);
            rv.setLayoutManager(
                    new LinearLayoutManager(SeriesActivity.this, LinearLayoutManager.HORIZONTAL, false));
            rv.setAdapter(new ContentAdapter(((SeriesSeason) seasons.get(seasonIndex)).getEpisodes(), firstUnwatchedEpisode, new EpisodeClickListener(seasonIndex, 1, this)));
            // Scrolls to that episode's index, 2 in the example above; with none unwatched the
            // list stays at its start.
            if (firstUnwatchedEpisode != null) {
                rv.scrollToPosition(((SeriesSeason) seasons.get(seasonIndex)).getEpisodes().indexOf(firstUnwatchedEpisode));
            }
        }
    }
}
