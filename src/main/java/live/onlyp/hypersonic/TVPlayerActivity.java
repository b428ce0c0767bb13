/*
 * Runs the full-screen live TV screen, driven by remote-control keys. onCreate reads and decrypts
 * the saved account settings, then builds the player, the bandwidth meter and the HTTP data source
 * factory. It also creates six built-in categories, starts background loaders and starts two
 * repeating timers. A channel switch goes playChannel, then playChannelId, which builds the HLS
 * address from the server and credentials, then playStream, which may route it through the P2P
 * engine, builds the HLS source and fills the channel overlay. The menu and the info overlay share
 * the menuVisible and channelInfoVisible flags and two handlers, one hiding the overlay after 6
 * seconds and one running an idle task after 15 seconds.
 */
package live.onlyp.hypersonic;

import upstream.BandwidthMeter;
import upstream.HttpDataSourceFactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.ChannelFocusListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.Util;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.common.base.Ascii;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.p2pengine.sdk.P2pEngine;

import com.android.volley.toolbox.JsonObjectRequest;

import playback.ExoPlayerBuilder;
import receivers.StateReceiver;

import playback.MediaItem;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import playback.MediaItemBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import javax.crypto.SecretKey;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.WatchedChannel;

import ui.P2pExceptionListener;

import playback.ExoPlayerImpl;

import security.CredentialDecryptor;

import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;

import android.app.AlertDialog;

import ui.CategoryChannelsLoader;
import ui.ChannelDataLoader;
import app.ui.ConfirmDialogListener;
import app.ui.DialogDismissListener;
import app.ui.ExitClickListener;
import ui.P2pPlayerInteractor;
import ui.PlayerEventListener;
import ui.PlayerTimerTask;
import ui.RemoteConfigListener;
import app.ui.ServerResponseHandler;
import app.ui.ChannelClickListener;
import app.ui.TVPlayerClickListener;
import app.ui.ChannelLongClickListener;
import app.ui.TVPlayerTask;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

public class TVPlayerActivity extends Activity {
    public static final int ZERO;

    static {
        ZERO = 0;
    }

    /**
     * Channel whose stream is loaded; playStream reads its logo, name, number and program titles,
     * and playChannel compares its stream id with the next one to skip replaying the same channel.
     */
    public Channel currentChannel;
    public TextView p2pStatus;
    /**
     * Starts true; hideControls clears it and showControls sets it, and onKeyDown and
     * onBackPressed branch on it, so it has to match whether the menu views are on screen.
     */
    public boolean menuVisible = true;
    public Handler idleHandler;
    /**
     * Re-posted with a 15-second delay on each key press, category selection and menu opening, so
     * it runs only after 15 seconds without any of those.
     */
    public TVPlayerTask idleRunnable;
    /**
     * Mirrors the last value passed to setChannelInfoVisible; the D-pad down key uses it to decide
     * between showing and hiding the overlay.
     */
    public boolean channelInfoVisible = false;
    public boolean liteMode = false;
    /**
     * Posted on hideHandler 6 seconds after each overlay display; it is created in onCreate, so
     * scheduling through hideHandler before that point would hit a null handler.
     */
    public TVPlayerTask hideRunnable;
    /**
     * While true, selecting a locked category shows the unlock button instead of that category's
     * channels.
     */
    public boolean lockEnabled = true;
    public ImageButton searchButton, seriesButton, moviesButton, settingsButton, warnButton;

    // Configurações
    public String serverAddress;
    /**
     * Proxy host and port are optional; onCreate decrypts each one only when it was saved, so
     * either may stay null.
     */
    public String proxyServer;
    public String proxyPort;
    public String username;
    public String password;
    /**
     * Falls back to the lock_password string resource when no password was saved.
     */
    public String lockPassword;
    public boolean p2pEnabled; // P2P está habilitado no sistema?
    public boolean disableP2P; // Reseller ou usuário desativou o P2P?
    /**
     * Stream id read from preferences at startup, 0 when none was saved; playChannel writes each
     * new channel under the same key.
     */
    public int lastPlayingChannel;
    /**
     * Title, icon address and numeric code text for the two configurable categories; they default
     * to empty strings and feed fixCat1Category and fixCat2Category in onCreate.
     */
    public String fixCat1Icon, fixCat1Title, fixCat1Code;
    public String fixCat2Icon, fixCat2Title, fixCat2Code;
    /**
     * Profile number from preferences, default 1; it is stored with each watch-history entry and
     * picks the profile icon.
     */
    public int activeProfile;
    // Componentes
    public XtreamAPI xtreamApi;
    /**
     * Replaced on every channel switch and null after releasePlayer; initPlayer attaches each new
     * instance to playerView and to a PlayerEventListener.
     */
    public ExoPlayerImpl player;
    public final ChannelClickListener channelDetailsListener = new ChannelClickListener(this, 1);
    public final ChannelLongClickListener categoryLockListener = new ChannelLongClickListener(this, 1);
    public final ChannelLongClickListener favoriteToggleListener = new ChannelLongClickListener(this, 0);
    public final ChannelClickListener tapListener = new ChannelClickListener(this, 2);
    public StyledPlayerView playerView;
    /**
     * Runs PlayerTimerTask mode 1 every 5 seconds after a 20-second delay; it is cancelled in
     * onPause and onStop and rebuilt in onResume.
     */
    public Timer timer;
    /**
     * Runs PlayerTimerTask mode 2; only onDestroy cancels it, so it keeps running while the screen
     * is paused.
     */
    public Timer timer2;
    public View openEpgButton, channelDetails;
    // Dados
    public List<ChannelCategory> categories;
    public List<Channel> favoriteChannels;
    public List<Channel> searchResults;
    /**
     * Must be set before playChannel runs, because playChannel reads its lock flag to decide
     * whether to save history.
     */
    public ChannelCategory currentCategory;
    /**
     * Index into categories that showControls re-selects; when it is out of range, index 0 is used
     * instead.
     */
    public int currentCategoryIndex;

