/*
 * Holds the name label and lock switch of one category row, looked up once by id so binding code
 * can set the text and the switch state without searching the row again.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import live.onlyp.amcpdp.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryLockHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public TextView nameView;
    public SwitchCompat lockSwitch;

    public CategoryLockHolder(LinearLayout itemView) {
        super(itemView);
        this.itemView = itemView;
        this.nameView = (TextView) this.itemView.findViewById(R.id.categoryName);
        this.lockSwitch = (SwitchCompat) this.itemView.findViewById(R.id.categoryLockSwitch);
    }
}
