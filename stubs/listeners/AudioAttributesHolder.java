// Stand-in for ExoPlayer's AudioAttributes (inert).
package listeners;

public class AudioAttributesHolder {
}
