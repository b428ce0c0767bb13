/*
 * Fills a RecyclerView with movie or series category rows, and the constructor used decides which.
 * The mode field is fixed at construction. It selects which holder type is created and which
 * category class each item is cast to when binding. So the items list must hold only MovieCategory
 * objects in mode 0 and only SeriesCategory objects otherwise. Each bound row carries its category
 * as the view tag, and all rows share one ClickHost click listener, which can read that tag from
 * the tapped row.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.MovieCategoriesActivity;
import live.onlyp.hypersonic.SeriesCategoriesActivity;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;

import androidx.fragment.app.FragmentActivity;
import callbacks.ClickHost;

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * 0 for movie categories, 1 for series categories; any value other than 0 takes the series
     * branch in every switch below.
     */
    public final int mode;

    /**
     * One listener instance serves all rows, so it can tell rows apart only through the view tag
     * set during binding.
     */
    public final ClickHost clickListener;
    public final List items;
    public final FragmentActivity activity;
    public final boolean showLocked;

    /**
     * Movie mode (0); the ClickHost is handed this adapter, giving the listener a way back to the
     * adapter's fields such as activity and items.
     */
    public CategoryAdapter(MovieCategoriesActivity activity, List items, boolean showLocked) {
        this.mode = 0;
        this.clickListener = new ClickHost(5, this);
        this.items = items;
        this.activity = activity;
        this.showLocked = showLocked;
    }

    /**
     * Series mode (1), built the same way otherwise; the activity is kept as a FragmentActivity,
     * so either caller type fits the single field.
     */
    public CategoryAdapter(SeriesCategoriesActivity activity, List items, boolean showLocked) {
        this.mode = 1;
        this.clickListener = new ClickHost(8, this);
        this.items = items;
        this.activity = activity;
        this.showLocked = showLocked;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0: return this.items.size();
            default: return this.items.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent) {
        switch (this.mode) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moviecategories_itemlist, parent, false);
                return new MovieCategoryHolder(view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moviecategories_itemlist, parent, false);
                return new SeriesCategoryHolder(view);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int currentMode = this.mode;
        // Starts as GONE so that a category without an icon hides the image view, which matters
        // because a recycled holder may still show an icon from an earlier row.
        int visibility = View.GONE;
        switch (currentMode) {
            case 0: {
                MovieCategoryHolder holderV = (MovieCategoryHolder) holder;
                holderV.nameView.setText(((MovieCategory) this.items.get(position)).getName());
                // Example: a category whose getIcon returns null leaves visibility GONE and takes
                // the else branch. A non-null icon is set first, and the view is then made
                // VISIBLE.
                if (((MovieCategory) this.items.get(position)).getIcon() != null) {
                    holderV.iconView.setImageDrawable(((MovieCategory) this.items.get(position)).getIcon());
                    visibility = View.VISIBLE;
                    holderV.iconView.setVisibility(visibility);
                } else {
                    holderV.iconView.setVisibility(visibility);
                }
                // The tag is the category object itself, and it is how the shared click listener
                // learns which category was tapped.
                holderV.view.setTag(this.items.get(position));
                holderV.view.setOnClickListener(this.clickListener);
                break;
            }
            default: {
                // Mirrors the movie branch with SeriesCategory; a movie item reaching this branch
                // would fail the cast with a ClassCastException.
                SeriesCategoryHolder holderV = (SeriesCategoryHolder) holder;
                holderV.nameView.setText(((SeriesCategory) this.items.get(position)).getName());
                if (((SeriesCategory) this.items.get(position)).getIcon() != null) {
                    holderV.iconView.setImageDrawable(((SeriesCategory) this.items.get(position)).getIcon());
                    visibility = View.VISIBLE;
                    holderV.iconView.setVisibility(visibility);
                } else {
                    holderV.iconView.setVisibility(visibility);
                }
                holderV.view.setTag(this.items.get(position));
                holderV.view.setOnClickListener(this.clickListener);
                break;
            }
        }
    }

}
