package ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Kind 12: error listener of the TV screen's remote-config request. The remote config is optional,
 * so a failure is only logged.
 */
public final class RemoteConfigErrorListener implements Response.ErrorListener {
    public final int kind;

    public RemoteConfigErrorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Nothing on screen changes, and the promotional image keeps whatever visibility it had.
        Log.w("RemoteConfig", "request failed", error);
    }
}
