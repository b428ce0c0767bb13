/*
 * Makes the soft keyboard's search or done action, or a hardware enter press, act as a click on
 * the given search button.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

/**
 * The keyboard's search, done or enter key runs the search button.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final Button button;

    public SearchEditorActionListener(Button button) {
        this.button = button;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The event is null for plain IME actions. Only the ACTION_DOWN of enter counts, so one
        // key press clicks once and not again on key up.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            button.performClick();
            // True consumes the action; false leaves it to the default handling.
            return true;
        }
        return false;
    }
}
