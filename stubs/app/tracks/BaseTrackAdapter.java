// Stand-in for ExoPlayer's control-view TrackSelectionAdapter base: row 0 is the "auto"/"none" row, then one row per track.
package app.tracks;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTrackAdapter extends RecyclerView.Adapter {
    public final TrackSelectionDialog owner;
    public List items = new ArrayList();

    public BaseTrackAdapter(TrackSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 0 : items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent) {
        return new CheckableViewHolder(new TextView(parent.getContext()));
    }

    /**
     * Sets only the label; ExoPlayer's version also shows or hides the check mark.
     */
    public void bindTrack(CheckableViewHolder holder, int position) {
        if (position > 0 && holder.u != null) {
            holder.u.setText(((TrackInfo) items.get(position - 1)).label);
        }
    }
}
