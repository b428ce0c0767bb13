// Stand-in for ExoPlayerImpl.MediaSourceHolderSnapshot (inert).
package core;

public class MediaItemHolder {
    public Timeline timeline;
}
