/*
 * Acts on the confirm button of resume and change-password dialogs. The kind value chooses the
 * branch, and host, payload and extra are cast to the types that branch needs. Kinds 0 and 1
 * resume a watched movie or series episode: they add the saved playback position to a prepared
 * Intent and then start it. Any other kind saves a new lock password, taken from the dialog view,
 * both to SharedPreferences and to the settings adapter reached through a ClickHost.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.ExoPlayerActivity;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.db.WatchedMovie;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;

import callbacks.ClickHost;

public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int kind;

    public final Object host;
    public final Object payload;
    public final Object extra;

    /**
     * Argument order differs from ConfirmDialogListener: here kind comes last.
     */
    public DialogClickListener(Object host, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int currentKind = this.kind;
        Object holder = extra;
        Object objHolder = payload;
        Object target = host;
        switch (currentKind) {
            case 0: {
                MovieActivity movieActivity = (MovieActivity) target;
                Intent intent = (Intent) objHolder;
                WatchedMovie wm = (WatchedMovie) holder;
                String str = MovieActivity.movieNumKey;
                // The position stored in WatchedMovie travels under ExoPlayerActivity's
                // start-position key, so the started activity receives where watching stopped.
                intent.putExtra(ExoPlayerActivity.EXTRA_START_POSITION, wm.getCurrentPosition());
                movieActivity.startActivity(intent);
                dialogInterface.cancel();
                break;
            }
            case 1: {
                SeriesActivity seriesActivity = (SeriesActivity) target;
                Intent intent = (Intent) objHolder;
                WatchedSeriesEpisode wse = (WatchedSeriesEpisode) holder;
                String str = SeriesActivity.seriesNumKey;
                // Same resume step as the movie branch, using the position saved in
                // WatchedSeriesEpisode.
                intent.putExtra(ExoPlayerActivity.EXTRA_START_POSITION, wse.getCurrentPosition());
                seriesActivity.startActivity(intent);
                dialogInterface.cancel();
                break;
            }
            default: {
                ClickHost clickHost = (ClickHost) target;
                View view = (View) objHolder;
                SharedPreferences sp = (SharedPreferences) holder;
                // The text is not checked, so an empty entry is saved as the new password.
                String password = ((EditText) view.findViewById(R.id.newPassword)).getText().toString();
                ((SettingsAdapter) clickHost.target).password = password;
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("lockpassword", password);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so onClick does not wait on storage.
                editor.apply();
                Toast.makeText(
                        ((SettingsAdapter) clickHost.target).activity.getApplicationContext(),
                        "Senha alterada com sucesso!", Toast.LENGTH_LONG).show();
                break;
            }
        }
    }

}
