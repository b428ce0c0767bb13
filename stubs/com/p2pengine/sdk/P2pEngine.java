// Stand-in for the P2P engine SDK's P2pEngine: a singleton with no peers and no local proxy; stream URLs pass through unchanged.
package com.p2pengine.sdk;

import android.content.Context;

import com.p2pengine.core.p2p.EngineExceptionListener;
import com.p2pengine.core.p2p.P2pConfig;
import com.p2pengine.core.p2p.PlayerInteractor;

public class P2pEngine {
    private static P2pEngine instance;

    public final Context context;
    public final String token;
    public final P2pConfig config;
    public EngineExceptionListener exceptionListener;
    public PlayerInteractor playerInteractor;

    private P2pEngine(Context context, String token, P2pConfig config) {
        this.context = context;
        this.token = token;
        this.config = config;
    }

    public static synchronized void init(Context context, String token, P2pConfig config) {
        instance = new P2pEngine(context == null ? null : context.getApplicationContext(), token, config);
    }

    /** Never null: without init the engine starts with the default configuration. */
    public static synchronized P2pEngine getInstance() {
        if (instance == null) {
            instance = new P2pEngine(null, null, new P2pConfig.Builder().build());
        }
        return instance;
    }

    /** Returns the address the player should load; with no local proxy that is the given URL. */
    public String parseStreamUrl(String url, String videoId) {
        return url;
    }

    public void registerExceptionListener(EngineExceptionListener listener) {
        this.exceptionListener = listener;
    }

    public void setPlayerInteractor(PlayerInteractor interactor) {
        this.playerInteractor = interactor;
    }
}
