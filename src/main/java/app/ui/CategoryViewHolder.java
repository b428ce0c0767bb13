/*
 * Holds the row views for one lockable category. The name label and lock switch are looked up once
 * by id in the constructor, so binding code can set them without repeating findViewById.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import live.onlyp.amcpdp.R;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public TextView categoryName;
    public SwitchCompat categoryLockSwitch;
    public View itemView;

    public CategoryViewHolder(LinearLayout itemView) {
        super(itemView);
        this.itemView = itemView;
        this.categoryName = itemView.findViewById(R.id.categoryName);
        this.categoryLockSwitch = this.itemView.findViewById(R.id.categoryLockSwitch);
    }
}
