// Stand-in for the P2P engine SDK's EngineException.
package com.p2pengine.core.p2p;

public class EngineException extends Exception {
    public EngineException(String message) {
        super(message);
    }
}
