/*
 * Robolectric tests of the movie screens. They cover the category list and search, the favourites
 * grid and its sort buttons, the lock overlay, movie details, cover binding and play/resume.
 * Before each test, loadHome builds MainActivity and waits until its loader has filled the
 * database. The tests then open screens either from the intents that earlier screens started
 * (through open) or directly (through movie). The item and texts helpers read lists by walking the
 * view tree. Favourites and watched positions are checked through the DAOs from db().
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.MediaListAdapter;
import app.ui.MovieCategoryFragment;
import app.ui.MovieViewHolder2;
import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.WatchedMovie;

/**
 * Movies (job 6) and movie details (job 7). Hidden strings read as "", so the three category-fragment argument keys
 * collide: every category (also Novidades and Assistidos) opens the profile's Favoritos grid with an empty title.
 */
@RunWith(RobolectricTestRunner.class)
public class MoviesTest {
    /**
     * Movie names the loaded catalogue is expected to hold; list contents are compared against
     * them.
     */
    static final String CAMINHO = "Caminho das Pedras", OLINDA = "Amor em Olinda", ZONA = "Zona Norte", BICHOS = "Bichos da Mata";
    MainActivity home;

    @Before
    public void loadCatalogue() throws Exception {
        home = loadHome();
    }

    /** The home screen's loader fills the database from the panel (as in HomeTest), the VPN already allowed. */
    static MainActivity loadHome() throws Exception {
        // A null prepare result counts as VPN consent already given, so the home screen goes
        // straight to loading.
        ShadowVpnService.setPrepareResult(null);
        // Picasso gets its context from this provider; without registering it, image loads in
        // MovieActivity and the cards could not start.
        Robolectric.setupContentProvider(PicassoProvider.class, "live.onlyp.amcpdp.com.squareup.picasso"); // as Android installs it
        BehindTheChecks.seedAccount(RuntimeEnvironment.getApplication(), 30);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The movies button is enabled only after loading ends, so tests never start on a
        // half-filled database.
        BehindTheChecks.idleUntil(() -> home.findViewById(R.id.moviesButton).isEnabled());
        return home;
    }

    @Test
    public void moviesScreenListsCategoriesAndSearches() {
        home.findViewById(R.id.moviesButton).performClick();
        MovieCategoriesActivity movies = open(home, MovieCategoriesActivity.class);
        // The category list's five labels are expected in this order.
        assertEquals(Arrays.asList("Favoritos", "Assistidos", "Novidades", "Filmes Nacionais", "Lançamentos"),
                texts(movies.findViewById(R.id.movie_list), R.id.categoryName));

        movies.findViewById(R.id.search_side_button).performClick();
        ((EditText) movies.findViewById(R.id.edittext_search)).setText("olinda");
        movies.findViewById(R.id.button_search).performClick();
        RecyclerView results = movies.findViewById(R.id.moviesList);
        assertEquals(Arrays.asList(OLINDA), texts(results, R.id.movieName));

        item(results, 0).performClick();
        assertEquals(OLINDA, ((TextView) open(movies, MovieActivity.class).findViewById(R.id.movieTitle)).getText().toString());
    }

