// Stand-in for ExoPlayer's audio renderer event listener type (inert).
package audio;

public interface PlayerHolder {
}
