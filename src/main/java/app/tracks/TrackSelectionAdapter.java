/*
 * Adapter for one track list in the track-selection dialog, acting in one of two modes.
 * updateSelection stores the new list: mode 0 also writes the settings row label (none, auto, or
 * the first supported track's label) based on whether the player's overrides name any listed
 * group, while other modes set the dialog's track button icon and description by whether any track
 * is supported. bindTrack adds per-row check-view visibility in mode 1. ItemClickListener kinds 0
 * and 2 use host to reach the player and the dialog.
 */
package app.tracks;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.TracksInfo.TrackGroupInfo;

import com.google.android.exoplayer2.source.TrackGroup;

import live.onlyp.amcpdp.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides;
import trackselection.TrackSelectionParameters;

public final class TrackSelectionAdapter extends BaseTrackAdapter {
   /**
    * Values other than 1 bind like mode 0, but in updateSelection only 0 runs the label logic and
    * every other value takes the button path.
    */
   public int mode;
   public final TrackSelectionDialog host;

   public TrackSelectionAdapter(TrackSelectionDialog host, int mode) {
      super(host);
      this.mode = mode;
      this.host = host;
   }

   // Any mode other than 1 falls back to mode 0.
   public TrackSelectionAdapter(TrackSelectionDialog host, int mode, int unused) {
      this(host, mode != 1 ? 0 : 1);
   }

   @Override
   public final void onBindViewHolder(ViewHolder holder, int position) {
      switch (this.mode) {
         case 1:
            bindTrack((CheckableViewHolder)holder, position);
            break;
         default:
            bindTrack((CheckableViewHolder)holder, position);
      }

   }

   @Override
   public final void bindTrack(CheckableViewHolder holder, int position) {
      switch (this.mode) {
         case 1:
            super.bindTrack(holder, position);
            // Position 0 has no track, so row n shows item n-1; for example, position 3 shows item
            // 2. INVISIBLE keeps the check view's space, so rows keep their layout.
            if (position > 0) {
               TrackInfo info = (TrackInfo)this.items.get(position - 1);
               View checkView = holder.checkView;
               TrackGroupInfo group = info.group;
               int index = info.index;
               checkView.setVisibility(group.supported[index] ? View.VISIBLE : View.INVISIBLE);
            }
            break;
         default:
            super.bindTrack(holder, position);
      }

   }

   /**
    * True when the overrides map has a key for the group of any listed track; an empty list gives
    * false.
    */
   public final boolean hasOverride(TrackSelectionOverrides overrides) {
      for (int i = 0; i < this.items.size(); i++) {
         TrackGroup id = ((TrackInfo)this.items.get(i)).group.id;
         if (overrides.overrides.containsKey(id)) {
            return true;
         }
      }

      return false;
   }

   public final void updateSelection(TrackList tracks) {
      int mode = this.mode;
      switch (mode) {
         case 0: {
            this.items = tracks;
            Player player = this.host.player;
            TrackSelectionParameters parameters = player.getTrackSelectionParameters();
            SettingsAdapter owner;
            Resources resources;
            int labelId;
            // No tracks shows the none string; tracks with no matching override show the auto
            // string.
            if (tracks.isEmpty()) {
               TrackSelectionDialog host = this.host;
               owner = host.owner;
               resources = host.getResources();
               labelId = R.string.exo_track_selection_none;
            } else {
               // With an override present, label 1 becomes the label of the first track whose
               // supported flag is set, and the shared write below is skipped; if no track has the
               // flag, the method returns and leaves label 1 unchanged.
               if (this.hasOverride(parameters.overrides)) {
                  for (int i = 0; i < tracks.count; i++) {
                     TrackInfo info = (TrackInfo)tracks.get(i);
                     if (info.group.supported[info.index]) {
                        SettingsAdapter hostOwner = this.host.owner;
                        String label = info.label;
                        ((String[])hostOwner.labels)[1] = label;
                        return;
                     }
                  }

                  return;
               }

               TrackSelectionDialog host = this.host;
               owner = host.owner;
               resources = host.getResources();
               labelId = R.string.exo_track_selection_auto;
            }

            String label = resources.getString(labelId);
            ((String[])owner.labels)[1] = label;
            break;
         }
         default: {
            // If the dialog has no track button, the icon and description are left alone, but
            // items is still replaced.
            boolean selected = false;
            for (int i = 0; i < tracks.count; i++) {
               TrackInfo info = (TrackInfo)tracks.get(i);
               if (info.group.supported[info.index]) {
                  selected = true;
                  break;
               }
            }

            TrackSelectionDialog host = this.host;
            ImageView button = host.trackButton;
            if (button != null) {
               button.setImageDrawable(selected ? host.selectedDrawable : host.unselectedDrawable);
               TrackSelectionDialog currentHost = this.host;
               currentHost.trackButton.setContentDescription(selected ? currentHost.selectedDescription : currentHost.unselectedDescription);
            }

            this.items = tracks;
         }
      }

   }
}