    // Categorias especiais
    public ChannelCategory favoritesCategory;
    public ChannelCategory playbackCategory;
    public ChannelCategory azCategory;
    public ChannelCategory searchCategory;
    public ChannelCategory fixCat1Category;
    public ChannelCategory fixCat2Category;
    public View leftMenuBar, channelSelector, trafficInfo;
    public Button unlockButton;
    public RecyclerView categoriesRecycler, channelsRecycler;
    public final ChannelClickListener playChannelListener = new ChannelClickListener(this, 0);
    public ImageView promotionalImage;
    public P2pEngine p2pEngine;
    /**
     * Built near the end of onCreate; playStream hands it to each HlsMediaSource.Factory, so every
     * stream transfer reports to the bandwidth meter.
     */
    public HttpDataSourceFactory dataSourceFactory;

    public final ChannelFocusListener channelFocusListener = new ChannelFocusListener(this, 1);
    /**
     * Wall-clock milliseconds of the last channel switch or reconnect; it stays 0 until the first
     * switch, and the stall check does nothing while it is 0.
     */
    public long lastSwitchTime;
    /**
     * Reset to 0 on each switch; checkStalledPlayback reconnects only while this field and the
     * player both report buffering.
     */
    public int playbackState;

    /**
     * Keeps the last two digits of a zero-prefixed number: 7 gives "07", 12 gives "012" and then
     * "12", 123 gives "23". Zero and negatives give "00".
     */
    public static String padTwoDigits(int num) {
        if (num < 1) return "00";
        String numStr = "0" + num;
        return numStr.substring(numStr.length() - 2);
    }

