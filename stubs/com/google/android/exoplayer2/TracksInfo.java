// Stand-in for ExoPlayer's TracksInfo: only its TrackGroupInfo, the group and which of its tracks are supported.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroup;

public final class TracksInfo {
    private TracksInfo() {
    }

    public static class TrackGroupInfo {
        public final TrackGroup id;
        public final boolean[] supported;

        public TrackGroupInfo(TrackGroup id, boolean[] supported) {
            this.id = id;
            this.supported = supported;
        }
    }
}
