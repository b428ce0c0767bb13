package live.onlyp.hypersonic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import live.onlyp.amcpdp.R;

/**
 * The player (job 10). It reads the panel login from the prefs file and keys the login flow writes, whose names are
 * hidden strings (""); behind the checks that file is empty, so the player sends the user to the login screen. Any value
 * stored under "" would stop it with a ClassCastException (its String and boolean reads share the key).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Test
    public void playerWithoutTheLoginFlowsPrefsSendsToLogin() throws Exception {
        // The home screen is loaded first and the movie's play button is clicked, so the player is
        // built from the intent that click started.
        MoviesTest.loadHome();
        MovieActivity movie = MoviesTest.movie(1);
        movie.playButton.performClick();
        ExoPlayerActivity player = MoviesTest.open(movie, ExoPlayerActivity.class);

        // No login was read, so no player is created and the title overlay stays blank. The toast
        // and the started LoginActivity are the redirect.
        assertNull(player.player);
        assertEquals("", ((TextView) player.findViewById(R.id.player_overlay_title)).getText().toString());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        // The D-pad keys still show the overlay and move focus to the seek bar; other keys go to the framework.
        player.overlayView.setVisibility(View.GONE);
        // A true return means the key was consumed. Hiding the overlay first shows that the key
        // brings it back.
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
        assertEquals(View.VISIBLE, player.overlayView.getVisibility());
        assertTrue(player.seekBar.isFocused());
        // False means the key was not consumed and goes on to the framework.
        assertFalse(player.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }
}
