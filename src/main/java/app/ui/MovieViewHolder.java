/*
 * Holds one movie tile for MediaListAdapter, whose layoutStyle decides which child views are
 * looked up. Style 2 skips the name and grade views, and styles 1 and 2 get a focus animation. The
 * row is tagged with this holder and shares the adapter's click listener.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import live.onlyp.amcpdp.R;

import androidx.recyclerview.widget.RecyclerView;

public final class MovieViewHolder extends RecyclerView.ViewHolder {
    public final MediaListAdapter owner;
    public View itemView;
    public TextView nameView;
    public TextView gradeView;
    public ImageView coverView;
    public int position;

    public MovieViewHolder(MediaListAdapter adapter, ConstraintLayout itemView) {
        super(itemView);
        this.owner = adapter;
        this.itemView = itemView;
        this.itemView.setTag(this);
        this.itemView.setOnClickListener((View.OnClickListener) adapter.clickListener);
        // In style 2, nameView and gradeView stay null, so binding code must not touch them for
        // that style.
        if (adapter.layoutStyle != 2) {
            this.nameView = (TextView) this.itemView.findViewById(R.id.movieName);
            this.gradeView = (TextView) this.itemView.findViewById(R.id.movieGrade);
        }
        this.coverView = (ImageView) this.itemView.findViewById(R.id.movieCover);
        // Clipping to the outline makes the cover image follow the shape of the view's outline,
        // such as rounded corners.
        this.coverView.setClipToOutline(true);
        int i = adapter.layoutStyle;
        if (i == 1 || i == 2) {
            this.itemView.setOnFocusChangeListener(new FocusAnimationListener(1, this));
        }
    }
}
