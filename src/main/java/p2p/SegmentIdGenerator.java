package p2p;

import com.android.volley.RequestQueue;
import com.p2pengine.core.segment.HlsSegmentIdGenerator;

/**
 * Kind 19 names HLS segments for the P2P engine. Kind 20 only carries the request queue that
 * UserStatusPoller uses.
 */
public final class SegmentIdGenerator implements HlsSegmentIdGenerator {
    public final int kind;
    public final Object target;
    public RequestQueue requestQueue;

    public SegmentIdGenerator(int kind) {
        this(kind, null);
    }

    public SegmentIdGenerator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The id is the segment URL without its query and without the "live/user/pass/" part, as
     * TVPlayerActivity.playStream does for the channel id, so every subscriber of a channel shares
     * the same segment ids. A byte range, when given, is part of the id.
     */
    @Override
    public final String onSegmentId(String streamId, long sn, String segmentUrl, String range) {
        String id = segmentUrl;
        int query = id.indexOf('?');
        if (query >= 0) {
            id = id.substring(0, query);
        }
        // Only the first "live/" counts, even one inside the host name.
        int live = id.indexOf("live/");
        if (live >= 0) {
            // Skips "live/", the user and the password.
            int rest = live;
            for (int i = 0; i < 3 && rest >= 0; i++) {
                rest = id.indexOf('/', rest + 1);
            }
            // With fewer than three slashes after "live/", the URL is kept whole.
            if (rest >= 0) {
                id = id.substring(0, live) + id.substring(rest + 1);
            }
        }
        // The range follows a "|", so two ranges of the same file get different ids.
        return range == null ? id : id + "|" + range;
    }
}
