/*
 * One RecyclerView adapter serves three list kinds, chosen by kind. Kind 0 binds Movie items into
 * MovieViewHolder2, kind 1 binds Series items into MovieViewHolder, and any other kind binds a
 * String[] of labels into CheckableViewHolder rows for a TrackSelectionDialog. The untyped fields
 * change meaning with kind, so each method casts them according to kind, and a field that does not
 * match its kind throws ClassCastException. For kinds 0 and 1, layoutStyle picks the row layout
 * and how the first row is handled. FocusAnimationListener reads layoutManagerOrItems and each
 * holder's position to scroll a focused row into view.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.Series;

public final class MediaListAdapter extends RecyclerView.Adapter {
    /**
     * Fixed at construction and read by every method to choose its branch. The list constructors
     * take it from the caller, and the track dialog constructor always sets 2.
     */
    public final int kind;
    /**
     * Holds a LinearLayoutManager or GridLayoutManager for kinds 0 and 1, or the String[] of row
     * labels for other kinds, whose length is the item count.
     */
    public Object layoutManagerOrItems;
    /**
     * Holds a View.OnClickListener that each movie or series row attaches, or the
     * TrackSelectionDialog whose context inflates the label rows.
     */
    public Object clickListener;
    public Object data;
    /**
     * For kinds 0 and 1 this is the row style: 0 standard list, 1 horizontal, 2 recommended. For
     * other kinds it is the index of the checked row.
     */
    public int layoutStyle;

    /**
     * Grid lists always use style 0, so the standard layout is inflated and row 0 requests focus
     * when it is bound.
     */
    public MediaListAdapter(List list, GridLayoutManager gridlayoutmanager, View.OnClickListener onClickListener, int kind) {
        this.kind = kind;
        this.data = list;
        this.layoutManagerOrItems = gridlayoutmanager;
        this.clickListener = onClickListener;
        this.layoutStyle = 0;
    }

    /**
     * For the horizontal lists, layoutStyle is the layout style (1 horizontal, 2 recommended) and the last
     * argument is the kind.
     */
    public MediaListAdapter(List list, LinearLayoutManager linearlayoutmanager, View.OnClickListener onClickListener, int layoutStyle, int kind){
        this.kind = kind;
        this.data = list;
        this.layoutManagerOrItems = linearlayoutmanager;
        this.clickListener = onClickListener;
        this.layoutStyle = layoutStyle;
    }

    /**
     * layoutStyle keeps its default of 0 here, so row 0 shows as checked until the field is
     * changed.
     */
    public MediaListAdapter(app.tracks.TrackSelectionDialog subSettingsView, String[] strArr, float[] fArr) {
        this.kind = 2;
        this.clickListener = subSettingsView;
        this.layoutManagerOrItems = strArr;
        this.data = fArr;
    }

    @Override
    public final int getItemCount() {
        // Kinds 0 and 1 count the items list and every other kind counts the labels, so an empty
        // array gives an empty list.
        switch (this.kind) {
            case 0:
                return ((List) this.data).size();
            case 1:
                return ((List) this.data).size();
            default:
                return ((String[]) this.layoutManagerOrItems).length;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        switch (this.kind) {
            case 0: {
                MovieViewHolder2 movieViewHolder = (MovieViewHolder2) viewHolder;
                // Stored on every bind because holders are recycled. FocusAnimationListener uses
                // it as the scroll target when this row gains focus.
                movieViewHolder.position = i;
                // nameView is null for recommended rows (style 2), which have no name or grade.
                // The grade doubles the rating, so a rating of 4.5 shows as "9.0".
                if (movieViewHolder.nameView != null) {
                    movieViewHolder.nameView.setText(((Movie) ((List) this.data).get(i)).getName());
                    movieViewHolder.gradeView.setText(Float.toString(((Movie) ((List) this.data).get(i)).getRating() * 2.0f));
                }
                // Covers that are null or contain only spaces are not loaded; the holder shows the
                // placeholder instead of the image it had before.
                if (!(((Movie) ((List) this.data).get(i)).getCover() == null || ((Movie) ((List) this.data).get(i)).getCover().replaceAll(" ", "").equals(""))) {
                    // Any exception while building or starting the load is swallowed, so a bad
                    // cover does not stop the rest of the bind.
                    try {
                        com.squareup.picasso.RequestCreator imageRequestLoad = com.squareup.picasso.Picasso.get().load(((Movie) ((List) this.data).get(i)).getCover());
                        imageRequestLoad.placeholder(R.drawable.cover_placeholder);
                        imageRequestLoad.into(movieViewHolder.coverView);
                    } catch (Exception unused) {
                    }
                } else {
                    // Cancelling first keeps an earlier load started for this recycled holder from
                    // later replacing the placeholder.
                    com.squareup.picasso.Picasso.get().cancelRequest(movieViewHolder.coverView);
                    movieViewHolder.coverView.setImageResource(R.drawable.cover_placeholder);
                }
                // This runs on every bind of position 0 in style 0, so rebinding the first row
                // moves focus back to it.
                if (this.layoutStyle == 0 && i == 0) {
                    movieViewHolder.itemView.requestFocus();
                }
                // Only the first row gets a 20 pixel left margin. Other positions are set back to
                // 0 because a recycled holder may still carry the margin from row 0.
                if (this.layoutStyle == 1) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) movieViewHolder.itemView.getLayoutParams();
                    layoutParams.leftMargin = i == 0 ? 20 : 0;
                    movieViewHolder.itemView.setLayoutParams(layoutParams);
                }
                // Recommended rows follow the same first-row margin rule as horizontal rows.
                if (this.layoutStyle == 2) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) movieViewHolder.itemView.getLayoutParams();
                    layoutParams.leftMargin = i == 0 ? 20 : 0;
                    movieViewHolder.itemView.setLayoutParams(layoutParams);
                    return;
                }
                return;
            }
            // Series rows take the same steps as movie rows, but read Series items and bind a
            // MovieViewHolder.
            case 1: {
                MovieViewHolder movieViewHolder = (MovieViewHolder) viewHolder;
                movieViewHolder.position = i;
                if (movieViewHolder.nameView != null) {
                    movieViewHolder.nameView.setText(((Series) ((List) this.data).get(i)).getName());
                    movieViewHolder.gradeView.setText(Float.toString(((Series) ((List) this.data).get(i)).getRating() * 2.0f));
                }
                // A cover that is null or holds only spaces is not loaded, and the placeholder is
                // shown, as in the movie branch.
                if (!(((Series) ((List) this.data).get(i)).getCover() == null || ((Series) ((List) this.data).get(i)).getCover().replaceAll(" ", "").equals(""))) {
                    try {
                        com.squareup.picasso.RequestCreator imageRequestLoad2 = com.squareup.picasso.Picasso.get().load(((Series) ((List) this.data).get(i)).getCover());
                        imageRequestLoad2.placeholder(R.drawable.cover_placeholder);
                        imageRequestLoad2.into(movieViewHolder.coverView);
                    } catch (Exception unused2) {
                    }
                } else {
                    com.squareup.picasso.Picasso.get().cancelRequest(movieViewHolder.coverView);
                    movieViewHolder.coverView.setImageResource(R.drawable.cover_placeholder);
                }
                if (this.layoutStyle == 0 && i == 0) {
                    movieViewHolder.itemView.requestFocus();
                }
                if (this.layoutStyle == 1) {
                    ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) movieViewHolder.itemView.getLayoutParams();
                    layoutParams2.leftMargin = i == 0 ? 20 : 0;
                    movieViewHolder.itemView.setLayoutParams(layoutParams2);
                }
                if (this.layoutStyle == 2) {
                    ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) movieViewHolder.itemView.getLayoutParams();
                    layoutParams2.leftMargin = i == 0 ? 20 : 0;
                    movieViewHolder.itemView.setLayoutParams(layoutParams2);
                    return;
                }
                return;
            }
            default: {
                app.tracks.CheckableViewHolder subSettingsViewHolder = (app.tracks.CheckableViewHolder) viewHolder;
                if (i < ((String[]) this.layoutManagerOrItems).length) {
                    subSettingsViewHolder.u.setText(((String[]) this.layoutManagerOrItems)[i]);
                }
                // The row whose index equals layoutStyle is selected and shows its check.
                // INVISIBLE rather than GONE keeps the check's space, so all labels line up. For
                // example, layoutStyle 1 checks only row 1.
                if (i == this.layoutStyle) {
                    subSettingsViewHolder.a.setSelected(true);
                    subSettingsViewHolder.checkView.setVisibility(View.VISIBLE);
                } else {
                    subSettingsViewHolder.a.setSelected(false);
                    subSettingsViewHolder.checkView.setVisibility(View.INVISIBLE);
                }
                // A new listener is made on each bind and carries the current index, so a recycled
                // row never reports the position it had before.
                subSettingsViewHolder.a.setOnClickListener(new app.tracks.SubSettingClickListener(i, 0, this));
                return;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerview) {
        View view;
        // Kinds 0 and 1 choose the layout the same way: style 2 inflates the recommended layout, 1
        // the horizontal one, and anything else the standard list. Each layout root must be a
        // ConstraintLayout for the holder cast.
        switch (this.kind) {
            case 0: {
                if (this.layoutStyle == 2) {
                    view = LayoutInflater.from(recyclerview.getContext()).inflate(R.layout.movie_itemlist_recommended, recyclerview, false);
                } else {
                    if (this.layoutStyle == 1) {
                        view = LayoutInflater.from(recyclerview.getContext()).inflate(R.layout.movie_itemlist_horizontal, recyclerview, false);
                    } else {
                        view = LayoutInflater.from(recyclerview.getContext()).inflate(R.layout.movie_itemlist, recyclerview, false);
                    }
                }
                return new MovieViewHolder2(this, (ConstraintLayout) view);
            }
            case 1: {
                if (this.layoutStyle == 2) {
                    view = LayoutInflater.from(recyclerview.getContext()).inflate(R.layout.movie_itemlist_recommended, recyclerview, false);
                } else {
                    if (this.layoutStyle == 1) {
                        view = LayoutInflater.from(recyclerview.getContext()).inflate(R.layout.movie_itemlist_horizontal, recyclerview, false);
                    } else {
                        view = LayoutInflater.from(recyclerview.getContext()).inflate(R.layout.movie_itemlist, recyclerview, false);
                    }
                }
                return new MovieViewHolder(this, (ConstraintLayout) view);
            }
            default: {
                // Label rows are inflated with the dialog's context, which requires clickListener
                // to hold the TrackSelectionDialog.
                view = LayoutInflater.from(((app.tracks.TrackSelectionDialog) this.clickListener).getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, recyclerview, false);
                return new app.tracks.CheckableViewHolder(view);
            }
        }
    }
}
