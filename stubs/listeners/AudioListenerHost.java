// Stand-in for an ExoPlayer audio listener lambda host (inert; nothing constructs it).
package listeners;

import core.PlayerWrapper;

public class AudioListenerHost {
    public PlayerWrapper listener;
}
