/*
 * Holds the views of one app list row: the constructor tags the row with this holder, attaches the
 * adapter's click listener, and looks up the cover, logo, name and description views that
 * ContentAdapter fills in mode 0.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import live.onlyp.amcpdp.R;

public final class AppViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public View itemView;
    public ImageView coverImage;
    public ImageView logoImage;
    public TextView nameText;
    public TextView descriptionText;
    
	public AppViewHolder(ContentAdapter adapter, ConstraintLayout layout) {
		super(layout);
		this.itemView = layout;
		// The tag links the row view back to this holder, so code that only has the view can reach
		// its fields.
		layout.setTag(this);
		layout.setOnClickListener(adapter.clickListener);
		this.coverImage = itemView.findViewById(R.id.appCover);
		this.logoImage = itemView.findViewById(R.id.appLogo);
		this.nameText = itemView.findViewById(R.id.appName);
		this.descriptionText = itemView.findViewById(R.id.appDescription);
	}
}
