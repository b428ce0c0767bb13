// Stand-in for the P2P engine SDK's HLS segment-id callback.
package com.p2pengine.core.segment;

public interface HlsSegmentIdGenerator {
    String onSegmentId(String streamId, long sn, String segmentUrl, String range);
}
