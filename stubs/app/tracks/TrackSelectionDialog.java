// Stand-in for ExoPlayer's StyledPlayerControlView settings host as the control-view code touches it (inert; nothing constructs it).
package app.tracks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

public class TrackSelectionDialog extends FrameLayout {
    public Player player;
    public SettingsAdapter owner;
    public PopupWindow alertDialog;
    public RecyclerView.Adapter primaryAdapter;
    public RecyclerView.Adapter trackAdapter;
    public RecyclerView.Adapter shownAdapter;
    public View anchorView;
    public ImageView trackButton;
    public Drawable selectedDrawable;
    public Drawable unselectedDrawable;
    public String selectedDescription;
    public String unselectedDescription;

    public TrackSelectionDialog(Context context) {
        super(context);
        this.alertDialog = new PopupWindow(context);
    }

    public TrackSelectionDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.alertDialog = new PopupWindow(context);
    }

    /** Shows the given list in the settings window, anchored at the view. */
    public void showSubmenu(RecyclerView.Adapter adapter, View anchor) {
        // Only records them; ExoPlayer's control view also shows the popup window.
        this.shownAdapter = adapter;
        this.anchorView = anchor;
    }
}
