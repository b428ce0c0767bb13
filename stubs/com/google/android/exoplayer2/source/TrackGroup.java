// Stand-in for ExoPlayer's TrackGroup, used only as a map key.
package com.google.android.exoplayer2.source;

public class TrackGroup {
}
