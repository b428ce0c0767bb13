// Stand-in for ExoPlayer's DRM event dispatcher argument (inert).
package core;

public class LoadEvent {
}
