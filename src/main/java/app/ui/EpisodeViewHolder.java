/*
 * Caches the episode title and cover views for one cell and wires the cell's click to the
 * ContentAdapter's shared listener. The holder is stored as the view's tag, so code that receives
 * only the clicked View can reach it through getTag.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import live.onlyp.amcpdp.R;
import androidx.recyclerview.widget.RecyclerView;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public TextView episodeName;
    public ImageView episodeCover;
    public View itemView;

    public EpisodeViewHolder(ContentAdapter contentAdapter, ConstraintLayout itemView) {
        super(itemView);
        this.itemView = itemView;
        itemView.setTag(this);
        itemView.setOnClickListener(contentAdapter.clickListener);
        this.episodeName = this.itemView.findViewById(R.id.episodeName);
        this.episodeCover = this.itemView.findViewById(R.id.episodeCover);
        this.episodeCover.setClipToOutline(true);
    }
}
