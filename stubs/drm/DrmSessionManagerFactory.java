// Stand-in for ExoPlayer's DefaultDrmSessionManagerProvider: content here is clear, so every item gets the no-DRM manager.
package drm;

import playback.MediaItem;

public class DrmSessionManagerFactory {
    public static final Object DRM_UNSUPPORTED = new Object();

    public Object create(MediaItem mediaItem) {
        return DRM_UNSUPPORTED;
    }
}
