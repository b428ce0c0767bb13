package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import live.onlyp.hypersonic.LoginActivity;

import strings.ByteStringDecoder;

/**
 * The logout button of the account screen (kind 0): forgets the stored login and password and
 * opens the login screen in a new task.
 */
public final class AdLockEnableClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final SharedPreferences prefs;

    public AdLockEnableClickListener(int kind, Object target, SharedPreferences prefs) {
        this.kind = kind;
        this.target = target;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View view) {
        // The target is always an AccountInfoFragment; any other type throws ClassCastException.
        AccountInfoFragment fragment = (AccountInfoFragment) this.target;
        // The same keys LoadingActivity reads the stored login and password from.
        prefs.edit()
                .remove(ByteStringDecoder.decode(new byte[]{}))
                .remove(ByteStringDecoder.decode(new byte[]{}))
                .apply();
        // CLEAR_TASK together with NEW_TASK drops every screen of the old task, so back cannot
        // return to the logged-in screens.
        Context context = fragment.rootView.getContext();
        context.startActivity(new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
