/*
 * Saves the text typed into the rename dialog as the profile's name in the fragment's preferences,
 * under a key built from decoded text around the profile id. It then closes the dialog and has the
 * fragment refresh its profiles.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import android.app.AlertDialog;
import strings.ByteStringDecoder;
import live.onlyp.amcpdp.R;

public final class RenameProfileClickListener implements View.OnClickListener {
    public final ProfilePageFragment fragment;
    public final View             dialogView;
    public final int              profileId;
    public final AlertDialog   dialog;

    public RenameProfileClickListener(ProfilePageFragment fragment, View dialogView, int profileId, AlertDialog dialog) {
        this.fragment   = fragment;
        this.dialogView = dialogView;
        this.profileId  = profileId;
        this.dialog     = dialog;
    }

    @Override
    public final void onClick(View v) {
        ProfilePageFragment f = this.fragment;
        View dv = this.dialogView;
        int pid = this.profileId;
        AlertDialog d = this.dialog;

        EditText edit = dv.findViewById(R.id.newName);
        // The text is stored exactly as typed, with no trimming, so an empty field stores an empty
        // name.
        String newName = edit.getText().toString();
        
        SharedPreferences.Editor editor = f.preferences.edit();
        editor.putString(ByteStringDecoder.decode(new byte[]{}) + pid + ByteStringDecoder.decode(new byte[]{}), newName);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // reads made right after this see the new name.
        editor.apply();
        
        d.dismiss();
        f.refreshProfiles();
    }
}
