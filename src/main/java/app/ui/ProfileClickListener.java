package app.ui;

import android.view.View;

import strings.ByteStringDecoder;

/**
 * Buttons of the profile page: 0-3 rename profile 1-4, 4-7 select profile 1-4, 8 creates the
 * first profile slot (2-4) that has no name yet.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final ProfilePageFragment fragment;
    public final int kind;

    public ProfileClickListener(ProfilePageFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ProfilePageFragment f = this.fragment;
        // Kind 2 renames profile 3, and kind 6 selects profile 3.
        if (kind < 4) {
            f.showRenameDialog(kind + 1, false);
        } else if (kind < 8) {
            f.selectProfile(kind - 3);
        } else {
            // Profile 1 is never offered for creation. If slots 2-4 all have names, the click does
            // nothing.
            for (int profile = 2; profile <= 4; profile++) {
                // The name key as RenameProfileClickListener writes it.
                if (f.preferences.getString(ByteStringDecoder.decode(new byte[]{}) + profile + ByteStringDecoder.decode(new byte[]{}), null) == null) {
                    f.showRenameDialog(profile, true);
                    return;
                }
            }
        }
    }
}
