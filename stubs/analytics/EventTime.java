// Stand-in for AnalyticsListener.EventTime (inert).
package analytics;

public class EventTime {
}
