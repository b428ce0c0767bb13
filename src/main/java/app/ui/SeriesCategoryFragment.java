/*
 * Shows one grid of series chosen by the integer under typeKey in f, reusing the movie_category
 * layout and its moviesList grid. onCreateView reads the lock password and the active profile from
 * shared preferences. It runs the series query that matches the type id and binds the result to a
 * MediaListAdapter created with kind 1, where the movie screen passes 0. The items and ascending
 * fields are public, so the SeriesSortClickListener instances wired to the three sort buttons can
 * act on the same state. Unlike the movie screen, it reads no newest-first preference, so lists
 * keep the order the DAO returns.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import callbacks.ClickHost;
import android.app.AlertDialog;
import app.tracks.ItemClickListener;
import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import strings.ByteStringDecoder;

public class SeriesCategoryFragment extends Fragment {
    /**
     * Current list in the grid, set by whichever query onCreateView picks.
     */
    public List items;

    public static final String typeKey = ByteStringDecoder.decode(new byte[]{});
    public static final String titleKey = ByteStringDecoder.decode(new byte[]{});
    public static final String lockedKey = ByteStringDecoder.decode(new byte[]{});
    /**
     * Click host passed to every MediaListAdapter this screen creates.
     */
    public ClickHost adapterListener = new ClickHost(9, this);
    public String password;
    public LinearLayout filteringLayout;

    public Button newestButton, azButton, zaButton;
    public View lockedOverlay;
    public Button unlockButton;
    /**
     * Never changed in this class; it is public so the sort listeners can use it.
     */
    public boolean ascending = true;
    /**
     * Profile used for the favourite and watched queries; it is 1 when preferences hold none.
     */
    public int profileId;
    public SeriesCategoryFragment() {

    }

    @Override
    public final void s(Bundle savedInstanceState) {
        super.s(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.movie_category, container, false);

        filteringLayout = rootView.findViewById(R.id.filteringButtons);
        newestButton = rootView.findViewById(R.id.btnNewest);
        azButton = rootView.findViewById(R.id.btnAZ);
        zaButton = rootView.findViewById(R.id.btnZA);
        SharedPreferences prefs = rootView.getContext().getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        // Falls back to the lock_password resource when no password is saved.
        password = prefs.getString(ByteStringDecoder.decode(new byte[]{}), getResources().getString(R.string.lock_password));
        profileId = prefs.getInt(ByteStringDecoder.decode(new byte[]{}), 1);
        lockedOverlay = rootView.findViewById(R.id.lockedOverlay);
        unlockButton = rootView.findViewById(R.id.unlockCategoryButton);
        unlockButton.setOnClickListener(new ItemClickListener(13, this));
        // Without f, or without any of the three keys, no query runs and the grid stays empty, but
        // the sort buttons below are still wired.
        if (f != null && f.containsKey(typeKey) && f.containsKey(titleKey) && f.containsKey(lockedKey)) {
            RecyclerView rv;
            MediaListAdapter adapter;

            // Ids -2, -1 and 0 select special lists instead of a category
            if (f.getInt(typeKey) == -2) {
                TextView titleText = rootView.findViewById(R.id.categoryName);
                titleText.setText(f.getString(titleKey));
                filteringLayout.setVisibility(View.GONE);
                // The -2 list takes 50 series from getLasts, where the movie screen calls
                // getFirsts(50).
                items = DatabaseClient
                        .getInstance(i())
                        .getAppDatabase()
                        .seriesDao().getLasts(50);
                rv = rootView.findViewById(R.id.moviesList);
                i();
                GridLayoutManager gridLayoutManager = new GridLayoutManager(5);
                rv.setLayoutManager(gridLayoutManager);
                adapter = new MediaListAdapter(items, gridLayoutManager, adapterListener, 1);

            } else if (f.getInt(typeKey) == -1) {
                TextView titleText = rootView.findViewById(R.id.categoryName);
                titleText.setText(f.getString(titleKey));
                filteringLayout.setVisibility(View.GONE);
                // Watched series are kept per profile and stay in DAO order, because no
                // newest-first preference is read here.
                items = DatabaseClient
                        .getInstance(i())
                        .getAppDatabase()
                        .watchedSeriesDao().getAll(profileId);
                rv = rootView.findViewById(R.id.moviesList);
                i();
                GridLayoutManager gridLayoutManager = new GridLayoutManager(5);
                rv.setLayoutManager(gridLayoutManager);
                adapter = new MediaListAdapter(items, gridLayoutManager, adapterListener, 1);

            } else if (f.getInt(typeKey) == 0) {
                filteringLayout.setVisibility(View.VISIBLE);
                TextView titleText = rootView.findViewById(R.id.categoryName);
                titleText.setText(f.getString(titleKey));
                items = DatabaseClient
                        .getInstance(i())
                        .getAppDatabase()
                        .favoriteSeriesDao().getAllWithData(profileId);
                rv = rootView.findViewById(R.id.moviesList);
                i();
                GridLayoutManager gridLayoutManager = new GridLayoutManager(5);
                rv.setLayoutManager(gridLayoutManager);
                adapter = new MediaListAdapter(items, gridLayoutManager, adapterListener, 1);

            } else {
                filteringLayout.setVisibility(View.VISIBLE);
                // A locked category hides the sort buttons with INVISIBLE, which keeps their
                // space, shows lockedOverlay and focuses the unlock button; the series are still
                // loaded under the overlay.
                if (f.getBoolean(lockedKey)) {
                    newestButton.setVisibility(View.INVISIBLE);
                    azButton.setVisibility(View.INVISIBLE);
                    zaButton.setVisibility(View.INVISIBLE);
                    lockedOverlay.setVisibility(View.VISIBLE);
                    unlockButton.requestFocus();
                }
                TextView titleText = rootView.findViewById(R.id.categoryName);
                titleText.setText(f.getString(titleKey));
                items = DatabaseClient
                        .getInstance(i())
                        .getAppDatabase()
                        .seriesDao().getFromCategory(f.getInt(typeKey));
                rv = rootView.findViewById(R.id.moviesList);
                i();
                GridLayoutManager gridLayoutManager = new GridLayoutManager(5);
                rv.setLayoutManager(gridLayoutManager);
                adapter = new MediaListAdapter(items, gridLayoutManager, adapterListener, 1);

            }
            // Every branch sets both rv and adapter, so this one call binds the chosen list.
            rv.setAdapter(adapter);
        }
        // One listener class serves all three buttons: mode 0 for Newest, 1 for A–Z and 2 for Z–A,
        // and each keeps rootView to find the grid again.
        newestButton.setOnClickListener(new SeriesSortClickListener(this, rootView, 0));
        azButton.setOnClickListener(new SeriesSortClickListener(this, rootView, 1));
        zaButton.setOnClickListener(new SeriesSortClickListener(this, rootView, 2));
        return rootView;
    }

    /**
     * Shows the password prompt for a locked series category; its OK handler is a
     * ConfirmDialogListener given this fragment and the dialog view.
     */
    public void unlockCategories(View parentView) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(parentView.getContext(), 0);
        dialogBuilder.setTitle(ByteStringDecoder.decode(new byte[]{}));

        // The inflater is created once through onGetLayoutInflater and cached in mLayoutInflater.
        LayoutInflater inflater = mLayoutInflater;
        if (inflater == null) {
            inflater = onGetLayoutInflater(null);
            mLayoutInflater = inflater;
        }
        View dv = inflater.inflate(R.layout.dialog_requestpassword, null);
        dialogBuilder.setView(dv);
        dialogBuilder.setPositiveButton(android.R.string.ok, new ConfirmDialogListener(3, this, dv));
        dialogBuilder.setNegativeButton(android.R.string.cancel, new DialogDismissListener(3));
        Button negativeButton =
                dialogBuilder.show().getButton(DialogInterface.BUTTON_NEGATIVE);
        // Cancel cannot take focus, so key navigation stays on the password field and OK.
        negativeButton.setFocusable(false);
    }
}
