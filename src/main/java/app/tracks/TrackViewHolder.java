/*
 * Holds the text and icon views of one track-selection dialog row and sends its clicks to
 * ItemClickListener kind 1, which opens a submenu based on the row's position.
 */
package app.tracks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import util.Util;

import live.onlyp.amcpdp.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class TrackViewHolder extends ViewHolder {
   public final TrackSelectionDialog host;
   public final TextView mainText;
   public final TextView subText;
   public final ImageView icon;

   public TrackViewHolder(TrackSelectionDialog host, View view) {
      super(view);
      this.host = host;
      // Below API 26 the row is made focusable explicitly so that it can take focus.
      if (Util.SDK_INT < 26) {
         view.setFocusable(true);
      }

      this.mainText = (TextView)view.findViewById(R.id.exo_main_text);
      this.subText = (TextView)view.findViewById(R.id.exo_sub_text);
      this.icon = (ImageView)view.findViewById(R.id.exo_icon);
      view.setOnClickListener(new ItemClickListener(1, this));
   }
}
