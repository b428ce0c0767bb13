/*
 * Holds one settings row and finds its name label once at creation, so each bind only sets text.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import live.onlyp.amcpdp.R;

public final class SettingViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView settingNameView;
    public SettingViewHolder(View itemView) {
        super(itemView);
        settingNameView = itemView.findViewById(R.id.settingName);
    }
}
