/*
 * Runs when the channel search dialog's button is pressed: it reads the typed text, queries the
 * channel table, stores the matches on the player activity and switches it to the search category,
 * then restarts the activity's idle timer.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import android.app.AlertDialog;
import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.DatabaseClient;

public final class ChannelSearchDialogListener implements DialogInterface.OnClickListener {



    public final TVPlayerActivity activity;

    public ChannelSearchDialogListener(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
        
        
        // The dialog passed in is cast to AlertDialog so the search field can be found inside its
        // content.
        AlertDialog alertDialog = (AlertDialog) dialog;
        
        EditText searchText = (EditText) alertDialog.findViewById(R.id.searchChannelText);

        final String searchTextString = searchText.getText().toString();
        activity.searchResults = DatabaseClient.getInstance(activity).getAppDatabase()
                .channelDao().search(searchTextString);
        activity.selectCategory(activity.searchCategory);
        try {
            // Removing the pending callback before reposting keeps a single idle timeout queued,
            // 15 × 1000 = 15000 ms from this click; any exception thrown here is swallowed.
            activity.idleHandler.removeCallbacks(activity.idleRunnable);
            activity.idleHandler.postDelayed(activity.idleRunnable, 15 * 1000);
        }catch (Exception e){}
    }
}
