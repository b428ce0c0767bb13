// Stand-in for ExoPlayer's TracksInfo.TrackGroupInfo: the group and which of its tracks are supported.
package g2;

import j3.TrackGroupId;

public class TrackGroupInfo {
    public final TrackGroupId id;
    public final boolean[] supported;

    public TrackGroupInfo(TrackGroupId id, boolean[] supported) {
        this.id = id;
        this.supported = supported;
    }
}
