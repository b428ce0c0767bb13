/*
 * Runs the home screen of a TV streaming client. onCreate first runs integrity checks and exits
 * the process if any fails. It then decrypts the stored account and VPN settings with a keystore
 * key, or sends the user to LoginActivity if any setting is missing. The home screen then takes
 * one of two forms: a remote background image, or movie and series rows read from the local
 * database by loadMovies and loadSeries. Those two methods share the featuredLoaded and
 * seriesLoaded flags, which decide when the loading overlay goes away. The user page and profile
 * selector are fragment overlays toggled by the show and hide methods, whose visibility flags
 * onBackPressed reads, while loadContent and onCreate start background loader threads that receive
 * this activity.
 */
package live.onlyp.hypersonic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.p2pengine.core.p2p.P2pConfig;
import com.p2pengine.core.utils.AnnounceLocation;
import com.p2pengine.core.utils.LogLevel;
import com.p2pengine.sdk.P2pEngine;

import com.android.volley.toolbox.JsonObjectRequest;

import de.blinkt.openvpn.core.OpenVPNService;

import androidx.fragment.app.FragmentActivity;

import tasks.AccountLoaderTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.crypto.SecretKey;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.apiservices.HypersonicCrypto;
import live.onlyp.hypersonic.apiservices.XtreamService;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.MovieDao;

import network.RequestQueues;

import p2p.SegmentIdGenerator;

import polling.UserStatusPoller;

import security.CredentialDecryptor;
import security.KeyStoreHelper;

import android.app.AlertDialog;

import app.ui.DialogDismissListener;
import app.ui.EpgLoaderTask;
import app.ui.ExitClickListener;
import app.ui.ItemClickListener;
import app.ui.MediaListAdapter;
import app.ui.PreferenceResponseListener;
import app.ui.ProfilePageFragment;
import app.ui.UserPageFragment;
import app.ui.XtreamLoaderTask;

/**
 * Most fields are public, and the loader tasks, listeners and fragments built in this class are
 * handed this activity, so they can reach the same state.
 */
public class MainActivity extends FragmentActivity {
    public XtreamAPI xtreamApi;
    public SecretKey secretKey;
    public String baseUrl, username, password, packageName;
    /**
     * Set by loadMovies once the movie row is built and cleared by refreshContent; together with
     * seriesLoaded it decides when the loading overlay is hidden.
     */
    public boolean featuredLoaded = false;
    public int loadedCount = 0;
    public boolean seriesLoaded = false;
    public Movie featuredMovie;
    /**
     * Raw lists of up to 15 database rows each, filled by loadMovies and loadSeries and handed
     * straight to MediaListAdapter.
     */
    public List movies, series;
    /**
     * Passed as the last constructor argument of every XtreamLoaderTask started by loadContent.
     */
    public static final int INITIAL_VALUE = 0;
    public int retryCount = 0;
    public LinearLayout sidebarLayout;
    public ImageButton liveTVButton, seriesButton, moviesButton;
    public TextView homeMessage;
    public View loadingOverlay;
    public ImageView featuredBackdrop;
    public TextView featuredDescription;
    /**
     * Set only when a usable background URL is found in onCreate; once true, loadMovies and
     * loadSeries return at once, so the rows are never built.
     */
    public boolean backdropShown = false;

    public View userPageContainer;
    public View profileSelectorContainer;
    /**
     * These flags, rather than the fragment back stack, track the overlays: the fragments are
     * never added to the back stack, so onBackPressed reads the flags instead.
     */
    public boolean userPageVisible = false;
    public boolean profileSelectorVisible = false;

    public List channels;
    public ArrayList channelList;

    public List movieCategories;
    public ArrayList movieCategoryList;

    public List seriesCategories;
    public ArrayList seriesCategoryList;

    public List vodItems;
    public ArrayList vodItemList;

    /**
     * Once decrypted, these hold the prefixes of asset file names; onCreate appends "_udp.ovpn" or
     * "_tcp.ovpn" to them.
     */
    public String ovpnFile;
    public String ovpnFileAlt;
    public String vpnUsername;
    public String vpnPassword;
    /**
     * When true, loadContent starts only the Xtream loader thread and skips the EPG loader.
     */
    public boolean liteMode;

    /**
     * The second argument tells the two listeners apart (0 for the movie row, 1 for the series
     * row); each is passed to the MediaListAdapter of its row.
     */
    public final ItemClickListener movieClickListener = new ItemClickListener(this, 0);
    public final ItemClickListener seriesClickListener = new ItemClickListener(this, 1);