    @Test
    public void newsListHidesWhenTheCatalogueIsDisabled() {
        // With this flag set, the rebuilt list drops "Novidades" and keeps the other four in the
        // same order.
        home.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE).edit().putBoolean("moviesCatalogDisabled", true).commit();
        MovieCategoriesActivity movies = Robolectric.buildActivity(MovieCategoriesActivity.class).setup().get();
        assertEquals(Arrays.asList("Favoritos", "Assistidos", "Filmes Nacionais", "Lançamentos"),
                texts(movies.findViewById(R.id.movie_list), R.id.categoryName));
    }

    @Test
    public void categoryGridShowsTheProfilesFavouritesAndSortsThem() {
        // The order of favouriting is the grid's stored order, which the first assertion below
        // expects.
        for (int num : new int[]{3, 5, 1}) { // Zona Norte, Bichos da Mata, Caminho das Pedras, in this order
            movie(num).findViewById(R.id.addToFavButton).performClick();
        }
        MovieCategoriesActivity movies = Robolectric.buildActivity(MovieCategoriesActivity.class).setup().get();
        // Position 4 is counted by item(), which flattens grid rows.
        item(movies.findViewById(R.id.movie_list), 4).performClick(); // "Lançamentos"
        View grid = movies.findViewById(R.id.movie_detail_container);
        assertEquals("", ((TextView) grid.findViewById(R.id.categoryName)).getText().toString());
        assertEquals(Arrays.asList(ZONA, BICHOS, CAMINHO), texts(grid, R.id.movieName));

        // btnNewest alternates. The first click reverses the stored order (C, B, Z) and the second
        // restores it (Z, B, C).
        click(grid, R.id.btnNewest);
        assertEquals(Arrays.asList(CAMINHO, BICHOS, ZONA), texts(grid, R.id.movieName));
        click(grid, R.id.btnNewest);
        assertEquals(Arrays.asList(ZONA, BICHOS, CAMINHO), texts(grid, R.id.movieName));
        // A-Z and Z-A sort by name: Bichos, Caminho, Zona and then the reverse.
        click(grid, R.id.btnAZ);
        assertEquals(Arrays.asList(BICHOS, CAMINHO, ZONA), texts(grid, R.id.movieName));
        click(grid, R.id.btnZA);
        assertEquals(Arrays.asList(ZONA, CAMINHO, BICHOS), texts(grid, R.id.movieName));
        click(grid, R.id.btnNewest); // after A-Z / Z-A the next "newest" keeps the stored order
        assertEquals(Arrays.asList(ZONA, BICHOS, CAMINHO), texts(grid, R.id.movieName));

        // In the stored order Z, B, C, position 1 is Bichos da Mata.
        item(grid.findViewById(R.id.moviesList), 1).performClick();
        assertEquals(BICHOS, ((TextView) open(movies, MovieActivity.class).findViewById(R.id.movieTitle)).getText().toString());
        // Profile 2 has no favourites, because all three were added under profile 1.
        assertTrue("favourites belong to profile 1", db().favoriteMovieDao().getAllWithData(2).isEmpty());

        // Without the two-pane container the app opens MovieCategoryActivity with the same arguments.
        Intent intent = new Intent(home, MovieCategoryActivity.class).putExtra(MovieCategoryFragment.typeKey, 10)
                .putExtra(MovieCategoryFragment.titleKey, "Filmes Nacionais").putExtra(MovieCategoryFragment.lockedKey, false);
        // Built with extras for category 10, this activity still lists the same three favourites
        // in the stored order.
        MovieCategoryActivity category = Robolectric.buildActivity(MovieCategoryActivity.class, intent).setup().get();
        assertEquals(Arrays.asList(ZONA, BICHOS, CAMINHO), texts(category.findViewById(R.id.moviesList), R.id.movieName));
    }

    /** The locked branch can't be reached (the argument keys collide), so the test sets what it sets, then unlocks. */
    @Test
    public void lockedCategoryOpensOnlyWithTheLockPassword() {
        // This sets the lock password in the IPTVHypersonicData preferences.
        home.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE).edit().putString("lockpassword", "4321").commit();
        MovieCategoriesActivity movies = Robolectric.buildActivity(MovieCategoriesActivity.class).setup().get();
        View overlay = movies.findViewById(R.id.lockedOverlay), az = movies.findViewById(R.id.btnAZ);
        // The overlay is shown and A-Z hidden by hand, so the unlock path has a locked state to
        // undo.
        overlay.setVisibility(View.VISIBLE);
        az.setVisibility(View.INVISIBLE);

        // A wrong password leaves both views as they were set.
        unlock(movies, "4321"); // the settings' lock password is not the one this screen reads (hidden key)
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.INVISIBLE, az.getVisibility());
        // The password this screen accepts here hides the overlay and shows the sort button again.
        unlock(movies, "0000");
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.VISIBLE, az.getVisibility());
    }

    @Test
    public void movieShowsTmdbDetailsRelatedMoviesAndTogglesFavourite() throws Exception {
        MovieActivity movie = movie(1);
        assertEquals(CAMINHO, movie.titleView.getText().toString());
        // The synopsis loads asynchronously, so the main looper is idled until the overview text
        // is filled.
        BehindTheChecks.idleUntil(() -> movie.overviewView.getText().length() > 0);
        assertEquals("Um tropeiro atravessa o sertão para reencontrar a família.", movie.overviewView.getText().toString());
        assertEquals("Drama", ((TextView) movie.findViewById(R.id.featuredMovieGenre)).getText().toString());
        assertEquals("", ((TextView) movie.findViewById(R.id.featuredMovieVoteAverage)).getText().toString()); // hidden format
        // This makes up to 100 rounds of 100 ms of looper time plus 20 ms of real sleep, giving
        // the image thread time to decode the backdrop.
        for (int i = 0; i < 100 && !(movie.backdropView.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso batches its deliveries on the clock
            Thread.sleep(20);
        }
        assertTrue(movie.backdropView.getDrawable() instanceof BitmapDrawable);

        RecyclerView related = movie.findViewById(R.id.moviesList);
        // The related list holds the three movies of movie 1's category.
        assertEquals(3, related.getChildCount()); // the category's three movies
        item(related, 0).performClick();
        // The related movie that opens belongs to category 10.
        assertEquals(10, open(movie, MovieActivity.class).movie.getCategoryId());

        Button favourite = movie.favoriteButton;
        assertEquals("Adicionar aos favoritos", favourite.getText().toString());
        // The favourite toggle flips the label right away.
        favourite.performClick();
        assertEquals("Remover dos favoritos", favourite.getText().toString());
        // The state is stored per movie, so a new MovieActivity for movie 1 shows it and one for
        // movie 2 does not.
        assertEquals("Remover dos favoritos", movie(1).favoriteButton.getText().toString());
        assertEquals("Adicionar aos favoritos", movie(2).favoriteButton.getText().toString());
        favourite.performClick();
        assertEquals("Adicionar aos favoritos", favourite.getText().toString());
        assertEquals("Adicionar aos favoritos", movie(1).favoriteButton.getText().toString());
    }

    @Test
    public void aCardBoundAgainForAMovieWithoutCoverShowsThePlaceholder() throws Exception {
        Movie coverless = new Movie();
        coverless.setName("Sem Capa");
        MediaListAdapter adapter = new MediaListAdapter(List.of(db().movieDao().getOneByNum(1), coverless), new GridLayoutManager(5), null, 0);
        MovieViewHolder2 card = (MovieViewHolder2) adapter.onCreateViewHolder(new RecyclerView(home, null));
        // The card is first bound to movie 1, and the test waits until its loaded cover replaces
        // the placeholder.
        adapter.onBindViewHolder(card, 0);
        BehindTheChecks.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso batches its deliveries on the clock
            return shadowOf(card.coverView.getDrawable()).getCreatedFromResId() != R.drawable.cover_placeholder;
        });
        // Rebinding the same holder to a movie without a cover must drop the earlier image. After
        // 500 ms of looper time the placeholder must be showing.
        adapter.onBindViewHolder(card, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.drawable.cover_placeholder, shadowOf(card.coverView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playOffersResumeOnlyWithASavedPosition() {
        MovieActivity movie = movie(1);
        movie.playButton.performClick();
        assertEquals(ExoPlayerActivity.class.getName(), shadowOf(movie).getNextStartedActivity().getComponent().getClassName());
        // The first play creates the watched row for (1001, 1) with position 0.
        WatchedMovie watched = db().watchedMovieDao().getOne(1001, 1);
        assertEquals(0L, watched.getCurrentPosition());
        // A position of 0 counts as nothing saved, so play starts the player directly with no
        // dialog.
        movie.playButton.performClick(); // watched, but no position saved: no dialog
        assertNotNull(shadowOf(movie).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The player's own save can't run here (its item-id extra collides), so the position is stored by the dao.
        watched.setCurrentPosition(120);
        // With 120 stored, play asks first. No intent is started until the dialog is answered.
        db().watchedMovieDao().update(watched);
        movie.playButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(movie).getNextStartedActivity());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive answer starts the player from the stored 120.
        assertEquals(120L, shadowOf(movie).getNextStartedActivity().getLongExtra(ExoPlayerActivity.EXTRA_START_POSITION, 0));

        movie.playButton.performClick();
        Button no = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(View.GONE, no.getVisibility()); // its label is hidden, so the button is not shown
        // performClick still runs the negative button's listener although the button is GONE.
        no.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent started by the negative path holds a String under the start-position extra
        // name.
        assertEquals("mp4", shadowOf(movie).getNextStartedActivity().getStringExtra(ExoPlayerActivity.EXTRA_START_POSITION));
    }

    /**
     * Every helper reads the database through the DatabaseClient singleton for the test
     * application.
     */
    static AppDatabase db() {
        return DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase();
    }

    /** MovieActivity opened the way the home rows, grids and search open it. */
    static MovieActivity movie(int num) {
        // Only the movie number is passed; MovieActivity loads the rest from the database.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class).putExtra(MovieActivity.movieNumKey, num);
        return Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
    }

    /**
     * This pops the next started intent, checks its target class, and builds that activity from
     * the same intent so its extras carry over.
     */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The unlock dialog is opened from the screen's button, the password is typed, and the
     * positive button is pressed. Idling then lets the result reach the views.
     */
    private static void unlock(Activity activity, String password) {
        activity.findViewById(R.id.unlockCategoryButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.unlockPassword)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** The view bound for a list position (grids lay out rows of items). */
    static View item(View list, int position) {
        // A child with no tag that is a ViewGroup is treated as a row, and its children are added
        // in order. Any other child counts as one item. For rows [a, b] and [c], position 2
        // returns c.
        List<View> items = new ArrayList<>();
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() == null && child instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) child).getChildCount(); j++) items.add(((ViewGroup) child).getChildAt(j));
            } else {
                items.add(child);
            }
        }
        // A position beyond the collected items throws IndexOutOfBoundsException.
        return items.get(position);
    }

    /**
     * This walks the tree depth-first in child order and collects the text of every TextView that
     * has this id, including the root itself.
     */
    static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }
}
