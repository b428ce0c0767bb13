/*
 * When a dialog closes, opens a second dialog where the user picks an image for a profile. It
 * shows a grid filled by ProfileImageAdapter, and grid clicks go to a ProfileImageClickListener
 * that holds the fragment, the profile id and the new dialog. The title is one decoded string for
 * a new profile, and otherwise a different decoded string followed by the id.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import android.app.AlertDialog;
import strings.ByteStringDecoder;
import live.onlyp.amcpdp.R;

public final class ProfileDialogDismissListener implements DialogInterface.OnDismissListener {
    public final ProfilePageFragment fragment;
    public final int             profileId;
    public final boolean         isNewProfile;

    public ProfileDialogDismissListener(ProfilePageFragment fragment, int profileId, boolean isNewProfile) {
        this.fragment     = fragment;
        this.profileId    = profileId;
        this.isNewProfile = isNewProfile;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ProfilePageFragment f = this.fragment;
        int pid = this.profileId;
        boolean isNew = this.isNewProfile;

        AlertDialog.Builder builder = new AlertDialog.Builder(f.rootView.getContext(), R.style.DarkDialog);
            
        builder.setTitle(isNew
                ? ByteStringDecoder.decode(new byte[]{})
                : ByteStringDecoder.decode(new byte[]{}) + pid);
            
        // The fragment's inflater is created the first time it is needed and cached in
        // mLayoutInflater, so later dialogs reuse it.
        LayoutInflater inf = f.mLayoutInflater;
        if (inf == null) {
            inf = f.onGetLayoutInflater(null);
            f.mLayoutInflater = inf;
        }
        
        View v = inf.inflate(R.layout.dialog_selectprofileimage, null);
        GridView grid = v.findViewById(R.id.dialog_gv);
        grid.setAdapter(new ProfileImageAdapter());
        builder.setView(v);
            
        // The grid listener is set after show because it takes the AlertDialog that show returns.
        AlertDialog dialog = builder.show();
        grid.setOnItemClickListener(new ProfileImageClickListener(f, pid, dialog));
            
        // Dialog buttons exist only after show, so these calls come last; making them focusable
        // lets a remote or keyboard move onto them.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setFocusable(true);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setFocusable(true);
    }
}
