// Stand-in for ExoPlayer's control-view sub-settings row click (kind 0: select the row and close the settings window).
package app.tracks;

import android.view.View;

import app.ui.MediaListAdapter;

public class SubSettingClickListener implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final Object adapter;

    public SubSettingClickListener(int position, int kind, Object adapter) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            MediaListAdapter listAdapter = (MediaListAdapter) adapter;
            listAdapter.layoutStyle = position;
            ((TrackSelectionDialog) listAdapter.clickListener).alertDialog.dismiss();
        }
    }
}
