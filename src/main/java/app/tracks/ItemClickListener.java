/*
 * Routes clicks from many unrelated views through one View.OnClickListener: the kind fixed at
 * construction picks a branch in onClick, and target is cast to the type that branch expects. The
 * branches cover track-selection dialog rows, text-field icon delegates, an app list loader, an
 * activity restart, movie favorites, search screens, category unlocking and a VPN toggle. The
 * listener keeps no state of its own; each branch reads and writes fields on its target, so kind
 * and target type must agree or the cast throws ClassCastException.
 */
package app.tracks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.Util;

import com.google.android.exoplayer2.Player;

import java.util.List;
import java.util.Objects;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.LoadingActivity;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.MovieCategoriesActivity;
import live.onlyp.hypersonic.SeriesCategoriesActivity;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteMovie;

import org.json.JSONException;
import org.json.JSONObject;

import de.blinkt.openvpn.core.VpnRunner;

import app.ui.AppStoreFragment;
import app.ui.AppStoreTask;
import app.ui.SearchListener;
import app.ui.MediaListAdapter;
import app.ui.MovieCategoryFragment;
import app.ui.SearchFragment;
import app.ui.SeriesCategoryFragment;
import app.ui.VpnSettingsFragment;

import strings.ByteStringDecoder;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import trackselection.ParametersBuilder;
import trackselection.TrackSelectionParameters;

import com.google.android.material.textfield.ClearTextDelegate;
import com.google.android.material.textfield.IconClickDelegate;
import com.google.android.material.textfield.PasswordToggleDelegate;

/**
 * Click listener shared by several views; {@code kind} selects the action run on {@code target}.
 */
public final class ItemClickListener implements View.OnClickListener {
   /**
    * Selects the branch onClick runs; values 0 to 13 have their own case, and any other value
    * falls to the VPN toggle in the default branch.
    */
   public final int kind;
   /**
    * Object the chosen branch casts and acts on; its runtime type must match the cast in that
    * branch.
    */
   public final Object target;

