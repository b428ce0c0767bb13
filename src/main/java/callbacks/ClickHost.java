/*
 * Handles the row clicks of several screens in one listener. The kind says how to cast target and
 * how to read the clicked view's tag. Item rows tag a view holder whose position indexes the
 * target's list. Category rows tag the category object itself, and settings rows tag a boxed
 * Integer row index. A mismatched tag or target type throws ClassCastException. Kinds with no
 * case, 0 to 3 among them, do nothing.
 */
package callbacks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.AccountInfoFragment;
import app.ui.AppStoreFragment;
import app.ui.CategoryAdapter;
import app.ui.CategoryNavigationListener;
import app.ui.DialogDismissListener;
import app.ui.MovieCategoryFragment;
import app.ui.MovieViewHolder;
import app.ui.MovieViewHolder2;
import app.ui.PasswordCheckListener;
import app.ui.PlayerSettingsFragment;
import app.ui.SeriesCategoryFragment;
import app.ui.SettingsAdapter;
import app.ui.VpnSettingsFragment;
import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.MovieCategoryActivity;
import live.onlyp.hypersonic.SeriesActivity;
import live.onlyp.hypersonic.SeriesCategoryActivity;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.SeriesCategory;

/**
 * Row clicks, selected by kind: 4 related movie, 5 movie category, 6 movie in a category grid,
 * 7 related series, 8 series category, 9 series in a category grid, 10 settings menu entry.
 */
