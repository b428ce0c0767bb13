/*
 * Supplies the twelve profile images for the selection grid, one drawable per position, with
 * positions 0 to 11 mapped to profile_1 through profile_12. It keeps no item data, so getItem and
 * getItemId return fixed values and getView builds each cell from its position alone.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import live.onlyp.amcpdp.R;

public final class ProfileImageAdapter extends BaseAdapter {
    public ProfileImageAdapter() {
    }

    @Override
    public final int getCount() {
        return 12;
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; convertView is not reused.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_profileimage_item, parent, false);
        ImageView imageView = (ImageView) inflatedView.findViewById(R.id.profileImage);
        
        Drawable drawable;
        // Positions start at 0 while the drawables are numbered from 1: position 0 gives profile_1
        // and position 11 gives profile_12.
        int resId = position + 1;
        
        if (resId == 1) {
            drawable = parent.getContext().getDrawable(R.drawable.profile_1);
        } else if (resId == 2) {
            drawable = parent.getContext().getDrawable(R.drawable.profile_2);
        } else if (resId == 3) {
            drawable = parent.getContext().getDrawable(R.drawable.profile_3);
        } else if (resId == 4) {
            drawable = parent.getContext().getDrawable(R.drawable.profile_4);
        } else if (resId == 5) {
            drawable = parent.getContext().getDrawable(R.drawable.profile_5);
        } else if (resId == 6) {
            drawable = parent.getContext().getDrawable(R.drawable.profile_6);
        } else if (resId == 7) {
            drawable = parent.getContext().getDrawable(R.drawable.profile_7);
        } else if (resId == 8) {
            drawable = parent.getContext().getDrawable(R.drawable.profile_8);
        } else if (resId == 9) {
            drawable = parent.getContext().getDrawable(R.drawable.profile_9);
        } else if (resId == 10) {
            drawable = parent.getContext().getDrawable(R.drawable.profile_10);
        } else if (resId == 11) {
            drawable = parent.getContext().getDrawable(R.drawable.profile_11);
        } else if (resId != 12) {
            return inflatedView;
        } else {
            drawable = parent.getContext().getDrawable(R.drawable.profile_12);
        }
        
        imageView.setImageDrawable(drawable);
        return inflatedView;
    }
}
