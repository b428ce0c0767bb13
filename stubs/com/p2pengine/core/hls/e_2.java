// Stand-in for a P2P engine SDK HLS internal (inert; nothing constructs it).
package com.p2pengine.core.hls;

import com.p2pengine.core.segment.SegmentBase;

public class e_2 {
    public static void a(e_2 loader, SegmentBase segment) {
    }
}
