package app.ui;

import android.view.View;

/**
 * Takes the centre-key clicks on the player's seek bar; seeking itself goes through
 * SeekBarChangeListener.
 */
public final class SeekBarClickListener implements View.OnClickListener {

    /**
     * Does nothing. A click leaves both the position and the overlay as they are.
     */
    @Override
    public final void onClick(View view) {
    }
}
