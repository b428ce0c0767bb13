// Stand-in for ExoPlayerImpl's component listener (inert; nothing constructs it).
package core;

import audio.PlayerHolder;

import playback.ExoPlayerImpl;

public class PlayerWrapper implements PlayerHolder {
    public ExoPlayerImpl player;
}
