/*
 * Starts playback of the movie shown on MovieActivity. It first records the play in the
 * watched-movie table for the activity's profile: a new row gets the current time, an existing row
 * gets a fresh timestamp. With externalPlayer set, it decrypts the stored server and login with
 * the keystore key, builds the stream address and hands it to any app that takes ACTION_VIEW.
 * Otherwise it starts ExoPlayerActivity, first asking whether to resume when a saved position
 * exists.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import javax.crypto.SecretKey;

import live.onlyp.hypersonic.ExoPlayerActivity;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.WatchedMovie;

import security.CredentialDecryptor;
import security.KeyStoreHelper;

import strings.ByteStringDecoder;

/**
 * The movie screen's play button, the movie counterpart of SeriesActivity.playEpisode: plays in an
 * external player when that setting is on, else in ExoPlayerActivity, offering to resume where the
 * movie stopped.
 */
public final class PlayClickListener implements View.OnClickListener {
    public final MovieActivity activity;
    /**
     * Fixed by the caller; chooses between the external-player and ExoPlayer paths.
     */
    public final boolean externalPlayer;
    public final SharedPreferences preferences;
    public final boolean remembered;

    public PlayClickListener(MovieActivity activity, boolean externalPlayer, SharedPreferences preferences, boolean remembered) {
        this.activity = activity;
        this.externalPlayer = externalPlayer;
        this.preferences = preferences;
        this.remembered = remembered;
    }

    @Override
    public final void onClick(View view) {
        Movie movie = activity.movie;
        Context context = activity.getApplicationContext();
        WatchedMovie watchedMovie = DatabaseClient.getInstance(context).getAppDatabase().watchedMovieDao().getOne(movie.getStreamId(), activity.profile);
        // Resume is decided before the row is touched. A missing row or a saved position of 0
        // starts from the beginning.
        boolean resume = watchedMovie != null && watchedMovie.getCurrentPosition() != 0L;
        if (watchedMovie == null) {
            watchedMovie = new WatchedMovie();
            watchedMovie.setStreamId(movie.getStreamId());
            watchedMovie.setProfile(activity.profile);
            // Both branches stamp the current time, so the row always carries the time of the
            // latest play press.
            watchedMovie.setTimestamp(System.currentTimeMillis());
            DatabaseClient.getInstance(context).getAppDatabase().watchedMovieDao().insert(watchedMovie);
        } else {
            watchedMovie.setTimestamp(System.currentTimeMillis());
            DatabaseClient.getInstance(context).getAppDatabase().watchedMovieDao().update(watchedMovie);
        }
        // The watched row is already written at this point, even if the external player then fails
        // to start.
        if (externalPlayer) {
            try {
                KeyStoreHelper ksh = new KeyStoreHelper(context);
                if (!ksh.hasKey()) {
                    // The keystore key is created on first use so getKey returns one.
                    ksh.createKey(ByteStringDecoder.decode(new byte[]{}));
                }
                SecretKey key = ksh.getKey(ByteStringDecoder.decode(new byte[]{}));
                CredentialDecryptor credentialDecryptor = new CredentialDecryptor();
                // A missing preference passes null to decrypt. Any exception from decryption, or
                // from startActivity when no app takes the intent, ends in the toast instead of a
                // crash.
                String baseUrl = credentialDecryptor.decrypt(preferences.getString(ByteStringDecoder.decode(new byte[]{}), null), key);
                String username = credentialDecryptor.decrypt(preferences.getString(ByteStringDecoder.decode(new byte[]{}), null), key);
                String password = credentialDecryptor.decrypt(preferences.getString(ByteStringDecoder.decode(new byte[]{}), null), key);
                // The address joins the decrypted base, username, password, stream id and
                // container extension with fixed separators between them.
                String url = baseUrl + ByteStringDecoder.decode(new byte[]{}) + username + ByteStringDecoder.decode(new byte[]{}) + password + ByteStringDecoder.decode(new byte[]{}) + movie.getStreamId() + ByteStringDecoder.decode(new byte[]{}) + movie.getContainerExtension();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), ByteStringDecoder.decode(new byte[]{}));
                activity.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, ByteStringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
            }
            // The return keeps the ExoPlayer path from running after the external one.
            return;
        }
        Intent intent = new Intent(activity, ExoPlayerActivity.class);
        intent.putExtra(ExoPlayerActivity.EXTRA_TITLE, movie.getName());
        intent.putExtra(ExoPlayerActivity.EXTRA_CONTENT_TYPE, ByteStringDecoder.decode(new byte[]{}));
        intent.putExtra(ExoPlayerActivity.EXTRA_ITEM_ID, String.valueOf(movie.getStreamId()));
        intent.putExtra(ExoPlayerActivity.EXTRA_EXTENSION, movie.getContainerExtension());
        // With a saved position a dialog decides. The positive button goes to DialogClickListener
        // with the intent and the watched row; the negative button goes to ConfirmDialogListener
        // kind 0 with the intent. Without a saved position the player starts directly below.
        if (resume) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, 0);
            dialogBuilder.setTitle(ByteStringDecoder.decode(new byte[]{}));
            dialogBuilder.setMessage(ByteStringDecoder.decode(new byte[]{}));
            dialogBuilder.setCancelable(true);
            dialogBuilder.setPositiveButton("SIM", new DialogClickListener(activity, intent, watchedMovie, 0));
            dialogBuilder.setNegativeButton("", new ConfirmDialogListener(0, activity, intent));
            // Focus goes to the positive button, so a D-pad select picks it.
            dialogBuilder.show().getButton(DialogInterface.BUTTON_POSITIVE).requestFocus();
            return;
        }
        activity.startActivity(intent);
    }
}
