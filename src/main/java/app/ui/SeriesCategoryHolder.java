/*
 * Caches the name label and icon image of one series category row, along with the row view that
 * CategoryAdapter tags with the category and wires to its click listener.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import live.onlyp.amcpdp.R;

import androidx.recyclerview.widget.RecyclerView;

public final class SeriesCategoryHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final ImageView iconView;
    public final View view;

    public SeriesCategoryHolder(View view) {
        super(view);
        this.view = view;
        this.nameView = (TextView) view.findViewById(R.id.categoryName);
        this.iconView = (ImageView) view.findViewById(R.id.categoryIcon);
    }
}
