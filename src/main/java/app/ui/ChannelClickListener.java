package app.ui;

import android.view.View;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.Channel;

/**
 * Channel row actions handed to ChannelListAdapter: 0 plays the channel (row click), 1 shows the
 * details panel of that channel (the row's button key), 2 has nothing to do.
 */
public final class ChannelClickListener implements View.OnClickListener {
    public final TVPlayerActivity activity;
    public final int kind;

    public ChannelClickListener(TVPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * The row's tag is its ChannelHolder; the position is read at click time from the holder's
     * adapter.
     */
    static Channel channelOf(View view) {
        ChannelHolder holder = (ChannelHolder) view.getTag();
        return (Channel) holder.adapter.channels.get(holder.getAdapterPosition());
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                activity.playChannel(channelOf(view), false);
                return;
            case 1:
                // The guide button is hidden while the details panel is open, then the panel is
                // filled as focus on the row would fill it.
                activity.openEpgButton.setVisibility(View.GONE);
                activity.channelDetails.setVisibility(View.VISIBLE);
                activity.channelFocusListener.onFocusChange(view, true);
                return;
            default:
                return;
        }
    }
}
