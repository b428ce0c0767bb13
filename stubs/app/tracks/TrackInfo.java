// Stand-in for ExoPlayer's control-view TrackInformation: a track of a group with its label.
package app.tracks;

import com.google.android.exoplayer2.TracksInfo.TrackGroupInfo;

public class TrackInfo {
    public final TrackGroupInfo group;
    public final int index;
    public final String label;

    public TrackInfo(TrackGroupInfo group, int index, String label) {
        this.group = group;
        this.index = index;
        this.label = label;
    }
}
