// Stand-in for the P2P engine SDK's SegmentBase (inert; only its type is named).
package com.p2pengine.core.segment;

public class SegmentBase {
}
