// Stand-in for ExoPlaybackException.
package core;

public class PlayerException extends Exception {
    public PlayerException(String message) {
        super(message);
    }
}
