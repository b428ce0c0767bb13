/*
 * Robolectric tests of the home screen on an account seeded through BehindTheChecks. loadedHome
 * waits until the movies and series buttons are enabled, which the tests take as the panel loaders
 * having finished. next pops the latest started-activity intent, so each click is checked by its
 * target class. The tests cover the filled rows and featured movie, the expiry alert a few days
 * before the end date, the refresh button, and the sidebar pages. They also cover Back, which
 * first closes a page and then asks before leaving.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import live.onlyp.amcpdp.R;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * daysLeft reaches seedAccount, which stores an end date that many days ahead less one hour.
     */
    private static MainActivity loadedHome(int daysLeft) throws Exception {
        BehindTheChecks.seedAccount(RuntimeEnvironment.getApplication(), daysLeft);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleUntil keeps idling the main looper with real sleeps in between and fails after 15
        // seconds.
        BehindTheChecks.idleUntil(() -> home.findViewById(R.id.moviesButton).isEnabled() && home.findViewById(R.id.seriesButton).isEnabled());
        return home;
    }

    private static Intent next(MainActivity home) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next start
        // or null.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeFillsFromThePanel() throws Exception {
        MainActivity home = loadedHome(30);
        assertTrue(home.findViewById(R.id.liveTVButton).isEnabled());
        assertEquals(View.GONE, home.findViewById(R.id.loadingOverlay).getVisibility());
        assertNull("no expiry alert a month ahead", ShadowDialog.getLatestDialog());

        // The movie row holds the home category's movies (panel category 10), the series row the panel's series.
        ViewGroup movieRow = home.findViewById(R.id.moviesList), seriesRow = home.findViewById(R.id.seriesList);
        // Exactly three cards, the three movies named in the grade map below.
        assertEquals(3, movieRow.getChildCount());
        assertTrue(seriesRow.getChildCount() > 0);
        // A card's grade is the panel's rating (data.json), not twice it.
        View card = movieRow.getChildAt(0);
        // The expected grade is looked up by the card's own title, so the check holds whichever
        // movie comes first.
        assertEquals(Map.of("Caminho das Pedras", "7.4", "Amor em Olinda", "6.8", "Zona Norte", "7.9")
                        .get(((TextView) card.findViewById(R.id.movieName)).getText().toString()),
                ((TextView) card.findViewById(R.id.movieGrade)).getText().toString());

        // The featured movie is one of the row's movies; its TMDB details follow.
        String featured = ((TextView) home.findViewById(R.id.featuredMovieTitle)).getText().toString();
        assertTrue(featured, featured.matches("Caminho das Pedras|Amor em Olinda|Zona Norte"));
        // The description comes from a later TMDB request, so it is awaited on its own.
        BehindTheChecks.idleUntil(() -> ((TextView) home.findViewById(R.id.featuredMovieDescription)).length() > 0);

        home.findViewById(R.id.watchFeaturedMovieButton).performClick();
        Intent watch = next(home);
        assertEquals(MovieActivity.class.getName(), watch.getComponent().getClassName());
        // -1 is the default when the extra is missing, so a missing movie number fails the
        // comparison.
        assertEquals(home.featuredMovie.getNum(), watch.getIntExtra(MovieActivity.movieNumKey, -1));

        movieRow.getChildAt(0).performClick();
        assertEquals(MovieActivity.class.getName(), next(home).getComponent().getClassName());
        seriesRow.getChildAt(0).performClick();
        assertEquals(SeriesActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void expiryAlertCountsTheDaysLeft() throws Exception {
        BehindTheChecks.seedAccount(RuntimeEnvironment.getApplication(), 3);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        // Only the date is stored, so three days ahead rounds to 2 or 3 days by the time of day.
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(System.currentTimeMillis() + 3 * 86400000L - 3600000L));
        // "[23]" accepts either day count, while the date part must equal the one seedAccount
        // stored, computed the same way here.
        assertTrue(message, message.matches("Não fique sem seus canais! Sua assinatura vence em [23] dias - " + date + "\\."));
        ((AlertDialog) alert).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        // The positive button only dismisses the alert; the home stays open.
        assertFalse(home.isFinishing());
    }

    @Test
    public void refreshReloadsTheRows() throws Exception {
        MainActivity home = loadedHome(30);
        ViewGroup movieRow = home.findViewById(R.id.moviesList);
        View oldCard = movieRow.getChildAt(0);
        home.findViewById(R.id.refreshButton).performClick();
        assertEquals("Recarregando conteúdo.", ShadowToast.getTextOfLatestToast());
        // Waits for both loaded flags and for a different first card object, so the row was
        // rebuilt rather than left as it was.
        BehindTheChecks.idleUntil(() -> home.featuredLoaded && home.seriesLoaded && movieRow.getChildAt(0) != oldCard);
        assertEquals(3, movieRow.getChildCount());
    }

    @Test
    public void sidebarOpensPagesAndBackAsksBeforeLeaving() throws Exception {
        MainActivity home = loadedHome(30);
        View main = home.findViewById(R.id.mainScrollView);
        // Both pages are fragment containers shown in place of the main scroll view.
        View profiles = home.findViewById(R.id.profileselector_fragmentcontainer), userPage = home.findViewById(R.id.userpage_fragmentcontainer);

        home.findViewById(R.id.profileButton).performClick();
        assertEquals(View.VISIBLE, profiles.getVisibility());
        assertNotNull(((ViewGroup) profiles).findViewById(R.id.selectProfile1));
        assertEquals(View.GONE, main.getVisibility());

        home.findViewById(R.id.userPageButton).performClick();
        // Opening the user page hides the profile page, and the user page gets content.
        assertEquals(View.GONE, profiles.getVisibility());
        assertEquals(View.VISIBLE, userPage.getVisibility());
        assertTrue(((ViewGroup) userPage).getChildCount() > 0);

        // Back first closes the open page, then asks before leaving.
        home.onBackPressed();
        assertEquals(View.GONE, userPage.getVisibility());
        assertEquals(View.VISIBLE, main.getVisibility());
        // No exit question yet: this Back only closed the open page.
        assertNull(ShadowDialog.getLatestDialog());

        home.findViewById(R.id.settingsButton).performClick();
        assertEquals(SettingsActivity.class.getName(), next(home).getComponent().getClassName());
        // Settings opens as a separate activity, so the home is not finished.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("Tem certeza que deseja sair do app?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // The negative button dismisses the question and keeps the home open; idling lets the
        // click's posted work run.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("SAIR", exit.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive SAIR button finishes the home.
        assertTrue(home.isFinishing());
    }
}
