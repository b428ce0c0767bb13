package app.ui;

import android.view.View;

/** Long press on a channel-category row: handed on to the owner's long-click listener. */
public final class LongClickListener implements View.OnLongClickListener {
    public final ChannelCategoryHolder holder;

    public LongClickListener(ChannelCategoryHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The owner's listener decides whether the press is consumed.
        return holder.adapter.longClickListener.onLongClick(view);
    }
}
