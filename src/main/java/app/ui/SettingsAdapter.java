/*
 * Lists settings entries by name for SettingsActivity and hides the "Rede" row when the
 * net_menu_enabled resource is false. All rows share one click listener, and each visible row
 * stores its index as its tag.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.SettingsActivity;

public final class SettingsAdapter extends RecyclerView.Adapter {
    /**
     * One ClickHost, built with code 10 and this adapter, is shared by every row.
     */
    public final callbacks.ClickHost itemClickListener = new callbacks.ClickHost(10, this);
    public final String[] items;
    public String password;
    public final SettingsActivity activity;
    public Boolean netMenuDisabled;
    public SettingsAdapter(SettingsActivity activity, String[] strArr) {
        this.items = strArr;
        this.activity = activity;
        // The resource is read once at construction, so a changed value only affects adapters
        // built afterwards.
        this.netMenuDisabled = !activity.getApplicationContext().getResources().getBoolean(R.bool.net_menu_enabled);;
    }

    @Override
    public final int getItemCount() {
        return this.items.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            SettingViewHolder settingViewHolder = (SettingViewHolder) viewHolder;
            if(this.netMenuDisabled && this.items[i].equals("Rede")){
                // A hidden row still counts in getItemCount(), so its index is skipped and the other indices
                // stay the same.
                settingViewHolder.a.setVisibility(View.GONE);
            }
            else {
                // Visibility is reset to VISIBLE because a recycled holder may have been hidden
                // earlier for the "Rede" row.
                settingViewHolder.a.setVisibility(View.VISIBLE);
                settingViewHolder.settingNameView.setText(this.items[i]);
                // The index is stored as a tag because the same listener instance serves every
                // row.
                settingViewHolder.a.setTag(i);
                settingViewHolder.a.setOnClickListener(this.itemClickListener);
            }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        return new SettingViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.settings_itemlist, recyclerView, false));
    }
}
