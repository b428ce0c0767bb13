// Stand-in for a P2P engine SDK manifest internal (inert; nothing constructs it).
package com.p2pengine.core.abs.mpd.manifest;

public class b_2 {
}
