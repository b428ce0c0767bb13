/*
 * Caches the three views of one lockable category row so the adapter's bind step can fill them
 * without repeated lookups.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import live.onlyp.amcpdp.R;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CategoryLockViewHolder extends ViewHolder {


    public TextView categoryNameText;
    public SwitchCompat lockSwitch;
    public View categoryView;


    public CategoryLockViewHolder(LinearLayout category) {
        super((View) category);
        categoryView = category;
        // Both lookups search inside the inflated row, so the row layout must contain these ids.
        categoryNameText = categoryView.findViewById(R.id.categoryName);
        lockSwitch = categoryView.findViewById(R.id.categoryLockSwitch);


    }

}
