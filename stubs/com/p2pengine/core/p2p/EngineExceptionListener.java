// Stand-in for the P2P engine SDK's exception listener.
package com.p2pengine.core.p2p;

public interface EngineExceptionListener {
    void onTrackerException(EngineException e);

    void onSignalException(EngineException e);

    void onSchedulerException(EngineException e);

    void onOtherException(EngineException e);
}
