/*
 * The first call builds the queue and later calls return the same one; synchronized stops two
 * threads from building two queues.
 */
package network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

// The one process-wide Volley queue.
public class RequestQueues {
    private static RequestQueue queue;

    public static synchronized RequestQueue getInstance(Context context) {
        if (queue == null) {
            // Uses the application context, so the queue does not keep the calling activity alive.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
