/*
 * Routes clicks on TV player controls by an action code fixed at construction. Code 0 opens a
 * channel search dialog, and codes 1 to 3 replace the player with the series, movie or settings
 * screen. Any other code swaps the EPG button for the channel details panel.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.MovieCategoriesActivity;
import live.onlyp.hypersonic.SeriesCategoriesActivity;
import live.onlyp.hypersonic.SettingsActivity;
import live.onlyp.hypersonic.TVPlayerActivity;

public final class TVPlayerClickListener implements View.OnClickListener {
    public final int action;
    public final TVPlayerActivity activity;

    public TVPlayerClickListener(TVPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TVPlayerActivity tvPlayerActivity = this.activity;
                final int i = TVPlayerActivity.ZERO;
                try {
                    // The pending idle callback is cancelled so the idle timeout does not fire
                    // while the search dialog is open. A failure here is ignored so the dialog
                    // still opens.
                    tvPlayerActivity.idleHandler.removeCallbacks(tvPlayerActivity.idleRunnable);
                } catch (Exception unused) {
                }
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(tvPlayerActivity, 0);
                builder.setView(tvPlayerActivity.getLayoutInflater().inflate(R.layout.dialog_channelsearch, null)).setPositiveButton("Buscar", new ChannelSearchDialogListener(tvPlayerActivity));
                // DismissListener with code 1 runs however the dialog closes, including after the
                // "Buscar" button.
                DismissListener dismissListener = new DismissListener(1, tvPlayerActivity);
                builder.setOnDismissListener(dismissListener);
                builder.create().show();
                return;
            // Each navigation case starts the new screen and then finishes the player, so Back
            // from that screen does not return to the player.
            case 1:
                TVPlayerActivity tvPlayerActivity2 = this.activity;
                int i2 = TVPlayerActivity.ZERO;
                tvPlayerActivity2.startActivity(new Intent(tvPlayerActivity2, SeriesCategoriesActivity.class));
                tvPlayerActivity2.finish();
                return;
            case 2:
                TVPlayerActivity tvPlayerActivity3 = this.activity;
                int i3 = TVPlayerActivity.ZERO;
                tvPlayerActivity3.startActivity(new Intent(tvPlayerActivity3, MovieCategoriesActivity.class));
                tvPlayerActivity3.finish();
                return;
            case 3:
                TVPlayerActivity tvPlayerActivity4 = this.activity;
                int i4 = TVPlayerActivity.ZERO;
                tvPlayerActivity4.startActivity(new Intent(tvPlayerActivity4, SettingsActivity.class));
                tvPlayerActivity4.finish();
                return;
            // Every action code other than 0 to 3 lands here.
            default:
                TVPlayerActivity tvPlayerActivity5 = this.activity;
                int i5 = TVPlayerActivity.ZERO;
                // The EPG button is swapped for the channel details panel.
                tvPlayerActivity5.openEpgButton.setVisibility(View.GONE);
                tvPlayerActivity5.channelDetails.setVisibility(View.VISIBLE);
                return;
        }
    }
}
