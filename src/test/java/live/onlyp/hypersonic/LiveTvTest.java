/*
 * Robolectric tests of the Live TV screen reached through the home screen. Each test seeds an
 * account, lets the home's loaders fill the database, presses Live TV and builds TVPlayerActivity
 * from the intent the home started. Helpers read the category and channel RecyclerViews by the
 * text of their rows. They also click rows, send key presses and dialog button clicks, and read
 * the URI of the HLS source given to the player. The tests cover the category list and first
 * channel, category locks, favourites and per-profile history, search, the overlay and menu
 * timers, and binding a channel row with programme progress.
 */
package live.onlyp.hypersonic;

import static live.onlyp.hypersonic.BehindTheChecks.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ChannelHolder;
import app.ui.ChannelListAdapter;
import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.DatabaseClient;

/** Job 5, Live TV (TVPlayerActivity), opened from the home screen once the home's loaders filled the db from the panel. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {
    /**
     * The preferences file IPTVHypersonicData of this application is where the tests set and read
     * the screen's stored state.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void liveTvFromHome() throws Exception {
        // The first fixed category as the maker's remote config would store it; the second has no title.
        app.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE).edit().putString("fixcat1_title", "Destaques").putString("fixcat1_cod", "2").commit();
        TVPlayerActivity tv = openFromHome();
        // Expected order: four built-in entries, then the titled fixed category, then the panel's
        // categories.
        assertEquals(List.of("FAVORITOS", "PLAYBACK", "A-Z", "Busca", "Destaques", "Canais Abertos", "Esportes", "Adultos +18"),
                rows(tv.categoriesRecycler, R.id.categoryName));
        // The first start plays the first channel.
        assertEquals(BehindTheChecks.serverUrl() + "live/demo/demo/101.m3u8", playing(tv));

        clickRow(tv.categoriesRecycler, R.id.categoryName, "Destaques");
        // Rows fill asynchronously, so the test polls until the list shows exactly the two
        // channels of category 2.
        idleUntil(() -> rows(tv.channelsRecycler, R.id.channelName).equals(List.of("Bola Viva", "Arena Esportes")));
        String[] titles = {"Vôlei de Praia", "Basquete Nacional", "Arena Debate"};
        // The test expects the guide to change programme every 30 minutes, rotating the three
        // titles. slot counts half-hours since the epoch and slot mod 3 picks the title; slot 100
        // gives Basquete Nacional now and Arena Debate next.
        long slot = System.currentTimeMillis() / 1000 / 1800;
        // The guide reaches the channel list once the screen has copied it into the channels.
        idleUntil(() -> titles[(int) (slot % 3)].equals(rowText(tv.channelsRecycler, "Arena Esportes", R.id.currentProgramName)));
        clickRow(tv.channelsRecycler, R.id.channelName, "Arena Esportes");
        assertEquals(BehindTheChecks.serverUrl() + "live/demo/demo/202.m3u8", playing(tv));
        // playWhenReady shows the chosen channel was set to play, not only prepared.
        assertTrue(tv.player.playWhenReady);
        assertEquals(View.VISIBLE, tv.findViewById(R.id.channel_info).getVisibility());
        assertEquals("Arena Esportes", text(tv, R.id.channel_name));
        assertEquals(titles[(int) (slot % 3)], text(tv, R.id.current_program));
        // The next programme is shown with the prefix "A seguir: " and takes the following slot's
        // title.
        assertEquals("A seguir: " + titles[(int) ((slot + 1) % 3)], text(tv, R.id.next_program));

        // The licence re-check (placeholder key) has already closed the screen: it stays in force.
        idleUntil(tv::isFinishing);
        assertFalse("playing a channel hides the menu", tv.menuVisible);
        // Back on the finishing screen still asks before leaving; its positive button starts
        // MainActivity.
        tv.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Quer mesmo sair e voltar à tela inicial?", shadowOf(exit).getMessage().toString());
        click(exit, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), shadowOf(tv).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockedCategoryOpensOnlyWithTheLockPassword() throws Exception {
        TVPlayerActivity tv = openFromHome();
        // performLongClick returns false when no handler consumed the press, which is how a
        // built-in category refuses the lock.
        assertFalse("a built-in category can't be locked", row(tv.categoriesRecycler, R.id.categoryName, "FAVORITOS").performLongClick());
        row(tv.categoriesRecycler, R.id.categoryName, "Adultos +18").performLongClick();
        AlertDialog lock = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bloquear a categoria Adultos +18?", shadowOf(lock).getTitle().toString());
        click(lock, DialogInterface.BUTTON_POSITIVE);

        tv = reopen(tv); // the lock is stored and holds the next time the screen opens
        View lockIcon = row(tv.categoriesRecycler, R.id.categoryName, "Adultos +18").findViewById(R.id.categoryLockIcon);
        assertEquals(View.VISIBLE, lockIcon.getVisibility());
        clickRow(tv.categoriesRecycler, R.id.categoryName, "Adultos +18");
        // A locked category hides its channel list and shows the unlock button in its place.
        assertEquals(View.GONE, tv.channelsRecycler.getVisibility());
        assertEquals(View.VISIBLE, tv.unlockButton.getVisibility());

        unlock(tv, "1234");
        assertEquals("a wrong password keeps it locked", View.GONE, tv.channelsRecycler.getVisibility());
        assertEquals(View.VISIBLE, tv.unlockButton.getVisibility());

        // The accepted password is the app's lock_password string resource.
        unlock(tv, app.getString(R.string.lock_password));
        assertEquals(View.VISIBLE, tv.channelsRecycler.getVisibility());
        assertEquals(View.GONE, tv.unlockButton.getVisibility());
        // An effectively final copy for the lambda below, since tv was reassigned by reopen.
        TVPlayerActivity unlocked = tv;
        idleUntil(() -> rows(unlocked.channelsRecycler, R.id.channelName).equals(List.of("Noite Quente", "Privé TV")));

        // A channel of a locked category plays but is left out of the history and the last channel.
        clickRow(tv.channelsRecycler, R.id.channelName, "Noite Quente");
        assertEquals(BehindTheChecks.serverUrl() + "live/demo/demo/301.m3u8", playing(tv));
        // Still 101, the channel played on opening, because the locked category's channel is not
        // saved as the last channel.
        assertEquals(101, app.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE).getInt("lastPlayingChannel", 0));
        press(tv, KeyEvent.KEYCODE_DPAD_CENTER); // playing hid the menu: OK opens it again
        clickRow(tv.categoriesRecycler, R.id.categoryName, "PLAYBACK");
        // History holds only the earlier channel, not the locked one just played.
        idleUntil(() -> rows(unlocked.channelsRecycler, R.id.channelName).equals(List.of("TV Aurora")));
    }

    @Test
    public void favouritesSurviveTheCatalogueReloadAndHistoryIsPerProfile() throws Exception {
        TVPlayerActivity tv = openFromHome();
        clickRow(tv.categoriesRecycler, R.id.categoryName, "Canais Abertos");
        // Waits on the count alone, so the check does not depend on the order of the three
        // channels.
        idleUntil(() -> rows(tv.channelsRecycler, R.id.channelName).size() == 3);
        // A long press on a channel returns true and marks it as favourite; the indicator shows
        // once the row is bound again.
        assertTrue(row(tv.channelsRecycler, R.id.channelName, "Rede Horizonte").performLongClick());
        idleUntil(() -> row(tv.channelsRecycler, R.id.channelName, "Rede Horizonte").findViewById(R.id.favoriteIndicator).getVisibility() == View.VISIBLE);
        clickRow(tv.channelsRecycler, R.id.channelName, "Rede Horizonte");
        // Playing a channel hides the menu, so OK brings it back before the next click.
        press(tv, KeyEvent.KEYCODE_DPAD_CENTER);
        clickRow(tv.channelsRecycler, R.id.channelName, "Canal Maré");
        press(tv, KeyEvent.KEYCODE_DPAD_CENTER);
        clickRow(tv.categoriesRecycler, R.id.categoryName, "FAVORITOS");
        idleUntil(() -> rows(tv.channelsRecycler, R.id.channelName).equals(List.of("Rede Horizonte")));
        clickRow(tv.categoriesRecycler, R.id.categoryName, "PLAYBACK");
        // Compared as sets since history order is not checked: the channel from opening plus the
        // two played.
        idleUntil(() -> Set.copyOf(rows(tv.channelsRecycler, R.id.channelName)).equals(Set.of("TV Aurora", "Rede Horizonte", "Canal Maré")));

        // Back (hides the menu), Back, SAIR: home reloads the catalogue from the panel; then Live TV again as profile 2.
        tv.onBackPressed();
        tv.onBackPressed();
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent home = shadowOf(tv).getNextStartedActivity();
        // Profile 2 is set before the home is built again, so the next Live TV screen opens under
        // it.
        app.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE).edit().putInt("active_profile", 2).commit();
        TVPlayerActivity again = openFrom(Robolectric.buildActivity(MainActivity.class, home).setup().get());
        // Canal Maré, the channel played last under profile 1, starts first for profile 2, and
        // that start is profile 2's only history entry below.
        assertEquals("the last channel plays first", BehindTheChecks.serverUrl() + "live/demo/demo/103.m3u8", playing(again));
        clickRow(again.categoriesRecycler, R.id.categoryName, "FAVORITOS");
        // The favourite set under profile 1 also lists for profile 2.
        idleUntil(() -> rows(again.channelsRecycler, R.id.channelName).equals(List.of("Rede Horizonte")));
        clickRow(again.categoriesRecycler, R.id.categoryName, "PLAYBACK");
        idleUntil(() -> rows(again.channelsRecycler, R.id.channelName).equals(List.of("Canal Maré")));

        // A second long press takes the favourite away.
        clickRow(again.categoriesRecycler, R.id.categoryName, "FAVORITOS");
        idleUntil(() -> rows(again.channelsRecycler, R.id.channelName).equals(List.of("Rede Horizonte")));
        row(again.channelsRecycler, R.id.channelName, "Rede Horizonte").performLongClick();
        // The second long press removes the only favourite, so the FAVORITOS list empties.
        idleUntil(() -> rows(again.channelsRecycler, R.id.channelName).isEmpty());
    }

    @Test
    public void channelSearch() throws Exception {
        TVPlayerActivity tv = openFromHome();
        search(tv, "mar");
        // Searching makes the screen's search category object the current one.
        assertSame(tv.searchCategory, tv.currentCategory);
        // Matching ignores case: "mar" finds the "Mar" in "Canal Maré".
        idleUntil(() -> rows(tv.channelsRecycler, R.id.channelName).equals(List.of("Canal Maré")));
        search(tv, "novela");
        idleUntil(() -> rows(tv.channelsRecycler, R.id.channelName).isEmpty());
        // No match empties the list but leaves it visible.
        assertEquals(View.VISIBLE, tv.channelsRecycler.getVisibility());
    }

    @Test
    public void infoOverlayAndMenuFollowTheKeysAndTimers() throws Exception {
        TVPlayerActivity tv = openFromHome();
        View info = tv.findViewById(R.id.channel_info);
        assertEquals(View.VISIBLE, tv.channelSelector.getVisibility());
        // On opening, the menu is shown and the info overlay is invisible.
        assertEquals(View.INVISIBLE, info.getVisibility());
        tv.onBackPressed();
        assertEquals(View.GONE, tv.channelSelector.getVisibility());
        // The first Back hides the menu and shows the info overlay instead.
        assertEquals(View.VISIBLE, info.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("the overlay hides after 6 s", View.INVISIBLE, info.getVisibility());
        press(tv, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(View.VISIBLE, info.getVisibility());
        press(tv, KeyEvent.KEYCODE_DPAD_DOWN);
        // DPAD_DOWN toggles the overlay: the first press shows it, the second hides it.
        assertEquals(View.INVISIBLE, info.getVisibility());
        press(tv, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(tv.menuVisible);
        assertEquals(View.VISIBLE, tv.channelSelector.getVisibility());
        // Fifteen seconds without input closes the menu that OK opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse("an idle menu hides after 15 s", tv.menuVisible);
        assertEquals(View.GONE, tv.channelSelector.getVisibility());
    }

    @Test
    public void aChannelRowBoundAgainShowsItsProgrammeAndTheElapsedShare() {
        // One channel with no guide data and one ten minutes into a 40-minute programme.
        Channel noGuide = new Channel(), onAir = new Channel();
        onAir.setCurrentProgramTitle("Jornal do Meio-Dia");
        long now = System.currentTimeMillis();
        onAir.setCurrentProgramStart(new Date(now - 10 * 60000));
        onAir.setCurrentProgramStop(new Date(now + 30 * 60000));
        // Only the channel list matters for binding here; -1 and the null and false arguments
        // leave the rest unset.
        ChannelListAdapter adapter = new ChannelListAdapter(List.of(noGuide, onAir), -1, null, null, null, null, false);
        // One holder is bound twice, so the second bind must show the programme view that the
        // first bind hid.
        ChannelHolder row = (ChannelHolder) adapter.onCreateViewHolder(new RecyclerView(app, null));
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.INVISIBLE, row.programView.getVisibility());
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.programView.getVisibility());
        assertEquals(View.VISIBLE, row.progressBar.getVisibility());
        // Elapsed share: 10 of 40 minutes gives 25 on the progress bar.
        assertEquals("a quarter of the programme has run", 25, row.progressBar.getProgress());
    }

    private TVPlayerActivity openFromHome() throws Exception {
        BehindTheChecks.seedAccount(app, 30);
        return openFrom(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** Waits for the home's catalogue and guide loaders, then presses Live TV and starts the screen it asks for. */
    private TVPlayerActivity openFrom(MainActivity home) throws Exception {
        // Also waits for a current guide row of "prive.br", so guide data is in the database
        // before the screen opens.
        idleUntil(() -> home.findViewById(R.id.liveTVButton).isEnabled() && DatabaseClient.getInstance(app).getAppDatabase().epgProgramDao()
                .getCurrent("prive.br", System.currentTimeMillis()) != null);
        home.findViewById(R.id.liveTVButton).performClick();
        // Under Robolectric the home's click only records an intent; start builds the activity
        // from it.
        return start(shadowOf(home).getNextStartedActivity());
    }

    private static TVPlayerActivity reopen(TVPlayerActivity tv) throws Exception {
        return start(new Intent(tv, TVPlayerActivity.class));
    }

    private static TVPlayerActivity start(Intent intent) throws Exception {
        assertEquals(TVPlayerActivity.class.getName(), intent.getComponent().getClassName());
        TVPlayerActivity tv = Robolectric.buildActivity(TVPlayerActivity.class, intent).setup().get();
        // The screen counts as ready once categories are loaded and a current channel is chosen,
        // both set by background work.
        idleUntil(() -> tv.categories != null && tv.currentChannel != null);
        return tv;
    }

    private static void unlock(TVPlayerActivity tv, String password) {
        tv.unlockButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.unlockPassword)).setText(password);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private static void search(TVPlayerActivity tv, String text) {
        tv.searchButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.searchChannelText)).setText(text);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** A dialog button's click reaches its listener through the main looper. */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Down and up are both sent so a handler on either one fires; idling then runs any work
        // they posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String playing(TVPlayerActivity tv) {
        // The URI of the HLS source handed to the player, that is, the stream now playing.
        return ((HlsMediaSource) tv.player.mediaSource).mediaItem.localConfiguration.uri.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> rows(ViewGroup list, int textId) {
        List<String> names = new ArrayList<>();
        // Only child views attached to the list are read, so rows scrolled out of a RecyclerView
        // are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return names;
    }

    private static View row(ViewGroup list, int textId, String name) {
        // indexOf gives -1 for an absent name and getChildAt(-1) returns null, so an absent row
        // comes back as null.
        return list.getChildAt(rows(list, textId).indexOf(name));
    }

    private static String rowText(ViewGroup list, String channel, int textId) {
        View row = row(list, R.id.channelName, channel);
        // Null while the channel's row is not shown yet, which keeps an idleUntil condition false
        // instead of throwing.
        return row == null ? null : ((TextView) row.findViewById(textId)).getText().toString();
    }

    private static void clickRow(ViewGroup list, int textId, String name) {
        // An absent row makes this throw NullPointerException, which fails the test.
        row(list, textId, name).performClick();
    }
}
