// Stand-in for the P2P engine SDK's AnnounceLocation (tracker region).
package com.p2pengine.core.utils;

public enum AnnounceLocation {
    China, Europe, HongKong, USA
}
