// Stand-in for ExoPlayer's DefaultDrmSessionManager as its pre-acquire path uses it (inert).
package com.google.android.exoplayer2.drm;

import android.os.Looper;

import core.LoadEvent;

import java.util.ArrayList;
import java.util.List;

public class DefaultDrmSessionManager {
    public int activeCount;
    public Looper looper;
    public final List<Object> pendingTasks = new ArrayList<>();

    public Object acquireSession(Looper looper, Object callback, LoadEvent event, boolean placeholder) {
        return null;
    }

    /** A session acquired ahead of use (inert; nothing constructs it). */
    public static class PreacquiredSessionReference {
        public DefaultDrmSessionManager manager;
        public boolean released;
        public Object session;
        public Object callback;
    }
}
