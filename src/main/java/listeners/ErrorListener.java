package listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import live.onlyp.hypersonic.LoginActivity;

import ui.ShowErrorRunnable;

/** Error of the sign-in request (kind 17, the only one): the sign-in error shows. */
public final class ErrorListener implements Response.ErrorListener {
    public final int kind;
    public final Object target;

    public ErrorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The target must be a LoginActivity. Kind is not read, so every failure shows the same
        // sign-in error.
        LoginActivity activity = (LoginActivity) this.target;
        activity.runOnUiThread(new ShowErrorRunnable(activity, 1));
    }
}
