// Stands in for androidx.localbroadcastmanager's LocalBroadcastManager: in-process broadcasts delivered on the main thread.
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class Broadcasts {
    private static Broadcasts instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Pair<BroadcastReceiver, IntentFilter>> receivers = new ArrayList<>();

    private Broadcasts(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized Broadcasts getInstance(Context context) {
        if (instance == null) {
            instance = new Broadcasts(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        this.receivers.add(new Pair<>(receiver, filter));
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        for (int index = this.receivers.size() - 1; index >= 0; index--) {
            if (this.receivers.get(index).first == receiver) {
                this.receivers.remove(index);
            }
        }
    }

    /** Delivers the intent on the main thread to every receiver whose filter matches it. */
    public boolean sendBroadcast(final Intent intent) {
        final List<BroadcastReceiver> matching = new ArrayList<>();
        synchronized (this) {
            for (Pair<BroadcastReceiver, IntentFilter> entry : this.receivers) {
                if (entry.second.match(this.appContext.getContentResolver(), intent, false, "Broadcasts") >= 0) {
                    matching.add(entry.first);
                }
            }
        }
        if (matching.isEmpty()) {
            return false;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : matching) {
                    receiver.onReceive(Broadcasts.this.appContext, intent);
                }
            }
        });
        return true;
    }
}
