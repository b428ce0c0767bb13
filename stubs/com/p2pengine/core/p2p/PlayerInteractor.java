// Stand-in for the P2P engine SDK's PlayerInteractor: the engine asks the player how much it has buffered.
package com.p2pengine.core.p2p;

public interface PlayerInteractor {
    long onBufferedDuration();
}
