// Stand-in for DefaultDrmSessionManager as its pre-acquire path uses it (inert).
package render;

import android.os.Looper;

import core.LoadEvent;

import java.util.ArrayList;
import java.util.List;

public class RenderManager {
    public int activeCount;
    public Looper looper;
    public final List<Object> pendingTasks = new ArrayList<>();

    public Object createRenderer(Looper looper, Object callback, LoadEvent event, boolean placeholder) {
        return null;
    }
}
