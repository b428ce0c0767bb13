package app.ui;

import android.view.KeyEvent;
import android.view.View;

/** D-pad right on a channel row runs the adapter's button action (the channel's details). */
public final class KeyListener implements View.OnKeyListener {
    public final ChannelHolder holder;

    public KeyListener(ChannelHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key press acts, not its release; returning true keeps focus from moving right.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            holder.adapter.itemButtonClickListener.onClick(view);
            return true;
        }
        return false;
    }
}
