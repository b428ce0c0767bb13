/*
 * A Runnable whose behaviour is chosen by an action code. Codes 0 and 1 post another TVPlayerTask
 * (4 and 2) through runOnUiThread. Codes 2 and 4 hide player UI and focus the channel selector
 * button, code 5 stops playback and code 6 replays the current channel. Code 7 refreshes the
 * stored EPG fields of channels. Codes 3, 8, 9, 10 and any unknown code finish the activity;
 * ServerResponseHandler posts 8 to 10.
 */
package app.ui;

import android.app.Activity;
import android.widget.Button;
import android.widget.Toast;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.EpgProgram;

public final class TVPlayerTask implements Runnable {
    public final int action;
    public final TVPlayerActivity activity;

    public TVPlayerTask(TVPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                TVPlayerActivity tvPlayerActivity = this.activity;
                final int i = TVPlayerActivity.ZERO;
                // runOnUiThread runs the task at once when already on the UI thread and queues it
                // otherwise, so codes 0 and 1 may be run from any thread.
                tvPlayerActivity.runOnUiThread(new TVPlayerTask(tvPlayerActivity, 4));
                return;
            case 1:
                TVPlayerActivity tvPlayerActivity2 = this.activity;
                int i2 = TVPlayerActivity.ZERO;
                tvPlayerActivity2.runOnUiThread(new TVPlayerTask(tvPlayerActivity2, 2));
                return;
            case 2:
                TVPlayerActivity tvPlayerActivity3 = this.activity;
                int i3 = TVPlayerActivity.ZERO;
                // Controls are hidden first, then focus goes to the channel selector button so the
                // remote still has a target.
                tvPlayerActivity3.hideControls();
                ((Button) tvPlayerActivity3.findViewById(R.id.switchChannelSelectorButton)).requestFocus();
                return;
            case 3:
                this.activity.finish();
                return;
            case 4:
                TVPlayerActivity tvPlayerActivity4 = this.activity;
                int i4 = TVPlayerActivity.ZERO;
                // Hides only the channel info panel, unlike code 2, and moves focus to the same
                // button.
                tvPlayerActivity4.setChannelInfoVisible(false);
                ((Button) tvPlayerActivity4.findViewById(R.id.switchChannelSelectorButton)).requestFocus();
                return;
            case 5:
                TVPlayerActivity tvPlayerActivity5 = this.activity;
                int i5 = TVPlayerActivity.ZERO;
                Toast.makeText(tvPlayerActivity5, "Carregando...", Toast.LENGTH_SHORT).show();
                // Records when the switch started and resets playbackState to 0 before the player
                // is released.
                tvPlayerActivity5.lastSwitchTime = System.currentTimeMillis();
                tvPlayerActivity5.playbackState = 0;
                tvPlayerActivity5.player.release();
                // Detaching the view leaves it without a reference to the released player.
                tvPlayerActivity5.playerView.setPlayer(null);
                return;
            case 6:
                TVPlayerActivity activity = this.activity;
                // Replays the current channel by its stream id, passed as a string, with the flag
                // set to true.
                activity.playChannelId(String.valueOf(activity.currentChannel.getStreamId()), true);
                return;
            case 7:
                Activity tvPlayerActivity6 = this.activity;
                int i7 = TVPlayerActivity.ZERO;
                // One timestamp serves all four lookups for every channel, so each channel's
                // current and next slots are computed against the same moment.
                long currentTimeMillis = System.currentTimeMillis();
                // Copy the current and next three EPG programs into each channel that has an EPG id
                for (Channel channel : DatabaseClient.getInstance(tvPlayerActivity6).getAppDatabase().channelDao().getAll()) {
                    // Channels with a null or empty EPG id are skipped and keep their stored
                    // program fields.
                    if (!(channel.getEpgId() == null || channel.getEpgId().isEmpty())) {
                        EpgProgram epgProgramCurrent = DatabaseClient.getInstance(tvPlayerActivity6).getAppDatabase().epgProgramDao().getCurrent(channel.getEpgId(), currentTimeMillis);
                        // A lookup that finds nothing leaves that slot's previous title,
                        // description, start and stop unchanged.
                        if (epgProgramCurrent != null) {
                            channel.setCurrentProgramTitle(epgProgramCurrent.getTitle());
                            channel.setCurrentProgramDescription(epgProgramCurrent.getDescription());
                            channel.setCurrentProgramStart(epgProgramCurrent.getStart());
                            channel.setCurrentProgramStop(epgProgramCurrent.getStop());
                        }
                        EpgProgram epgProgramNext = DatabaseClient.getInstance(tvPlayerActivity6).getAppDatabase().epgProgramDao().getNext(channel.getEpgId(), currentTimeMillis);
                        if (epgProgramNext != null) {
                            channel.setNextProgramTitle(epgProgramNext.getTitle());
                            channel.setNextProgramDescription(epgProgramNext.getDescription());
                            channel.setNextProgramStart(epgProgramNext.getStart());
                            channel.setNextProgramStop(epgProgramNext.getStop());
                        }
                        EpgProgram epgProgramNext2 = DatabaseClient.getInstance(tvPlayerActivity6).getAppDatabase().epgProgramDao().getNext2(channel.getEpgId(), currentTimeMillis);
                        if (epgProgramNext2 != null) {
                            channel.setNextProgram2Title(epgProgramNext2.getTitle());
                            channel.setNextProgram2Description(epgProgramNext2.getDescription());
                            channel.setNextProgram2Start(epgProgramNext2.getStart());
                            channel.setNextProgram2Stop(epgProgramNext2.getStop());
                        }
                        EpgProgram epgProgramNext3 = DatabaseClient.getInstance(tvPlayerActivity6).getAppDatabase().epgProgramDao().getNext3(channel.getEpgId(), currentTimeMillis);
                        if (epgProgramNext3 != null) {
                            channel.setNextProgram3Title(epgProgramNext3.getTitle());
                            channel.setNextProgram3Description(epgProgramNext3.getDescription());
                            channel.setNextProgram3Start(epgProgramNext3.getStart());
                            channel.setNextProgram3Stop(epgProgramNext3.getStop());
                        }
                        // The channel is written back only if at least one of the four lookups
                        // found a program. For example, a channel with an EPG id but no programs
                        // in range causes no update.
                        if (!(epgProgramCurrent == null && epgProgramNext == null && epgProgramNext2 == null && epgProgramNext3 == null)) {
                            DatabaseClient.getInstance(tvPlayerActivity6).getAppDatabase().channelDao().update(channel);
                        }
                    }
                }
                // Posted once, after every channel has been processed. Unlike the other codes,
                // this one does blocking database reads and writes before handing off to the UI
                // thread.
                tvPlayerActivity6.runOnUiThread(new EpgUpdateTask(this.activity));
                return;
            // Codes 8, 9 and 10 come from ServerResponseHandler: 8 means the address did not
            // match, 9 the digest did not match, and 10 the reply could not be parsed or
            // decrypted. All three close the activity.
            case 8:
                this.activity.finish();
                return;
            case 9:
                this.activity.finish();
                return;
            case 10:
                this.activity.finish();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
