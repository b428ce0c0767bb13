// Stand-in for an ExoPlayer listener-event lambda carrying audio attributes (inert).
package core;

import listeners.AudioAttributesHolder;

public class ListenerEvent {
    public final int kind;
    public final AudioAttributesHolder attributes;

    public ListenerEvent(int kind, AudioAttributesHolder attributes) {
        this.kind = kind;
        this.attributes = attributes;
    }
}
