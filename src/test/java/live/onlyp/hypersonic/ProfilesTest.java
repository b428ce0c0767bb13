/*
 * Drives the home screen's profile selector under Robolectric. It checks that picking a new
 * profile image changes the home avatar and that renaming leads on to the image dialog. Each test
 * seeds an account, builds MainActivity and opens the selector from the profile button. Dialogs
 * are read only after the main looper idles, so any posted work that shows them has run.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import live.onlyp.amcpdp.R;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
    /**
     * Runs queued main-looper tasks, then returns the latest dialog Robolectric recorded and fails
     * unless it is showing; the cast fails if that dialog is not an AlertDialog.
     */
    private static AlertDialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Identifies the image by the drawable resource id Robolectric recorded when the drawable was
     * created, so assertions compare ids such as R.drawable.profile_1 rather than pixels.
     */
    private static int avatar(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void profileImageAndChoiceReachTheHomeAvatar() throws Exception {
        BehindTheChecks.seedAccount(RuntimeEnvironment.getApplication(), 30);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageButton profileButton = home.findViewById(R.id.profileButton);
        View page = home.findViewById(R.id.profileselector_fragmentcontainer);
        assertEquals(R.drawable.profile_1, avatar(profileButton));

        // Editing profile 1: leaving the name as it is moves on to its image.
        profileButton.performClick();
        page.findViewById(R.id.editProfile1).performClick();
        AlertDialog rename = shownDialog();
        // Cancelling the rename still opens the image dialog, and that must be a new dialog
        // object, not the rename one.
        rename.cancel();
        AlertDialog images = shownDialog();
        assertNotSame(rename, images);
        GridView grid = images.findViewById(R.id.dialog_gv);
        assertEquals(12, grid.getAdapter().getCount());
        // Clicks position 4, the fifth of twelve images; the avatar then becomes profile_5, so in
        // this case position n gives profile_(n+1).
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(images.isShowing());
        // Back hides the selector page, and the avatar is checked only once the page is gone.
        home.onBackPressed();
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(R.drawable.profile_5, avatar(profileButton));

        // Choosing the profile closes the selector; the avatar stays the profile's image.
        profileButton.performClick();
        page.findViewById(R.id.selectProfile1).performClick();
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.mainScrollView).getVisibility());
        assertEquals(R.drawable.profile_5, avatar(profileButton));
    }

    @Test
    public void renamingSavesAndMovesOnToTheImage() throws Exception {
        BehindTheChecks.seedAccount(RuntimeEnvironment.getApplication(), 30);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.profileButton).performClick();
        home.findViewById(R.id.editProfile1).performClick();
        AlertDialog rename = shownDialog();
        ((EditText) rename.findViewById(R.id.newName)).setText("Ana");
        // Saving a typed name closes the rename dialog and opens the dialog holding the image
        // grid.
        rename.findViewById(R.id.saveProfileNameButton).performClick();
        AlertDialog images = shownDialog();
        assertFalse(rename.isShowing());
        assertNotNull(images.findViewById(R.id.dialog_gv));
    }
}
