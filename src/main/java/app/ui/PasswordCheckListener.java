/*
 * Handles OK on the current-password prompt in settings. When the text in unlockPassword matches
 * the SettingsAdapter's password, it opens a second dialog that asks for a new password. That
 * dialog's OK goes to a DialogClickListener built with the same ClickHost, its own view and the
 * SharedPreferences passed in here.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import callbacks.ClickHost;
import android.app.AlertDialog;
import live.onlyp.amcpdp.R;

public final class PasswordCheckListener implements DialogInterface.OnClickListener {
    public final View dialogView;
    public final ClickHost host;
    public final View parentView;
    public final SharedPreferences prefs;

    public PasswordCheckListener(ClickHost clickHost, View dialogView, View parentView, SharedPreferences sh) {
        this.host = clickHost;
        this.dialogView = dialogView;
        this.parentView = parentView;
        this.prefs = sh;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ClickHost clickHost = this.host;
        View v = this.dialogView;
        View parentView = this.parentView;
        SharedPreferences sh = this.prefs;
        // On a mismatch nothing is shown; the AlertDialog still closes after its button handler
        // returns.
        if (((EditText) v.findViewById(R.id.unlockPassword)).getText().toString().equals(((SettingsAdapter) clickHost.target).password)) {
            // Theme 0 makes the builder use the context's default alert dialog theme.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(parentView.getContext(), 0);
            dialogBuilder.setTitle("Escolha a nova senha");
            View dv = ((SettingsAdapter) clickHost.target).activity.getLayoutInflater().inflate(R.layout.dialog_requestpassword2, null);
            dialogBuilder.setView(dv);
            dialogBuilder.setPositiveButton(android.R.string.ok, new DialogClickListener(clickHost, dv, sh, 2));
            dialogBuilder.setNegativeButton(android.R.string.cancel, new DialogDismissListener(6));
            // Cancel is made non-focusable, so key navigation stays on the input field and OK.
            dialogBuilder.show().getButton(DialogInterface.BUTTON_NEGATIVE).setFocusable(false);
        }
    }
}
