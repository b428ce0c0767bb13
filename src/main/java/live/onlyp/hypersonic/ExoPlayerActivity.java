/*
 * Plays one stream full screen. onCreate reads stored credentials from private preferences and
 * decrypts them with a keystore key. If all three are present and the launching intent carries the
 * required extras, it builds the stream URL and sets up the UI refresh tasks. It then wires HTTP
 * data sources to a bandwidth meter, builds the player and a progressive media source, and starts
 * at the requested position. Lifecycle callbacks save and pause playback on onPause below API 24
 * and on onStop from 24, and restore it on onResume or onStart; onDestroy releases the player and
 * cancels pending tasks. Missing credentials send the user to LoginActivity.
 */
package live.onlyp.hypersonic;

import upstream.BandwidthMeter;
import upstream.HttpDataSourceFactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Ascii;

import com.google.android.exoplayer2.util.Assertions;

import com.google.android.exoplayer2.ui.PlayerView;

import security.CredentialDecryptor;
import security.KeyStoreHelper;

import drm.DrmSessionManagerFactory;
import drm.SeriesLoadTask;

import extractor.DefaultExtractorsFactory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;

import playback.ExoPlayerBuilder;
import playback.ExoPlayerImpl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import playback.MediaItem;
import playback.MediaItemBuilder;
import playback.ProviderAdapter;

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import app.ui.PlayerClickListener;
import app.ui.PlayerTask;
import app.ui.SeekBarChangeListener;
import app.ui.SeekBarClickListener;

import source.ProgressiveMediaSource;

import strings.ByteStringDecoder;

import trackselection.ParametersBuilder;
import trackselection.TrackSelectionParameters;
import trackselection.TrackSelector;

import com.google.android.exoplayer2.util.Clock;
import util.Util;

/**
 * Fields are public and this activity is passed to the listeners, tasks and loaders created in
 * onCreate, so its state is shared with them.
 */
public class ExoPlayerActivity extends Activity {

    /**
     * Intent extra keys; a caller must use these same constants, and onCreate only plays when item
     * id, title, content type and extension are all present.
     */
    public static final String EXTRA_ITEM_ID = ByteStringDecoder.decode(new byte[]{});
    public static final String EXTRA_TITLE = ByteStringDecoder.decode(new byte[]{});
    public static final String EXTRA_CONTENT_TYPE = ByteStringDecoder.decode(new byte[]{});
    public static final String EXTRA_EXTENSION = ByteStringDecoder.decode(new byte[]{});
    public static final String EXTRA_SEASON = ByteStringDecoder.decode(new byte[]{});
    public static final String EXTRA_EPISODE_ID = ByteStringDecoder.decode(new byte[]{});
    public static final String EXTRA_EPISODE = ByteStringDecoder.decode(new byte[]{});
    public static final String EXTRA_START_POSITION = ByteStringDecoder.decode(new byte[]{});
    /**
     * Read from preferences in onCreate, defaulting to 1 when absent.
     */
    public int sourceType;
    public int errorCount;
    public Handler progressHandler;
    public Handler hideOverlayHandler;
    public HttpDataSourceFactory dataSourceFactory;
    public String serverUrl, username, password;
    public String streamUrl;
    public ExoPlayerImpl player;
    public View playerLayout;
    public View overlayView;
    public TextView timeText;
    public SeekBar seekBar;

    public TextView p2pStatusText;
    public ImageButton playPauseButton;
    public PlayerView playerView;
    public PlayerTask progressTask;
    public PlayerTask hideOverlayTask;
    /**
     * Starts true so the first launch autoplays; onPause or onStop overwrite it with the player's
     * state, and onStart or onResume apply it again.
     */
    public boolean playWhenReady = true;
    public int lastSeekPosition;
    /**
     * Set from the start-position extra in seconds and multiplied by 1000 before seeking; 90
     * becomes 90000.
     */
    public long resumePositionSec = 0;
    public boolean p2pEnabled = false;
    public boolean isPaused = false;
    public boolean isLoading = false;
    /**
     * Season and episode indexes are only set for series content, from the season and episode
     * extras.
     */
    public int seasonIndex;
    public int episodeIndex;
    public int retryAttempts;
    public SeriesSeason currentSeason;
    public SeriesEpisode currentEpisode;

