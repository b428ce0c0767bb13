/*
 * Represents one row in a channel list. The constructor tags the row with this holder, attaches
 * key, focus, long-press and click handlers, and caches the views for name, number, active
 * indicator, favourite mark, current program and EPG progress. The click handler is the adapter's
 * shared itemClickListener, so every row of one adapter reports clicks to the same object.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import live.onlyp.amcpdp.R;

import pl.droidsonroids.gif.GifImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelHolder extends RecyclerView.ViewHolder {
    public final static int DEFAULT_STATE = 0;
    public final ChannelListAdapter adapter;
    public View itemView;
    public TextView nameView;
    public TextView numberView;
    public GifImageView activeIndicator;
    public ImageView favoriteIcon;
    public TextView programView;
    public ProgressBar progressBar;

    public ChannelHolder(ChannelListAdapter adapter, LinearLayout itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        // The key, focus and long-press listeners are also handed this holder directly; the tag
        // lets code that has only the row view reach the holder.
        this.itemView.setTag(this);
        this.itemView.setOnKeyListener(new KeyListener(this));
        this.itemView.setOnFocusChangeListener(new FocusAnimationListener(3, this));
        this.itemView.setOnLongClickListener(new LongPressListener(this));
        // The adapter's itemClickListener must already be set when holders are created, otherwise
        // rows get a null listener and clicks do nothing.
        this.itemView.setOnClickListener(adapter.itemClickListener);
        this.nameView = (TextView) this.itemView.findViewById(R.id.channelName);
        this.numberView = (TextView) this.itemView.findViewById(R.id.channelNumber);
        this.activeIndicator = (GifImageView) this.itemView.findViewById(R.id.channelActiveIndicator);
        this.favoriteIcon = (ImageView) this.itemView.findViewById(R.id.favoriteIndicator);
        this.programView = (TextView) this.itemView.findViewById(R.id.currentProgramName);
        this.progressBar = (ProgressBar) this.itemView.findViewById(R.id.epgProgress);
    }
}
