// Stand-in for ExoPlayerImplInternal (inert; nothing constructs it).
package core;

public class PlayerInternalHandler {
}
