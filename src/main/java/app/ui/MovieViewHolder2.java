/*
 * Holds the views of one movie row for MediaListAdapter kind 0, tags the row with itself and
 * attaches the adapter's click listener. The adapter writes position on each bind, and
 * FocusAnimationListener mode 0 reads it.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import live.onlyp.amcpdp.R;

public final class MovieViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final MediaListAdapter adapter;
    public View itemView;
    public int position;
    public TextView nameView;
    public TextView gradeView;
    public ImageView coverView;

    public MovieViewHolder2(MediaListAdapter adapter, ConstraintLayout itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        this.itemView.setTag(this);
        this.itemView.setOnClickListener((View.OnClickListener) adapter.clickListener);
        // Name and grade are looked up only outside style 2, so they stay null for recommended
        // rows, which onBindViewHolder checks.
        if (adapter.layoutStyle != 2) {
            this.nameView = this.itemView.findViewById(R.id.movieName);
            this.gradeView = this.itemView.findViewById(R.id.movieGrade);
        }
        this.coverView = this.itemView.findViewById(R.id.movieCover);
        this.coverView.setClipToOutline(true);
        // Only horizontal and recommended rows get the focus scale animation and scroll-into-view
        // behaviour.
        if (adapter.layoutStyle == 1 || adapter.layoutStyle == 2) {
            itemView.setOnFocusChangeListener(new FocusAnimationListener(0, this));
        }
    }
}
