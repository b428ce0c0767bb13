/*
 * Walks the series screens under Robolectric from a seeded home screen. Categories and search open
 * a series, the favourites pane lists and sorts favourites, and the details screen shows seasons
 * and episodes. Playing an episode records a watched mark per profile, with a resume point. The
 * helpers chain: home waits for the series button, categories clicks it and builds the started
 * screen from its intent, open or fromHome pick a card, and started waits for the seasons to load.
 * Cards and texts are found by walking the view tree, so only clickable or visible views count.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ContentAdapter;
import app.ui.EpisodeViewHolder;
import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.SeriesSeason;
import live.onlyp.hypersonic.db.WatchedSeriesEpisode;

/** Jobs 8 (series categories) and 9 (series details), from the home screen on, with the panel's data. */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest {
    /**
     * Started screens from every helper queue on this application's shadow, which next and
     * nextOrNull drain.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Seeds the account before building MainActivity, then waits for the series button to be
     * enabled before any test clicks through the home screen.
     */
    private MainActivity home() throws Exception {
        BehindTheChecks.seedAccount(app, 30);
        Robolectric.setupContentProvider(PicassoProvider.class, "live.onlyp.amcpdp.com.squareup.picasso"); // as Android installs it
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        BehindTheChecks.idleUntil(() -> home.findViewById(R.id.seriesButton).isEnabled());
        return home;
    }

    private SeriesCategoriesActivity categories(MainActivity home) {
        home.findViewById(R.id.seriesButton).performClick();
        // The click only records an intent; building the activity from that intent is what hands
        // its extras to the categories screen.
        return Robolectric.buildActivity(SeriesCategoriesActivity.class, next(SeriesCategoriesActivity.class)).setup().get();
    }

    /** Searches the way the side "Buscar" button offers and opens the first result. */
    private SeriesActivity open(SeriesCategoriesActivity categories, String query) throws Exception {
        categories.findViewById(R.id.search_side_button).performClick();
        ((EditText) categories.findViewById(R.id.edittext_search)).setText(query);
        categories.findViewById(R.id.button_search).performClick();
        // Index 0 is the first clickable card in the results list after the search.
        item(categories.findViewById(R.id.moviesList), 0).performClick();
        return started(next(SeriesActivity.class));
    }

    /** Opens a series from the home screen's series row. */
    private SeriesActivity fromHome(MainActivity home, String name) throws Exception {
        ViewGroup row = home.findViewById(R.id.seriesList);
        // Picks the card at the position of its visible title among the row's movieName texts; an
        // absent name gives indexOf -1, and items.get(-1) then throws.
        item(row, texts(row, R.id.movieName).indexOf(name)).performClick();
        return started(next(SeriesActivity.class));
    }

    private SeriesActivity started(Intent intent) throws Exception {
        SeriesActivity series = Robolectric.buildActivity(SeriesActivity.class, intent).setup().get();
        // Waits until the activity has loaded its seasons, so callers can read episodes and the
        // continue watching state at once.
        BehindTheChecks.idleUntil(() -> series.seasons != null);
        return series;
    }

    /** The clickable card of a list: rows of a grid hold their cards, a plain list holds them directly. */
    private static View item(ViewGroup list, int index) {
        List<View> items = new ArrayList<>();
        // Depth-first collection keeps cards in on-screen child order, which is what the indexes
        // passed to item rely on.
        collect(list, items);
        return items.get(index);
    }

    private static void collect(ViewGroup group, List<View> items) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A clickable view counts as a card and its children are not searched, so clickable
            // views nested inside a card are never counted separately.
            if (child.hasOnClickListeners()) items.add(child);
            else if (child instanceof ViewGroup) collect((ViewGroup) child, items);
        }
    }

    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, id, texts);
        return texts;
    }

    private static void collectTexts(View view, int id, List<String> texts) {
        // Only visible views with the id are read, so hidden titles drop out; the cast fails if a
        // view with that id is not a TextView.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), id, texts);
        }
    }

    /** The next screen started for the class (the home screen also asks for the VPN permission meanwhile). */
    private Intent next(Class<?> screen) {
        Intent intent = nextOrNull(screen);
        if (intent == null) throw new AssertionError("not started: " + screen.getSimpleName());
        return intent;
    }

    private Intent nextOrNull(Class<?> screen) {
        // Drains the started-activity queue until one intent matches: intents for other screens
        // are consumed and dropped, and null means the queue ran empty.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Intents with no component are skipped.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) return intent;
        }
        return null;
    }

    private Intent playerStart() {
        // Fails unless the player was started, and returns its intent so callers can read the
        // start position extra.
        return next(ExoPlayerActivity.class);
    }

    @Test
    public void categoryListSearchAndTheCategoryPane() throws Exception {
        SeriesCategoriesActivity categories = categories(home());
        // Favourites and continue watching come before the seeded categories in the list.
        assertEquals(List.of("Favoritos", "Continue assistindo", "Novidades", "Séries Brasileiras", "Infantil"),
                texts(categories.findViewById(R.id.movie_list), R.id.categoryName));
        // The pane's three argument keys are one hidden key: the category id is overwritten by the lock flag,
        // so every category (here the first stored one, then "Infantil") shows the profile's favourites, untitled.
        item(categories.findViewById(R.id.movie_list), 4).performClick();
        View pane = categories.findViewById(R.id.movie_detail_container);
        assertEquals("", ((TextView) pane.findViewById(R.id.categoryName)).getText().toString());
        assertEquals(View.GONE, pane.findViewById(R.id.lockedOverlay).getVisibility());
        // A freshly seeded account has no favourites, so the pane lists no titles.
        assertEquals(List.of(), texts(pane.findViewById(R.id.moviesList), R.id.movieName));

        SeriesActivity series = open(categories, "Plant");
        assertEquals("Plantão Sertão", ((TextView) series.findViewById(R.id.seriesTitle)).getText().toString());
    }

    @Test
    public void favouritesFillThePaneAndSort() throws Exception {
        MainActivity home = home();
        // Each pass builds a new categories screen, searches, and adds the opened series to
        // favourites, so both titles are favourites afterwards.
        for (String query : new String[]{"Cidade", "Plant"}) {
            SeriesActivity series = open(categories(home), query);
            series.favoriteButton.performClick();
            assertEquals("Remover dos favoritos", series.favoriteButton.getText().toString());
            assertTrue(series.favorite);
            series.finish();
        }
        SeriesCategoriesActivity categories = categories(home);
        View pane = categories.findViewById(R.id.movie_detail_container);
        // Z-A and A-Z give the two favourites in opposite orders: Plantão Sertão before Cidade
        // Alta, then the reverse.
        pane.findViewById(R.id.btnZA).performClick();
        assertEquals(List.of("Plantão Sertão", "Cidade Alta"), texts(pane.findViewById(R.id.moviesList), R.id.movieName));
        pane.findViewById(R.id.btnAZ).performClick();
        assertEquals(List.of("Cidade Alta", "Plantão Sertão"), texts(pane.findViewById(R.id.moviesList), R.id.movieName));
        // "Mais recentes" flips the order on every click.
        List<String> first = texts(pane.findViewById(R.id.moviesList), R.id.movieName);
        pane.findViewById(R.id.btnNewest).performClick();
        List<String> once = texts(pane.findViewById(R.id.moviesList), R.id.movieName);
        pane.findViewById(R.id.btnNewest).performClick();
        List<String> twice = texts(pane.findViewById(R.id.moviesList), R.id.movieName);
        // Only the flip is asserted, not which title leads: the head after one click is the tail
        // after two.
        assertEquals(2, once.size());
        assertEquals(once.get(0), twice.get(1));

        // A card of the pane opens its series; toggling the favourite off takes it out of the list.
        item(pane.findViewById(R.id.moviesList), 0).performClick();
        SeriesActivity series = started(next(SeriesActivity.class));
        assertEquals("Remover dos favoritos", series.favoriteButton.getText().toString());
        String removed = ((TextView) series.findViewById(R.id.seriesTitle)).getText().toString();
        series.favoriteButton.performClick();
        assertEquals("Adicionar aos favoritos", series.favoriteButton.getText().toString());
        // A new categories screen reads favourites again: one title remains, and it is not the one
        // just removed.
        View pane2 = categories(home).findViewById(R.id.movie_detail_container);
        List<String> left = texts(pane2.findViewById(R.id.moviesList), R.id.movieName);
        assertEquals(1, left.size());
        assertNotEquals(removed, left.get(0));
        item(pane2.findViewById(R.id.moviesList), 0).performClick();
        started(next(SeriesActivity.class)).favoriteButton.performClick();
        // With both favourites removed the pane's list is empty; findViewById on the screen
        // reaches moviesList inside the pane.
        assertEquals(List.of(), texts(categories(home).findViewById(R.id.moviesList), R.id.movieName));
    }

    @Test
    public void detailsSeasonsEpisodesPlayAndWatchedMarks() throws Exception {
        SeriesActivity series = open(categories(home()), "Cidade");
        assertEquals("Segredos de família abalam um bairro de Salvador.", ((TextView) series.findViewById(R.id.seriesPlot)).getText().toString());
        assertEquals("Ana Ribeiro, Paulo Matos", ((TextView) series.findViewById(R.id.seriesCast)).getText().toString());
        assertEquals("Drama, Suspense", ((TextView) series.findViewById(R.id.seriesGenre)).getText().toString());
        // The rating's format string is hidden: it reads as "" and so does the rating.
        assertEquals("", ((TextView) series.findViewById(R.id.seriesRating)).getText().toString());
        ImageView backdrop = series.findViewById(R.id.seriesBackdrop);
        // Polls, advancing the looper clock by 100 ms each round, until the backdrop holds a
        // BitmapDrawable, that is, until Picasso has delivered the image.
        BehindTheChecks.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso batches its deliveries on the clock
            return backdrop.getDrawable() instanceof BitmapDrawable;
        });
        // Two season cards show, the episode list starts on the first season's two episodes, and
        // continue watching stays hidden before anything is played.
        assertEquals(2, ((ViewGroup) series.findViewById(R.id.seasonsRecyclerView)).getChildCount());
        assertEquals(List.of("O Retorno", "A Herança"), texts(series.findViewById(R.id.episodesRecyclerView), R.id.episodeName));
        assertEquals(View.GONE, series.continueWatchingButton.getVisibility());

        // Choosing the second season swaps the episode list; on this first play, clicking its
        // second episode starts the player directly.
        item(series.findViewById(R.id.seasonsRecyclerView), 1).performClick();
        assertEquals(List.of("Nova Ordem", "O Acerto"), texts(series.findViewById(R.id.episodesRecyclerView), R.id.episodeName));
        item(series.findViewById(R.id.episodesRecyclerView), 1).performClick();
        playerStart();

        // Back from the player: the episode is marked, the chosen season comes back, continue watching shows.
        SeriesActivity again = open(categories(home()), "Cidade");
        assertEquals(List.of("Nova Ordem", "O Acerto"), texts(again.findViewById(R.id.episodesRecyclerView), R.id.episodeName));
        ViewGroup episodes = again.findViewById(R.id.episodesRecyclerView);
        // The watched mark is a foreground on the episode cover: null on the unplayed first
        // episode, set on the played second.
        assertNull(item(episodes, 0).findViewById(R.id.episodeCover).getForeground());
        assertNotNull(item(episodes, 1).findViewById(R.id.episodeCover).getForeground());
        assertEquals(View.VISIBLE, again.continueWatchingButton.getVisibility());
        // pendingEpisode holds the episode continue watching would play, here the one just played.
        assertEquals("O Acerto", again.pendingEpisode.getTitle());

        // A row that showed the watched episode and is bound again for the other one loses the mark.
        ContentAdapter adapter = new ContentAdapter(((SeriesSeason) again.seasons.get(1)).getEpisodes(), null, null);
        // One holder bound twice mimics RecyclerView reuse: binding must clear the foreground for
        // an unwatched episode, or position 1's mark would stay on position 0.
        EpisodeViewHolder row = (EpisodeViewHolder) adapter.onCreateViewHolder((RecyclerView) episodes);
        adapter.onBindViewHolder(row, 1);
        assertNotNull(row.episodeCover.getForeground());
        adapter.onBindViewHolder(row, 0);
        assertNull(row.episodeCover.getForeground());
    }

    @Test
    public void watchedMarksBelongToTheProfile() throws Exception {
        MainActivity home = home();
        // As profile 1, plays the first episode of a series from the home row, then reopens the
        // series to see its mark.
        SeriesActivity series = fromHome(home, "Turma do Quintal");
        item(series.findViewById(R.id.episodesRecyclerView), 0).performClick();
        playerStart();
        SeriesActivity first = fromHome(home, "Turma do Quintal");
        assertNotNull(item(first.findViewById(R.id.episodesRecyclerView), 0).findViewById(R.id.episodeCover).getForeground());
        assertEquals(View.VISIBLE, first.continueWatchingButton.getVisibility());

        // Profile 2, picked in the home screen's profile selector, has watched nothing.
        home.findViewById(R.id.profileButton).performClick();
        // Selecting profile 2 here changes the profile that later SeriesActivity screens use, as
        // the profile field checked below shows.
        home.findViewById(R.id.selectProfile2).performClick();
        SeriesActivity other = fromHome(home, "Turma do Quintal");
        assertEquals(2, other.profile);
        assertNull(item(other.findViewById(R.id.episodesRecyclerView), 0).findViewById(R.id.episodeCover).getForeground());
        assertEquals(View.GONE, other.continueWatchingButton.getVisibility());
    }

    @Test
    public void resumeDialogAndContinueWatching() throws Exception {
        MainActivity home = home();
        SeriesActivity series = open(categories(home), "Plant");
        item(series.findViewById(R.id.episodesRecyclerView), 1).performClick();
        Intent fresh = playerStart();
        // A first play passes no start position, so the extra reads as its default of 0.
        assertEquals(0L, fresh.getLongExtra(ExoPlayerActivity.EXTRA_START_POSITION, 0L));
        // The player keeps the resume point by the item id extra, which the hidden keys overwrite, so no run
        // stores one here: store it as the player would (seconds) in the episode's row.
        WatchedSeriesEpisode watched = DatabaseClient.getInstance(app).getAppDatabase().watchedSeriesEpisodeDao().getOne(50212, 1);
        watched.setCurrentPosition(754L);
        DatabaseClient.getInstance(app).getAppDatabase().watchedSeriesEpisodeDao().update(watched);

        SeriesActivity again = open(categories(home), "Plant");
        item(again.findViewById(R.id.episodesRecyclerView), 1).performClick();
        // With a stored position the click shows a dialog first and starts no player, which
        // nextOrNull confirms.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(nextOrNull(ExoPlayerActivity.class));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The positive button starts the player at the stored 754, passed on unchanged.
        assertEquals(754L, playerStart().getLongExtra(ExoPlayerActivity.EXTRA_START_POSITION, 0L));

        // Continue watching starts the last played episode at its resume point, with no question.
        again.continueWatchingButton.performClick();
        assertEquals(754L, playerStart().getLongExtra(ExoPlayerActivity.EXTRA_START_POSITION, 0L));
    }
}
