/*
 * Handles the OK button of a settings password dialog. If the text typed into unlockPassword
 * equals the password held by the SettingsAdapter behind the ClickHost, it swaps a lock-settings
 * screen into the settings detail pane. The target fixed at construction picks the screen: 5
 * selects LocksFragment, 6 selects LocksFragment2 and 7 selects SeriesLocksFragment.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import callbacks.ClickHost;
import live.onlyp.amcpdp.R;

public final class CategoryNavigationListener implements DialogInterface.OnClickListener {
    public final View dialogView;
    public final ClickHost host;
    public final int target;

    public CategoryNavigationListener(ClickHost clickHost, View view, int i) {
        this.host = clickHost;
        this.dialogView = view;
        this.target = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ClickHost clickHost = this.host;
        View v = this.dialogView;
        int target = this.target;
        // A wrong password skips navigation and falls through to the dismiss at the end.
        if (((EditText) v.findViewById(R.id.unlockPassword)).getText().toString().equals(((SettingsAdapter) clickHost.target).password)) {
            Fragment fragment;
            if (target == 5) {
                fragment = new LocksFragment();
            } else if (target == 6) {
                fragment = new LocksFragment2();
            } else if (target == 7) {
                fragment = new SeriesLocksFragment();
            } else {
                return;
            }
            SettingsAdapter settingsAdapter = (SettingsAdapter) clickHost.target;
            FragmentManager fragmentManager = settingsAdapter.activity.getSupportFragmentManager();
            // The transaction replaces whatever is in setting_detail_container;
            // commitInternal(false) is the path that commit() takes, so state loss is not allowed.
            BackStackRecord backStackRecord = new BackStackRecord(fragmentManager);
            backStackRecord.replace(R.id.setting_detail_container, fragment);
            backStackRecord.commitInternal(false);
        }
        dialogInterface.dismiss();
    }
}
