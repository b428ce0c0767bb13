/*
 * Shows one movie's details screen. The intent's movie number selects a row from the local
 * database, and the profile stored in preferences decides whether it counts as a favorite. A
 * horizontal list below offers other movies. All setup happens in one pass of onCreate. The play
 * and favorite buttons only get listeners when a nonzero movie number is passed, and the related
 * list falls back to a list that ignores category whenever the movie is missing.
 */
package live.onlyp.hypersonic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.MovieDetailsTask;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ClickHost;

import java.util.Collections;
import java.util.List;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteMovie;
import live.onlyp.hypersonic.db.Movie;

import app.ui.PlayClickListener;
import app.ui.MediaListAdapter;

import strings.ByteStringDecoder;

import app.tracks.ItemClickListener;

public class MovieActivity extends Activity {
    /**
     * Intent extra key callers must use for the movie number; an absent extra or 0 leaves the
     * screen without a movie.
     */
    public static final String movieNumKey = ByteStringDecoder.decode(new byte[]{});
    public ImageView backdropView;
    public TextView titleView, overviewView;
    public Button playButton, favoriteButton;
    public Movie movie;
    public boolean favorite;
    public int profile;
    public List movies;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        // Initialize views
        backdropView = findViewById(R.id.movieBackdrop);
        titleView = findViewById(R.id.movieTitle);
        overviewView = findViewById(R.id.movieOverview);
        playButton = findViewById(R.id.playButton);
        favoriteButton = findViewById(R.id.addToFavButton);
        SharedPreferences preferences = getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        boolean externalPlayer = preferences.getBoolean(ByteStringDecoder.decode(new byte[]{}), false);
        boolean remembered = preferences.getBoolean(ByteStringDecoder.decode(new byte[]{}), false);
        // Profile defaults to 1 when none is stored; it selects which profile's favorite record is
        // read.
        profile = preferences.getInt(ByteStringDecoder.decode(new byte[]{}), 1);
        // Both lookups below depend on this check, so with no number the movie stays null and
        // neither button gets a listener here.
        if (getIntent().getIntExtra(movieNumKey, 0) != 0) {
            movie = DatabaseClient.getInstance(MovieActivity.this).getAppDatabase().movieDao().getOneByNum(getIntent().getIntExtra(movieNumKey, 0));
            FavoriteMovie favoriteMovie = movie == null ? null : DatabaseClient.getInstance(MovieActivity.this).getAppDatabase().favoriteMovieDao().getOne(movie.getStreamId(), profile);
            // False when the movie row or its favorite row is missing, so the button then offers
            // adding.
            favorite = movie != null && favoriteMovie != null && favoriteMovie.isFavorite();
            try {
                if (favorite) {
                    favoriteButton.setText(R.string.removeFromFavorites);
                } else {
                    favoriteButton.setText(R.string.addToFavorites);
                }
                favoriteButton.setEnabled(true);
            } catch (Exception e) {}
            // If movie is null, getName throws, the exception is swallowed and the
            // MovieDetailsTask thread is never started.
            try {
                titleView.setText(movie.getName());
                new Thread(new MovieDetailsTask(24, this)).start();
            } catch (Exception e) {}
            favoriteButton.setOnClickListener(new ItemClickListener(8, this));
            playButton.setOnClickListener(new PlayClickListener(this, externalPlayer, preferences, remembered));
            playButton.setEnabled(true);
            playButton.requestFocus();
        }
        boolean moviesReverseOrder = getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE).getBoolean(ByteStringDecoder.decode(new byte[]{}), false);
        try {
            // With movie null, movie.getCategoryId() throws, so the catch loads a list chosen by
            // the reverse-order preference instead; either way the list is shuffled before
            // display.
            movies = DatabaseClient.getInstance(MovieActivity.this).getAppDatabase().movieDao().getLasts(50, movie.getCategoryId());
            Collections.shuffle(movies);
        } catch (Exception e) {
            if (moviesReverseOrder) {
                movies = DatabaseClient.getInstance(MovieActivity.this).getAppDatabase().movieDao().getLasts(50);
            } else {
                movies = DatabaseClient.getInstance(MovieActivity.this).getAppDatabase().movieDao().getFirsts(50);
            }
            Collections.shuffle(movies);
        }
        RecyclerView rv = findViewById(R.id.moviesList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(mLayoutManager);
        MediaListAdapter mAdapter = new MediaListAdapter(movies, mLayoutManager, movieClickListener, 2, 0);
        rv.setAdapter(mAdapter);
    }
    /**
     * Field initializers run during construction, before onCreate, so this listener already exists
     * when the adapter receives it.
     */
    public final ClickHost movieClickListener = new ClickHost(4, this);
}
