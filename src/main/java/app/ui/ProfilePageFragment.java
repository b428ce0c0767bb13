/*
 * Shows a profile picker with up to four profiles, each with an avatar and a label read from
 * SharedPreferences, plus the account's user name and expiration, decrypted with a key from
 * KeyStoreHelper. onCreateView binds every view, loads and decrypts the credentials, then calls
 * refreshProfiles to fill avatars and labels and hide empty slots. The preferences field is
 * assigned there, so refreshProfiles, selectProfile and the drawable helpers only work once the
 * view exists. The restricted flag, fixed at construction, shows the account info and hides the
 * four edit buttons.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import javax.crypto.SecretKey;

import security.CredentialDecryptor;
import security.KeyStoreHelper;
import android.app.AlertDialog;
import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.MainActivity;
import strings.ByteStringDecoder;

public final class ProfilePageFragment extends Fragment {

    public View rootView;
    /**
     * Assigned in onCreateView; refreshProfiles and selectProfile dereference it, so calling
     * either earlier throws NullPointerException.
     */
    public SharedPreferences preferences;
    
    
    public LinearLayout profileInfoLayout;
    public TextView userNameText;
    public TextView expirationText;
    
    public LinearLayout profile2Layout;
    public LinearLayout profile3Layout;
    public LinearLayout profile4Layout;
    public LinearLayout createProfileLayout;
    
    public LinearLayout selectProfile1Layout;
    public LinearLayout selectProfile2Layout;
    public LinearLayout selectProfile3Layout;
    public LinearLayout selectProfile4Layout;
    public LinearLayout createProfileButtonLayout;
    
    
    public View createProfileEditSpacer;
    
    
    public ImageView profileImage1;
    public ImageView profileImage2;
    public ImageView profileImage3;
    public ImageView profileImage4;
    
    public TextView profileLabel1;
    public TextView profileLabel2;
    public TextView profileLabel3;
    public TextView profileLabel4;
    
    public Button editProfileButton1;
    public Button editProfileButton2;
    public Button editProfileButton3;
    public Button editProfileButton4;
    

    /**
     * Read only in onCreateView, so changing it after the view is built has no visible effect.
     */
    public boolean restricted;
	

    
    
    
    public final void refreshProfiles() {
        
        
        
        
        // Avatar numbers default to the slot number, so slot 3 with nothing saved shows avatar 3;
        // getProfileDrawable turns the number into an image.
        int profile1 = preferences.getInt(ByteStringDecoder.decode(new byte[] {}), 1);
        int profile2 =  preferences.getInt(ByteStringDecoder.decode(new byte[] {}), 2);
        int profile3 = preferences.getInt(ByteStringDecoder.decode(new byte[] {}), 3);
        
        int profile4 = preferences.getInt(ByteStringDecoder.decode(new byte[] {}), 4);
        
        profileImage1.setImageDrawable(getProfileDrawable(profile1));
        profileImage2.setImageDrawable(getProfileDrawable(profile2));
        profileImage3.setImageDrawable(getProfileDrawable(profile3));
        profileImage4.setImageDrawable(getProfileDrawable(profile4));
        
        // Only the first label has a non-null default, and slot 1's layout is never hidden here.
        // Slots 2 to 4 are shown only once a label has been saved for them.
        String profileLabel1 = preferences.getString(ByteStringDecoder.decode(new byte[] {}),
                ByteStringDecoder.decode(new byte[] {}));
        String profileLabel2 = preferences.getString(ByteStringDecoder.decode(new byte[] {}), null);
        String profileLabel3 = preferences.getString(ByteStringDecoder.decode(new byte[] {}), null);
        String profileLabel4 = preferences.getString(ByteStringDecoder.decode(new byte[] {}), null);
        
        
        this.profileLabel1.setText(profileLabel1);
        
        // GONE removes an unused slot from the row entirely instead of leaving a blank gap.
        if (profileLabel2 == null) {
            profile2Layout.setVisibility(View.GONE);
        }
        else {
            profile2Layout.setVisibility(View.VISIBLE);
            this.profileLabel2.setText(profileLabel2);
        }
        
        if (profileLabel3 == null) {
            profile3Layout.setVisibility(View.GONE);
        }
        else {
            profile3Layout.setVisibility(View.VISIBLE);
            this.profileLabel3.setText(profileLabel3);
        }
        
        if (profileLabel4 == null) {
            profile4Layout.setVisibility(View.GONE);
        }
        else {
            profile4Layout.setVisibility(View.VISIBLE);
            this.profileLabel4.setText(profileLabel4);
        }
        
        
        // The create entry stays visible while any of slots 2 to 4 is free. With all three labels
        // saved, meaning four profiles, it is hidden.
        if (profileLabel2 == null || profileLabel3 == null || profileLabel4 == null) {
            createProfileLayout.setVisibility(View.VISIBLE);
        }
        else {
            createProfileLayout.setVisibility(View.GONE);
        }
        
    }

    // The framework re-creates a fragment through this constructor; the re-created screen shows
    // the sidebar, so the picker is not restricted.
    public ProfilePageFragment() {
        this(false);
    }

    /**
     * Passing true shows the account info and hides the edit controls; onCreateView applies both.
     */
    public ProfilePageFragment(boolean restricted) {
        this.restricted = restricted;
    }
    /**
     * Saves the chosen profile number, refreshes the activity's profile button, then asks
     * MainActivity to close the picker. The host activity must be a MainActivity, or the cast
     * throws ClassCastException.
     */
    public void selectProfile(int profile) {
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putInt(ByteStringDecoder.decode(new byte[] {}), profile);
        // apply writes to disk in the background but updates the in-memory values at once, before
        // updateProfileButton runs.
        preferencesEditor.apply();
        updateProfileButton();
        ((MainActivity) requireActivity()).hideProfileSelector();
    }
    /**
     * Opens the dark rename dialog for the given slot. creatingProfile picks the title and is
     * handed on to the dismiss listener; for an existing slot, the title ends with the slot
     * number.
     */
    public void showRenameDialog(final int profile, boolean creatingProfile) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(rootView.getContext(), R.style.DarkDialog);
        dialogBuilder.setTitle(creatingProfile ? ByteStringDecoder.decode(new byte[] {})
                : ByteStringDecoder.decode(new byte[] {}) + profile);
        // Reuses the fragment's cached layout inflater, creating and caching one through
        // onGetLayoutInflater when none is set yet.
        View dialogLayout = (mLayoutInflater != null ? mLayoutInflater : (mLayoutInflater == null ? (mLayoutInflater = onGetLayoutInflater(null)) : mLayoutInflater)).inflate(R.layout.dialog_renameprofile, null);
        

        final Button saveButton = dialogLayout.findViewById(R.id.saveProfileNameButton);

        
        dialogBuilder.setView(dialogLayout);
        // The save button was found in the inflated layout before show, but its listener is
        // attached only afterwards because it needs the AlertDialog that show returns.
        final AlertDialog alertDialog = dialogBuilder.show();
        
        
        saveButton.setOnClickListener(new RenameProfileClickListener(this, dialogLayout, profile, alertDialog));

        // The dismiss listener receives the same slot and creation flag that chose the title.
        alertDialog.setOnDismissListener(new ProfileDialogDismissListener(this, profile, creatingProfile));

    } 
    
    
    
    /**
     * Sets the activity's profile button to the small avatar of the current profile. It needs
     * rootView and an attached activity; requireActivity throws IllegalStateException when
     * detached.
     */
    public void updateProfileButton() {

        
        
        ImageButton profileButton = requireActivity().findViewById(R.id.profileButton);
        
        SharedPreferences preferences = rootView.getContext().getSharedPreferences(ByteStringDecoder.decode(new byte[] {}), Context.MODE_PRIVATE);
        
        
        int profile = preferences.getInt(ByteStringDecoder.decode(new byte[] {}), 1);
        // The image key joins a decoded prefix, the profile number and a decoded suffix. With no
        // stored value the profile number itself is used, so profile 2 shows avatar 2.
        int smallProfileImage = preferences.getInt(ByteStringDecoder.decode(new byte[] {}) + profile + ByteStringDecoder.decode(new byte[] {}), profile);
        
        profileButton.setImageDrawable(getProfileDrawable(smallProfileImage));

    }
    /**
     * Maps avatar numbers 1 to 12 to their drawables; any other number, such as 0 or 13, falls
     * back to profile_1. It takes its Context from rootView, so it only works after onCreateView.
     */
    public Drawable getProfileDrawable(int profile) {
        
        switch (profile) {
            case 1:
                return rootView.getContext().getDrawable(R.drawable.profile_1);
            case 2:
                return rootView.getContext().getDrawable(R.drawable.profile_2);
            case 3:
                return rootView.getContext().getDrawable(R.drawable.profile_3);
            case 4:
                return rootView.getContext().getDrawable(R.drawable.profile_4);
            case 5:
                return rootView.getContext().getDrawable(R.drawable.profile_5);
            case 6:
                return rootView.getContext().getDrawable(R.drawable.profile_6);
            case 7:
                return rootView.getContext().getDrawable(R.drawable.profile_7);
            case 8:
                return rootView.getContext().getDrawable(R.drawable.profile_8);
            case 9:
                return rootView.getContext().getDrawable(R.drawable.profile_9);
            case 10:
                return rootView.getContext().getDrawable(R.drawable.profile_10);
            case 11:
                return rootView.getContext().getDrawable(R.drawable.profile_11);
            case 12:
                return rootView.getContext().getDrawable(R.drawable.profile_12);
        }
        return rootView.getContext().getDrawable(R.drawable.profile_1);
    }
    
    @Override
    public final void s(Bundle savedInstanceState) {
        super.s(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every lookup below searches this inflated tree, and later methods take their Context
        // from rootView.
        rootView = inflater.inflate(R.layout.fragment_profile_page, container, false);
        
        
        profileInfoLayout = rootView.findViewById(R.id.profilePageInfo);
        userNameText = rootView.findViewById(R.id.profileInfoUser);
        TextView providerText = rootView.findViewById(R.id.profileInfoProvider);
        expirationText = rootView.findViewById(R.id.profileInfoExpiration);
        
        
        LinearLayout profile1Layout = rootView.findViewById(R.id.profile1);
        profile2Layout = rootView.findViewById(R.id.profile2);
        profile3Layout = rootView.findViewById(R.id.profile3);
        profile4Layout = rootView.findViewById(R.id.profile4);
        createProfileLayout = rootView.findViewById(R.id.createProfile);
        
        selectProfile1Layout = rootView.findViewById(R.id.selectProfile1);
        selectProfile2Layout = rootView.findViewById(R.id.selectProfile2);
        selectProfile3Layout = rootView.findViewById(R.id.selectProfile3);
        selectProfile4Layout = rootView.findViewById(R.id.selectProfile4);
        createProfileButtonLayout = rootView.findViewById(R.id.createProfileButton);
        
        profileImage1 = rootView.findViewById(R.id.profile1Image);
        profileImage2 = rootView.findViewById(R.id.profile2Image);
        profileImage3 = rootView.findViewById(R.id.profile3Image);
        profileImage4 = rootView.findViewById(R.id.profile4Image);
        
        profileLabel1 = rootView.findViewById(R.id.labelProfile1);
        profileLabel2 = rootView.findViewById(R.id.labelProfile2);
        profileLabel3 = rootView.findViewById(R.id.labelProfile3);
        profileLabel4 = rootView.findViewById(R.id.labelProfile4);
        
        editProfileButton1 = rootView.findViewById(R.id.editProfile1);
        editProfileButton2 = rootView.findViewById(R.id.editProfile2);
        editProfileButton3 = rootView.findViewById(R.id.editProfile3);
        editProfileButton4 = rootView.findViewById(R.id.editProfile4);
        
        createProfileEditSpacer = rootView.findViewById(R.id.createProfileEditSpacer);
                
        
        // A missing key is created first, so getKey below has a key to return.
        KeyStoreHelper keyStoreHelper = new KeyStoreHelper(rootView.getContext());

        //Check if the key is present, else create it.
        if (!keyStoreHelper.hasKey()) {
            keyStoreHelper.createKey(ByteStringDecoder.decode(new byte[] {}));
        }

        SecretKey secretKey = keyStoreHelper.getKey(ByteStringDecoder.decode(new byte[] {}));
        CredentialDecryptor credentialDecryptor = new CredentialDecryptor();

        preferences = rootView.getContext().getSharedPreferences(ByteStringDecoder.decode(new byte[] {}), Context.MODE_PRIVATE);
        
        // Both entries are read with null defaults, so a fresh install skips decryption.
        String username = preferences.getString(ByteStringDecoder.decode(new byte[] {}), null);
        String expiration = preferences.getString(ByteStringDecoder.decode(new byte[] {}), null);
        
        // Both values must be present before either is decrypted; otherwise the two text views
        // keep their layout text.
        if (username != null && expiration != null) {
            
            String decryptedUsername = credentialDecryptor.decrypt(username, secretKey);
            String decryptedExpiration = credentialDecryptor.decrypt(expiration, secretKey);
            
            userNameText.setText(decryptedUsername);
            expirationText.setText(decryptedExpiration);
            
        }
        

        
        
        // INVISIBLE rather than GONE keeps the info block's space in the layout when unrestricted.
        if (restricted) {
            profileInfoLayout.setVisibility(View.VISIBLE);
        }
        else {
            profileInfoLayout.setVisibility(View.INVISIBLE);
        }
        
        // Runs after preferences and all profile views are assigned, since it reads both.
        refreshProfiles();
        
        // Slot by slot, codes 0 to 3 go to the four edit buttons, 4 to 7 to the four select areas
        // and 8 to the create button.
        editProfileButton1.setOnClickListener(new ProfileClickListener(this, 0));
        editProfileButton2.setOnClickListener(new ProfileClickListener(this, 1));
        editProfileButton3.setOnClickListener(new ProfileClickListener(this, 2));
        editProfileButton4.setOnClickListener(new ProfileClickListener(this, 3));
        selectProfile1Layout.setOnClickListener(new ProfileClickListener(this, 4));
        selectProfile2Layout.setOnClickListener(new ProfileClickListener(this, 5));
        selectProfile3Layout.setOnClickListener(new ProfileClickListener(this, 6));
        selectProfile4Layout.setOnClickListener(new ProfileClickListener(this, 7));
        createProfileButtonLayout.setOnClickListener(new ProfileClickListener(this, 8));
        
        // A restricted picker hides the four edit buttons and the create-entry spacer, while the
        // select areas and create button keep their listeners.
        if (restricted) {
            editProfileButton1.setVisibility(View.GONE);
            editProfileButton2.setVisibility(View.GONE);
            editProfileButton3.setVisibility(View.GONE);
            editProfileButton4.setVisibility(View.GONE);
            editProfileButton4.setVisibility(View.GONE);
            createProfileEditSpacer.setVisibility(View.GONE);
        }
        else {
            editProfileButton1.setVisibility(View.VISIBLE);
            editProfileButton2.setVisibility(View.VISIBLE);
            editProfileButton3.setVisibility(View.VISIBLE);
            editProfileButton4.setVisibility(View.VISIBLE);
            editProfileButton4.setVisibility(View.VISIBLE);
            createProfileEditSpacer.setVisibility(View.VISIBLE);
            
        }
        
        
        return rootView;
    }



}
