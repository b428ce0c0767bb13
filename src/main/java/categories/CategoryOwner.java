/*
 * Binds each ChannelCategory of the caller's list to a row inflated from channelcategory_itemlist,
 * wrapped in a ChannelCategoryHolder built for this adapter. Binding reads the activity's
 * lockEnabled flag and currentCategoryIndex, so each row reflects that shared state at the moment
 * it is bound.
 */
package categories;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.ChannelCategoryHolder;
import app.ui.ChannelLongClickListener;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;

/**
 * The category list of the TV screen: name, channel count (panel categories only) and lock icon;
 * the selected category's row takes focus.
 */
public final class CategoryOwner extends RecyclerView.Adapter {
    public final TVPlayerActivity activity;
    public final List<ChannelCategory> categories;
    public final ChannelLongClickListener longClickListener;

    /**
     * The list is stored as given, so getItemCount and binding follow later changes the caller
     * makes to it.
     */
    public CategoryOwner(TVPlayerActivity activity, List<ChannelCategory> categories, ChannelLongClickListener longClickListener) {
        this.activity = activity;
        this.categories = categories;
        this.longClickListener = longClickListener;
    }

    @Override
    public final int getItemCount() {
        return categories.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.channelcategory_itemlist, parent, false);
        return new ChannelCategoryHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChannelCategoryHolder holder = (ChannelCategoryHolder) viewHolder;
        ChannelCategory category = categories.get(position);
        holder.nameView.setText(category.getName());
        // Only a positive id gets a count, so a row with id 0 hides the count view; the count
        // queries channels by the panel's category_id, not by id, and runs while the row binds.
        if (category.getId() > 0) {
            int count = DatabaseClient.getInstance(activity).getAppDatabase().channelDao().getFromCategory(category.getCategoryId()).size();
            holder.countView.setText(String.valueOf(count));
            holder.countView.setVisibility(View.VISIBLE);
        } else {
            holder.countView.setVisibility(View.GONE);
        }
        // The lock shows only when the category is locked and locking is on in the activity.
        holder.lockIcon.setVisibility(category.isLocked() && activity.lockEnabled ? View.VISIBLE : View.GONE);
        // Only the current category's row asks for focus, so focus lands on it whenever that row
        // is bound; other rows are left alone.
        if (position == activity.currentCategoryIndex) {
            holder.itemView.requestFocus();
        }
    }
}