   public ItemClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            TrackSelectionAdapter adapter = (TrackSelectionAdapter)this.target;
            Player player = adapter.host.player;
            // With no player the click does nothing and the dialog stays open.
            if (player != null) {
               TrackSelectionParameters parameters = player.getTrackSelectionParameters();
               Player hostPlayer = adapter.host.player;
               int sdkInt = Util.SDK_INT;
               parameters.getClass();
               // The builder starts from the player's current parameters, so only the type-1
               // settings changed below differ from what the player already has.
               ParametersBuilder builder = new ParametersBuilder(parameters);
               // Clears every override of track type 1 and re-enables that type before the rebuilt
               // parameters are applied, and the row label is set to the auto string to match.
               builder.clearOverridesOfType(1);
               builder.setTrackTypeDisabled(1, false);
               hostPlayer.setTrackSelectionParameters(builder.build());
               TrackSelectionDialog host = adapter.host;
               SettingsAdapter owner = host.owner;
               // Slot 1 of the settings adapter's label array shows the current choice; it is
               // written before the dialog is dismissed.
               String label = host.getResources().getString(R.string.exo_track_selection_auto);
               ((String[])owner.labels)[1] = label;
               adapter.host.alertDialog.dismiss();
            }
            break;
         }
         case 1: {
            TrackViewHolder holder = (TrackViewHolder)this.target;
            TrackSelectionDialog host = holder.host;
            int position = holder.getAdapterPosition();
            Adapter adapter;
            // The row position picks the submenu: 0 opens the primary adapter, 1 the track
            // adapter, and any other position only dismisses the dialog.
            if (position == 0) {
               adapter = host.primaryAdapter;
            } else {
               if (position != 1) {
                  host.alertDialog.dismiss();
                  break;
               }

               adapter = host.trackAdapter;
            }

            View anchor = host.anchorView;
            // getClass() serves as a null check, so a null anchor throws NullPointerException here
            // before showSubmenu runs.
            anchor.getClass();
            host.showSubmenu(adapter, anchor);
            break;
         }
         case 2: {
            TrackSelectionAdapter adapter = (TrackSelectionAdapter)this.target;
            Player player = adapter.host.player;
            if (player != null) {
               TrackSelectionParameters parameters = player.getTrackSelectionParameters();
               Player hostPlayer = adapter.host.player;
               parameters.getClass();
               ParametersBuilder builder = new ParametersBuilder(parameters);
               // Clears type-3 overrides, then calls clearOverrides on the same builder before the
               // result replaces the player's parameters; unlike kind 0, no row label is written.
               builder.clearOverridesOfType(3);
               builder.clearOverrides();
               hostPlayer.setTrackSelectionParameters(builder.build());
               adapter.host.alertDialog.dismiss();
            }
            break;
         }
         case 3: {
            ClearTextDelegate delegate = (ClearTextDelegate)this.target;
            EditText editText = delegate.editText;
            // Only acts when the delegate has a field; the existing Editable is cleared in place,
            // then the clear icon is refreshed.
            if (editText != null) {
               Editable text = editText.getText();
               if (text != null) {
                  text.clear();
               }

               delegate.updateClearIcon();
            }
            break;
         }
         case 4:
            ((IconClickDelegate)this.target).onIconClick();
            break;
         case 5: {
            PasswordToggleDelegate delegate = (PasswordToggleDelegate)this.target;
            EditText textField = delegate.textField;
            if (textField != null) {
               // The caret position is read before the transformation method is swapped so it can
               // be put back afterwards; getSelectionEnd returns -1 when there is no selection,
               // which skips the restore.
               int selectionEnd = textField.getSelectionEnd();
               EditText current = delegate.textField;
               boolean hidden;
               // The field counts as hidden only when its current method is a
               // PasswordTransformationMethod; a click flips the state, so hidden text gets null
               // (shown as plain text) and visible text gets the shared password instance.
               if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                  hidden = true;
               } else {
                  hidden = false;
               }

               PasswordTransformationMethod method;
               EditText field;
               if (hidden) {
                  field = delegate.textField;
                  method = null;
               } else {
                  field = delegate.textField;
                  method = PasswordTransformationMethod.getInstance();
               }

               field.setTransformationMethod(method);
               if (selectionEnd >= 0) {
                  delegate.textField.setSelection(selectionEnd);
               }

               // The toggle icon is refreshed last, after the new method is in place.
               delegate.updateToggleIcon();
            }
            break;
         }
         case 6: {
            AppStoreFragment fragment = (AppStoreFragment)this.target;
            String[] permissions = AppStoreFragment.PERMISSIONS;
            fragment.getClass();
            // The clicked row's holder is stored as the view's tag, and its adapter position
            // indexes the fragment's apps array; a position of -1 makes getJSONObject throw
            // JSONException, which is caught and printed.
            int position = ((ViewHolder)view.getTag()).getAdapterPosition();

            try {
               JSONObject app = fragment.apps.getJSONObject(position);
               String value = app.getString(ByteStringDecoder.decode(new byte[]{-124, -2, 119, 3, 117, 23, -111, 68, -67, -80, -25, -66, -27, 77, 110, 59}));
               // Any earlier loader thread is interrupted before a new one starts; the new thread
               // is stored in loaderThread so the next click can interrupt it in turn.
               Thread thread = fragment.loaderThread;
               if (thread != null) {
                  thread.interrupt();
               }

               AppStoreTask task = new AppStoreTask(fragment, value, 1);
               (fragment.loaderThread = new Thread(task)).start();
               System.out.println(app);
            } catch (JSONException e) {
               e.printStackTrace();
            }
            break;
         }
         case 7: {
            LoadingActivity activity = (LoadingActivity)this.target;
            String emptyText = LoadingActivity.emptyText;
            // Restart in a new task, clearing the current one.
            activity.startActivity(activity.getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            // finish() ends this instance once its own intent has been relaunched with the flags
            // above.
            activity.finish();
            break;
         }
         case 8: {
            MovieActivity activity = (MovieActivity)this.target;
            // The button stays disabled while the favorite row is read and written, and is
            // re-enabled and refocused after its label changes.
            activity.favoriteButton.setEnabled(false);
            TextView button;
            int textId;
            // Removing a favorite keeps the row and sets its flag to false through update, looking
            // it up by stream id and profile, so it expects such a row to exist; adding always
            // inserts a new row.
            if (activity.favorite) {
               FavoriteMovie favoriteMovie = DatabaseClient.getInstance(activity).getAppDatabase().favoriteMovieDao().getOne(activity.movie.getStreamId(), activity.profile);
               favoriteMovie.setFavorite(false);
               DatabaseClient.getInstance(activity).getAppDatabase().favoriteMovieDao().update(favoriteMovie);
               activity.favorite = false;
               button = activity.favoriteButton;
               // The label names the action the next click will take: add after a removal, remove
               // after an add.
               textId = R.string.addToFavorites;
            } else {
               FavoriteMovie favoriteMovie = new FavoriteMovie();
               favoriteMovie.setStreamId(activity.movie.getStreamId());
               favoriteMovie.setFavorite(true);
               favoriteMovie.setProfile(activity.profile);
               DatabaseClient.getInstance(activity).getAppDatabase().favoriteMovieDao().insert(favoriteMovie);
               activity.favorite = true;
               button = activity.favoriteButton;
               textId = R.string.removeFromFavorites;
            }

            button.setText(textId);
            activity.favoriteButton.setEnabled(true);
            activity.favoriteButton.requestFocus();
            break;
         }
         case 9: {
            FragmentActivity activity = (MovieCategoriesActivity)this.target;
            int defaultIndex = MovieCategoriesActivity.defaultIndex;
            activity.getClass();
            Bundle arguments = new Bundle();
            // Kind 11 compares the fragment's query with "movie"; here that value is passed under
            // queryArgKey.
            arguments.putString(SearchFragment.queryArgKey, "movie");
            Fragment fragment = new SearchFragment();
            fragment.setArguments(arguments);
            FragmentManager manager = activity.getSupportFragmentManager();
            manager.getClass();
            // Replaces whatever is in movie_detail_container without adding to the back stack;
            // commitInternal(false) commits without allowing state loss, so it throws if the
            // activity's state is already saved.
            BackStackRecord transaction = new BackStackRecord(manager);
            transaction.replace(R.id.movie_detail_container, fragment);
            transaction.commitInternal(false);
            break;
         }
         case 10:
            ((MovieCategoryFragment)this.target).unlockCategories(view);
            break;
         case 11: {
            SearchFragment fragment = (SearchFragment)this.target;
            Editable text = fragment.searchEditText.getText();
            // A null Editable fails here with NullPointerException rather than inside toString.
            Objects.requireNonNull(text);
            String searchText = text.toString();
            RecyclerView list;
            MediaListAdapter adapter;
            // An exact "movie" query searches movies into items with the primary listener and
            // adapter mode 0; any other query searches series into otherItems with the secondary
            // listener and mode 1.
            if (fragment.query.equals("movie")) {
               fragment.items = DatabaseClient.getInstance(fragment.i()).getAppDatabase().movieDao().search(searchText);
               list = (RecyclerView)fragment.rootView.findViewById(R.id.moviesList);
               fragment.i();
               // A new GridLayoutManager is set on each search, replacing the list's previous one,
               // and the same instance is handed to the adapter.
               GridLayoutManager manager = new GridLayoutManager(4);
               list.setLayoutManager(manager);
               List items = fragment.items;
               SearchListener listener = fragment.primaryListener;
               adapter = new MediaListAdapter(items, manager, listener, 0);
            } else {
               fragment.otherItems = DatabaseClient.getInstance(fragment.i()).getAppDatabase().seriesDao().search(searchText);
               list = (RecyclerView)fragment.rootView.findViewById(R.id.moviesList);
               fragment.i();
               GridLayoutManager manager = new GridLayoutManager(4);
               list.setLayoutManager(manager);
               List items = fragment.otherItems;
               SearchListener listener = fragment.secondaryListener;
               adapter = new MediaListAdapter(items, manager, listener, 1);
            }

            // After the new adapter is set, the soft keyboard is toggled and focus is cleared from
            // the root view.
            list.setAdapter(adapter);
            ((InputMethodManager)fragment.rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            fragment.rootView.clearFocus();
            break;
         }
         case 12: {
            FragmentActivity activity = (SeriesCategoriesActivity)this.target;
            int defaultIndex = SeriesCategoriesActivity.defaultIndex;
            activity.getClass();
            Bundle arguments = new Bundle();
            // Same steps as kind 9 in the same container, but the argument is "series", so kind 11
            // takes its series branch.
            arguments.putString(SearchFragment.queryArgKey, "series");
            Fragment fragment = new SearchFragment();
            fragment.setArguments(arguments);
            FragmentManager manager = activity.getSupportFragmentManager();
            manager.getClass();
            BackStackRecord transaction = new BackStackRecord(manager);
            transaction.replace(R.id.movie_detail_container, fragment);
            transaction.commitInternal(false);
            break;
         }
         case 13:
            ((SeriesCategoryFragment)this.target).unlockCategories(view);
            break;
         default: {
            VpnSettingsFragment fragment = (VpnSettingsFragment)this.target;
            // When connected, the static runner's controller is stopped and its process destroyed,
            // and isConnected becomes false only if both calls return normally; any exception
            // leaves it true. When not connected, connect() is called.
            if (fragment.isConnected) {
               try {
                  VpnRunner.controller.stop();
                  VpnRunner.process.destroy();
                  fragment.isConnected = false;
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } else {
               fragment.connect();
            }
         }
      }

   }
}
