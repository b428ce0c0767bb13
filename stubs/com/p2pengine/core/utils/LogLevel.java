// Stand-in for the P2P engine SDK's LogLevel.
package com.p2pengine.core.utils;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR
}
