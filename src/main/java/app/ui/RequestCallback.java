package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import live.onlyp.hypersonic.TVPlayerActivity;

/** Error of the TV screen's licence re-check: like every other failure of that check, it closes the screen. */
public final class RequestCallback implements Response.ErrorListener {
    public final TVPlayerActivity activity;

    public RequestCallback(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Task kind 11 closes the screen. runOnUiThread keeps that on the main thread whichever
        // thread delivers the error.
        activity.runOnUiThread(new TVPlayerTask(activity, 11));
    }
}
