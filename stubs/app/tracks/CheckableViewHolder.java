// Stand-in for ExoPlayer's control-view SubSettingViewHolder: the row's text (u) and check mark (checkView).
package app.tracks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CheckableViewHolder extends RecyclerView.ViewHolder {
    public final TextView u;
    public final View checkView;

    public CheckableViewHolder(View view) {
        super(view);
        this.u = (TextView) find(view, TextView.class);
        View check = find(view, ImageView.class);
        // Without an ImageView the whole row stands in for the check mark, unlike ExoPlayer's
        // lookup by id.
        this.checkView = check != null ? check : view;
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
