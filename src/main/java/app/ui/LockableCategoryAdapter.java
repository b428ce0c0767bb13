/*
 * Drives a RecyclerView list whose row kind is fixed by a type code: 0 channel categories, 1 movie
 * categories, 2 series categories, and any other value series seasons. onCreateViewHolder inflates
 * the matching row layout and holder class. onBindViewHolder then casts the holder and the item at
 * the position to the same kind, so the type, the holder classes and the list contents must agree.
 * Category rows get a name and a lock switch wired to listeners that receive the type code; season
 * rows get a button whose clicks go to the host.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;
import live.onlyp.hypersonic.db.SeriesSeason;

public final class LockableCategoryAdapter extends RecyclerView.Adapter  {
    /**
     * Raw list shared by every type; its elements must match the type code or the casts in
     * onBindViewHolder throw ClassCastException.
     */
    public List items;
    public final int type;
    /**
     * For types 0 to 2 this is overwritten with the RecyclerView when a holder is created. For
     * seasons it stays the listener passed to the season constructor, which SeasonViewHolder casts
     * to View.OnClickListener.
     */
    public Object host;

    // Season list: the host receives the clicks on the season buttons.
    public LockableCategoryAdapter(ArrayList items, SeriesActionClickListener host) {
        // Seasons use type 3, which falls to the default branch of every switch.
        type = 3;
        this.items = items;
        this.host = host;
    }

    /**
     * Categories: type picks the row kind, and host stays null until the first holder is created.
     */
    public LockableCategoryAdapter(int type, List items) {
        this.type = type;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // Every branch returns the list size, so the count does not depend on the type.
        switch  (type) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            default:
                return this.items.size();

        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (type) {
            case 0:
            {
                final CategoryLockViewHolder categoryViewHolder = (CategoryLockViewHolder) holder;
                final ChannelCategory categoryItem = (ChannelCategory) items.get(position);
                categoryViewHolder.categoryNameText.setText(categoryItem.getName());
                // The old listener is cleared before setChecked because a recycled holder still
                // carries the listener of the item it showed before. Without this, restoring the
                // stored lock state would fire that listener for the wrong item.
                categoryViewHolder.lockSwitch.setOnCheckedChangeListener(null);
                categoryViewHolder.lockSwitch.setChecked(categoryItem.isLocked());
                categoryViewHolder.lockSwitch.setOnCheckedChangeListener(new CategoryCheckedListener(0, this, categoryViewHolder, categoryItem));
                categoryViewHolder.categoryView.setOnClickListener(new CategoryClickListener(0, categoryViewHolder, categoryItem));
                break;
            }
            case 1:
            {
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                MovieCategory categoryItem = (MovieCategory) items.get(position);
                categoryViewHolder.categoryName.setText(categoryItem.getName());
                categoryViewHolder.categoryLockSwitch.setOnCheckedChangeListener(null);
                categoryViewHolder.categoryLockSwitch.setChecked(categoryItem.isLocked());
                categoryViewHolder.categoryLockSwitch.setOnCheckedChangeListener(new CategoryCheckedListener(1, this, categoryViewHolder, categoryItem));
                categoryViewHolder.itemView.setOnClickListener(new CategoryClickListener(1, categoryViewHolder, categoryItem));
                break;
            }
            case 2:
            {
                CategoryLockHolder categoryViewHolder = (CategoryLockHolder) holder;
                SeriesCategory categoryItem = (SeriesCategory) items.get(position);
                
                categoryViewHolder.nameView.setText(categoryItem.getName());
                categoryViewHolder.lockSwitch.setOnCheckedChangeListener(null);
                categoryViewHolder.lockSwitch.setChecked(categoryItem.isLocked());
                categoryViewHolder.lockSwitch.setOnCheckedChangeListener(new CategoryCheckedListener(2, this, categoryViewHolder, categoryItem));
                categoryViewHolder.itemView.setOnClickListener(new CategoryClickListener(2, categoryViewHolder, categoryItem));
                break;
            }
            default:
            {
                
                SeasonViewHolder seasonViewHolder = (SeasonViewHolder) holder;
                SeriesSeason season = (SeriesSeason) items.get(position);
                String seasonLabel = String.format("", seasonViewHolder.root.getContext().getString(R.string.season), season.getNumber());
                
                
                seasonViewHolder.seasonTitleButton.setText(seasonLabel);
                seasonViewHolder.root.setTag(position);
            }
        }
    }



    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView) {
    switch  (type) {
        case 0:
        {
            // Category types store the list itself as host. All three category types inflate the
            // same row layout but wrap it in different holder classes.
            this.host = recyclerView;
            View v = (LinearLayout) LayoutInflater.from(recyclerView.getContext())
                    .inflate(R.layout.categorieslock_itemlist, recyclerView, false);
            return new CategoryLockViewHolder((LinearLayout)v);
        }
        case 1:
        {
            this.host = recyclerView;
            View v = (LinearLayout) LayoutInflater.from(recyclerView.getContext())
                    .inflate(R.layout.categorieslock_itemlist, recyclerView, false);
            return new CategoryViewHolder((LinearLayout)v);
        }
        case 2:
        {
            this.host = recyclerView;
            View v = (LinearLayout) LayoutInflater.from(recyclerView.getContext())
                    .inflate(R.layout.categorieslock_itemlist, recyclerView, false);
            return new CategoryLockHolder((LinearLayout) v);
        }
        default:
        {
            
            // Season rows leave host unchanged, so the season constructor's listener is what
            // SeasonViewHolder attaches to the title button.
            View v = (ConstraintLayout) LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.series_season_list, recyclerView, false);
            return new SeasonViewHolder(this, (ConstraintLayout)v);
        }
    }
        
    }
}