    /**
     * Decrypted in onCreate and handed to loadMovies, loadContent and refreshContent; loadMovies
     * parses it as an integer and falls back to uncategorized queries if that fails.
     */
    public String homeCategory;

    @Override
    public final void onBackPressed() {
        // Back first closes whichever overlay is open; both hide calls run because each one checks
        // its own flag, and hideProfileSelector also restores the sidebar.
        if (userPageVisible || profileSelectorVisible) {
            hideUserPage();
            hideProfileSelector();
        } else {
            AlertDialog.Builder exitDialog = new AlertDialog.Builder(MainActivity.this, 0);
            exitDialog.setTitle("Fechando o app");
            exitDialog.setMessage("Tem certeza que deseja sair do app?");
            exitDialog.setPositiveButton("SAIR", new ExitClickListener(MainActivity.this, 1));
            exitDialog.setNegativeButton("CANCELAR", new DialogDismissListener(0));
            // Shows the dialog and moves focus to the positive button, so the remote's OK
            // key confirms exit.
            exitDialog.show().getButton(DialogInterface.BUTTON_POSITIVE).requestFocus();
        }
    }

    /**
     * The order matters: the integrity checks come first, the views are bound before any method
     * that touches them, and the credentials are decrypted before the URL, API client and
     * background tasks that use them are built.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Verify that the API service annotations have not been altered
        String XPA1 = XtreamService.class.getMethods()[0].getAnnotations()[1].toString();
        // The second annotation on each of the first three XtreamService methods is turned into a
        // string and hashed; all three hashes are compared with values from StaticLoader below.
        String XPA1_HASH = HypersonicCrypto.hash(XPA1);

        String XPA2 = XtreamService.class.getMethods()[1].getAnnotations()[1].toString();
        String XPA2_HASH = HypersonicCrypto.hash(XPA2);

        String XPA3 = XtreamService.class.getMethods()[2].getAnnotations()[1].toString();
        String XPA3_HASH = HypersonicCrypto.hash(XPA3);

        // If any hash is null or differs from its expected value, the process ends with status 1
        // before any layout is set.
        if (!(XPA1_HASH != null && XPA2_HASH != null && XPA3_HASH != null && XPA1_HASH.equals(StaticLoader.XPA1()) && XPA2_HASH.equals(StaticLoader.XPA2()) && XPA3_HASH.equals(StaticLoader.XPA3()))) {
            System.exit(1);
        } else {
            // Each element is turned into a character by subtracting its own index, so a value of
            // 70 at index 2 would give character code 68.
            int[] bytePwdC = {
                    50, 96, 55, 49, 52, 55, 54, 60, 58, 60
            };
            // The resulting string is kept because the account loader thread at the end of
            // onCreate receives it as well.
            StringBuilder pwdC = new StringBuilder();
            for (int i = 0; i < bytePwdC.length; i++) {
                int note = bytePwdC[i];
                note -= i;
                char charPwdC = (char) note;
                pwdC.append(charPwdC);
            }
            // The native check must return the same value it was given
            String SCNC = StaticLoader.SCAV(pwdC.toString());
            String FC = pwdC.toString();
            // A second exit point: if StaticLoader.SCAV gives back anything other than the input
            // string, the process ends here.
            if (!SCNC.equals(FC)) {
                System.exit(1);
            } else {

                // Keeps the display awake for as long as this window is showing, which suits a TV
                // device left on the home screen.
                this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                setContentView(R.layout.activity_main);

                sidebarLayout = findViewById(R.id.sidebarLayout);
                liveTVButton = findViewById(R.id.liveTVButton);
                seriesButton = findViewById(R.id.seriesButton);
                moviesButton = findViewById(R.id.moviesButton);
                homeMessage = findViewById(R.id.homeMessage);
                loadingOverlay = findViewById(R.id.loadingOverlay);
                this.featuredBackdrop = findViewById(R.id.featuredMovieBackdrop);
                this.featuredDescription = findViewById(R.id.featuredMovieDescription);
                this.featuredDescription.setText("");
                userPageContainer = findViewById(R.id.userpage_fragmentcontainer);
                profileSelectorContainer = findViewById(R.id.profileselector_fragmentcontainer);

                liveTVButton.requestFocus();

                // All three section buttons start disabled and at 20% opacity; the channel-count
                // check, loadMovies and loadSeries each re-enable one of them once its data
                // exists.
                liveTVButton.setEnabled(false);
                liveTVButton.setAlpha((float) 0.2);
                seriesButton.setEnabled(false);
                seriesButton.setAlpha((float) 0.2);
                moviesButton.setEnabled(false);
                moviesButton.setAlpha((float) 0.2);

                // The overlay stays up until both rows report loaded, or until the backdrop branch
                // hides it.
                loadingOverlay.setVisibility(View.VISIBLE);

                // When the home screen is turned off in resources, the user page opens straight
                // away, but its flag is reset so that Back shows the exit dialog instead of
                // revealing the hidden home screen; the button that reopens the page is removed.
                if (!getResources().getBoolean(R.bool.home_enabled)) {

                    showUserPage();
                    userPageVisible = false;

                    View userPageButton = findViewById(R.id.userPageButton);
                    userPageButton.setVisibility(View.GONE);
                }

                KeyStoreHelper keyStoreType = new KeyStoreHelper(getApplicationContext());

                // A key is created only on first run, but it is always fetched again afterwards,
                // so secretKey comes from the keystore on both paths.
                if (!keyStoreType.hasKey()) {
                    secretKey = keyStoreType.createKey("IPTVHypersonic");
                }

                secretKey = keyStoreType.getKey("IPTVHypersonic");

                CredentialDecryptor credentialDecryptor = new CredentialDecryptor();

                SharedPreferences sharedPref = this.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);

                this.packageName = sharedPref.getString("pkn", null);
                String apiKey = sharedPref.getString("x98fqqwdok", null);
                this.username = sharedPref.getString("username", null);
                this.password = sharedPref.getString("password", null);
                String expireDate = sharedPref.getString("expireDate", null);
                homeCategory = sharedPref.getString("homeCategory", null);
                String signalingServer = sharedPref.getString("signalingServer", null);
                String turnServer = sharedPref.getString("turnServer", null);
                String backgroundURL = sharedPref.getString("backgroundURL", null);
                ovpnFile = sharedPref.getString("ovpnFile1", null);
                ovpnFileAlt = sharedPref.getString("ovpnFile2", null);
                vpnUsername = sharedPref.getString("vpnUsername", null);
                vpnPassword = sharedPref.getString("vpnPassword", null);
                this.liteMode = sharedPref.getBoolean("liteMode", false);

                // If any of these thirteen strings is missing, the user is sent to LoginActivity.
                // This activity is not finished, and the rest of the setup is skipped, which
                // leaves the buttons disabled and the overlay showing.
                if (packageName == null || apiKey == null || username == null || password == null || expireDate == null || homeCategory == null || signalingServer == null || turnServer == null || backgroundURL == null || ovpnFile == null || ovpnFileAlt == null || vpnUsername == null || vpnPassword == null) {
                    Toast.makeText(this, "Vamos precisar que você acesse sua conta.", Toast.LENGTH_SHORT).show();
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    this.startActivity(loginIntent);
                } else {
                    // Each stored string is decrypted with the same key; the fields are
                    // overwritten in place, so from here on username, password and the VPN values
                    // hold plaintext.
                    this.packageName = credentialDecryptor.decrypt(packageName, this.secretKey);
                    apiKey = credentialDecryptor.decrypt(apiKey, this.secretKey);
                    this.username = credentialDecryptor.decrypt(this.username, this.secretKey);
                    this.password = credentialDecryptor.decrypt(this.password, this.secretKey);
                    this.homeCategory = credentialDecryptor.decrypt(this.homeCategory, this.secretKey);
                    turnServer = credentialDecryptor.decrypt(turnServer, this.secretKey);
                    backgroundURL = credentialDecryptor.decrypt(backgroundURL, this.secretKey);
                    ovpnFile = credentialDecryptor.decrypt(ovpnFile, this.secretKey);
                    ovpnFileAlt = credentialDecryptor.decrypt(ovpnFileAlt, this.secretKey);
                    vpnUsername = credentialDecryptor.decrypt(vpnUsername, this.secretKey);
                    vpnPassword = credentialDecryptor.decrypt(vpnPassword, this.secretKey);
                    expireDate = credentialDecryptor.decrypt(expireDate, this.secretKey);

                    StringBuilder cUrlContainerBuilder = new StringBuilder();

                    // The URL is built as one of two StaticLoader prefixes, then the app_key
                    // string resource, then "/" and the username. The prefix depends on whether
                    // the decrypted stored package name matches the running package.
                    if (!this.packageName.equals(this.getPackageName())) {

                        cUrlContainerBuilder.append(StaticLoader.SCAFA());
                    } else {
                        cUrlContainerBuilder.append(StaticLoader.SCAF());
                    }

                    cUrlContainerBuilder.append(this.getResources().getString(R.string.app_key));
                    cUrlContainerBuilder.append("/");
                    cUrlContainerBuilder.append(this.username);

                    String url = cUrlContainerBuilder.toString();

                    try {
                        // The expiry date is stored as dd/MM/yyyy, and the days left are rounded
                        // up. For example, 36 hours left gives 1.5, which rounds to 2 and reads
                        // "em 2 dias"; 12 hours past gives -0.5, which rounds to 0 and reads
                        // "hoje." Dates further in the past give negative counts, which also pass
                        // the check for three days or fewer.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                        Date expData = sdf.parse(expireDate);
                        long diff = Objects.requireNonNull(expData).getTime() - new Date().getTime();
                        int dias = (int) Math.ceil(diff / (float) (24 * 60 * 60 * 1000));
                        String msgDesc;
                        if (dias == 0) {
                            msgDesc = "hoje.";
                        } else if (dias == 1) {
                            msgDesc = "amanhã.";
                        } else {
                            msgDesc = "em " + dias + " dias - " + expireDate + ".";
                        }
                        if (dias <= 3) {
                            LayoutInflater expDialogInflater = getLayoutInflater();
                            @SuppressLint("InflateParams")
                            View expDialogView = expDialogInflater.inflate(R.layout.dialog_expire, null);

                            AlertDialog.Builder expireDialog = new AlertDialog.Builder(MainActivity.this, 0).setTitle("Alerta de vencimento");
                            expireDialog.setCancelable(true);
                            expireDialog.setMessage("Não fique sem seus canais! Sua assinatura vence " + msgDesc);
                            AlertDialog.Builder expireDialogWithView = expireDialog.setView(expDialogView);
                            expireDialogWithView.setPositiveButton("OK", new DialogDismissListener(1));
                            // -1 is the value of DialogInterface.BUTTON_POSITIVE, so OK gets the
                            // focus, as in the exit dialog.
                            expireDialogWithView.show().getButton(-1).requestFocus();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    SharedPreferences.Editor editor = sharedPref.edit();

                    RequestQueue queue = RequestQueues.getInstance(this);

                    // The same editor-backed listener handles both the success and the error
                    // callback; the request is asynchronous, so its result arrives after onCreate
                    // has returned.
                    Request jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new PreferenceResponseListener(editor), new PreferenceResponseListener(editor));

                    // The first attempt times out after 3 seconds, and there are up to 3 retries.
                    // With a backoff multiplier of 1, Volley doubles the timeout on each retry: 3,
                    // 6, 12, then 24 seconds.
                    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(3000, 3, 1f);

                    jsonObjectRequest.setRetryPolicy(retryPolicy);

                    queue.add(jsonObjectRequest);

                    if (getResources().getBoolean(R.bool.ppn_enabled)) {
                        // prepare returns an Intent when the user still has to grant VPN consent
                        // and null when consent already exists. Only in the null case does the
                        // autostart path run during this launch.
                        Intent vpnIntent = VpnService.prepare(getApplicationContext());

                        if (vpnIntent != null) {
                            this.startActivityForResult(vpnIntent, 1);
                        } else {
                            if (getResources().getBoolean(R.bool.ppn_enabled)) {
                                SharedPreferences sharedPreference = this.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
                                boolean autoStart = sharedPreference.getBoolean("autostartVPN", false);
                                boolean useAlternativeVPN = sharedPreference.getBoolean("useAlternativeVPN", false);
                                boolean useTCPVPN = sharedPreference.getBoolean("useTCPVPN", false);
                                // Autostart also requires the preference to be on and
                                // OpenVPNService.F to be null, empty or exactly "DISCONNECTED".
                                if (autoStart && (OpenVPNService.F == null || OpenVPNService.F.isEmpty() || OpenVPNService.F.equals("DISCONNECTED"))) {
                                    Toast.makeText(this, "Iniciando PPN automaticamente", Toast.LENGTH_SHORT).show();

                                    try {
                                        InputStreamReader inputStreamReader;
                                        // The asset is picked from two choices: ovpnFile or
                                        // ovpnFileAlt as the prefix, and UDP or TCP as the suffix.
                                        // For example, the alternative file with TCP turned on
                                        // opens ovpnFileAlt + "_tcp.ovpn".
                                        if (!useAlternativeVPN) {

                                            if (!useTCPVPN) {

                                                inputStreamReader = new InputStreamReader(getAssets().open(ovpnFile + "_udp.ovpn"));

                                            } else {
                                                inputStreamReader = new InputStreamReader(getAssets().open(ovpnFile + "_tcp.ovpn"));
                                            }

                                        } else {

                                            if (!useTCPVPN) {

                                                inputStreamReader = new InputStreamReader(getAssets().open(ovpnFileAlt + "_udp.ovpn"));

                                            } else {
                                                inputStreamReader = new InputStreamReader(getAssets().open(ovpnFileAlt + "_tcp.ovpn"));
                                            }
                                        }
                                        // The file is read line by line and rejoined with "\n", so
                                        // every line, the last included, ends in a newline. It is
                                        // then saved together with the VPN credentials; a failure
                                        // such as a missing asset is only printed.
                                        BufferedReader reader = new BufferedReader(inputStreamReader);
                                        String line = "";
                                        StringBuilder stringBuilder = new StringBuilder();
                                        while ((line = reader.readLine()) != null) {
                                            stringBuilder.append(line).append("\n");
                                        }
                                        reader.close();
                                        vpn.VpnProfileStore.save(this, stringBuilder.toString(), this.vpnUsername, this.vpnPassword);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    }

                    this.updateProfileButtonImage();

                    // The API client gets the real credentials only when the stored package name
                    // matches the running one; otherwise it gets fixed placeholder values, and
                    // baseUrl is set to a fixed string rather than read from the client.
                    if (packageName.equals(this.getPackageName())) {
                        this.xtreamApi = new XtreamAPI(apiKey, this.username, this.password);
                    } else {
                        this.xtreamApi = new XtreamAPI("zzz", "xxx", "xxx");
                    }

                    if (packageName.equals(this.getPackageName())) baseUrl = xtreamApi.getBaseURL();
                    else baseUrl = "889an91slmpbnq2yl";

                    // The background counts as set unless it is null, the literal "null" or
                    // "NULL", empty, or a single space.
                    if (backgroundURL != null && !backgroundURL.equals("null") && !backgroundURL.equals("NULL") && !backgroundURL.equals("") && !backgroundURL.equals(" ")) {

                        this.backdropShown = true;

                        View homeBackgroundOverlay = findViewById(R.id.homeBackgroundOverlay);

                        Drawable myDrawable = getDrawable(R.drawable.transparent);
                        homeBackgroundOverlay.setBackground(myDrawable);

                        // The placeholder drawable shows both while the image loads and if loading
                        // fails.
                        RequestCreator imageRequest = Picasso.get().load(backgroundURL);

                        imageRequest.placeholder(R.drawable.backdrop_placeholder);
                        imageRequest.error(R.drawable.backdrop_placeholder);
                        imageRequest.into(featuredBackdrop);

                        // In backdrop mode the rows are never shown: the scroll view and the
                        // overlay are hidden here, and backdropShown makes later row loads return
                        // early.
                        ScrollView mainScrollView = findViewById(R.id.mainScrollView);
                        mainScrollView.setVisibility(View.GONE);
                        loadingOverlay.setVisibility(View.GONE);
                    } else {

                        String category = homeCategory;

                        if (!backdropShown) {
                            // The live TV button becomes usable only when the local channel table
                            // already has rows; this database query runs directly inside onCreate.
                            if (DatabaseClient.getInstance(this).getAppDatabase().channelDao().getAll().size() > 0) {
                                liveTVButton.setEnabled(true);
                                liveTVButton.setAlpha((float) 1);
                            }
                            // These calls fill the rows from whatever the local database already
                            // holds; if either table is empty, the overlay stays up until a later
                            // call succeeds.
                            loadMovies(category);
                            loadSeries();
                            if (featuredLoaded && seriesLoaded) {
                                loadingOverlay.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Runs in both branches, so the background loaders start even in backdrop
                    // mode.
                    loadContent(homeCategory);
                    // This generator, built with 20, is given the shared request queue and handed
                    // to UserStatusPoller together with a Handler created on the main thread; the
                    // poller is posted to run on that Handler.
                    SegmentIdGenerator segmentIdGenerator = new SegmentIdGenerator(20);
                    Handler handler = new Handler();
                    segmentIdGenerator.requestQueue = RequestQueues.getInstance(this);
                    handler.post(new UserStatusPoller(segmentIdGenerator, this, this.username, handler, 2));
                    // P2P sharing is on unless the preference is explicitly false.
                    boolean p2pEnabledForClient = sharedPref.getBoolean("p2pEnabledForClient", true);
                    SharedPreferences prefs = sharedPref;
                    try {
                        // The engine is set up for a set-top box with at most 20 peer connections,
                        // no Wi-Fi-only limit, a 30-second download timeout, a 6-second
                        // data-channel timeout and an httpLoadTime of 2000. Any exception thrown
                        // while building or starting it is ignored.
                        P2pConfig config = new P2pConfig.Builder()
                                .logEnabled(false)
                                .logLevel(LogLevel.DEBUG)
                                .p2pEnabled(p2pEnabledForClient)
                                .announceLocation(AnnounceLocation.USA)
                                .maxPeerConnections(20)
                                .wifiOnly(false)
                                .useHttpRange(false)
                                .isSetTopBox(true)
                                .downloadTimeout(30000, TimeUnit.MILLISECONDS)
                                .dcDownloadTimeout(6000, TimeUnit.MILLISECONDS)
                                .withTag("examplep2p")
                                .httpLoadTime(2000)
                                .hlsSegmentIdGenerator(new SegmentIdGenerator(19, this))
                                .build();
                        P2pEngine.init(this, "YOUR_P2P_TOKEN", config);
                    } catch (Exception ignored) {
                    }
                    // An intent extra can open the profile selector at once, with the lock
                    // bypassed.
                    boolean openProfileSelector = this.getIntent().getBooleanExtra("open_profile_selector", false);
                    if (openProfileSelector) {
                        showProfileSelector(true);
                    }
                    // The account loader runs on its own thread and receives the string built from
                    // the int table, the preferences and the decryptor.
                    AccountLoaderTask accLoader = new AccountLoaderTask(this, pwdC, prefs, credentialDecryptor, 1);
                    Thread accLoaderThread = new Thread(accLoader);
                    accLoaderThread.start();
                    System.out.println("Thread ID (Main): " + accLoaderThread.getName());
                }
            }
        }

    }

    /**
     * Loads up to 15 movies from the local database and, on the first call that finds any, fills
     * the movie row and picks a featured movie. Later calls only check whether the overlay can be
     * hidden, until refreshContent clears featuredLoaded.
     */
    public final void loadMovies(String category){

        if(backdropShown)return;

        boolean moviesReverseOrder;
        SharedPreferences sharedPref = this.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
        moviesReverseOrder = sharedPref.getBoolean("moviesReverseOrder", false);
        // The category is parsed as an integer. A null or non-numeric value throws
        // NumberFormatException, and any other exception lands in the same catch; both fall back
        // to the same queries without a category.
        try{
            movies = moviesReverseOrder?DatabaseClient.getInstance(this).getAppDatabase().movieDao().getLasts(15, Integer.parseInt(category)):DatabaseClient.getInstance(this).getAppDatabase().movieDao().getFirsts(15, Integer.parseInt(category));
        }catch (Exception e){
            MovieDao movieDao = DatabaseClient.getInstance(this).getAppDatabase().movieDao();
            movies = moviesReverseOrder?movieDao.getLasts(15):movieDao.getFirsts(15);
        }



        if (movies.size() > 0 && !featuredLoaded) {
            featuredLoaded = true;
            RecyclerView recyclerViewMovies;
            moviesButton.setEnabled(true);
            moviesButton.setAlpha((float) 1);
            // nextInt(size) returns an index from 0 to size-1, so 15 rows give an index from 0 to
            // 14.
            int randomIndex = new Random().nextInt(movies.size());
            featuredMovie = (Movie) movies.get(randomIndex);
            TextView mFeaturedMovieTitle;
            Log.d("IPTVHypersonic", "New ft movie loaded: " + featuredMovie);
            try {
                mFeaturedMovieTitle = findViewById(R.id.featuredMovieTitle);
                mFeaturedMovieTitle.setText(featuredMovie.getName());
                // A separate EpgLoaderTask, built with 5, is started for the featured movie.
                Thread thread = new Thread(new EpgLoaderTask(this, 5));
                thread.start();
                System.out.println("Thread ID (TMDB Featured): " + thread.getName());
                View watchFeaturedButton = findViewById(R.id.watchFeaturedMovieButton);
                watchFeaturedButton.setEnabled(true);
            } catch (Exception ignored) {
            }
            recyclerViewMovies = findViewById(R.id.moviesList);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewMovies.setLayoutManager(horizontalLayoutManager);
            MediaListAdapter mediaAdapter = new MediaListAdapter(this.movies, horizontalLayoutManager, this.movieClickListener, 1, 0);
            recyclerViewMovies.setAdapter(mediaAdapter);
            // Whichever of loadMovies or loadSeries finishes second hides the overlay, since both
            // flags must be true.
            if (featuredLoaded && seriesLoaded) {
                loadingOverlay.setVisibility(View.GONE);
            }
        } else {
            if (featuredLoaded && seriesLoaded) {
                loadingOverlay.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Picks the drawable for the active profile. The active profile defaults to 1, and its image
     * key "profile<N>_image" defaults to N itself, so profile 3 with no saved image shows
     * profile_3. Values 2 to 12 map to their own drawable, and any other value shows profile_1.
     */
    public final void updateProfileButtonImage() {

        ImageButton profileButton = findViewById(R.id.profileButton);

        Drawable profileImage;

        SharedPreferences sharedPref = this.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
        int activeProfile = sharedPref.getInt("active_profile", 1);
        int selectedProfileImage = sharedPref.getInt("profile" + activeProfile + "_image", activeProfile);

        switch (selectedProfileImage) {
            default:
                profileImage = this.getDrawable(R.drawable.profile_1);
                break;
            case 2:
                profileImage = this.getDrawable(R.drawable.profile_2);
                break;
            case 3:
                profileImage = this.getDrawable(R.drawable.profile_3);
                break;
            case 4:
                profileImage = this.getDrawable(R.drawable.profile_4);
                break;
            case 5:
                profileImage = this.getDrawable(R.drawable.profile_5);
                break;
            case 6:
                profileImage = this.getDrawable(R.drawable.profile_6);
                break;
            case 7:
                profileImage = this.getDrawable(R.drawable.profile_7);
                break;
            case 8:
                profileImage = this.getDrawable(R.drawable.profile_8);
                break;
            case 9:
                profileImage = this.getDrawable(R.drawable.profile_9);
                break;
            case 10:
                profileImage = this.getDrawable(R.drawable.profile_10);
                break;
            case 11:
                profileImage = this.getDrawable(R.drawable.profile_11);
                break;
            case 12:
                profileImage = this.getDrawable(R.drawable.profile_12);
                break;
        }

        profileButton.setImageDrawable(profileImage);

    }

    /**
     * With byPassLock set, the sidebar is hidden; hideProfileSelector is what brings it back.
     */
    public final void showProfileSelector(boolean byPassLock) {
        if (byPassLock) {
            sidebarLayout.setVisibility(View.GONE);
        }
        hideUserPage();
        profileSelectorVisible = true;

        ProfilePageFragment profilePageFragment = new ProfilePageFragment(byPassLock);
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The fragment is replaced in a transaction that is not added to the back stack;
        // commitInternal(false) commits without allowing state loss, so a call made after the
        // state has been saved would throw.
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        fragmentTransaction.replace(R.id.profileselector_fragmentcontainer, profilePageFragment);
        fragmentTransaction.commitInternal(false);

        profileSelectorContainer.setVisibility(View.VISIBLE);
        ScrollView mainScrollView = findViewById(R.id.mainScrollView);
        mainScrollView.setVisibility(View.GONE);
    }

    /**
     * Closes the profile selector first, so at most one overlay is shown, then replaces the
     * user-page fragment the same way and hides the home scroll view.
     */
    public final void showUserPage() {
        hideProfileSelector();
        userPageVisible = true;

        UserPageFragment userPageFragment = new UserPageFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();

        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        fragmentTransaction.replace(R.id.userpage_fragmentcontainer, userPageFragment);
        fragmentTransaction.commitInternal(false);

        userPageContainer.setVisibility(View.VISIBLE);
        ScrollView mainScrollView = findViewById(R.id.mainScrollView);
        mainScrollView.setVisibility(View.GONE);
    }

    /**
     * Dispatches clicks by view id. Live TV, series and movies finish this activity after starting
     * their screen, while settings keeps it, so returning from settings lands back here.
     */
    @SuppressLint("NonConstantResourceId")
    public void buttonActionHandle(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.profileButton:
                showProfileSelector(false);
                break;
            case R.id.userPageButton:
                hideProfileSelector();
                showUserPage();
                break;
            case R.id.liveTVButton:
                hideUserPage();
                hideProfileSelector();
                intent = new Intent(MainActivity.this, TVPlayerActivity.class);
                MainActivity.this.startActivity(intent);
                this.finish();
                break;
            case R.id.seriesButton:
                hideUserPage();
                hideProfileSelector();
                intent = new Intent(MainActivity.this, SeriesCategoriesActivity.class);
                MainActivity.this.startActivity(intent);
                this.finish();
                break;
            case R.id.moviesButton:
                hideUserPage();
                hideProfileSelector();
                intent = new Intent(MainActivity.this, MovieCategoriesActivity.class);
                MainActivity.this.startActivity(intent);
                this.finish();
                break;
            case R.id.settingsButton:
                hideUserPage();
                hideProfileSelector();
                intent = new Intent(MainActivity.this, SettingsActivity.class);
                MainActivity.this.startActivity(intent);
                break;
        }
    }

    /**
     * featuredMovie stays null until loadMovies picks one; until then the exception is swallowed
     * and the click does nothing.
     */
    public void goToFeaturedMovie(View v) {
        try {
            Intent movieIntent = new Intent(this.getApplicationContext(), MovieActivity.class);
            movieIntent.putExtra(MovieActivity.movieNumKey, featuredMovie.getNum());
            this.startActivity(movieIntent);
        } catch (Exception ignored) {
        }
    }

    /**
     * The sidebar and profile image are always restored, since a profile may have been switched;
     * the container and scroll view are swapped only when the selector was actually showing.
     */
    public final void hideProfileSelector() {
        sidebarLayout.setVisibility(View.VISIBLE);
        this.updateProfileButtonImage();
        if (profileSelectorVisible) {
            profileSelectorVisible = false;
            profileSelectorContainer.setVisibility(View.GONE);
            ScrollView mainScrollView = findViewById(R.id.mainScrollView);
            mainScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only request code 1 is handled; an empty result, which means the request was cancelled, is
     * treated like a denial.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Não será possível atualizar o app porque as permissões para isso foram negadas.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Does nothing unless the user page is flagged as visible, so it can be called freely before
     * any navigation.
     */
    public final void hideUserPage() {
        if (userPageVisible) {
            userPageVisible = false;
            userPageContainer.setVisibility(View.GONE);
            ScrollView mainScrollView = findViewById(R.id.mainScrollView);
            mainScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always loads the newest 15 series; unlike loadMovies, it uses neither the category nor the
     * reverse-order preference.
     */
    public final void loadSeries(){
        if(this.backdropShown)return;
        RecyclerView recyclerViewSeries;
        this.series = DatabaseClient.getInstance( this ).getAppDatabase().seriesDao().getLasts(15);
        if (this.series.size() > 0 && !seriesLoaded) {
            seriesLoaded = true;
            seriesButton.setEnabled(true);
            seriesButton.setAlpha((float) 1);
            recyclerViewSeries = findViewById(R.id.seriesList);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewSeries.setLayoutManager(horizontalLayoutManager);
            MediaListAdapter mediaAdapter = new MediaListAdapter(this.series, horizontalLayoutManager, this.seriesClickListener, 1, 1);
            recyclerViewSeries.setHasFixedSize(true);
            // The cache size equals the row count, at most 15, so every item view stays cached
            // while scrolling.
            recyclerViewSeries.setItemViewCacheSize(this.series.size());
            recyclerViewSeries.setAdapter(mediaAdapter);
            if (featuredLoaded && seriesLoaded) {
                loadingOverlay.setVisibility(View.GONE);
            }
        } else {
            if (featuredLoaded && seriesLoaded) {
                loadingOverlay.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Clearing both flags lets the next loadMovies and loadSeries rebuild their rows; the overlay
     * is not shown again.
     */
    public void refreshContent(View v) {
        Toast.makeText(this, "Recarregando conteúdo.", Toast.LENGTH_SHORT).show();
        featuredLoaded = false;
        seriesLoaded = false;
        try{
            loadContent(homeCategory);
        }catch (Exception ignored){}
    }

    /**
     * Each call starts new threads, so repeated refreshes can run several loaders at once. The
     * Xtream loader runs at normal priority, and the EPG loader, skipped in lite mode, runs at
     * minimum priority.
     */
    public final void loadContent(String category) {
        try {
            Thread thread = new Thread(new XtreamLoaderTask(this, category, INITIAL_VALUE));
            thread.setPriority(Thread.NORM_PRIORITY);
            thread.start();
            System.out.println("Thread ID (Xtream): " + thread.getName());
            if (!liteMode) {
                Thread secondThread = new Thread(new EpgLoaderTask(this, 0));
                secondThread.setPriority(Thread.MIN_PRIORITY);
                secondThread.start();
                System.out.println("Thread ID (EPG): " + secondThread.getName());
            }
        }catch (Exception e){
            Log.wtf("LoadingError", "Error loading content.", e);
        }
    }

}