public final class ClickHost implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHost(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 4: {
                // The target is the open MovieActivity; the new MovieActivity starts on top of it
                // for the related movie's num.
                MovieActivity activity = (MovieActivity) this.target;
                Movie movie = (Movie) activity.movies.get(((MovieViewHolder2) v.getTag()).position);
                activity.startActivity(new Intent(activity, MovieActivity.class).putExtra(MovieActivity.movieNumKey, movie.getNum()));
                break;
            }
            case 5: {
                CategoryAdapter adapter = (CategoryAdapter) this.target;
                MovieCategory category = (MovieCategory) v.getTag();
                // When showLocked is true, the category opens as a fragment in the detail pane;
                // otherwise it opens as its own activity. Both paths pass the same id, name and
                // locked flag under the same keys.
                if (adapter.showLocked) {
                    Bundle arguments = new Bundle();
                    arguments.putInt(MovieCategoryFragment.typeKey, category.getCategoryId());
                    arguments.putString(MovieCategoryFragment.titleKey, category.getName());
                    arguments.putBoolean(MovieCategoryFragment.lockedKey, category.isLocked());
                    Fragment fragment = new MovieCategoryFragment();
                    fragment.setArguments(arguments);
                    showFragment(adapter.activity.getSupportFragmentManager(), R.id.movie_detail_container, fragment);
                } else {
                    Intent intent = new Intent(adapter.activity, MovieCategoryActivity.class);
                    intent.putExtra(MovieCategoryFragment.typeKey, category.getCategoryId());
                    intent.putExtra(MovieCategoryFragment.titleKey, category.getName());
                    intent.putExtra(MovieCategoryFragment.lockedKey, category.isLocked());
                    adapter.activity.startActivity(intent);
                }
                break;
            }
            case 6: {
                MovieCategoryFragment fragment = (MovieCategoryFragment) this.target;
                Movie movie = (Movie) fragment.items.get(((MovieViewHolder2) v.getTag()).position);
                fragment.i().startActivity(new Intent(fragment.i(), MovieActivity.class).putExtra(MovieActivity.movieNumKey, movie.getNum()));
                break;
            }
            case 7: {
                SeriesActivity activity = (SeriesActivity) this.target;
                // Series rows use MovieViewHolder, not MovieViewHolder2, and index lastSeries.
                Series series = (Series) activity.lastSeries.get(((MovieViewHolder) v.getTag()).position);
                activity.startActivity(new Intent(activity, SeriesActivity.class).putExtra(SeriesActivity.seriesNumKey, series.getNum()));
                break;
            }
            case 8: {
                CategoryAdapter adapter = (CategoryAdapter) this.target;
                SeriesCategory category = (SeriesCategory) v.getTag();
                if (adapter.showLocked) {
                    Bundle arguments = new Bundle();
                    arguments.putInt(SeriesCategoryFragment.typeKey, category.getCategoryId());
                    arguments.putString(SeriesCategoryFragment.titleKey, category.getName());
                    arguments.putBoolean(SeriesCategoryFragment.lockedKey, category.isLocked());
                    Fragment fragment = new SeriesCategoryFragment();
                    fragment.setArguments(arguments);
                    // Series categories share the movie_detail_container pane id.
                    showFragment(adapter.activity.getSupportFragmentManager(), R.id.movie_detail_container, fragment);
                } else {
                    Intent intent = new Intent(adapter.activity, SeriesCategoryActivity.class);
                    intent.putExtra(SeriesCategoryFragment.typeKey, category.getCategoryId());
                    intent.putExtra(SeriesCategoryFragment.titleKey, category.getName());
                    intent.putExtra(SeriesCategoryFragment.lockedKey, category.isLocked());
                    adapter.activity.startActivity(intent);
                }
                break;
            }
            case 9: {
                SeriesCategoryFragment fragment = (SeriesCategoryFragment) this.target;
                Series series = (Series) fragment.items.get(((MovieViewHolder) v.getTag()).position);
                fragment.i().startActivity(new Intent(fragment.i(), SeriesActivity.class).putExtra(SeriesActivity.seriesNumKey, series.getNum()));
                break;
            }
            case 10: {
                SettingsAdapter adapter = (SettingsAdapter) this.target;
                // Unboxing throws if the row has no Integer tag.
                int index = (Integer) v.getTag();
                // Rows 0-3 show their page; 4 (change password) and 5-7 (locks) ask for the lock password first.
                if (index <= 3) {
                    Fragment fragment;
                    if (index == 0) {
                        fragment = new AccountInfoFragment();
                    } else if (index == 1) {
                        fragment = new AppStoreFragment();
                    } else if (index == 2) {
                        fragment = new PlayerSettingsFragment();
                    } else {
                        fragment = new VpnSettingsFragment();
                    }
                    // break leaves before the password dialog, which only rows 4 to 7 need.
                    showFragment(adapter.activity.getSupportFragmentManager(), R.id.setting_detail_container, fragment);
                    break;
                }
                SharedPreferences prefs = adapter.activity.getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE);
                // Read on first need and then kept on the adapter. When no password is stored, the
                // lock_password string resource is used.
                if (adapter.password == null) {
                    adapter.password = prefs.getString("lockpassword", adapter.activity.getResources().getString(R.string.lock_password));
                }
                // Theme 0 makes the builder use the context's default alert dialog theme.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(v.getContext(), 0);
                dialogBuilder.setTitle("Digite a senha para desbloquear");
                View dialogView = adapter.activity.getLayoutInflater().inflate(R.layout.dialog_requestpassword, null);
                dialogBuilder.setView(dialogView);
                // Row 4 checks the password with PasswordCheckListener, which also gets the
                // clicked view and the preferences. Rows 5 to 7 hand their index to
                // CategoryNavigationListener.
                if (index == 4) {
                    dialogBuilder.setPositiveButton(android.R.string.ok, new PasswordCheckListener(this, dialogView, v, prefs));
                    dialogBuilder.setNegativeButton(android.R.string.cancel, new DialogDismissListener(4));
                } else {
                    dialogBuilder.setPositiveButton(android.R.string.ok, new CategoryNavigationListener(this, dialogView, index));
                    dialogBuilder.setNegativeButton(android.R.string.cancel, new DialogDismissListener(5));
                }
                // Cancel is made non-focusable, so D-pad focus cannot land on it.
                dialogBuilder.show().getButton(AlertDialog.BUTTON_NEGATIVE).setFocusable(false);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Replaces whatever fragment is in the container. It is not added to the back stack, so Back
     * does not undo the change. commitInternal(false) is the path FragmentManager's commit()
     * takes, so the change is scheduled rather than run at once and is not allowed after state is
     * saved.
     */
    private static void showFragment(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        transaction.replace(containerId, fragment);
        transaction.commitInternal(false);
    }
}
