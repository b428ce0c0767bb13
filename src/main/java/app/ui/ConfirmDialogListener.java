/*
 * Handles the positive button of several confirmation and unlock dialogs, with the kind value
 * given at construction choosing the action. Host and data are untyped and cast per kind, so each
 * creator must pass the matching pair. Kinds 0 and 2 take an activity and an Intent to launch.
 * Kinds 1, 3 and 4 take a fragment or the player activity plus the dialog's view with its password
 * field. Any other kind takes a channel long-click listener and a channel category to lock.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.LockedChannelCategory;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; any value above 4 falls through to the category-lock branch.
     */
    public final int kind;

    public final Object host;
    public final Object data;

    public ConfirmDialogListener(int kind, Object host, Object data) {
        this.kind = kind;
        this.host = host;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                MovieActivity movieActivity = (MovieActivity) host;
                Intent paramIntent = (Intent) data;
                String str = MovieActivity.movieNumKey;
                // Launches the prepared Intent without adding a start position, then cancels the
                // dialog.
                movieActivity.startActivity(paramIntent);
                dialog.cancel();
                break;
            }
            case 1: {
                MovieCategoryFragment fragment = (MovieCategoryFragment) host;
                View dialogView = (View) data;
                String str = MovieCategoryFragment.typeKey;

                // The entered text is compared with the fragment's stored password using exact,
                // case-sensitive equals. On a match the three sort buttons are shown and the
                // locked overlay is hidden; a wrong entry changes nothing.
                String password = ((EditText) dialogView.findViewById(R.id.unlockPassword)).getText().toString();
                if (password.equals(fragment.password)) {
                    fragment.newestButton.setVisibility(View.VISIBLE);
                    fragment.azButton.setVisibility(View.VISIBLE);
                    fragment.zaButton.setVisibility(View.VISIBLE);
                    fragment.lockedOverlay.setVisibility(View.GONE);
                }
                // Runs whatever the result, so a wrong password closes the dialog without a retry
                // in the same dialog.
                dialog.dismiss();
                break;
            }
            case 2: {
                SeriesActivity seriesActivity = (SeriesActivity) host;
                Intent intent = (Intent) data;
                String str = SeriesActivity.seriesNumKey;
                seriesActivity.startActivity(intent);
                dialog.cancel();
                break;
            }
            case 3: {
                SeriesCategoryFragment fragment = (SeriesCategoryFragment) host;
                View dialogView = (View) data;
                String str = SeriesCategoryFragment.typeKey;

                String password = ((EditText) dialogView.findViewById(R.id.unlockPassword)).getText().toString();
                // Same unlock rule as the movie fragment branch, applied to the series category
                // fragment's buttons and overlay.
                if (password.equals(fragment.password)) {
                    fragment.newestButton.setVisibility(View.VISIBLE);
                    fragment.azButton.setVisibility(View.VISIBLE);
                    fragment.zaButton.setVisibility(View.VISIBLE);
                    fragment.lockedOverlay.setVisibility(View.GONE);
                }
                dialog.dismiss();
                break;
            }
            case 4: {
                TVPlayerActivity playerActivity = (TVPlayerActivity) host;
                View dialogView = (View) data;
                int i = TVPlayerActivity.ZERO;
                // On a match, lockEnabled is cleared before the current category is reselected, so
                // selectCategory sees the lock as off when it reloads that category.
                if (((EditText) dialogView.findViewById(R.id.unlockPassword)).getText().toString().equals(playerActivity.lockPassword)) {
                    playerActivity.lockEnabled = false;
                    playerActivity.selectCategory(playerActivity.currentCategory);
                }
                dialog.dismiss();
                break;
            }
            default: {
                ChannelLongClickListener listener = (ChannelLongClickListener) host;
                ChannelCategory category = (ChannelCategory) data;

                // Marks the category as locked by inserting a LockedChannelCategory that carries
                // its category id and a true locked flag.
                LockedChannelCategory locked = new LockedChannelCategory();
                locked.setCategoryId(category.getCategoryId());
                locked.setLocked(true);
                DatabaseClient.getInstance(listener.activity.getApplicationContext()).getAppDatabase().lockedChannelCategoryDao().insert(locked);
                // Reselecting the current category after the insert lets the player activity
                // rebuild its list with the new lock already in the database.
                listener.activity.selectCategory(listener.activity.currentCategory);
                break;
            }
        }
    }
}
