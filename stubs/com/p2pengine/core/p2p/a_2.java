// Stand-in for a P2P engine SDK peer-manager internal (inert; nothing constructs it).
package com.p2pengine.core.p2p;

import java.util.ArrayList;

public class a_2 {
    public static void a(a_2 manager, ArrayList peers) {
    }
}
