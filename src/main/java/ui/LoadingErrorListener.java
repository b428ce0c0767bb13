package ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import live.onlyp.hypersonic.LoadingActivity;

/** Error of the loading screen's requests (0 licence, 1 login): the error state with "try again". */
public final class LoadingErrorListener implements Response.ErrorListener {
    public final LoadingActivity activity;
    public final int kind;

    public LoadingErrorListener(LoadingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Any failure, whatever the kind, ends in step 7. It is posted through runOnUiThread, so
        // the views change on the UI thread whichever thread delivers the error.
        activity.runOnUiThread(new LoadingRunnable(activity, 7));
    }
}