    /**
     * Loads one HLS stream into the player that playChannelId has just created, then fills and
     * shows the channel overlay from currentChannel. hideUi false moves focus to the menu toggle
     * button and closes the menu. The address has to contain "live/", or the substring call
     * throws; playChannelId's catch then drops the switch.
     */
    public final void playStream(String streamUrl, boolean hideUi) {
        Button toBeFocusedIfPossible = findViewById(R.id.switchChannelSelectorButton);
        if (!hideUi) {
            toBeFocusedIfPossible.requestFocus();
        }
        // The P2P video id joins the text before "live/" with the last path segment. For example,
        // "S/live/U/P/42.m3u8" gives "S/" plus "42.m3u8", which is "S/42.m3u8", so the credentials
        // are left out of the id.
        int lastIndexLive = streamUrl.indexOf("live/");
        String firstPart = streamUrl.substring(0, lastIndexLive);
        int lastIndexSlash = streamUrl.lastIndexOf("/");
        String secondPart = streamUrl.substring(lastIndexSlash + 1);
        String videoId = firstPart + secondPart;
        String hlsUrl;
        // The engine rewrites the address only when P2P is on for the system and neither the user
        // nor the reseller turned it off; otherwise the server address is played directly.
        if (!disableP2P && p2pEnabled) {
            hlsUrl = p2pEngine.parseStreamUrl(streamUrl, videoId);
        } else {
            hlsUrl = streamUrl;
        }
        MediaItemBuilder mediaItemBuilder = new MediaItemBuilder();
        // A null address from the engine leaves the media item without a URI instead of failing in
        // Uri.parse.
        mediaItemBuilder.uri = hlsUrl == null ? null : Uri.parse(hlsUrl);
        MediaItem mediaItem = mediaItemBuilder.build();
        // Builds the HLS media source for the item from the factory's settings
        HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
        HlsPlaylistParserFactory playlistParserFactory = factory.c;
        List streamKeys = mediaItem.localConfiguration.streamKeys;
        // The parser factory is wrapped together with the item's stream keys only when the item
        // has any; otherwise the factory's own parser factory is used.
        if (!streamKeys.isEmpty()) {
            playlistParserFactory = new androidx.appcompat.widget.z_2(21, playlistParserFactory, streamKeys);
        }
        HlsMediaSource mediaSource = new HlsMediaSource(mediaItem, factory.a, factory.b, factory.e, factory.f.create(mediaItem), factory.g,
                new DefaultHlsPlaylistTracker(factory.a, factory.g, playlistParserFactory), factory.j, factory.h, factory.i);
        // The media source is set before prepare, and play-when-ready is set on both sides of it,
        // so playback starts as soon as the stream is ready.
        player.setMediaSource(mediaSource);
        player.setPlayWhenReady(true);
        player.prepare();
        player.setPlayWhenReady(true);
        DefaultTimeBar timeBar = findViewById(R.id.exo_progress);
        timeBar.setBackgroundColor(
                getResources().getColor(R.color.blackSemitransparent1));
        ImageView logoChannel = findViewById(R.id.channel_logo);
        TextView channelName = findViewById(R.id.channel_name);
        TextView channelNumber = findViewById(R.id.channel_number);
        TextView programTitle = findViewById(R.id.current_program);
        TextView nextProgramTitle = findViewById(R.id.next_program);
        // All four text views are made visible first, because an earlier channel may have hidden
        // them; each is hidden again below only when its value is missing.
        channelName.setVisibility(View.VISIBLE);
        channelNumber.setVisibility(View.VISIBLE);
        programTitle.setVisibility(View.VISIBLE);
        nextProgramTitle.setVisibility(View.VISIBLE);
        // The logo loads only when the address is non-null, non-blank once spaces are removed and
        // contains "http"; any Picasso failure is ignored, and the view is not cleared.
        if (currentChannel.getLogoUrl() != null && !currentChannel.getLogoUrl().replaceAll(" ", "").equals("") && currentChannel.getLogoUrl().contains("http")) {
            try {
                RequestCreator imageRequest = Picasso.get().load(currentChannel.getLogoUrl());
                imageRequest.placeholder(R.drawable.play_icon);
                imageRequest.into(logoChannel);
            } catch (Exception e) {
            }
        }
        if (currentChannel.getName() != null && !currentChannel.getName().isEmpty()) {
            channelName.setText(currentChannel.getName());
        } else {
            channelName.setVisibility(View.INVISIBLE);
        }
        // The number is shown for every channel, while name and program lines are hidden when
        // empty.
        channelNumber.setText(String.valueOf(currentChannel.getNum()));
        if (currentChannel.getCurrentProgramTitle() != null && !currentChannel.getCurrentProgramTitle().isEmpty()) {
            programTitle.setText(currentChannel.getCurrentProgramTitle());
        } else {
            programTitle.setVisibility(View.INVISIBLE);
        }
        if (currentChannel.getNextProgramTitle() != null && !currentChannel.getNextProgramTitle().isEmpty()) {
            nextProgramTitle.setText(String.format("A seguir: %s", currentChannel.getNextProgramTitle()));
        } else {
            nextProgramTitle.setVisibility(View.INVISIBLE);
        }
        // Each new stream shows the overlay and restarts its 6-second hide timer, dropping any
        // hide already pending.
        setChannelInfoVisible(true);
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, 6000);
        // hideControls shows the overlay again and reschedules the same hide, so the overlay still
        // gets 6 seconds.
        if (!hideUi) {
            toBeFocusedIfPossible.requestFocus();
            hideControls();
        }
    }

    /**
     * Creates a new player with extension renderers, binds it to the player view and adds the
     * screen's event listener. Any exception is swallowed, so a failure before the assignment
     * leaves player as it was, which is null after releasePlayer.
     */
    public final void initPlayer() {
        try {
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
            // 2 is ExoPlayer's prefer-extension mode, so extension decoders are tried ahead of the
            // platform ones.
            renderersFactory.extensionRendererMode = 2;
            ExoPlayerBuilder playerBuilder = new ExoPlayerBuilder(this, renderersFactory);
            // The builder may only be used once
            com.google.android.exoplayer2.util.Assertions.checkState(!playerBuilder.buildCalled);
            playerBuilder.buildCalled = true;
            player = new ExoPlayerImpl(playerBuilder, null);
            playerView = findViewById(R.id.player_view);
            playerView.setPlayer(player);
            player.addListener(new PlayerEventListener(this));
        } catch (Exception e) {
        }
    }

    /**
     * Posts a request with no body to the remote configuration address, which is the value
     * returned by StaticLoader.SCAMM followed by the app_key string resource. RemoteConfigListener
     * handles the JSON reply, and failures go to RemoteConfigErrorListener.
     */
    public final void fetchRemoteConfig() {
        RequestQueue requestQueue = network.RequestQueues.getInstance(this);
        String remoteServerUrl = StaticLoader.SCAMM() + getResources().getString(R.string.app_key);
        Request configRequest = new JsonObjectRequest(Request.Method.POST, remoteServerUrl, null, new RemoteConfigListener(this), new ui.RemoteConfigErrorListener(12));
        // Volley waits 8 seconds per attempt and retries up to 3 times; a backoff multiplier of 1
        // keeps every timeout at 8 seconds.
        configRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(8000, 3, 1f));
        requestQueue.add(configRequest);
    }

    /**
     * Switches to a channel, records it and then closes the menu when hideUi is false. A null
     * channel, or one with the same stream id as the current one, returns at once without touching
     * the player.
     */
    public final void playChannel(Channel channel, boolean hideUi) {
        if (channel == null) {
            return;
        }
        // Re-selecting the playing channel therefore does not restart its stream.
        if (currentChannel != null && channel.getStreamId() == currentChannel.getStreamId()) {
            return;
        }
        // Starts the stall window and clears the buffering state, so checkStalledPlayback measures
        // from this switch.
        lastSwitchTime = System.currentTimeMillis();
        playbackState = 0;
        releasePlayer();
        initPlayer();
        // currentChannel is set before playChannelId, because playStream fills the overlay from
        // it.
        currentChannel = channel;
        playChannelId(String.valueOf(channel.getStreamId()), false);
        // Channels reached through a locked category are not saved as the last channel and are not
        // added to the watch history of the active profile.
        if (!currentCategory.isLocked()) {
            SharedPreferences sharedPreferences = getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("lastPlayingChannel", channel.getStreamId());
            editor.apply();
            WatchedChannel watchedChannel = new WatchedChannel();
            watchedChannel.setStreamId(channel.getStreamId());
            // History timestamps are in seconds, not milliseconds.
            watchedChannel.setTimestamp(System.currentTimeMillis() / 1000);
            watchedChannel.setProfile(activeProfile);
            DatabaseClient
                    .getInstance(TVPlayerActivity.this)
                    .getAppDatabase()
                    .watchedChannelDao()
                    .insert(watchedChannel);
        }
        if (!hideUi) {
            hideControls();
        }
    }

    /**
     * With the menu open over a playing channel, Back closes the menu. With no channel or the menu
     * hidden, Back asks before leaving.
     */
    @Override
    public final void onBackPressed() {
        if (menuVisible && currentChannel != null) {
            hideControls();
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TVPlayerActivity.this, 0);
            dialogBuilder.setMessage("Quer mesmo sair e voltar à tela inicial?");
            dialogBuilder.setPositiveButton("SAIR", new ExitClickListener(TVPlayerActivity.this, 2));
            dialogBuilder.setNegativeButton("CANCELAR", new DialogDismissListener(7));
            // Focus goes to the positive button, which is the exit choice.
            Button focusBtn = dialogBuilder.show().getButton(AlertDialog.BUTTON_POSITIVE);
            focusBtn.requestFocus();
        }
    }

    /**
     * Sets up the screen in order: P2P engine, keystore key, stored settings, integrity check,
     * account decryption and player, then views, categories, handlers, bandwidth meter, data
     * source factory and timers. The handlers and dataSourceFactory are created after the loader
     * threads start, which playback code depends on.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this screen is in front, so long viewing does not blank the
        // TV.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tvplayer);
        p2pEngine = P2pEngine.getInstance();
        P2pEngine.getInstance().registerExceptionListener(new P2pExceptionListener(21, this));
        security.KeyStoreHelper keyStoreHelper = new security.KeyStoreHelper(getApplicationContext());
        // The key is created on first run only; later runs reuse it, so values encrypted earlier
        // can still be decrypted.
        if (!keyStoreHelper.hasKey()) {
            keyStoreHelper.createKey("IPTVHypersonic");
        }
        SecretKey stm = keyStoreHelper.getKey("IPTVHypersonic");
        CredentialDecryptor credentialDecryptor = new CredentialDecryptor();
        SharedPreferences sharedPreferences = getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
        searchButton = findViewById(R.id.searchButton);
        seriesButton = findViewById(R.id.seriesButton);
        moviesButton = findViewById(R.id.moviesButton);
        settingsButton = findViewById(R.id.settingsButton);
        warnButton = findViewById(R.id.warnButton);
        searchButton.setOnClickListener(new TVPlayerClickListener(this, 0));
        seriesButton.setOnClickListener(new TVPlayerClickListener(this, 1));
        moviesButton.setOnClickListener(new TVPlayerClickListener(this, 2));
        settingsButton.setOnClickListener(new TVPlayerClickListener(this, 3));
        // These values are stored encrypted and are decrypted below once all three account values
        // are present.
        serverAddress = sharedPreferences.getString("x98fqqwdok", null);
        proxyServer = sharedPreferences.getString("proxyServer", null);
        proxyPort = sharedPreferences.getString("proxyPort", null);
        username = sharedPreferences.getString("username", null);
        password = sharedPreferences.getString("password", null);
        lockPassword = sharedPreferences.getString("lockpassword", getResources().getString(R.string.lock_password));
        // P2P defaults to on for the system and off only when explicitly disabled.
        p2pEnabled = sharedPreferences.getBoolean("p2pEnabledForClient", true);
        disableP2P = sharedPreferences.getBoolean("disableP2PLive", false);
        lastPlayingChannel = sharedPreferences.getInt("lastPlayingChannel", 0);
        fixCat1Icon = sharedPreferences.getString("fixcat1_icon", "");
        fixCat1Title = sharedPreferences.getString("fixcat1_title", "");
        fixCat1Code = sharedPreferences.getString("fixcat1_cod", "");
        fixCat2Icon = sharedPreferences.getString("fixcat2_icon", "");
        fixCat2Title = sharedPreferences.getString("fixcat2_title", "");
        fixCat2Code = sharedPreferences.getString("fixcat2_cod", "");
        // disableP2P ends up true if either the live setting or the reseller setting is true.
        if (!disableP2P) disableP2P = sharedPreferences.getBoolean("resellerDisableP2P", false);
        liteMode = sharedPreferences.getBoolean("liteMode", false);
        // Builds a ten-character check string from the table; the same string is later handed to
        // TaskDispatcher.
        int[] obfArr = {50, 96, 55, 49, 52, 55, 54, 60, 58, 60};
        StringBuilder obfStr = new StringBuilder();
        for (int i = 0; i < 10; ++i) {
            obfStr.append((char) ((obfArr[i] - i) & 65535));
        }
        // Exits unless StaticLoader.SCAV returns the check string unchanged
        if (!StaticLoader.SCAV(obfStr.toString()).equals(obfStr.toString())) {
            System.exit(1);
        } else {
            // Without a saved server, user and password, a login screen is opened, but this screen
            // keeps setting up and xtreamApi stays null.
            if (serverAddress == null || username == null || password == null) {
                Toast.makeText(this, "Vamos precisar que você acesse sua conta.", Toast.LENGTH_SHORT).show();
                Intent intent2 = new Intent(this, LoginActivity.class);
                startActivity(intent2);
            } else {
                // Each value is decrypted with the same keystore key used to store it.
                serverAddress = credentialDecryptor.decrypt(serverAddress, stm);
                username = credentialDecryptor.decrypt(username, stm);
                password = credentialDecryptor.decrypt(password, stm);
                if (proxyServer != null)
                    proxyServer = credentialDecryptor.decrypt(proxyServer, stm);
                if (proxyPort != null)
                    proxyPort = credentialDecryptor.decrypt(proxyPort, stm);
                xtreamApi = new XtreamAPI(serverAddress, username, password);
                // Channel data loads on a new thread, so network and database work stays off the
                // UI thread.
                ChannelDataLoader channelLoader = new ChannelDataLoader(0, this, true);
                Thread thread = new Thread(channelLoader);
                thread.start();
            }
            // The player is built whether or not credentials exist, so the view has a player
            // attached.
            initPlayer();
        }
        // The menu views are hidden while they are looked up and shown again below, so after
        // onCreate the selector and side bar are visible.
        leftMenuBar = findViewById(R.id.leftMenuBar);
        leftMenuBar.setVisibility(View.INVISIBLE);
        channelSelector = findViewById(R.id.channelSelector2);
        channelSelector.setVisibility(View.INVISIBLE);
        unlockButton = findViewById(R.id.unlockButton2);
        categoriesRecycler = findViewById(R.id.channelCategoriesRecyclerView);
        categoriesRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        categoriesRecycler.setLayoutManager(layoutManager);
        channelsRecycler = findViewById(R.id.channelsRecyclerView2);
        channelsRecycler.setHasFixedSize(true);
        LinearLayoutManager channelsLayoutManager = new LinearLayoutManager(this);
        channelsRecycler.setLayoutManager(channelsLayoutManager);
        openEpgButton = findViewById(R.id.openEpgButton);
        openEpgButton.setOnClickListener(new TVPlayerClickListener(this, 4));
        channelDetails = findViewById(R.id.channeldetails);
        channelSelector.setVisibility(View.VISIBLE);
        leftMenuBar.setVisibility(View.VISIBLE);
        // Lite mode hides the channel details panel and, further down, skips starting task 7 and
        // keeps the EPG button hidden in showControls.
        if (liteMode) {
            channelDetails.setVisibility(View.INVISIBLE);
        } else {
            channelDetails.setVisibility(View.VISIBLE);
        }
        promotionalImage = findViewById(R.id.promotionalImage);
        fetchRemoteConfig();
        // Built-in categories use negative ids: -1 favourites, -2 playback, -3 A-Z, -4 search, -5
        // and -6 the configurable ones.
        favoritesCategory = new ChannelCategory();
        favoritesCategory.setId(-1);
        favoritesCategory.setName("FAVORITOS");
        loadFavorites();
        playbackCategory = new ChannelCategory();
        playbackCategory.setId(-2);
        playbackCategory.setName("PLAYBACK");
        azCategory = new ChannelCategory();
        azCategory.setId(-3);
        azCategory.setName("A-Z");
        searchCategory = new ChannelCategory();
        searchCategory.setId(-4);
        searchCategory.setName("Busca");
        fixCat1Category = new ChannelCategory();
        fixCat1Category.setId(-5);
        // An empty or non-numeric code throws NumberFormatException, which is caught, so the
        // category keeps its default categoryId.
        try {
            fixCat1Category.setCategoryId(Integer.parseInt(fixCat1Code));
        } catch (Exception e) {
        }
        fixCat1Category.setName(fixCat1Title);
        fixCat1Category.setIconUrl(fixCat1Icon);
        fixCat2Category = new ChannelCategory();
        fixCat2Category.setId(-6);
        try {
            fixCat2Category.setCategoryId(Integer.parseInt(fixCat2Code));
        } catch (Exception e) {
        }
        fixCat2Category.setName(fixCat2Title);
        fixCat2Category.setIconUrl(fixCat2Icon);
        ImageView profileIcon = findViewById(R.id.profileIcon);
        sharedPreferences = getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
        // The image number defaults to the profile number: profile 3 with no saved image shows
        // profile_3.
        activeProfile = sharedPreferences.getInt("active_profile", 1);
        int savedImageId = sharedPreferences.getInt("profile" + activeProfile + "_image", activeProfile);
        // Values 2 to 12 select their drawable; 1 and every other value, such as 0 or 15, fall
        // back to profile_1.
        switch (savedImageId) {
            case 12:
                profileIcon.setImageDrawable(getDrawable(R.drawable.profile_12));
                break;
            case 11:
                profileIcon.setImageDrawable(getDrawable(R.drawable.profile_11));
                break;
            case 10:
                profileIcon.setImageDrawable(getDrawable(R.drawable.profile_10));
                break;
            case 9:
                profileIcon.setImageDrawable(getDrawable(R.drawable.profile_9));
                break;
            case 8:
                profileIcon.setImageDrawable(getDrawable(R.drawable.profile_8));
                break;
            case 7:
                profileIcon.setImageDrawable(getDrawable(R.drawable.profile_7));
                break;
            case 6:
                profileIcon.setImageDrawable(getDrawable(R.drawable.profile_6));
                break;
            case 5:
                profileIcon.setImageDrawable(getDrawable(R.drawable.profile_5));
                break;
            case 4:
                profileIcon.setImageDrawable(getDrawable(R.drawable.profile_4));
                break;
            case 3:
                profileIcon.setImageDrawable(getDrawable(R.drawable.profile_3));
                break;
            case 2:
                profileIcon.setImageDrawable(getDrawable(R.drawable.profile_2));
                break;
            case 1:
            default:
                profileIcon.setImageDrawable(getDrawable(R.drawable.profile_1));
                break;
        }
        // A second loader runs with the flag false, in addition to the one started with true when
        // credentials were present.
        ChannelDataLoader favoritesLoader = new ChannelDataLoader(0, this, false);
        Thread background_thread = new Thread(favoritesLoader);
        background_thread.start();
        if (!liteMode) {
            TVPlayerTask TVPlayerTask = new TVPlayerTask(this, 7);
            new Thread(TVPlayerTask).start();
        }
        // Both handlers bind to the UI thread's looper, so the hide and idle tasks run on the UI
        // thread.
        hideHandler = new Handler();
        hideRunnable = new TVPlayerTask(this, 0);
        setChannelInfoVisible(false);
        idleHandler = new Handler();
        idleRunnable = new TVPlayerTask(this, 1);
        p2pStatus = findViewById(R.id.p2p_status);
        LinearLayout trafficStatusContainer = findViewById(R.id.traffic_status_container);
        TextView trafficStatus = findViewById(R.id.traffic_status);
        TextView speedTextDown = findViewById(R.id.traffic_down);
        TextView speedTextUp = findViewById(R.id.traffic_up);
        trafficInfo = findViewById(R.id.traffic_info);
        trafficInfo.setVisibility(View.GONE);
        // The P2P status shows a waiting message and the traffic panel stays hidden until the
        // engine or the bandwidth meter reports.
        p2pStatus.setText("Aguardando Rede");
        p2pStatus.setTextColor(getResources().getColor(R.color.primaryTextColor));
        trafficStatusContainer.setVisibility(View.INVISIBLE);
        trafficStatus.setText("");
        // The engine is given a player interactor bound to this screen.
        P2pEngine.getInstance().setPlayerInteractor(new P2pPlayerInteractor(this));
        Context appContext = getApplicationContext();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The mobile network's country is preferred; without a telephony service or with an empty
        // country, the device locale's country is used.
        String country = null;
        if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getNetworkCountryIso())) {
            country = telephonyManager.getNetworkCountryIso();
        }
        if (country == null) {
            country = java.util.Locale.getDefault().getCountry();
        }
        country = Ascii.toUpperCase(country);
        // The country group array holds one table index per network category and picks the
        // starting bitrate from each table below.
        int[] countryGroup = BandwidthMeter.getCountryGroupIndex(country);
        // Initial bitrate estimates keyed by network type
        HashMap<Integer, Long> initialBitrateEstimates = new HashMap<>(8);
        initialBitrateEstimates.put(0, 1000000L);
        initialBitrateEstimates.put(2, BandwidthMeter.initialBitrates0.get(countryGroup[0]));
        initialBitrateEstimates.put(3, BandwidthMeter.initialBitrates1.get(countryGroup[1]));
        initialBitrateEstimates.put(4, BandwidthMeter.initialBitrates2.get(countryGroup[2]));
        initialBitrateEstimates.put(5, BandwidthMeter.initialBitrates3.get(countryGroup[3]));
        initialBitrateEstimates.put(10, BandwidthMeter.initialBitrates4.get(countryGroup[4]));
        initialBitrateEstimates.put(9, BandwidthMeter.initialBitrates5.get(countryGroup[5]));
        // Key 7 reuses the same table and group entry as key 2; key 0 gets a fixed 1,000,000.
        initialBitrateEstimates.put(7, BandwidthMeter.initialBitrates0.get(countryGroup[0]));
        // The meter starts from these estimates and reports through ServerResponseHandler, which
        // updates the traffic views.
        BandwidthMeter bandwidthMeter = new BandwidthMeter(appContext, initialBitrateEstimates, 2000, com.google.android.exoplayer2.util.Clock.DEFAULT, true);
        bandwidthMeter.addEventListener(new Handler(), new ServerResponseHandler(this, trafficStatus, trafficStatusContainer));
        dataSourceFactory = new HttpDataSourceFactory();
        dataSourceFactory.userAgent = Util.getUserAgent(this, "p2p-engine");
        // Cross-protocol redirects let a stream move between http and https during a request.
        dataSourceFactory.allowCrossProtocolRedirects = true;
        // Using the meter as transfer listener feeds every stream download into its bandwidth
        // estimate.
        dataSourceFactory.transferListener = bandwidthMeter;
        // TaskDispatcher mode 20 runs on its own thread with this screen and the check string.
        new Thread(new app.player.TaskDispatcher(20, this, obfStr)).start();
        timer = new Timer();
        // Mode 1 first runs after 20 seconds, then every 5 seconds, until paused.
        timer.scheduleAtFixedRate(new PlayerTimerTask(this, 1), 20000, 5000);
        timer2 = new Timer();
        // The first run is after 1 minute, then every 20 minutes, until onDestroy cancels it.
        timer2.scheduleAtFixedRate(new PlayerTimerTask(this, 2), 60 * 1000, 20 * 60 * 1000);
    }

    /**
     * Opens a password dialog for locked categories; ConfirmDialogListener mode 4 receives the
     * inflated view, so it can read the typed password when OK is pressed.
     */
    public void unlockCategories(View button) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(button.getContext(), 0);
        dialogBuilder.setTitle("Digite a senha para desbloquear");
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_requestpassword, null);
        dialogBuilder.setView(view);
        dialogBuilder.setPositiveButton(android.R.string.ok, new ConfirmDialogListener(4, this, view));
        dialogBuilder.setNegativeButton(android.R.string.cancel, new DialogDismissListener(8));
        Button cancelBtn = dialogBuilder.show().getButton(AlertDialog.BUTTON_NEGATIVE);
        // The cancel button cannot take focus, so remote navigation stays on the input and the OK
        // button.
        cancelBtn.setFocusable(false);
    }

    /**
     * Reconnects when a switch has been buffering for 8 seconds or more. It returns early when no
     * switch has happened, when the stored state or the player is not buffering, or when no
     * channel is set.
     */
    public final void checkStalledPlayback() {
        if (lastSwitchTime == 0) return;
        // 2 = buffering
        if (playbackState != ExoPlayerImpl.STATE_BUFFERING) return;
        if (player.getPlaybackState() != ExoPlayerImpl.STATE_BUFFERING) return;
        if (currentChannel == null) return;
        long bufferedTime = System.currentTimeMillis() - lastSwitchTime;
        int bufferedSeconds = (int) (bufferedTime / 1000);
        // For example, a switch at time 0 checked at 5 seconds returns here; a check at 9 seconds
        // passes, since 9 is at least 8.
        if (bufferedSeconds < 8) return;
        // Resetting the start time means another reconnect needs a further 8 seconds of buffering.
        lastSwitchTime = System.currentTimeMillis();
        reconnectPlayer();
    }

    /**
     * Closes the menu views, leaves the overlay on for 6 seconds and focuses the menu toggle
     * button, so remote keys still have a target once the lists are gone.
     */
    public final void hideControls() {
        menuVisible = false;
        channelSelector.setVisibility(View.GONE);
        channelDetails.setVisibility(View.GONE);
        leftMenuBar.setVisibility(View.GONE);
        openEpgButton.setVisibility(View.GONE);
        setChannelInfoVisible(true);
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, 6000);
        Button menuButton = findViewById(R.id.switchChannelSelectorButton);
        menuButton.requestFocus();
    }

    /**
     * Waits 300 ms, returns if the player is ready and playing, and otherwise posts TVPlayerTask
     * modes 5 and 6 to the UI thread 300 ms apart. An interrupt cuts a wait short and is passed on
     * by resetting the flag. Calling it on the UI thread would block that thread for up to 600 ms.
     */
    public final void reconnectPlayer() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        // 3 = ready
        if (player.getPlaybackState() == ExoPlayerImpl.STATE_READY) {
            if (player.isPlaying()) {
                return;
            }
        }
        // Mode 5 is posted before mode 6, with the pause between them.
        TVPlayerTask TVPlayerTask = new TVPlayerTask(this, 5);
        runOnUiThread(TVPlayerTask);
        try {
            Thread.sleep(300);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        TVPlayerTask = new TVPlayerTask(this, 6);
        runOnUiThread(TVPlayerTask);
    }

    /**
     * Makes the category current and restarts the idle timer. A locked category, while locks are
     * on, shows the unlock button instead of channels; any other category, null included, has its
     * channels loaded on a background thread.
     */
    public final void selectCategory(ChannelCategory category) {
        currentCategory = category;
        try {
            idleHandler.removeCallbacks(idleRunnable);
            idleHandler.postDelayed(idleRunnable, 15000);
        } catch (Exception e) {
        }
        if (category != null && category.isLocked() && lockEnabled) {
            try {
                channelsRecycler.setVisibility(View.GONE);
                // Removing the adapter keeps the locked category's list from staying reachable
                // behind the unlock button.
                channelsRecycler.setAdapter(null);
                unlockButton.setVisibility(View.VISIBLE);
                unlockButton.requestFocus();
            } catch (Exception ignored) {
            }
            return;
        } else {
            try {
                channelsRecycler.setVisibility(View.VISIBLE);
                unlockButton.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }
        // CategoryChannelsLoader mode 0 fills the channel list off the UI thread.
        Thread background_thread = new Thread(new CategoryChannelsLoader(this, category, 0));
        background_thread.start();
    }

    /**
     * Shows or hides the channel info block and the progress bar together. Invisible rather than
     * gone keeps their layout space, and any lookup failure is ignored.
     */
    public final void setChannelInfoVisible(boolean visible) {
        try {
            // The flag is stored before any view work, so it changes even if that work fails.
            channelInfoVisible = visible;
            LinearLayout channelInfo = findViewById(R.id.channel_info);
            View timeBar = findViewById(R.id.exo_progress);
            if (visible) {
                channelInfo.setVisibility(View.VISIBLE);
                timeBar.setVisibility(View.VISIBLE);
            } else {
                channelInfo.setVisibility(View.INVISIBLE);
                timeBar.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens the menu: cancels the pending overlay hide, hides the overlay and details, shows the
     * side bar and selector, and restarts the idle timer. It then re-selects the remembered
     * category, which also reloads its channels.
     */
    public final void showControls() {
        hideHandler.removeCallbacks(hideRunnable);
        setChannelInfoVisible(false);
        menuVisible = true;
        leftMenuBar.setVisibility(View.VISIBLE);
        try {
            idleHandler.removeCallbacks(idleRunnable);
            idleHandler.postDelayed(idleRunnable, 15000);
        } catch (Exception ignored) {
        }
        channelDetails.setVisibility(View.INVISIBLE);
        channelSelector.setVisibility(View.VISIBLE);
        if (!liteMode) {
            // The EPG button copies the selector's visibility, which is visible here, except in
            // lite mode where it keeps its state.
            openEpgButton.setVisibility(channelSelector.getVisibility());
        }
        // With 3 categories, index 2 is re-selected, while index 5 falls back to index 0; a null
        // or empty list selects nothing.
        if ((categories != null) && categories.size() > currentCategoryIndex) {
            selectCategory(categories.get(currentCategoryIndex));
        } else if ((categories != null) && (categories.size() > 0)) {
            selectCategory(categories.get(0));
        }
    }

    /**
     * Rebuilds the player and plays the channel's stream address; any exception aborts quietly,
     * leaving the overlay as before.
     */
    public final void playChannelId(String channelId, boolean hideUi) {
        try {
            releasePlayer();
            initPlayer();
            // serverAddress has to end in a slash: server S, user U, password P and id 42 give
            // "S/live/U/P/42.m3u8".
            String streamUrl = serverAddress + "live/" + username + "/" + password + "/" + channelId + ".m3u8";
            playStream(streamUrl, hideUi);
        } catch (Exception ignored) {
        }
    }

    /**
     * player is set to null only after release() succeeds, so a failed release keeps the old reference.
     */
    public final void releasePlayer() {
        try {
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Exception ignored) {
        }
    }

    public final void loadFavorites() {
        DatabaseClient
                .getInstance(getApplicationContext())
                .getAppDatabase()
                .channelDao()
                .getFavorites();
    }

    /**
     * timer2 is cancelled only here, so it survives pause and stop.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (player != null) {
            releasePlayer();
        }
        timer.cancel();
        timer2.cancel();
    }

    /**
     * Every key first restarts the 15-second idle timer. Escape closes the menu. Down toggles the
     * overlay only while the menu is hidden, and the enter keys open the menu when it is hidden.
     * All other keys go to the default handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            idleHandler.removeCallbacks(idleRunnable);
            idleHandler.postDelayed(idleRunnable, 15000);
        } catch (Exception ignored) {
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_ESCAPE:
                hideControls();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_DOWN:
                // Returning false while the menu is open lets the focused list move its own
                // selection.
                if (menuVisible) return false;
                if (channelInfoVisible) {
                    setChannelInfoVisible(false);
                    hideHandler.removeCallbacks(hideRunnable);
                } else {
                    // Showing the overlay schedules its hide after 6 seconds, while hiding it
                    // cancels the pending hide.
                    setChannelInfoVisible(true);
                    hideHandler.removeCallbacks(hideRunnable);
                    hideHandler.postDelayed(hideRunnable, 6000);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // With the menu open, enter returns false, so the focused item handles the press.
                if (!menuVisible) {
                    showControls();
                    return true;
                } else {
                    return false;
                }
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                if (!menuVisible) {
                    showControls();
                    return true;
                } else {
                    return false;
                }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops connection broadcasts, frees the player and stops the 5-second timer while the screen
     * is not in front.
     */
    @Override
    public final void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionReceiver);
        releasePlayer();
        timer.cancel();
    }

    @Override
    public final void onResume() {
        // The receiver listens for the local "connectionState" broadcast and is registered again
        // on each resume after being removed in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(connectionReceiver, new IntentFilter("connectionState"));
        super.onResume();
        // Resuming opens the menu; the player released on pause is created again on the next
        // channel switch.
        showControls();
        // The timer from onCreate, or the one cancelled in onPause/onStop, is replaced by a new one
        timer.cancel();
        timer = new Timer();
        timer.scheduleAtFixedRate(new PlayerTimerTask(this, 1), 20000, 5000);
    }

    /**
     * Repeats the player release and timer cancel from onPause; both are harmless when already
     * done, since releasePlayer checks for null and Timer.cancel can be called again.
     */
    @Override
    public final void onStop() {
        super.onStop();
        releasePlayer();
        timer.cancel();
    }

    /**
     * Flips between the menu and full-screen video for the given view.
     */
    public void switchShowChannelSelectorHandle(View view) {
        if (menuVisible) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * Created in onCreate; posts hideRunnable for the 6-second overlay timeout.
     */
    public Handler hideHandler;
    /**
     * StateReceiver mode 4, bound to this screen; registered in onResume and unregistered in
     * onPause.
     */
    public StateReceiver connectionReceiver = new StateReceiver(4, this);
}
