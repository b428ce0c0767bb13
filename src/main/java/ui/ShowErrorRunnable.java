/*
 * A Runnable for the login screen's UI thread that shows one fixed message with its icon, whatever
 * the kind.
 */
package ui;

import android.view.View;

import live.onlyp.hypersonic.LoginActivity;

/** Shows the sign-in error under the form: 0 the fields could not be read, 1 the sign-in failed. */
public final class ShowErrorRunnable implements Runnable {
    static final String ERROR_MESSAGE = "Não foi possível entrar. Confira seus dados e tente novamente.";

    public final LoginActivity activity;
    public final int kind;

    public ShowErrorRunnable(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LoginActivity a = this.activity;
        a.supportInfoText.setText(ERROR_MESSAGE);
        a.supportInfoIcon.setVisibility(View.VISIBLE);
        a.supportInfoText.setVisibility(View.VISIBLE);
        // Only kind 0 moves focus back to the username field; kind 1, posted by
        // LoginResponseListener, leaves focus where it was.
        if (this.kind == 0) {
            a.usernameField.requestFocus();
        }
    }
}
