package app.ui;

import android.view.View;

/** Long press on a channel row: handed on to the adapter's long-click listener. */
public final class LongPressListener implements View.OnLongClickListener {
    public final ChannelHolder holder;

    public LongPressListener(ChannelHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The adapter's listener decides whether the press is consumed.
        return holder.adapter.itemLongClickListener.onLongClick(view);
    }
}
