package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import live.onlyp.amcpdp.R;

import recycler.ItemHolder;

public final class SeriesCategoryHolder extends ItemHolder {
    public final TextView nameView;
    public final ImageView iconView;

    public SeriesCategoryHolder(View view) {
        super(view);
        this.nameView = (TextView) view.findViewById(R.id.categoryName);
        this.iconView = (ImageView) view.findViewById(R.id.categoryIcon);
    }
}
