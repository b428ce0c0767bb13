// Stand-in for an AnalyticsCollector event lambda with a String payload (inert).
package analytics;

public class AnalyticsEvent {
    public final EventTime eventTime;
    public final String value;
    public final int kind;

    public AnalyticsEvent(EventTime eventTime, String value, int kind) {
        this.eventTime = eventTime;
        this.value = value;
        this.kind = kind;
    }
}
