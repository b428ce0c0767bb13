/*
 * Represents one channel-category row and wires its input handling at construction. Long-click,
 * click and focus-change listeners are attached to the row, and the holder stores itself as the
 * row's tag so code holding only the view can reach it. The click listener also receives the
 * owner. The name, channel-count and lock-icon views are looked up once for later binding.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import live.onlyp.amcpdp.R;

import categories.CategoryOwner;
import androidx.recyclerview.widget.RecyclerView;

public final class ChannelCategoryHolder extends RecyclerView.ViewHolder {
    public final CategoryOwner adapter;
    public View itemView;
    public TextView nameView;
    public TextView countView;
    public ImageView lockIcon;

    public ChannelCategoryHolder(CategoryOwner owner, LinearLayout itemView) {
        super(itemView);

        this.adapter = owner;
        this.itemView = itemView;

        this.itemView.setTag(this);
        this.itemView.setOnLongClickListener(new LongClickListener(this));
        this.itemView.setOnClickListener(new ChannelCategoryClickListener(2, this, owner));
        this.itemView.setOnFocusChangeListener(new FocusAnimationListener(2, this));

        this.nameView = (TextView) this.itemView.findViewById(R.id.categoryName);
        this.countView = (TextView) this.itemView.findViewById(R.id.categoryChannelCount);
        this.lockIcon = (ImageView) this.itemView.findViewById(R.id.categoryLockIcon);
    }
}
