package polling;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.LoginActivity;
import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.StaticLoader;
import live.onlyp.hypersonic.apiservices.ServerService;

import org.json.JSONObject;

import p2p.SegmentIdGenerator;

/**
 * Asks the app's server for the account status every INTERVAL_MS while the home screen lives. A
 * blocked account goes back to the login screen; errors are ignored (the next poll tries again).
 */
public final class UserStatusPoller implements Runnable {
    /**
     * Ten minutes: 10 × 60 × 1000 = 600000 ms.
     */
    static final long INTERVAL_MS = 10 * 60 * 1000;

    public final SegmentIdGenerator holder;
    public final MainActivity activity;
    public final String username;
    public final Handler handler;
    public final int kind;

    public UserStatusPoller(SegmentIdGenerator holder, MainActivity activity, String username, Handler handler, int kind) {
        this.holder = holder;
        this.activity = activity;
        this.username = username;
        this.handler = handler;
        this.kind = kind;
    }

    /** The reply carries a "status" other than the OK value ServerService checks for. */
    public static boolean isBlocked(JSONObject response) {
        // A reply without a "status" counts as not blocked.
        return response.has("status") && !response.optString("status").equals(ServerService.EMPTY_STRING);
    }

    public static void signOut(MainActivity activity) {
        Toast.makeText(activity, "Vamos precisar que você acesse sua conta.", Toast.LENGTH_SHORT).show();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    @Override
    public final void run() {
        MainActivity a = this.activity;
        // Returning before postDelayed ends the chain, so no further poll is scheduled once the
        // screen is going away.
        if (a.isFinishing() || a.isDestroyed()) {
            return;
        }
        String url = StaticLoader.SCAF() + a.getResources().getString(R.string.app_key) + "/" + username;
        // holder.requestQueue must be set before the first run, because neither constructor of the
        // generator sets it.
        holder.requestQueue.add(new JsonObjectRequest(0, url, null, response -> {
            if (isBlocked(response)) {
                signOut(a);
            }
        }, error -> { }));
        // Rescheduled right after sending, without waiting for the reply.
        handler.postDelayed(this, INTERVAL_MS);
    }
}
