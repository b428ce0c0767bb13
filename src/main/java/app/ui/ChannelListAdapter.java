/*
 * Binds a list of Channel rows into a RecyclerView. Each row shows the channel name and number,
 * the current program title with a percent-elapsed bar, and a favorite icon. The row whose number
 * equals selectedChannelNum swaps its number for an active indicator and takes focus. When
 * selectedChannelNum is -1, the first row takes focus instead. The click, long-click, focus and
 * button listeners are kept in fields, and each ChannelHolder is created with the adapter itself.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.Channel;

public final class ChannelListAdapter extends RecyclerView.Adapter {
    public final View.OnClickListener itemClickListener;
    public final View.OnLongClickListener itemLongClickListener;
    public final View.OnClickListener itemButtonClickListener;
    public List channels;
    public final View.OnFocusChangeListener itemFocusListener;
    /**
     * Number of the channel to mark as active, compared with Channel.getNum() on every bind. A
     * value of -1 makes the first row take focus instead.
     */
    public final int selectedChannelNum;
    public final boolean hideProgress;

    public ChannelListAdapter(List channels, int selectedChannelNum, ChannelClickListener itemClickListener, ChannelLongClickListener itemLongClickListener,
                              ChannelFocusListener itemFocusListener, ChannelClickListener itemButtonClickListener, boolean hideProgress) {
        this.channels = channels;
        this.selectedChannelNum = selectedChannelNum;
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        this.itemFocusListener = itemFocusListener;
        this.itemButtonClickListener = itemButtonClickListener;
        this.hideProgress = hideProgress;
    }

    @Override
    public final int getItemCount() {
        // A null list is shown as empty rather than failing.
        if (this.channels == null) {
            return 0;
        }
        return this.channels.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_itemlist, parent, false);
        return new ChannelHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelHolder channelHolder = (ChannelHolder) holder;

        // Any exception while binding is swallowed, so a row that fails keeps whatever the
        // recycled holder last displayed.
        try {
            Channel channel = (Channel) this.channels.get(position);
            channel.getNum();
            channelHolder.nameView.setText(channel.getName());
            channelHolder.numberView.setText(String.valueOf(channel.getNum()));
            if (channel.getNum() == this.selectedChannelNum) {
                channelHolder.numberView.setVisibility(View.GONE);
                channelHolder.activeIndicator.setVisibility(View.VISIBLE);
            } else {
                channelHolder.numberView.setVisibility(View.VISIBLE);
                channelHolder.activeIndicator.setVisibility(View.GONE);
            }

            if (channel.getCurrentProgramTitle() != null) {
                channelHolder.programView.setText(channel.getCurrentProgramTitle());
                channelHolder.programView.setVisibility(View.VISIBLE);
                channelHolder.progressBar.setVisibility(View.VISIBLE);
                long duration = channel.getCurrentProgramStop().getTime() - channel.getCurrentProgramStart().getTime();
                long elapsed = System.currentTimeMillis() - channel.getCurrentProgramStart().getTime();
                // The duration > 0 guard avoids dividing by zero when stop equals start.
                // Multiplying by 100 before dividing keeps integer precision: a 60-minute program
                // started 15 minutes ago gives 900000 * 100 / 3600000 = 25.
                int progressPercentage = duration > 0 ? (int) (elapsed * 100L / duration) : 0;
                channelHolder.progressBar.setProgress(progressPercentage);
            } else {
                channelHolder.programView.setVisibility(View.INVISIBLE);
                channelHolder.progressBar.setVisibility(View.INVISIBLE);
            }

            // This must run after the program block because it overrides the visibility set there.
            // GONE also drops the layout space that INVISIBLE keeps.
            if (this.hideProgress) {
                channelHolder.progressBar.setVisibility(View.GONE);
                channelHolder.programView.setVisibility(View.GONE);
            }

            if (channel.isFavorite()) {
                channelHolder.favoriteIcon.setVisibility(View.VISIBLE);
            } else {
                channelHolder.favoriteIcon.setVisibility(View.GONE);
            }

            if (position == 0) {
                // Pointing next-focus-up at the row itself keeps D-pad focus on the first row
                // instead of letting it move out of the list.
                channelHolder.itemView.setNextFocusUpId(channelHolder.itemView.getId());
            }

            // Focus is requested at bind time, so only a row being bound can take it. With -1 the
            // top row gets focus, and otherwise the row with the matching number does.
            if (this.selectedChannelNum == -1) {
                if (position == 0) {
                    channelHolder.itemView.requestFocus();
                }
            } else if (channel.getNum() == this.selectedChannelNum) {
                channelHolder.itemView.requestFocus();
            }
        } catch (Exception ignored) {
        }
    }
}
