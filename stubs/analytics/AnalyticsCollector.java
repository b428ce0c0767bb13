// Stand-in for ExoPlayer's AnalyticsCollector (inert; nothing constructs it).
package analytics;

public class AnalyticsCollector {
    public EventTime currentEventTime() {
        return new EventTime();
    }

    /**
     * Empty here; ExoPlayer's collector passes the event to its listeners.
     */
    public void sendEvent(EventTime eventTime, int eventId, Object event) {
    }
}
