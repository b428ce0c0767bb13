// Stand-in for the P2P engine SDK's MPD proxy (inert; nothing constructs it).
package com.p2pengine.sdk;

import com.p2pengine.core.abs.mpd.manifest.b_2;

public class MpdProxy {
    public static class HttpServer {
        public static void b(b_2 manifest, MpdProxy proxy) {
        }
    }
}
