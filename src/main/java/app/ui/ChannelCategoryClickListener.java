/*
 * Handles a click on a channel-category row of the TV screen. For kind 2 it stores the row's
 * adapter position as the activity's current category index and selects the category at that
 * position in the owner's list. Other kinds do nothing.
 */
package app.ui;

import android.view.View;

import categories.CategoryOwner;

/** Click on a channel-category row of the TV screen (kind 2): selects that category. */
public final class ChannelCategoryClickListener implements View.OnClickListener {
    public final int kind;
    public final ChannelCategoryHolder holder;
    public final CategoryOwner owner;

    public ChannelCategoryClickListener(int kind, ChannelCategoryHolder holder, CategoryOwner owner) {
        this.kind = kind;
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.kind != 2) {
            return;
        }
        CategoryOwner categoryOwner = this.owner;
        // The adapter position indexes owner.categories directly, so the adapter and the owner
        // must hold the categories in the same order.
        int position = this.holder.getAdapterPosition();
        categoryOwner.activity.currentCategoryIndex = position;
        categoryOwner.activity.selectCategory(categoryOwner.categories.get(position));
    }
}
