/*
 * Holds one season row and wires its title button, tagging the button with this holder so a click
 * handler can read the row's adapter position.
 */
package app.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import live.onlyp.amcpdp.R;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SeasonViewHolder extends ViewHolder {
    public MaterialButton seasonTitleButton;
    public View root;

    public SeasonViewHolder(LockableCategoryAdapter adapter, ConstraintLayout layout) {
        super((View)layout);
        root = layout;
        seasonTitleButton = layout.findViewById(R.id.seasonTitle);
        seasonTitleButton.setTag(this);

        
        
        // host must be a View.OnClickListener here, or this cast throws ClassCastException.
        seasonTitleButton.setOnClickListener((View.OnClickListener)adapter.host);
    }



}