    /**
     * Toggles playback and updates the play/pause button.
     */
    public final void togglePlayPause() {
        // Branches on whether the player is currently playing, so the icon shows the action the
        // next press will take: the play icon after pausing, the pause icon after resuming.
        if (player.isPlaying()) {
            player.setPlayWhenReady(false);
            playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_play_over_video));
        } else {
            player.setPlayWhenReady(true);
            playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_pause_over_video));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before any findViewById below, or every lookup would return
        // null.
        setContentView(R.layout.activity_exo_player);
        playerLayout = findViewById(R.id.player_layout);
        playerView = (PlayerView) findViewById(R.id.player_view);
        overlayView = (View) findViewById(R.id.player_overlay);
        TextView titleText = (TextView) findViewById(R.id.player_overlay_title);
        playPauseButton = (ImageButton) findViewById(R.id.player_button_play_pause);
        seekBar = (SeekBar) findViewById(R.id.player_seekbar);
        timeText = (TextView) findViewById(R.id.player_time);
        p2pStatusText = (TextView) findViewById(R.id.p2p_status);
        p2pStatusText.setText(ByteStringDecoder.decode(new byte[]{}));

        Context context = getApplicationContext();
        // Country from the network, else from the locale
        TelephonyManager telephonyManager =
                (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String userCountry;
        // The assignment inside the condition tries the network country first; a null manager or
        // an empty code falls back to the default locale's country.
        if (telephonyManager == null || TextUtils.isEmpty(userCountry = telephonyManager.getNetworkCountryIso())) {
            userCountry = Locale.getDefault().getCountry();
        }
        // The uppercased code yields one group index per bitrate table, and indexes 0 to 5 are
        // read below, so the result needs at least six entries.
        int[] countryGroup = BandwidthMeter.getCountryGroupIndex(Ascii.toUpperCase(userCountry));

        // Initial bitrate estimates per network type
        Map<Integer, Long> map =
                new HashMap<>(/* capacity= */ 8);

        // Key 0 gets a fixed 1,000,000 while the others take a country-dependent estimate; key 7
        // reuses table 0 with group 0, the same value as key 2.
        map.put(0, 1000000L);

        map.put(2, BandwidthMeter.initialBitrates0.get(countryGroup[0]));
        map.put(3, BandwidthMeter.initialBitrates1.get(countryGroup[1]));
        map.put(4, BandwidthMeter.initialBitrates2.get(countryGroup[2]));
        map.put(5, BandwidthMeter.initialBitrates3.get(countryGroup[3]));
        map.put(10, BandwidthMeter.initialBitrates4.get(countryGroup[4]));
        map.put(9, BandwidthMeter.initialBitrates5.get(countryGroup[5]));
        map.put(7, BandwidthMeter.initialBitrates0.get(countryGroup[0]));

        // Define default bandwidth meter
        BandwidthMeter bandwidthMeter = new BandwidthMeter(context, map, 2000, Clock.DEFAULT, true);
        // Add listener for the changes
        Handler eventHandler = new Handler();
        // The handler is created on the thread running onCreate, so meter events for the adapter
        // are posted back to that thread.
        bandwidthMeter.addEventListener(eventHandler, new ProviderAdapter(16, this));

        // HTTP data sources that report their transfers to the bandwidth meter
        HttpDataSourceFactory httpFactory = new HttpDataSourceFactory();
        httpFactory.userAgent = Util.getUserAgent(this, ByteStringDecoder.decode(new byte[]{}));
        httpFactory.allowCrossProtocolRedirects = true;
        // Every transfer from these data sources is reported to the meter, so its estimates come
        // from the stream's real reads.
        httpFactory.transferListener = bandwidthMeter;
        this.dataSourceFactory = httpFactory;

        // Create a key if not present for cryptographic encryption
        KeyStoreHelper keystoreHelper = new KeyStoreHelper(getApplicationContext());
        // The key is created only once, and later launches reuse it; getKey must ask for the alias
        // it was created under or stored values cannot be decrypted.
        if (!keystoreHelper.hasKey())
            keystoreHelper.createKey(ByteStringDecoder.decode(new byte[]{}));
        javax.crypto.SecretKey key = keystoreHelper.getKey(ByteStringDecoder.decode(new byte[]{}));
        // Create cryptographic instance
        CredentialDecryptor cryptoHelper = new CredentialDecryptor();
        SharedPreferences prefs = getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), MODE_PRIVATE);

        // Missing strings come back as null, which the check below relies on; P2P defaults to
        // false.
        this.serverUrl = prefs.getString(ByteStringDecoder.decode(new byte[]{}), null);
        this.username = prefs.getString(ByteStringDecoder.decode(new byte[]{}), null);
        this.password = prefs.getString(ByteStringDecoder.decode(new byte[]{}), null);
        this.p2pEnabled = prefs.getBoolean(ByteStringDecoder.decode(new byte[]{}), false);
        this.sourceType = prefs.getInt(ByteStringDecoder.decode(new byte[]{}), 1);

        // If saved logins...
        if (this.serverUrl != null && this.username != null && this.password != null) {
            String decryptedPref = cryptoHelper.decrypt(serverUrl, key);
            this.serverUrl = decryptedPref;
            decryptedPref = cryptoHelper.decrypt(username, key);
            this.username = decryptedPref;
            decryptedPref = cryptoHelper.decrypt(password, key);
            this.password = decryptedPref;

            // If any of the four extras is missing, none of the player setup below runs.
            if (getIntent().getStringExtra(EXTRA_ITEM_ID) != null && getIntent().getStringExtra(EXTRA_TITLE) != null
                    && getIntent().getStringExtra(EXTRA_CONTENT_TYPE) != null && getIntent().getStringExtra(EXTRA_EXTENSION) != null) {
                titleText.setText(getIntent().getStringExtra(EXTRA_TITLE));
                resumePositionSec = getIntent().getLongExtra(EXTRA_START_POSITION, 0);
                // The pieces are joined in this fixed order: server URL, content type,
                // credentials, item id, then extension, with decoded separators between them.
                streamUrl = this.serverUrl + getIntent().getStringExtra(EXTRA_CONTENT_TYPE)
                        + ByteStringDecoder.decode(new byte[]{}) + this.username + ByteStringDecoder.decode(new byte[]{}) + this.password
                        + ByteStringDecoder.decode(new byte[]{}) + getIntent().getStringExtra(EXTRA_ITEM_ID)
                        + ByteStringDecoder.decode(new byte[]{}) + getIntent().getStringExtra(EXTRA_EXTENSION);

                // Play or pause
                playPauseButton.setOnClickListener(new PlayerClickListener(this, 0));

                // Start handler to refresh the state of the player
                this.progressHandler = new Handler();
                // Run the task to refresh the status and start looping
                progressTask = new PlayerTask(this, 0);
                // Called directly rather than posted, so the first refresh happens at once.
                progressTask.run();

                seekBar.setOnClickListener(new SeekBarClickListener());
                // Listener when a new position is selected
                seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
                // Start handler to detect visor hide events
                this.hideOverlayHandler = new Handler();
                // Hide the UI after a 5 second delay
                this.hideOverlayHandler.postDelayed(
                        this.hideOverlayTask = new PlayerTask(this, 1),
                        5000L);

                // When pressing the player's main screen
                playerLayout.setOnClickListener(
                        new PlayerClickListener(this, 1)
                );

                // From here we start to create the player
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);

                // Extension renderer mode
                renderersFactory.extensionRendererMode = 2;

                // Define the settings to be used with the player
                TrackSelector trackSelector = new TrackSelector(this);
                if (this.p2pEnabled) {
                    // Preferred language when P2P is enabled
                    TrackSelectionParameters parameters;
                    // Reading the parameters under the selector's lock gives the builder a
                    // consistent snapshot to copy from.
                    synchronized (trackSelector.lock) {
                        parameters = trackSelector.parameters;
                    }
                    ParametersBuilder parametersBuilder = new ParametersBuilder(parameters);
                    String language = ByteStringDecoder.decode(new byte[]{});
                    // A null language leaves an empty preference list instead of an array holding
                    // null.
                    if (language == null) {
                        parametersBuilder.setPreferredLanguages(new String[0]);
                    } else {
                        parametersBuilder.setPreferredLanguages(new String[]{language});
                    }
                    // The preferred-language parameters only apply when P2P is enabled; otherwise
                    // the selector keeps its defaults.
                    trackSelector.setParameters(new TrackSelectionParameters(parametersBuilder));
                }

                ExoPlayerBuilder playerBuilder = new ExoPlayerBuilder(this, renderersFactory);
                // checkState throws IllegalStateException if the builder was already built.
                // Setting buildCalled before constructing the player stops the builder from being
                // reused.
                Assertions.checkState(!playerBuilder.buildCalled);
                playerBuilder.trackSelectorSupplier = new ProviderAdapter(1, trackSelector);
                Assertions.checkState(!playerBuilder.buildCalled);
                playerBuilder.buildCalled = true;
                this.player = new ExoPlayerImpl(playerBuilder, null);
                // Assign the player to the View
                playerView.setPlayer(player);

                // Assign the path for the player
                MediaItemBuilder mediaItemBuilder = new MediaItemBuilder();
                mediaItemBuilder.uri = streamUrl != null ? Uri.parse(streamUrl) : null;
                MediaItem mediaItem = mediaItemBuilder.build();
                Object tag = mediaItem.localConfiguration.tag;
                ProgressiveMediaSource videoSource = new ProgressiveMediaSource(
                        mediaItem,
                        // Factory for the HTTP data sources that read the media.
                        dataSourceFactory,
                        // Extractor factory to extract the media from the data stream.
                        new ProviderAdapter(12, new DefaultExtractorsFactory()),
                        // DRM session manager for the item
                        new DrmSessionManagerFactory().create(mediaItem),
                        // Load error handling policy
                        new DefaultLoadErrorHandlingPolicy(),
                        1 * 1024 * 1024);
                // The media source is set, the play flag applied and the seek done before prepare,
                // so loading starts at the resume point; seekTo takes milliseconds.
                player.setMediaSource(videoSource);
                // Start automatic playback as soon as it is available
                player.setPlayWhenReady(this.playWhenReady);
                // Start on the position suggested
                player.seekTo(player.getCurrentWindowIndex(), resumePositionSec * 1000);
                // Loading the first time
                player.prepare();

                // Only when autoplay is on and the status does not already read the connected text
                // is it replaced and recoloured.
                if (this.playWhenReady == true && p2pStatusText.getText().equals("P2P conectado") == false) {
                    p2pStatusText.setText(ByteStringDecoder.decode(new byte[]{}));
                    p2pStatusText.setTextColor(getResources().getColor(R.color.pdnConnectedColor));
                }

                // The content type extra is non-null here because of the check above; only
                // "series" triggers the episode lookup.
                if (getIntent().getStringExtra(EXTRA_CONTENT_TYPE).equals("series")) {
                    this.seasonIndex = getIntent().getIntExtra(EXTRA_SEASON, 0);
                    int episodeId = getIntent().getIntExtra(EXTRA_EPISODE_ID, 0);
                    this.episodeIndex = getIntent().getIntExtra(EXTRA_EPISODE, 0);

                    // Instance to the APIs of the server used to load our information
                    XtreamAPI api = new XtreamAPI(this.serverUrl, this.username, this.password);
                    // Creating and starting a thread to download the records
                    SeriesLoadTask getSeries = new SeriesLoadTask(this, api, episodeId, 2);
                    Thread thread = new Thread(getSeries);
                    thread.start();
                }
            }
        } else {
            // The activity is not finished here, so it stays on the back stack behind
            // LoginActivity.
            Toast.makeText(this, ByteStringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Below API 24 playback pauses in onPause. From 24 it pauses in onStop instead, so a
        // visible but unfocused activity, as in multi-window, keeps playing.
        if (Util.SDK_INT < 24) {
            // Pause the player; it plays on when the screen comes back
            if (player != null) {
                // The flag is saved before it is cleared, so the resume callbacks restore the
                // user's choice rather than the forced pause.
                this.playWhenReady = player.getPlayWhenReady();
                this.resumePositionSec = player.getCurrentPosition();
                player.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // From API 24 playback restarts in onStart, pairing with the pause in onStop.
        if (Util.SDK_INT >= 24 && player != null) {
            player.setPlayWhenReady(this.playWhenReady);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Below API 24 playback restarts in onResume, pairing with the pause in onPause.
        if (Util.SDK_INT < 24 && player != null) {
            player.setPlayWhenReady(this.playWhenReady);
        }
        // Immersive flags are reapplied on every resume because the system can clear them while
        // the activity is in the background.
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each cleanup step is null-checked because onCreate may have returned before creating the
        // player or the handlers.
        if (player != null) {
            player.release();
        }
        // Removing pending callbacks stops the refresh and hide tasks from running against a
        // released player and destroyed views.
        if (this.progressHandler != null && progressTask != null) {
            this.progressHandler.removeCallbacks(progressTask);
        }
        if (this.hideOverlayHandler != null && hideOverlayTask != null) {
            this.hideOverlayHandler.removeCallbacks(hideOverlayTask);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (Util.SDK_INT >= 24) {
            // Pause the player; it plays on when the screen comes back
            if (player != null) {
                // Saves the play flag before pausing so onStart can restore it.
                this.playWhenReady = player.getPlayWhenReady();
                this.resumePositionSec = player.getCurrentPosition();
                player.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the event's key code, which matches the keyCode parameter for a key-down event.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
                System.out.println(ByteStringDecoder.decode(new byte[]{}));
                overlayView.setVisibility(View.VISIBLE);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                System.out.println(ByteStringDecoder.decode(new byte[]{}));
                overlayView.setVisibility(View.VISIBLE);
                break;
            // Left and right show the overlay and move focus to the seek bar; the press itself is
            // consumed.
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                overlayView.setVisibility(View.VISIBLE);
                seekBar.requestFocus();
                break;
            default:
                // Other keys go to the default handling and leave the hide timer as it is.
                return super.onKeyDown(keyCode, event);
        }
        // Restart the delay before the overlay hides again
        if (this.hideOverlayHandler != null) {
            this.hideOverlayHandler.removeCallbacks(hideOverlayTask);
            this.hideOverlayHandler.postDelayed(hideOverlayTask, 5000);
        }
        return true;
    }
}
