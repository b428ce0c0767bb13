// Stand-in for ExoPlayer's TrackGroup, used only as a map key.
package j3;

public class TrackGroupId {
}
