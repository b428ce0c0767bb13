package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import live.onlyp.hypersonic.MainActivity;

/**
 * Picking an image in the profile image grid stores it for the profile (the key the home and TV
 * screens read), closes the dialog and refreshes the page and the avatar.
 */
public final class ProfileImageClickListener implements AdapterView.OnItemClickListener {
    public final ProfilePageFragment fragment;
    public final int profileId;
    public final AlertDialog dialog;

    public ProfileImageClickListener(ProfilePageFragment fragment, int profileId, AlertDialog dialog) {
        this.fragment = fragment;
        this.profileId = profileId;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProfilePageFragment f = this.fragment;
        // Image numbers start at 1: grid position 0 is stored as 1 and position 5 as 6, for
        // example under "profile2_image".
        f.rootView.getContext().getSharedPreferences("IPTVHypersonicData", Context.MODE_PRIVATE).edit()
                .putInt("profile" + profileId + "_image", position + 1)
                .apply();
        dialog.dismiss();
        // apply updates the in-memory preferences at once, so the refresh and the avatar already
        // read the new image. The cast requires the fragment to sit in MainActivity.
        f.refreshProfiles();
        ((MainActivity) f.requireActivity()).updateProfileButtonImage();
    }
}
